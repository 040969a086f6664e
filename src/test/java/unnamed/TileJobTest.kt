/*
 * A single Robolectric test of SnowflakeTileService. With the enabled setting on and one usage row
 * saved, listening shows the tile active with today's counts as its subtitle, and a click turns
 * off both the setting and the tile. After onStopListening the service's job is null, and a
 * further click changes nothing.
 */
package unnamed

import android.service.quicksettings.Tile
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import io.bloco.snowflake.App
import io.bloco.snowflake.background.SnowflakeTileService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TileJobTest {
    private val store = (RuntimeEnvironment.getApplication() as App).getGraph().preferenceKeys()

    @Before fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @Test fun tileFollowsTheSettingShowsTodayAndToggles() {
        store.setSnowflakeEnabled(true)
        (RuntimeEnvironment.getApplication() as App).getGraph().database.getDao().add(UsageRecord(connections = 3, inbound = 2048))
        val service = Robolectric.buildService(SnowflakeTileService::class.java).create().get()
        service.onStartListening()
        val tile = service.qsTile
        assertEquals("Relay", tile.label)
        // until waits for the condition instead of asserting at once; 3 connections and 2048
        // inbound bytes from the saved row show as "3 connections, 2.0 kB".
        until { tile.state == Tile.STATE_ACTIVE && tile.subtitle == "Today: 3 connections, 2.0 kB" }
        service.onClick()
        until { !store.flow.value.enabled && tile.state == Tile.STATE_INACTIVE }
        service.onStopListening()
        assertEquals(null, service.job)
        service.onClick()
        // The sleep leaves time for any late effect of the click; the setting and the tile must
        // both still be off afterwards.
        Thread.sleep(200)
        assertEquals(false, store.flow.value.enabled)
        assertEquals(Tile.STATE_INACTIVE, tile.state)
    }
}
