/*
 * Robolectric tests that run BackgroundWorkScheduler against a test WorkManager, then read back
 * the two unique works it manages: "snowflake_background", which is periodic, and "snowflake",
 * which runs once. Each schedule call runs kinds 0 and 1 with the same settings, so the tests
 * check both works together after every call. Depending on the enabled and background flags, a
 * work is enqueued, kept as it was, or cancelled. The last test runs the setter kinds of the same
 * class against PreferenceKeys and checks that the values reach a newly built store.
 */
package unnamed

import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SchedulingRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var graph: Graph

    @Before fun setUp() {
        // SynchronousExecutor runs WorkManager's tasks on the calling thread, so each enqueue or
        // cancel has finished before the next WorkInfo read; Graph is built only after this.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        graph = Graph(app)
    }

    /**
     * Every settings value built here has Capacity(1), the same capacity an empty store reports in
     * the setter test.
     */
    private fun settings(enabled: Boolean, background: Boolean, unmetered: Boolean = false, charging: Boolean = false) =
        ScheduleSettings(enabled, background, unmetered, charging, Capacity(1))

    // Kinds 0 and 1 on the graph's scheduler, as the settings collectors run them.
    private fun schedule(settings: ScheduleSettings) = (0..1).forEach {
        // The second argument is passed as null; the tests only look at the resulting works, never
        // at a return value.
        BackgroundWorkScheduler(2, graph.scheduler, WorkScheduler::class.java, "schedule", "", 0, it.toByte()).invoke(settings, null)
    }

    /**
     * get() blocks on the future and gives every WorkInfo under the unique name, cancelled ones
     * included, so single() also holds after a cancel.
     */
    private fun work(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    @Test fun enabledWithBackgroundEnqueuesPeriodicWorkAtTheFloor() {
        schedule(settings(enabled = true, background = true, charging = true))
        val first = work("snowflake_background").single()
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
        // 900000 ms is 15 minutes, WorkManager's minimum periodic interval; the repeat interval,
        // the flex interval and the initial delay are all expected at that value.
        assertEquals(900000L, first.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(900000L, first.periodicityInfo!!.flexIntervalMillis)
        assertEquals(900000L, first.initialDelayMillis)
        assertTrue(first.constraints.requiresCharging())
        // unmetered was false, so no network type is required; disabledCancelsBothWorks covers the
        // UNMETERED case.
        assertEquals(NetworkType.NOT_REQUIRED, first.constraints.requiredNetworkType)
        assertEquals(WorkInfo.State.ENQUEUED, work("snowflake").single().state)
        // KEEP: scheduling again leaves the enqueued work in place.
        schedule(settings(enabled = true, background = true, unmetered = true))
        // The second call asks for different constraints, yet the id is the same, so the first
        // periodic work and its charging constraint are still in place.
        assertEquals(first.id, work("snowflake_background").single().id)
    }

    @Test fun enabledAloneKeepsOnlyTheOneTimeWork() {
        schedule(settings(enabled = true, background = true, charging = true))
        schedule(settings(enabled = true, background = false, unmetered = true))
        // Turning background off cancels the periodic work, which stays listed as CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, work("snowflake_background").single().state)
        val once = work("snowflake").single()
        assertEquals(WorkInfo.State.ENQUEUED, once.state)
        assertEquals(null, once.periodicityInfo)
        // The second call asked for no charging, so the charging constraint still set here shows
        // the one-time work from the first call was kept rather than replaced.
        assertTrue(once.constraints.requiresCharging())
    }

    @Test fun disabledCancelsBothWorks() {
        schedule(settings(enabled = true, background = true, unmetered = true))
        assertEquals(NetworkType.UNMETERED, work("snowflake").single().constraints.requiredNetworkType)
        schedule(settings(enabled = false, background = true, unmetered = true))
        assertEquals(WorkInfo.State.CANCELLED, work("snowflake_background").single().state)
        // With enabled false, both works end CANCELLED whatever the background flag says.
        assertEquals(WorkInfo.State.CANCELLED, work("snowflake").single().state)
    }

    @Test fun eachSetterKindPersistsToANewStore() {
        val store = graph.preferenceKeys()
        fun set(kind: Int, value: Any) = runBlocking {
            // Kinds 3, 6, 7, 8 and 9 go to PreferenceKeys' "set".
            // suspendCoroutineUninterceptedOrReturn hands invoke the raw continuation, so if
            // invoke returns COROUTINE_SUSPENDED, runBlocking waits for the resume.
            val setter = BackgroundWorkScheduler(2, store, PreferenceKeys::class.java, "set", "", 8, kind.toByte())
            suspendCoroutineUninterceptedOrReturn<Any?> { setter.invoke(value, it) }
        }
        // A store with nothing saved reads as all flags false and Capacity(1).
        assertEquals(ScheduleSettings(false, false, false, false, Capacity(1)), store.flow.value)
        set(3, true); set(6, true); set(7, true); set(8, true); set(9, Capacity(4))
        // After the five calls every field differs from the default. Kind 9 carried the Capacity,
        // and the last step shows that kind 6 is runInBackground.
        val expected = ScheduleSettings(true, true, true, true, Capacity(4))
        assertEquals(expected, store.flow.value)
        // A second PreferenceKeys over the same app reads the same values, so the setters save
        // them and do not only change the first store's flow.
        assertEquals(expected, PreferenceKeys(app).flow.value)
        set(6, false)
        // Kind 6 with false changes runInBackground alone; the other four fields keep what was set
        // before.
        assertEquals(expected.copy(runInBackground = false), PreferenceKeys(app).flow.value)
    }
}
