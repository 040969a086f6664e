/*
 * Iterator over an IntIndexed source from index 0 upward; hasNext reads size() each time, so it
 * follows changes in size.
 */
package unnamed;

public final class IndexIterator extends PrimitiveIntIterator {
    public int index;
    public final IntIndexed source;

    public IndexIterator(IntIndexed source) {
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.source.size();
    }

    @Override
    public final int nextInt() {
        return this.source.get(this.index++);
    }
}
