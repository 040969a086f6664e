/*
 * Node element holding two keys and a pointer input handler. create builds a
 * PointerInputHandlerNode from them, and update copies them onto an existing node, resetting
 * pointer input when a key or the handler's class changed. equals uses the keys by value and the
 * handler by reference.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputElement extends NodeElement {
    public final Object first;
    public final Object second;
    public final PointerInputEventHandler handler;

    public PointerInputElement(Object key1, Object key2, PointerInputEventHandler pointerInputHandler, int mask) {
        // bit 2 of the mask marks the second key as defaulted
        if ((mask & 2) != 0) {
            key2 = null;
        }
        // Keys may be null; equality and hashing treat null as a valid key with hash 0.
        this.first = key1;
        this.second = key2;
        this.handler = pointerInputHandler;
    }

    @Override
    public final ElementNode create() {
        return new PointerInputHandlerNode(this.first, this.second, this.handler);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PointerInputElement) {
                Object ownFirst = this.first;
                PointerInputElement otherElement = (PointerInputElement) other;
                Object otherFirst = otherElement.first;
                // Two elements with equal keys but different handler instances are unequal, even
                // though update would not reset for them.
                if (ObjectsEquality.areEqual(ownFirst, otherFirst) && ObjectsEquality.areEqual(this.second, otherElement.second) && this.handler == otherElement.handler) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void update(ElementNode node) {
        PointerInputHandlerNode pointerNode = (PointerInputHandlerNode) node;
        // unchanged starts as key1 equality and turns false if key2 differs or the handler class
        // differs.
        boolean unchanged = ObjectsEquality.areEqual(pointerNode.key1, this.first);
        pointerNode.key1 = this.first;
        Object previousSecond = pointerNode.key2;
        if (unchanged && ObjectsEquality.areEqual(previousSecond, this.second)) {
            ;
        } else {
            unchanged = false;
        }

        pointerNode.key2 = this.second;
        // A new handler instance of the same class does not trigger a reset; it is only swapped in
        // below.
        if (pointerNode.handler.getClass() != this.handler.getClass()) {
            unchanged = false;
        }

        // The reset runs after the keys are updated but before the handler is replaced, so the
        // node still holds the old handler at that point.
        if (!unchanged) {
            pointerNode.resetPointerInput();
        }

        pointerNode.handler = this.handler;
    }

    @Override
    public final int hashCode() {
        Object key = this.first;
        int keyHash;
        if (key != null) {
            keyHash = key.hashCode();
        } else {
            keyHash = 0;
        }

        int firstPart = keyHash * 31;
        key = this.second;
        if (key != null) {
            keyHash = key.hashCode();
        } else {
            keyHash = 0;
        }

        // Expands to 29791 times the first hash, plus 961 times the second, plus the handler hash;
        // hashes 1, 2 and 3 give 31716.
        return this.handler.hashCode() + (firstPart + keyHash) * 961;
    }
}
