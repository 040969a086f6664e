/*
 * Iterates an IndexedCollection by position from 0 up to a size read once at construction,
 * fetching each element with elementAt; removal is unsupported.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator
implements Iterator {
    public final IndexedCollection list;
    public int index;
    public final int size;

    public IndexedIterator(IndexedCollection list) {
        this.list = list;
        this.index = 0;
        // hasNext and next compare against this snapshot, not the live size.
        this.size = list.size();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        int current = this.index;
        if (current < this.size) {
            this.index = current + 1;
            return this.list.elementAt(current);
        }
        // Past the end, noSuchElement is called; null is returned only if that call returns.
        ErrorUtils.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
