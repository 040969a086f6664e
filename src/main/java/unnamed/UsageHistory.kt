package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * The usage figures of day_stats, as flows that emit again whenever the table changes.
 */
class UsageHistory(private val dao: StatsDao) {
    /** The summary of all rows (MappingCollector kind 14). */
    fun all(): Flow<UsageSummary> = UsageStatsSource(dao.all())

    /** Today's record, empty when today has no row yet (MappingCollector kind 13). */
    fun today(): Flow<UsageRecord> = flow {
        val mapping = MappingCollector(UsageFlowSink(this), 13)
        dao.latest().collect { mapping.l(it) }
    }

    /** Today's record, as the tile reads it. */
    @JvmField val flow = FlowSource(today())
}

/** The rows of day_stats mapped to their summary. */
class UsageStatsSource(private val rows: Flow<List<UsageRecord>>) : Flow<UsageSummary> {
    override suspend fun collect(collector: FlowCollector<UsageSummary>) {
        val mapping = MappingCollector(UsageFlowSink(collector), this)
        rows.collect { mapping.l(it) }
    }
}

/** Hands what a MappingCollector emits on to a flow's collector. */
class UsageFlowSink<T>(private val collector: FlowCollector<T>) : jg0 {
    @Suppress("UNCHECKED_CAST")
    override suspend fun l(value: Any?) = collector.emit(value as T)
}
