/*
 * Stores daily usage totals in the day_stats table of the app database. Both reads go through
 * database.observe under the table name, so each flow is tied to that table, and add writes
 * through database.write under the same name.
 */
package unnamed;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * StatsDao on the app database: the reads are DayStatsQuery kinds 0 and 1.
 */
public final class DayStatsDao implements StatsDao {
    public final BaseDatabase database;

    public DayStatsDao(BaseDatabase database) {
        this.database = database;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Flow<List<UsageRecord>> all() {
        // The raw Flow cast lets the observed result be returned as the list type; kind 0 of
        // DayStatsQuery selects the all-rows read, and kind 1 below selects the latest row.
        return (Flow) database.observe("day_stats", new DayStatsQuery(this, (byte) 0));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Flow<UsageRecord> latest() {
        return (Flow) database.observe("day_stats", new DayStatsQuery(this, (byte) 1));
    }

    @Override
    public final void add(UsageRecord record) {
        // ON CONFLICT(date) merges rows by date, so a second record for the same date adds to the
        // stored counts: 3 connections and then 2 leave 5.
        database.write("day_stats", connection -> {
            SqlStatement statement = ((SqlConnection) connection).prepare(
                    "INSERT INTO day_stats (date, connections, failed_connections, inbound, outbound) VALUES (?, ?, ?, ?, ?)"
                            + " ON CONFLICT(date) DO UPDATE SET connections = connections + excluded.connections,"
                            + " failed_connections = failed_connections + excluded.failed_connections,"
                            + " inbound = inbound + excluded.inbound, outbound = outbound + excluded.outbound");
            try {
                // The date is bound as the text form of the start date, so records whose start
                // dates give the same text share one row.
                statement.bindText(1, record.getStartDate().toString());
                statement.bindLong(2, record.getConnections());
                statement.bindLong(3, record.getFailedConnections());
                statement.bindLong(4, record.getInbound());
                statement.bindLong(5, record.getOutbound());
                return statement.step();
            } finally {
                statement.close();
            }
        });
    }
}
