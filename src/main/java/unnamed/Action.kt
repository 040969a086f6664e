package unnamed

import io.bloco.snowflake.App
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The app's suspend actions, built as (owner, second, kind); the kind picks the work.
 * Kind 2, the start-up action: while the app process lives, the proxy follows the enabled setting.
 */
open class Action(@JvmField val owner: Any?, @JvmField val second: Any?, @JvmField val kind: Byte) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind.toInt()) {
            2 -> {
                val graph = (owner as App).getGraph()
                graph.preferenceKeys().enabled.distinctUntilChanged().collect { enabled ->
                    val proxy = graph.proxyService.value
                    if (enabled) proxy.start() else proxy.cancel()
                }
            }
            else -> throw IllegalStateException("Unknown action kind $kind")
        }
    }
}

/**
 * The reaction to each settings value that App collects: kind 0 schedules the periodic background
 * work, kind 1 the one-time work (BackgroundWorkScheduler kinds 0 and 1).
 */
class Effect(first: Any?, @JvmField val owner: Any?, @JvmField val kind: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(settings: Any?): Any? {
        val scheduler = (owner as App).getGraph().scheduler
        return BackgroundWorkScheduler(2, scheduler, WorkScheduler::class.java, "schedule", "schedule(Lunnamed/ScheduleSettings;)V", 0, kind)
            .invoke(settings, null)
    }
}
