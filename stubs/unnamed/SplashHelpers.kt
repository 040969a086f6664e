// Replaces the library's splash-screen helpers: the controller before API 31, the decor view's hierarchy listener and the insets builder.
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import io.bloco.snowflake.R
import io.bloco.snowflake.ui.MainActivity

/** Splash handling before API 31: switches to the theme that the activity's theme names for after the splash. */
open class SplashController(@JvmField val activity: MainActivity) {
    open fun configure() {
        val value = TypedValue()
        if (activity.theme.resolveAttribute(R.attr.postSplashTheme, value, true) && value.resourceId != 0) activity.setTheme(value.resourceId)
    }
}

/** When the platform adds its splash view to the decor view, applies the insets to it once. */
class SplashHierarchyListener(private val controller: SplashControllerV31, private val activity: MainActivity) :
    ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) {
            SplashControllerV31.applyInsets(child)
            (parent as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}

object InsetsCompat {
    @JvmStatic
    fun newBuilder() = WindowInsets.Builder()
}
