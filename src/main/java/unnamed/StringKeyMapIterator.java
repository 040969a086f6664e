/*
 * Walks a StringKeyMap's slots array in order, skipping slots that are negative or whose key is
 * null. kind selects what next returns: 1 gives keys, 2 gives values, any other value gives
 * MapEntry objects. currentKey remembers the last returned key so remove can delete it through
 * map.remove; it is cleared afterwards, so a second remove without next reports an illegal state.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class StringKeyMapIterator
implements Iterator,
MutableIteratorMarker {
    public final StringKeyMap map;
    /**
     * Index into slots; after the constructor and after each next it rests on a live slot or on
     * slotCount.
     */
    public int position;
    public String currentKey;
    public final byte kind;

    public StringKeyMapIterator(StringKeyMap map, byte b) {
        this.kind = b;
        switch (this.kind) {
            default: {
                this.map = map;
                // skip slots that are unused or hold no key
                while (this.position < this.map.slotCount && (this.map.slots[this.position] < 0 || this.map.keys[this.map.slots[this.position]] == null)) {
                    ++this.position;
                }
                break;
            }
            case 1: {
                this.map = map;
                while (this.position < this.map.slotCount && (this.map.slots[this.position] < 0 || this.map.keys[this.map.slots[this.position]] == null)) {
                    ++this.position;
                }
                break;
            }
            case 2: {
                this.map = map;
                while (this.position < this.map.slotCount && (this.map.slots[this.position] < 0 || this.map.keys[this.map.slots[this.position]] == null)) {
                    ++this.position;
                }
                break;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        byte by = this.kind;
        switch (by) {
            default: {
                int n = this.position;
                StringKeyMap entries = this.map;
                return n < entries.slotCount;
            }
            case 1: {
                int n = this.position;
                StringKeyMap keys = this.map;
                return n < keys.slotCount;
            }
            case 2: {
                int n = this.position;
                StringKeyMap values = this.map;
                return n < values.slotCount;
            }
        }
    }

    @Override
    public final Object next() {
        byte by = this.kind;
        switch (by) {
            default: {
                if (!this.hasNext()) {
                    ErrorUtils.noSuchElement();
                    return null;
                }
                // slots holds indices into the parallel keys and values arrays.
                int n = this.map.slots[this.position];
                String string = this.map.keys[n];
                Objects.requireNonNull(string);
                this.currentKey = string;
                // A live key with a null value makes requireNonNull throw NullPointerException.
                MapEntry entry = new MapEntry(this.map, string, Objects.requireNonNull(this.map.values[n]));
                ++this.position;
                while (this.position < this.map.slotCount && (this.map.slots[this.position] < 0 || this.map.keys[this.map.slots[this.position]] == null)) {
                    ++this.position;
                }
                return entry;
            }
            case 1: {
                if (!this.hasNext()) {
                    ErrorUtils.noSuchElement();
                    return null;
                }
                int n = this.map.slots[this.position];
                String string = this.map.keys[n];
                Objects.requireNonNull(string);
                this.currentKey = string;
                ++this.position;
                while (this.position < this.map.slotCount && (this.map.slots[this.position] < 0 || this.map.keys[this.map.slots[this.position]] == null)) {
                    ++this.position;
                }
                String string2 = this.currentKey;
                Objects.requireNonNull(string2);
                return string2;
            }
            case 2: 
        }
        // Kind 2 reaches this code by leaving the switch through its empty case, returning the
        // value stored for the slot.
        if (!this.hasNext()) {
            ErrorUtils.noSuchElement();
            return null;
        }
        int n = this.map.slots[this.position];
        String string = this.map.keys[n];
        Objects.requireNonNull(string);
        this.currentKey = string;
        Object object = this.map.values[n];
        Objects.requireNonNull(object);
        ++this.position;
        while (this.position < this.map.slotCount && (this.map.slots[this.position] < 0 || this.map.keys[this.map.slots[this.position]] == null)) {
            ++this.position;
        }
        return object;
    }

    @Override
    public final void remove() {
        byte by = this.kind;
        switch (by) {
            default: {
                String string = this.currentKey;
                if (string != null) {
                    this.map.remove(string);
                    this.currentKey = null;
                    return;
                }
                ErrorUtils.illegalState("next() must be called before remove()");
                return;
            }
            case 1: {
                String string = this.currentKey;
                if (string != null) {
                    this.map.remove(string);
                    this.currentKey = null;
                    return;
                }
                ErrorUtils.illegalState("next() must be called before remove()");
                return;
            }
            case 2: 
        }
        String string = this.currentKey;
        // position is left as is because it already points past the removed entry's slot.
        if (string != null) {
            this.map.remove(string);
            this.currentKey = null;
            return;
        }
        ErrorUtils.illegalState("next() must be called before remove()");
    }
}
