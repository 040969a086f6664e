// Replaces the UI toolkit's composer, in its plainest form: remembered values by position, a stack of nodes, skips.
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public class fm0 {
    /** What M() gives for a position that holds nothing yet. */
    public static final Object EMPTY = new MarkerObject();

    /** Inserting: true while the slots are written for the first time. */
    public boolean S = true;
    public final ArrayList<Object> slots = new ArrayList<>();
    public int cursor;
    private int lastRead = -1;
    /** The nodes being composed, innermost first. */
    public final ArrayDeque<LayoutNode> nodes = new ArrayDeque<>();
    public HashMap<Object, Object> locals = new HashMap<>();
    public int keyHash;
    private final ArrayDeque<Integer> keyHashes = new ArrayDeque<>();
    public int skipped;

    /** Starts another pass over the slots already written (a recomposition). */
    public void rewind() {
        S = slots.isEmpty();
        cursor = 0;
        lastRead = -1;
    }

    /** Whether to run a content: when forced, when its parameters changed, or while inserting. */
    public boolean P(int force, boolean changed) {
        return force != 0 || changed || S;
    }

    /** Records a skipped content. */
    public void S() {
        skipped++;
    }

    /** The composition locals now provided. */
    public ks1 m() {
        return new ks1(locals);
    }

    /** Starts a node: its children's key hash takes in its position. */
    public void a0() {
        keyHashes.push(keyHash);
        keyHash = 31 * keyHash + cursor;
    }

    /** Creates a node with the factory, under the current node, and enters it. */
    public void l(Object factory) {
        LayoutNode node = (LayoutNode) ((Function0<?>) factory).invoke();
        updateRememberedValue(node);
        if (!nodes.isEmpty()) {
            nodes.peek().children.add(node);
        }
        nodes.push(node);
    }

    /** Enters the node that an earlier pass created at this position. */
    public void k0() {
        nodes.push((LayoutNode) M());
    }

    /** Reads the value remembered at this position (EMPTY if none) and moves on. */
    public Object M() {
        lastRead = cursor++;
        return lastRead < slots.size() ? slots.get(lastRead) : EMPTY;
    }

    /** Stores a value at the position just read by M(), else at the next one. */
    public void updateRememberedValue(Object value) {
        int i = lastRead >= 0 ? lastRead : cursor++;
        lastRead = -1;
        while (slots.size() < i) {
            slots.add(EMPTY);
        }
        if (i < slots.size()) {
            slots.set(i, value);
        } else {
            slots.add(value);
        }
    }

    /** Ends the current node. */
    public void q(boolean isNode) {
        nodes.pop();
        keyHash = keyHashes.pop();
    }
}
