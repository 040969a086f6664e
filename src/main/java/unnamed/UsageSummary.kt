package unnamed

/**
 * The usage screen's figures: recent days (today first), monthly and yearly totals (newest first)
 * and the total of all days.
 */
data class UsageSummary(
    val days: List<UsageRecord>,
    val months: List<UsageRecord>,
    val years: List<UsageRecord>,
    val total: UsageRecord,
)
