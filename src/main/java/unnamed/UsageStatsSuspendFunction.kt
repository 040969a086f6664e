/*
 * Turns each value from an upstream flow into something for the downstream collector, with the
 * kind byte choosing the transformation. Most kinds read one or more entries from preference
 * snapshots, some filter by type or truthiness, and kind 6 unwraps a state object. Any kind above
 * 13 reaches the else branch, which builds a UsageSummary of recent days, months and years from a
 * list of usage records. Values that are dropped are simply not forwarded.
 */
package unnamed

import java.time.LocalDate

// Several flow operators share this collector; kind selects the transformation applied before emitting downstream.
class MappingCollector : jg0 {
    @JvmField
    val kind: Byte

    @JvmField
    val downstream: jg0

    /**
     * This constructor always sets kind 14, which is handled by the else branch that summarises
     * usage records.
     */
    constructor(downstream: jg0, source: UsageStatsSource) {
        kind = 14
        this.downstream = downstream
    }

    constructor(downstream: jg0, kind: Byte) {
        this.kind = kind
        this.downstream = downstream
    }

    override suspend fun l(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val info = value as EditedAppInfo
                val result = info.list.filterIsInstance<email>()
                downstream.l(result)
            }
            1 -> {
                val flag = value as Boolean
                // Only true is forwarded, so false values never reach downstream.
                if (flag) {
                    downstream.l(value)
                }
            }
            2 -> {
                val limit = (value as cg1).c(PreferenceKeys.durationLimit) as Long?
                val duration = if (limit != null && limit <= 0L) Unlimited.INSTANCE else DurationValue(limit ?: 1L)
                downstream.l(duration)
            }
            3 -> {
                val minutes = (value as cg1).c(PreferenceKeys.selectedDuration) as Long?
                val selectedDuration = if (minutes != null) {
                    mw0.h
                    tu2.t(minutes, 0L)
                } else {
                    null
                }
                downstream.l(selectedDuration)
            }
            4 -> {
                val presets = (value as cg1).c(PreferenceKeys.durationPresets) as Set<*>?
                val selectedDurationPreset = presets?.toList()
                downstream.l(selectedDurationPreset)
            }
            5 -> {
                val prefs = value as cg1
                // The unknown-packages flag is true only when the stored value is exactly true.
                // Both hide flags default to true, and delete-old defaults to false.
                val snapshot = AppFilterSettings(
                    prefs.c(PreferenceKeys.filterUnknownPackages) == true,
                    prefs.c(PreferenceKeys.hideSystemApps) as Boolean? ?: true,
                    prefs.c(PreferenceKeys.hideUninstalledApps) as Boolean? ?: true,
                    prefs.c(PreferenceKeys.deleteOldAppsWithoutData) as Boolean? ?: false
                )
                downstream.l(snapshot)
            }
            6 -> {
                val state = value as si2
                // An sz1 state rethrows its held throwable and p00 forwards its payload. The other
                // three listed states end in IllegalStateException through error(), and any other
                // type throws NoWhenBranchMatchedException.
                if (state is sz1) {
                    throw state.b
                }
                if (state is p00) {
                    downstream.l(state.b)
                    return
                }
                if (state !is qf0 && state !is ow2 && state !is ek1) {
                    throw NoWhenBranchMatchedException()
                } else {
                    error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            7 -> {
                // Kinds 7 through 11 act as type filters, forwarding the value unchanged only when
                // it is the expected class.
                if (value is mp0) {
                    downstream.l(value)
                }
            }
            8 -> {
                if (value is kc2) {
                    downstream.l(value)
                }
            }
            9 -> {
                if (value is nc2) {
                    downstream.l(value)
                }
            }
            10 -> {
                if (value is mc2) {
                    downstream.l(value)
                }
            }
            11 -> {
                if (value is lc2) {
                    downstream.l(value)
                }
            }
            12 -> {
                val settings = value as AppFilterSettings
                downstream.l(settings.filterUnknownPackages)
            }
            13 -> {
                val record = value as UsageRecord?
                val todayRecord = if (record?.startDate != LocalDate.now()) UsageRecord() else record
                downstream.l(todayRecord)
            }
            else -> {
                val intervals = value as List<UsageRecord>
                val today = LocalDate.now()
                // The lower bound comes from the first element of the list, and an empty list
                // falls back to today, so only today remains.
                val validStartDate = intervals.firstOrNull()?.startDate ?: today
                // Takes today and the four days before it, newest first. If the first record
                // started two days ago, three days remain, and any day without a matching record
                // gets UsageRecord(day).
                val recentDays = (0L..4L).map { today.minusDays(it) }
                    .filter { it >= validStartDate }
                val resolvedDays = recentDays.map { day ->
                    intervals.firstOrNull { it.startDate == day } ?: UsageRecord(day)
                }
                val days = pb1.f0(resolvedDays)
                val monthStart = today.withDayOfMonth(1)
                // The window starts on the first day of the month six months back, so up to seven
                // calendar months, including the current one, are totalled.
                val sixMonthsAgo = monthStart.minusMonths(6)
                val recentRecords = intervals.filter { it.startDate >= sixMonthsAgo }
                val byMonth = recentRecords.groupBy { it.startDate.withDayOfMonth(1) }
                val monthTotals = byMonth.map { (month, records) ->
                    (records.sumRecords() ?: UsageRecord()).copy(startDate = month)
                }
                val months = pb1.f0(monthTotals.sortedWith(compareByDescending { it.startDate }))
                // Yearly totals cover every interval with no window, keyed by the first day of
                // each year and sorted newest first like the months.
                val byYear = intervals.groupBy { it.startDate.withDayOfYear(1) }
                val yearTotals = byYear.map { (year, records) ->
                    (records.sumRecords() ?: UsageRecord()).copy(startDate = year)
                }
                val years = pb1.f0(yearTotals.sortedWith(compareByDescending { it.startDate }))
                // The overall total sums every interval, and falls back to an empty UsageRecord()
                // when sumRecords returns null.
                val summary = UsageSummary(days, months, years, intervals.sumRecords() ?: UsageRecord())
                downstream.l(summary)
            }
        }
    }
}
