package unnamed;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes day_stats. The reads are flows that emit again after each write.
 */
public interface StatsDao {
    /** Every row, oldest date first. */
    Flow<List<UsageRecord>> all();

    /** The newest row, or null when the table is empty. */
    Flow<UsageRecord> latest();

    /** Adds the record's counts to the row of its date, creating the row if there is none. */
    void add(UsageRecord record);
}
