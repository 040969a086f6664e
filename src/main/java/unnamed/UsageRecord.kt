package unnamed

import java.time.LocalDate

/**
 * What the proxy relayed from startDate on: one day's row, or a month's, a year's or all days' total.
 * The defaults make today's empty record.
 */
data class UsageRecord(
    val startDate: LocalDate = LocalDate.now(),
    val connections: Long = 0,
    val failedConnections: Long = 0,
    val inbound: Long = 0,
    val outbound: Long = 0,
)

/** The records added up, dated at the first one; null when there are none. */
fun Iterable<UsageRecord>.sumRecords(): UsageRecord? = reduceOrNull { sum, record ->
    UsageRecord(
        sum.startDate,
        sum.connections + record.connections,
        sum.failedConnections + record.failedConnections,
        sum.inbound + record.inbound,
        sum.outbound + record.outbound,
    )
}
