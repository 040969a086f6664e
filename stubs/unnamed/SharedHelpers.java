// Replaces the library's shared static helpers: the column lookup of the database runtime.
package unnamed;

public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** The position of the named column in the statement's result, or an error naming the column. */
    public static int columnIndex(SqlStatement statement, String name) {
        for (int i = 0; i < statement.getColumnCount(); i++) {
            if (statement.getColumnName(i).equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist");
    }
}
