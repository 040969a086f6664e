/*
 * Reads daily usage rows from the day_stats table through the SqlConnection passed as the single
 * invoke argument, mapping each row's date, connections, failed_connections, inbound and outbound
 * columns into a UsageRecord. kind chooses the query: 0 returns every row as a list in ascending
 * date order, any other value returns only the newest row, or null when the table is empty. Each
 * prepared statement is closed in a finally block whether reading succeeds or not, and any
 * throwable, checked ones included, propagates unchanged through sneakyThrow.
 */
package unnamed;

import java.time.LocalDate;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class DayStatsQuery
implements Function1 {
    /**
     * 0 selects the full listing; every other value selects the latest-row query.
     */
    public final byte kind;
    public final DayStatsDao dao;

    public DayStatsQuery(DayStatsDao dao, byte kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            switch (kind) {
                case 0: {
                    SqlConnection db = (SqlConnection) object;
                    SqlStatement statement = db.prepare("SELECT * FROM day_stats ORDER BY date");
                    ArrayList list;
                    try {
                        // Column positions are resolved once from the prepared statement, before
                        // stepping, and reused for every row.
                        int dateIndex = SharedHelpers.columnIndex(statement, "date");
                        int connectionsIndex = SharedHelpers.columnIndex(statement, "connections");
                        int failedIndex = SharedHelpers.columnIndex(statement, "failed_connections");
                        int inboundIndex = SharedHelpers.columnIndex(statement, "inbound");
                        int outboundIndex = SharedHelpers.columnIndex(statement, "outbound");
                        list = new ArrayList<>();
                        // step returns false after the last row, so an empty table yields an empty
                        // list, not null.
                        while (statement.step()) {
                            String dateStr = statement.getText(dateIndex);
                            // Dates are stored as text; LocalDate.parse accepts only ISO-8601
                            // form, and any other text throws DateTimeParseException, which closes
                            // the statement through finally and then propagates.
                            LocalDate date = LocalDate.parse(dateStr);
                            long connections = statement.getLong(connectionsIndex);
                            long failed = statement.getLong(failedIndex);
                            long inbound = statement.getLong(inboundIndex);
                            long outbound = statement.getLong(outboundIndex);
                            list.add(new UsageRecord(date, connections, failed, inbound, outbound));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                default: {
                    SqlConnection db = (SqlConnection) object;
                    // Descending order with LIMIT 1 leaves at most the one row with the greatest
                    // date.
                    SqlStatement statement = db.prepare("SELECT * FROM day_stats ORDER BY date DESC LIMIT 1");
                    UsageRecord usageRecord;
                    try {
                        int dateIndex = SharedHelpers.columnIndex(statement, "date");
                        int connectionsIndex = SharedHelpers.columnIndex(statement, "connections");
                        int failedIndex = SharedHelpers.columnIndex(statement, "failed_connections");
                        int inboundIndex = SharedHelpers.columnIndex(statement, "inbound");
                        int outboundIndex = SharedHelpers.columnIndex(statement, "outbound");
                        // A single step suffices because the query returns at most one row.
                        if (statement.step()) {
                            String dateStr = statement.getText(dateIndex);
                            LocalDate date = LocalDate.parse(dateStr);
                            long connections = statement.getLong(connectionsIndex);
                            long failed = statement.getLong(failedIndex);
                            long inbound = statement.getLong(inboundIndex);
                            long outbound = statement.getLong(outboundIndex);
                            usageRecord = new UsageRecord(date, connections, failed, inbound, outbound);
                        } else {
                            usageRecord = null;
                        }
                    } finally {
                        statement.close();
                    }
                    return usageRecord;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; the RuntimeException
            // return type only lets the call be written as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
