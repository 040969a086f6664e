/*
 * Starts MainActivity on the app's own graph and drives it by visible text through home, settings,
 * usage, the battery-optimisation request and the activity result registry. Before each test
 * WorkManager is replaced by a synchronous test instance, so work scheduled from the settings can
 * be read back at once. The database answers on its own thread, so view polls the main looper
 * until a text appears, and click idles the looper again after clicking so that the effects land
 * before the next assertion.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import io.bloco.snowflake.App
import io.bloco.snowflake.R
import io.bloco.snowflake.ui.HiddenLauncher
import io.bloco.snowflake.ui.MainActivity
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * graph and settings are getters, so each read sees the app's current graph and the latest
     * settings value.
     */
    private val graph get() = app.getGraph()
    private val settings get() = graph.preferenceKeys().flow.value
    private lateinit var activity: MainActivity

    @Before fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Walks the view tree from the content view in child order and keeps the TextViews, so view
     * returns the first match in tree order.
     */
    private fun shown(v: View = activity.findViewById<View>(android.R.id.content)!!): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    private fun texts() = shown().map { it.text.toString() }

    /** The view whose text starts so, once the screen shows it (the database answers on its own thread). */
    private fun view(text: String): TextView {
        // Polls every 20 ms for up to 10 s, idling the main looper each round so that posted UI
        // updates run; when time is up the assertion fails with the texts shown so far.
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            shown().firstOrNull { it.text.startsWith(text) }?.let { return it }
            assertTrue("no '$text' in ${texts()}", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun click(text: String) {
        view(text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The enabled state of a launcher alias, looked up by its class name.
     */
    private fun alias(name: String) = app.packageManager.getComponentEnabledSetting(ComponentName(app, "io.bloco.snowflake.ui.$name"))

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homeShowsTheProxyTurnsItOnAndAsksAboutBatteryOptimisation() {
        // The hidden alias is chosen first, so the checks below show that starting the screen puts
        // DefaultLauncher back.
        LauncherComponents.setLauncher(app, HiddenLauncher.INSTANCE)
        start()
        view("Turn battery optimisation off")
        println(texts().joinToString("\n", "The main screen shows:\n"))
        val decor = activity.window.decorView
        // Draws the whole window into a bitmap and writes it to target/main-screen.png; NATIVE
        // graphics mode gives the drawing real pixels.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, alias("DefaultLauncher"))
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, alias("HiddenLauncher"))

        view("Relay is off")
        // Turning the switch stores enabled, and the status line then reports 0 clients.
        click("Run the relay")
        assertTrue(settings.enabled)
        view("Relay is on, 0 clients connected")
        assertTrue((view("Run the relay") as Switch).isChecked)

        click("Turn battery optimisation off")
        val request = shadowOf(activity).nextStartedActivityForResult
        // The request must ask the system to ignore battery optimisations for this package.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.action)
        assertEquals("package:io.bloco.snowflake", request.intent.dataString)
        // The result carries no data, so the new state can only come from the PowerManager, which
        // is changed before the result is delivered.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        view("Battery optimisation is off")
        assertFalse(texts().contains("Turn battery optimisation off"))
    }

    @Test fun theSplashSwitchesToTheThemeThatTheStartingThemeNames() {
        start()
        // Only the switched-to theme has an action bar; the starting theme has none.
        assertNotNull(activity.actionBar)
        // After the splash the theme in force must be Theme_App.
        assertEquals(R.style.Theme_App, shadowOf(activity).callGetThemeResId())
    }

    @Test fun settingsPersistRescheduleTheWorkAndGoBack() {
        // Stored before start, so the screen has to show saved values and the work built from them
        // must carry the charging constraint.
        graph.preferenceKeys().setChargingOnly(true)
        graph.preferenceKeys().setSnowflakeEnabled(true)
        start()
        click("Settings")
        click("Run in background")
        assertTrue(settings.runInBackground)
        // single() also checks that exactly one work exists under that unique name.
        val periodic = WorkManager.getInstance(app).getWorkInfosForUniqueWork("snowflake_background").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, periodic.state)
        assertTrue(periodic.constraints.requiresCharging())
        click("5")
        // Clicking the option labelled 5 stores Capacity(5), and the label follows.
        assertEquals(Capacity(5), settings.capacity)
        view("Clients at once: 5")
        click("Back")
        // The relay was enabled before start, so home shows it on after Back.
        view("Relay is on")
    }

    @Test fun usageShowsTheSummaryAndBackReturns() {
        val today = LocalDate.now()
        // Two records a year apart: today's 2 appears in the day list, last year's 4 among the
        // years, and the total adds them to 6.
        graph.database.dao.add(UsageRecord(today.minusYears(1), connections = 4))
        graph.database.dao.add(UsageRecord(today, connections = 2))
        start()
        click("Usage")
        view("$today: 2 connections")
        view("${today.year - 1}: 4 connections")
        view("Total: 6 connections")
        // The system's back: the back stack's entry goes, then, at Home, the activity.
        activity.onBackPressed()
        // The first back returns to home, which shows today's 2 under Today.
        view("Today: 2 connections")
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test fun theRequestCodeIsRegisteredAndItsResultWaitsUntilStarted() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val registry = controller.get().activityResultRegistry
        // The activity is only constructed, not created, yet the registry already holds the code
        // for activity_rq#0, mapped in both directions.
        val code = registry.keyToCode.getValue("activity_rq#0")
        assertTrue(code >= 0x10000)
        assertEquals("activity_rq#0", registry.codeToKey[code])
        // The battery state is taken from the graph before create, so its value can be watched
        // across the result.
        val battery = graph.batteryOptimization.value
        controller.create()
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // The registered code is accepted while code + 1 is refused, but while the activity is
        // only created the result is held and isIgnoring stays false.
        assertTrue(registry.dispatchResult(code, Activity.RESULT_OK, null))
        assertFalse(registry.dispatchResult(code + 1, Activity.RESULT_OK, null))
        assertFalse(battery.isIgnoring.value)
        controller.start()
        // Starting the activity delivers the held result, and the state is read again as true.
        assertTrue(battery.isIgnoring.value)
    }
}
