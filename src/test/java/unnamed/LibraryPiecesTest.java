/*
 * Exercises small helper types directly with hand-built inputs, asserting their argument checks,
 * ordering, iteration over storage with dead slots, buffer growth and the hand-off of log events.
 * Each test builds its own objects, so no state passes between tests; drain is the shared way to
 * turn whatever an iterator has left into a list.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

public class LibraryPiecesTest {

    /**
     * Collects only what remains, so a partly used iterator gives just its remaining elements.
     */
    private static List<Object> drain(Iterator<?> iterator) {
        List<Object> out = new ArrayList<>();
        iterator.forEachRemaining(out::add);
        return out;
    }

    @Test
    public void fontWeightKeepsItsRangeAndOrder() {
        // Weights 1 to 1000 are accepted; 0 and 1001 are the first values outside on each side.
        assertThrows(IllegalArgumentException.class, () -> new FontWeight(0));
        assertThrows(IllegalArgumentException.class, () -> new FontWeight(1001));
        List<FontWeight> weights = new ArrayList<>(Arrays.asList(new FontWeight(1000), FontWeight.BOLD, new FontWeight(1)));
        // sort(null) uses FontWeight's natural order, so this checks its compareTo: 1, then BOLD,
        // then 1000.
        weights.sort(null);
        assertEquals(Arrays.asList(new FontWeight(1), FontWeight.BOLD, new FontWeight(1000)), weights);
        assertEquals("FontWeight(weight=400)", FontWeight.NORMAL.toString());
    }

    @Test
    public void intervalRejectsNegativeStartAndReversedEnds() {
        // Only the negative start is checked by message; an end before the start is checked by
        // exception type, and an empty interval such as (2, 2) is allowed.
        assertEquals("negative start index", assertThrows(IllegalArgumentException.class, () -> new Interval(-1, 2)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> new Interval(3, 2));
        new Interval(2, 2);
    }

    @Test
    public void stringKeyMapIteratorSkipsDeadSlotsAndRemoves() {
        // The middle slot, with key null and value 2, must be skipped: keys give a and c, values 1
        // and 3.
        StringKeyMap map = new StringKeyMap(new int[]{-1, 0, 1, 2}, new String[]{"a", null, "c"}, new Object[]{1, 2, 3});
        // The byte picks what the iterator returns: 1 gives keys, 2 values and 0 Map.Entry pairs.
        assertEquals(Arrays.asList("a", "c"), drain(new StringKeyMapIterator(map, (byte) 1)));
        assertEquals(Arrays.asList(1, 3), drain(new StringKeyMapIterator(map, (byte) 2)));
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) new StringKeyMapIterator(map, (byte) 0).next();
        assertEquals("a", entry.getKey());
        assertEquals(1, entry.getValue());

        StringKeyMapIterator keys = new StringKeyMapIterator(map, (byte) 1);
        // remove before any next, and a second remove after one next, both throw
        // IllegalStateException, as the Iterator contract requires.
        assertThrows(IllegalStateException.class, keys::remove);
        assertEquals("a", keys.next());
        keys.remove();
        assertThrows(IllegalStateException.class, keys::remove);
        assertEquals("c", keys.next());
        assertFalse(keys.hasNext());
        assertThrows(NoSuchElementException.class, keys::next);
        // A fresh iterator shows only c, so remove changed the map itself.
        assertEquals(Arrays.asList("c"), drain(new StringKeyMapIterator(map, (byte) 1)));
    }

    @Test
    public void charArrayBuilderGrowsToDoubleOrToTheSizeAsked() {
        CharArrayBuilder builder = new CharArrayBuilder();
        builder.chars = new char[10];
        // Asking for no more than the current length leaves the array as it is.
        builder.ensureCapacity(10);
        assertEquals(10, builder.chars.length);
        // 15 fits within double the length, so 10 grows to 20.
        builder.ensureCapacity(15);
        assertEquals(20, builder.chars.length);
        // Double 20 is 40, still below 45, so the array goes straight to the size asked.
        builder.ensureCapacity(45);
        assertEquals(45, builder.chars.length);
        builder.chars[0] = 'x';
        builder.length = 1;
        char[] built = (char[]) builder.build();
        builder.chars[0] = 'y';
        // The built array must not change when chars is written afterwards, and holds only the
        // first length characters.
        assertArrayEquals(new char[]{'x'}, built);
    }

    @Test
    public void indexIteratorFollowsTheSizeWhileIndexedIteratorKeepsIt() {
        List<Integer> items = new ArrayList<>(Arrays.asList(5, 6));
        IndexedIterator fixed = new IndexedIterator(new IndexedCollection() {
            public int size() { return items.size(); }
            public Object elementAt(int index) { return items.get(index); }
        });
        IndexIterator live = new IndexIterator(new IntIndexed() {
            public int size() { return items.size(); }
            public int get(int index) { return items.get(index); }
        });
        // Both iterators were made over two items before the third is added.
        items.add(7);
        // IndexedIterator still stops after two and then throws NoSuchElementException, while
        // IndexIterator sees the size as it is when iterated and reaches 7.
        assertEquals(Arrays.asList(5, 6), drain(fixed));
        assertThrows(NoSuchElementException.class, fixed::next);
        assertEquals(Arrays.asList(5, 6, 7), drain(live));
    }

    @Test
    public void deferredLoggerQueuesUntilADelegateIsSetThenForwards() {
        LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        // With false as the third argument the logger is on and puts its events on queue while it
        // has no delegate.
        DeferredLogger logger = new DeferredLogger("early", queue, false);
        logger.info("before");
        logger.error("failed", null);
        assertEquals(2, queue.size());
        // Each queued LogEvent holds the message and the logger that received it.
        LogEvent first = (LogEvent) queue.peek();
        assertEquals("before", first.message);
        assertSame(logger, first.logger);

        LinkedBlockingQueue<Object> target = new LinkedBlockingQueue<>();
        logger.delegate = new DeferredLogger("target", target, false);
        logger.warn("after");
        // Once delegate is set, events go to the delegate's queue and the first queue stays at 2.
        assertEquals(2, queue.size());
        assertEquals("after", ((LogEvent) target.peek()).message);

        LinkedBlockingQueue<Object> dropped = new LinkedBlockingQueue<>();
        // With true as the third argument, info reports off and nothing is queued.
        DeferredLogger disabled = new DeferredLogger("off", dropped, true);
        disabled.info("nothing");
        assertFalse(disabled.isInfoEnabled());
        assertTrue(dropped.isEmpty());
    }

    @Test
    public void foldingFeatureNeedsNonEmptyBoundsAtAWindowEdge() {
        FeatureDescriptor fold = new FeatureDescriptor("FOLD");
        FeatureDescriptor flat = new FeatureDescriptor("FLAT");
        // Bounds fail when all four values are zero, or when neither of the first two values is
        // zero.
        assertThrows(IllegalArgumentException.class, () -> new FoldingFeatureInfo(new FeatureBounds(0, 0, 0, 0), fold, flat));
        assertThrows(IllegalArgumentException.class, () -> new FoldingFeatureInfo(new FeatureBounds(10, 10, 20, 20), fold, flat));
        // One zero-size axis is allowed as long as the first or the second value is zero.
        new FoldingFeatureInfo(new FeatureBounds(0, 100, 0, 200), fold, flat);
        new FoldingFeatureInfo(new FeatureBounds(50, 0, 60, 200), fold, flat);
    }

    @Test
    public void nothingTypeSerializerRefusesBothWays() {
        // Both directions throw SerializationFailure whatever the input, null included.
        assertThrows(SerializationFailure.class, () -> NothingTypeSerializer.INSTANCE.deserialize(null));
        assertThrows(SerializationFailure.class, () -> NothingTypeSerializer.INSTANCE.serialize(null, "x"));
    }
}
