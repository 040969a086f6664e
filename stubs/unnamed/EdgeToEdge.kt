// Replaces the library's edge-to-edge setup: the window lays out behind the system bars, coloured by the light or dark decision.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat

/** Decides whether a bar is dark (kind 11, its only kind): when the resources are in night mode. */
class Detector(kind: Byte) : (Any?) -> Any? {
    override fun invoke(resources: Any?): Any =
        ((resources as Resources).configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

/** A system bar's colours for light and dark, and the detector that picks one. */
class BarStyle(@JvmField val lightScrim: Int, @JvmField val darkScrim: Int, @JvmField val detector: Detector) {
    fun isDark(resources: Resources) = detector.invoke(resources) as Boolean

    fun scrim(dark: Boolean) = if (dark) darkScrim else lightScrim
}

object EdgeToEdgeState {
    @JvmField val lightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff)
    @JvmField val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
    /** The implementation for this device, picked once per process. */
    @JvmField var impl: EdgeToEdgeImpl? = null
}

/** Lays the window out behind the bars, gives each bar its colour and icons that stay readable on it. */
open class EdgeToEdgeImpl {
    open fun setUp(status: BarStyle, navigation: BarStyle, window: Window, view: View, statusDark: Boolean, navigationDark: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = status.scrim(statusDark)
        window.navigationBarColor = navigation.scrim(navigationDark)
        val controller = WindowCompat.getInsetsController(window, view)
        controller.isAppearanceLightStatusBars = !statusDark
        controller.isAppearanceLightNavigationBars = !navigationDark
    }

    open fun adjustWindow(window: Window) {}

    protected fun setCutoutMode(window: Window, mode: Int) {
        window.attributes = window.attributes.also { it.layoutInDisplayCutoutMode = mode }
    }
}

/** API 28: the content also reaches into the short edges' display cutout. */
open class Api28 : EdgeToEdgeImpl() {
    override fun adjustWindow(window: Window) =
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
}

/** API 29: the system adds no contrast scrim of its own over the bars' colours. */
open class Api29 : Api28() {
    override fun setUp(status: BarStyle, navigation: BarStyle, window: Window, view: View, statusDark: Boolean, navigationDark: Boolean) {
        super.setUp(status, navigation, window, view, statusDark, navigationDark)
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
    }
}

/** API 30: the content reaches into every cutout. */
open class Api30 : Api29() {
    override fun adjustWindow(window: Window) =
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS)
}

/** API 35: as API 30. */
open class Api35 : Api30()

/** Applies the bar styles to the activity's window, deciding light or dark from the decor view's resources. */
class SetupRunnable(
    private val impl: EdgeToEdgeImpl,
    private val status: BarStyle,
    private val navigation: BarStyle,
    private val activity: Activity,
    private val decorView: View,
) : Runnable {
    override fun run() {
        val resources = decorView.resources
        impl.setUp(status, navigation, activity.window, decorView, status.isDark(resources), navigation.isDark(resources))
    }
}

/** The hidden view on the decor view: sets the bars up again when the configuration, such as night mode, changes. */
class EdgeToEdgeView(private val setup: SetupRunnable, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setup.run()
    }
}
