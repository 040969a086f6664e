/*
 * Growable char buffer where chars is the storage and length counts used slots; build copies
 * exactly the first length chars into a new array.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends PrimitiveArrayBuilder {
    public char[] chars;
    public int length;

    @Override
    public final Object build() {
        return Arrays.copyOf(this.chars, this.length);
    }

    @Override
    public final void ensureCapacity(int size) {
        char[] current = this.chars;
        // Grows only when the request exceeds capacity: with capacity 10, size 15 gives 20 and
        // size 25 gives 25; an empty array always grows to exactly size.
        if (current.length < size) {
            char[] source = current;
            int currentLength = current.length;
            int newLength = size;
            // grow to at least double the current capacity
            if (currentLength * 2 > size) {
                newLength = current.length * 2;
            }

            this.chars = Arrays.copyOf(source, newLength);
        }

    }

    @Override
    public final int size() {
        return this.length;
    }
}
