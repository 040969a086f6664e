/*
 * Robolectric tests of the usage table and UsageHistory over an AppDatabase. Rows added for the
 * same day merge into one. today() follows the newest row only while that row is dated today.
 * all() builds a UsageSummary of recent days, months, years and a total. The map helper feeds
 * hand-made lists straight through MappingCollector kinds 13 and 14, so the date windows can be
 * checked without the database.
 */
package unnamed

import io.bloco.snowflake.data.database.AppDatabase
import io.bloco.snowflake.data.database.AppDatabase_Impl
import java.time.LocalDate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UsageHistoryTest {
    private val today = LocalDate.now()
    private val db: AppDatabase = BaseDatabase.open(RuntimeEnvironment.getApplication(), AppDatabase_Impl::class.java, "usage.db")
    private val dao = db.dao
    private val history = UsageHistory(dao)

    @After fun close() = db.close()

    /** Maps one value through a MappingCollector kind, as UsageHistory's flows do. */
    private fun map(kind: Int, value: Any?): Any? = runBlocking {
        var out: Any? = null
        // out keeps the last value the collector received; map returns null if the kind emits
        // nothing.
        MappingCollector(object : jg0 { override suspend fun l(value: Any?) { out = value } }, kind.toByte()).l(value)
        out
    }

    @Test fun recordsEventsPerDayAndFollowsTheTable() = runBlocking {
        val lastYear = today.minusYears(1)
        // The positional order is date, connections, failed connections, inbound, outbound, as the
        // merged today row below shows.
        dao.add(UsageRecord(lastYear, 5, 1, 500, 50))
        dao.add(UsageRecord(today.minusDays(1), connections = 2, inbound = 20))
        dao.add(UsageRecord(connections = 1, inbound = 100, outbound = 10))
        dao.add(UsageRecord(failedConnections = 1, inbound = 7, outbound = 3))

        // The two rows for today merge field by field: connections 1+0, failed 0+1, inbound 100+7,
        // outbound 10+3.
        val todayRow = UsageRecord(today, 1, 1, 107, 13)
        // all() lists rows oldest first, and the one-connection rows without a date land on today.
        assertEquals(listOf(UsageRecord(lastYear, 5, 1, 500, 50), UsageRecord(today.minusDays(1), 2, 0, 20, 0), todayRow), dao.all().first())
        assertEquals(todayRow, dao.latest().first())
        assertEquals(todayRow, history.today().first())

        val summary = history.all().first()
        // The total sums every row: connections 5+2+1 = 8, failed 1+0+1 = 2, inbound 500+20+107 =
        // 627, outbound 50+0+13 = 63, dated at the oldest row.
        assertEquals(UsageRecord(lastYear, 8, 2, 627, 63), summary.total)
        // Days come newest first, yesterday right after today.
        assertEquals(listOf(todayRow, UsageRecord(today.minusDays(1), 2, 0, 20, 0)), summary.days.take(2))
        // Each year is keyed by its first day, and the oldest year is last.
        assertEquals(lastYear.withDayOfYear(1), summary.years.last().startDate)

        val seen = Channel<UsageRecord>(Channel.UNLIMITED)
        val job = launch { history.today().collect { seen.send(it) } }
        assertEquals(todayRow, withTimeout(5000) { seen.receive() })
        dao.add(UsageRecord(connections = 1))
        // Adding another row for today produces a new emission, with connections going from 1 to
        // 2.
        assertEquals(todayRow.copy(connections = 2), withTimeout(5000) { seen.receive() })
        // launch runs as a child of runBlocking, so without the cancel the test would never
        // return.
        job.cancel()
    }

    @Test fun emptyTableGivesTodayOnly() = runBlocking {
        assertNull(dao.latest().first())
        assertEquals(UsageRecord(), history.today().first())
        // With no rows, days hold only today, months and years are empty, and the total is a
        // default UsageRecord.
        assertEquals(UsageSummary(listOf(UsageRecord(today)), emptyList(), emptyList(), UsageRecord()), history.all().first())
    }

    @Test fun todayIgnoresAnOlderNewestRow() {
        val yesterday = UsageRecord(today.minusDays(1), 3)
        // Kind 13 turns a newest row dated before today into a default UsageRecord and passes a
        // row for today through unchanged.
        assertEquals(UsageRecord(), map(13, yesterday))
        assertEquals(UsageRecord(today, 3), map(13, UsageRecord(today, 3)))
    }

    @Test fun summaryWindows() {
        val monthStart = today.withDayOfMonth(1)
        val old = UsageRecord(today.minusYears(2), 1)
        val beforeWindow = UsageRecord(monthStart.minusMonths(7), 10)
        val windowStart = UsageRecord(monthStart.minusMonths(6), 100)
        val windowStartLater = UsageRecord(monthStart.minusMonths(6).plusDays(20), 1000)
        val threeDaysAgo = UsageRecord(today.minusDays(3), 10000)
        val now = UsageRecord(today, 100000)
        val all = listOf(old, beforeWindow, windowStart, windowStartLater, threeDaysAgo, now)

        val summary = map(14, all) as UsageSummary
        // Five days, today back to four days ago; days without a row become empty records.
        assertEquals((0L..4L).map { today.minusDays(it) }, summary.days.map { it.startDate })
        assertEquals(listOf(now, UsageRecord(today.minusDays(1)), UsageRecord(today.minusDays(2)), threeDaysAgo), summary.days.take(4))
        // Months: the current one and the six before it, each summed, newest first.
        assertEquals(monthStart, summary.months.first().startDate)
        // windowStart and windowStartLater share that month (day 1 and day 21), so 100 + 1000 =
        // 1100; beforeWindow falls outside the months.
        assertEquals(UsageRecord(monthStart.minusMonths(6), 1100), summary.months.last())
        // 100 + 1000 + 10000 + 100000 = 111100; the rows dated two years and seven months ago are
        // left out.
        assertEquals(111100L, summary.months.sumOf { it.connections })
        // Years: from all rows, newest first.
        assertEquals(today.withDayOfYear(1), summary.years.first().startDate)
        assertEquals(UsageRecord(old.startDate.withDayOfYear(1), 1), summary.years.last())
        // Years take every row: 111100 + 10 + 1 = 111111.
        assertEquals(111111L, summary.years.sumOf { it.connections })
        assertEquals(UsageRecord(old.startDate, 111111), summary.total)

        // Days before the first record are dropped.
        val recent = map(14, listOf(threeDaysAgo.copy(startDate = today.minusDays(1)), now)) as UsageSummary
        // The earliest row here is yesterday, so days stop there instead of running back five
        // days.
        assertEquals(listOf(now, UsageRecord(today.minusDays(1), 10000)), recent.days)
    }
}
