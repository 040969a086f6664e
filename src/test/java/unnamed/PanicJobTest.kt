/*
 * Tests PanicResponseActivity: a panic trigger from the stored package, or with no calling
 * activity when the stored value is DEFAULT, turns the proxy off, stops the work, hides the
 * launcher and exits the process, while any other action or caller only finishes the activity.
 * setUp arms the app and installs a SecurityManager that turns System.exit into ExitCalled, so the
 * test outlives the exit and can check what was done first; tearDown removes it again.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import io.bloco.snowflake.App
import io.bloco.snowflake.ui.DefaultLauncher
import io.bloco.snowflake.ui.PanicResponseActivity
import java.security.Permission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PanicJobTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Taken once, since the test reads the same graph across all iterations.
     */
    private val graph = app.getGraph()

    /** Stops System.exit where it is called, so that what the panic response did before it can be read. */
    private class ExitCalled : SecurityException()

    @Before fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        arm()
        System.setSecurityManager(object : SecurityManager() {
            // checkPermission allows everything, so only the exit is blocked; checkExit throws
            // instead of letting the process end.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw ExitCalled()
        })
    }

    /**
     * Sets up everything the panic response undoes: the default launcher, the proxy enabled and
     * running, and the allowed trigger package, written with commit so it is stored before the
     * activity reads it.
     */
    private fun arm(trigger: String = "org.example.trusted") {
        LauncherComponents.setLauncher(app, DefaultLauncher.INSTANCE)
        graph.preferenceKeys().setSnowflakeEnabled(true)
        graph.workState.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("panicResponderTriggerPackageName", trigger).commit()
    }

    @After fun tearDown() = System.setSecurityManager(null)

    private fun state(alias: String) =
        app.packageManager.getComponentEnabledSetting(ComponentName(app, "io.bloco.snowflake.ui.$alias"))

    /**
     * Builds the activity without creating it, so the calling activity can be set on its shadow
     * first.
     */
    private fun start(action: String, caller: String?) = Robolectric.buildActivity(PanicResponseActivity::class.java, Intent(action)).apply {
        if (caller != null) shadowOf(get()).setCallingActivity(ComponentName(caller, "$caller.Trigger"))
    }

    @Test fun triggerTurnsTheProxyOffHidesTheLauncherAndExits() {
        // Two trigger set-ups: a caller whose package matches, and no caller with the stored value
        // DEFAULT.
        for ((caller, trigger) in listOf("org.example.trusted" to "org.example.trusted", null to "DEFAULT")) {
            arm(trigger)
            val controller = start("info.guardianproject.panic.action.TRIGGER", caller)
            val exit = runCatching { controller.create() }.exceptionOrNull()
            // The exit may surface wrapped in other exceptions, so the whole cause chain is
            // searched.
            assertTrue("exit asked for", generateSequence(exit) { it.cause }.any { it is ExitCalled })
            assertEquals(false, graph.preferenceKeys().flow.value.enabled)
            assertEquals(Stopped, graph.workState.state.value)
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("HiddenLauncher"))
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("DefaultLauncher"))
        }
    }

    @Test fun anyOtherIntentOrCallerOnlyFinishes() {
        val trigger = "info.guardianproject.panic.action.TRIGGER"
        // A non-trigger action from the trusted package, a trigger with no caller, and a trigger
        // from another package must all leave the armed state untouched.
        for ((action, caller) in listOf(Intent.ACTION_VIEW to "org.example.trusted", trigger to null, trigger to "org.example.other")) {
            val activity = start(action, caller).create().get()
            assertTrue(activity.isFinishing)
            assertEquals(true, graph.preferenceKeys().flow.value.enabled)
            assertEquals(RunningState(0), graph.workState.state.value)
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("HiddenLauncher"))
        }
    }
}
