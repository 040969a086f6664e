// Replaces the library's view of a scatter set's slots: androidx.collection's ScatterSet metadata and elements.
package unnamed;

import androidx.collection.ScatterSet;

public final class ScatterTable {
    private final ScatterSet<?> set;

    public ScatterTable(ScatterSet<?> set) {
        this.set = set;
    }

    public long[] getMetadata() {
        return set.metadata;
    }

    public Object[] getElements() {
        return set.elements;
    }
}
