/*
 * Checks LauncherComponents.setLauncher under Robolectric by reading the package manager's enabled
 * setting for both launcher aliases after each switch. Choosing one alias must enable it and
 * disable the other, in both directions.
 */
package unnamed;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;

import io.bloco.snowflake.ui.DefaultLauncher;
import io.bloco.snowflake.ui.HiddenLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherSwitchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads an alias's enabled state by its full class name under io.bloco.snowflake.ui.
     */
    private int state(String alias) {
        return context.getPackageManager().getComponentEnabledSetting(
                new ComponentName(context, "io.bloco.snowflake.ui." + alias));
    }

    @Test
    public void enablesTheGivenEntryAndDisablesTheOther() {
        LauncherComponents.setLauncher(context, HiddenLauncher.INSTANCE);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state("HiddenLauncher"));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state("DefaultLauncher"));

        // Switching back also shows that setLauncher re-enables an alias it disabled before.
        LauncherComponents.setLauncher(context, DefaultLauncher.INSTANCE);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state("DefaultLauncher"));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state("HiddenLauncher"));
    }
}
