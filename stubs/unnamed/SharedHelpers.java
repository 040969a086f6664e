// Replaces the library's shared static helpers: the column lookup of the database runtime, and the view-model lookup of the UI toolkit.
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

    /** The owner's view model of the class, made by the factory on its first request. */
    public static Object obtainViewModel(ClassRef clazz, ModelStoreOwner owner, Object factory, Object extras, UiComposerImpl composer) {
        return owner.modelStore().computeIfAbsent(clazz, key -> ((ModelFactory) factory).create(clazz, extras));
    }
}
