/*
 * Splash handling for the activity: configure switches the activity to the theme named by a theme
 * attribute and, below API level 33, attaches a listener for view hierarchy changes to the decor
 * view.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import io.bloco.snowflake.ui.MainActivity;

public final class SplashControllerV31 extends SplashController {
    public final SplashHierarchyListener hierarchyListener;

    public SplashControllerV31(MainActivity mainActivity) {
        super(mainActivity);
        this.hierarchyListener = new SplashHierarchyListener(this, mainActivity);
    }

    /**
     * Asks the splash view's root for system window insets, starting from empty insets and a rect
     * spanning the full int range.
     */
    public static void applyInsets(SplashScreenView splashScreenView) {
        WindowInsets windowInsetsBuild = InsetsCompat.newBuilder().build();
        Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        if (windowInsetsBuild == splashScreenView.getRootView().computeSystemWindowInsets(windowInsetsBuild, rect)) {
            rect.isEmpty();
        }
    }

    @Override
    public final void configure() {
        MainActivity mainActivity = this.activity;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = mainActivity.getTheme();
        // theme attribute naming the theme to switch to
        if (theme.resolveAttribute(2130772016, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            // Zero is never a valid resource id, so setTheme is skipped when the attribute
            // resolves to no resource.
            if (resourceId != 0) {
                mainActivity.setTheme(resourceId);
            }
        }
        // On API level 33 and above, configure only changes the theme.
        if (Build.VERSION.SDK_INT < 33) {
            View decorView = mainActivity.getWindow().getDecorView();
            ((ViewGroup) decorView).setOnHierarchyChangeListener(this.hierarchyListener);
        }
    }
}
