/*
 * Checks how settings drive the proxy and its work: enabling starts the proxy and enqueues the
 * unique snowflake work, disabling stops it and cancels that work, and SnowflakeWorker keeps the
 * proxy running in the background with a notification that follows the client count until the
 * proxy stops. The tests connect, transfer and disconnect on the proxy's network by hand and read
 * usage history back to check the counts. until polls for states that change on other threads.
 */
package unnamed

import android.app.NotificationManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import io.bloco.snowflake.App
import io.bloco.snowflake.background.SnowflakeWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waits, up to 10 s, until what holds; the tile and the worker test share it. */
internal fun until(what: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    // A condition that already holds returns at once without sleeping.
    while (!what()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
class ProxyJobsTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val graph = app.graph.value as Graph
    /**
     * proxy and notifications are getters, so each read sees the current service and notification
     * shadow.
     */
    private val proxy get() = graph.proxyService.value
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The text extra of the worker's notification, or null when none is posted.
     */
    private fun text() = notifications.getNotification(SnowflakeWorker.NOTIFICATION_ID)?.extras?.getString("android.text")

    /**
     * Built outside WorkManager, so doWork can be called directly.
     */
    private fun worker() = TestListenableWorkerBuilder.from(app, SnowflakeWorker::class.java).build()

    @Test fun appStartRunsTheProxyWhileEnabledAndSchedulesTheWork() {
        // Charging only: the test's device is not charging, so the work waits.
        graph.preferenceKeys().setChargingOnly(true)
        graph.preferenceKeys().setSnowflakeEnabled(true)
        // Idling the main looper lets the app react to the new settings before they are checked.
        idle()
        assertEquals(RunningState(0), proxy.state.value)
        val once = WorkManager.getInstance(app).getWorkInfosForUniqueWork("snowflake").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, once.state)
        graph.preferenceKeys().setSnowflakeEnabled(false)
        idle()
        assertEquals(Stopped, proxy.state.value)
        // The same work id is looked up again and must now be cancelled.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfoById(once.id).get()!!.state)
    }

    @Test fun workerRunsTheProxyInTheBackgroundUntilItStops() {
        graph.preferenceKeys().setBackground(true)
        // Capacity 2 lets both connects below succeed.
        graph.preferenceKeys().setCapacity(Capacity(2))
        idle()
        val request = OneTimeWorkRequest.from(SnowflakeWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        until { text() == "Waiting for clients" }
        assertEquals(RunningState(0), proxy.state.value)
        assertTrue(proxy.network.connect())
        assertTrue(proxy.network.connect())
        proxy.network.transfer(300, 200)
        until { text() == "2 clients connected" }
        val today = runBlocking { graph.usageHistory.value.today().first() }
        // Two connections with 300 in and 200 out give today's record 2, 0, 300, 200.
        assertEquals(UsageRecord(today.startDate, 2, 0, 300, 200), today)
        // Cancelling the proxy lets the worker finish with success and removes its notification.
        proxy.cancel()
        until { WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        assertNull(notifications.getNotification(SnowflakeWorker.NOTIFICATION_ID))
    }

    @Test fun workerReturnsAtOnceWhenAlreadyRunningOrNotInBackground() {
        graph.preferenceKeys().setBackground(true)
        proxy.start()
        // With the proxy already running, doWork returns success at once and leaves it running.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })
        assertEquals(RunningState(0), proxy.state.value)
        proxy.cancel()
        graph.preferenceKeys().setBackground(false)
        // With background off, doWork returns success without starting the proxy.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })
        assertEquals(Stopped, proxy.state.value)
    }

    @Test fun notificationTextFollowsTheClients() {
        val worker = worker()
        val texts = listOf(0, 1, 3).map { worker.buildNotification(RunningState(it)).extras.getString("android.text") }
        // 0 clients gives the waiting text, 1 the singular and 3 the plural.
        assertEquals(listOf("Waiting for clients", "1 client connected", "3 clients connected"), texts)
    }

    @Test fun aFullProxyFailsTheConnectionAndCountsIt() {
        proxy.start()
        assertTrue(proxy.network.connect())
        // The proxy as started here takes one client, so the second connect is refused.
        assertTrue(!proxy.network.connect())
        proxy.network.disconnect()
        assertEquals(RunningState(0), proxy.state.value)
        val today = runBlocking { graph.usageHistory.value.today().first() }
        assertEquals(1L, today.connections)
        // The refused attempt counts only as failed, and the state is back to 0 clients after the
        // disconnect.
        assertEquals(1L, today.failedConnections)
    }
}
