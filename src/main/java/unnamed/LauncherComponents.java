package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import io.bloco.snowflake.ui.DefaultLauncher;
import io.bloco.snowflake.ui.HiddenLauncher;

/**
 * Switches the app's launcher entry. Each entry is an activity-alias named like its marker class;
 * the one given is enabled and the other disabled, without killing the app.
 */
public final class LauncherComponents {
    private static final Class<?>[] ENTRIES = {DefaultLauncher.class, HiddenLauncher.class};

    private LauncherComponents() {
    }

    public static void setLauncher(Context context, Launcher launcher) {
        PackageManager packageManager = context.getPackageManager();
        for (Class<?> entry : ENTRIES) {
            int state = entry == launcher.getClass()
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            packageManager.setComponentEnabledSetting(new ComponentName(context, entry.getName()), state,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
