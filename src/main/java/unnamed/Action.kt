package unnamed

import android.content.Context
import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.text.format.Formatter
import io.bloco.snowflake.R
import io.bloco.snowflake.background.entryPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The app's suspend actions, built as (owner, second, kind); the kind picks the work.
 * Kind 2, the start-up action: while the app process lives, the proxy follows the enabled setting.
 * The tile's actions: 3 toggles the enabled setting, 7 shows it as the tile's state, 20 shows
 * today's figures on the tile.
 * Kind 15, the panic action: the proxy is turned off in the settings and stopped, so that nothing
 * runs after the process ends.
 */
open class Action(@JvmField val owner: Any?, @JvmField val second: Any?, @JvmField val kind: Byte) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind.toInt()) {
            2 -> {
                val graph = (owner as Context).entryPoint
                graph.preferenceKeys().enabled.distinctUntilChanged().collect { enabled ->
                    val proxy = graph.proxyService.value
                    if (enabled) proxy.start() else proxy.cancel()
                }
            }
            3 -> (owner as Context).entryPoint.preferenceKeys().let { it.setSnowflakeEnabled(!it.flow.value.enabled) }
            7 -> updateTile { state = if (value == true) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE }
            20 -> if (Build.VERSION.SDK_INT >= 29) {
                val service = owner as TileService
                val today = value as UsageRecord
                val bytes = Formatter.formatShortFileSize(service, today.inbound + today.outbound)
                updateTile { subtitle = service.getString(R.string.qs_stats, today.connections, bytes) }
            }
            15 -> (owner as Context).entryPoint.run {
                preferenceKeys().setSnowflakeEnabled(false)
                workState.cancel()
            }
            else -> throw IllegalStateException("Unknown action kind $kind")
        }
    }

    private fun updateTile(change: Tile.() -> Unit) = (owner as TileService).qsTile.apply(change).updateTile()
}

/** The tile's action on the enabled setting (kind 7). */
class EnabledAction(owner: Any?, second: Any?, kind: Byte) : Action(owner, second, kind)

/** The tile's click (kind 3). */
class ToggleAction(owner: Any?, second: Any?, kind: Byte) : Action(owner, second, kind)

/** The repository's flow as the tile reads it: kind 5, today's figures, once per change. */
class FlowAdapter(source: FlowSource, @JvmField val kind: Byte) : Flow<Any?> by source.distinctUntilChanged()

/**
 * The reaction to each settings value that App collects: kind 0 schedules the periodic background
 * work, kind 1 the one-time work (BackgroundWorkScheduler kinds 0 and 1).
 */
class Effect(first: Any?, @JvmField val owner: Any?, @JvmField val kind: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(settings: Any?): Any? {
        val scheduler = (owner as Context).entryPoint.scheduler
        return BackgroundWorkScheduler(2, scheduler, WorkScheduler::class.java, "schedule", "schedule(Lunnamed/ScheduleSettings;)V", 0, kind)
            .invoke(settings, null)
    }
}
