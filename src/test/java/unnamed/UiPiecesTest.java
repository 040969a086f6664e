/*
 * Plain JUnit tests, run without Robolectric, of PointerInputElement, PainterNode's update and
 * attach paths, and the ComposeLambda and ContentLambda bodies run against an fm0. Each test calls
 * its node or lambda with changing arguments. It then checks which calls made new state and which
 * were skipped or kept the old one.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import java.util.*;
import kotlinx.coroutines.*;
import org.junit.Test;

public class UiPiecesTest {
	static PointerInputEventHandler handler(int n) {
		// Each call gives a new lambda returning its own n, so h and h2 are distinct objects that
		// equality must tell apart.
		return (scope, c) -> n;
	}

	@Test
	public void pointerInputElementEqualityAndReset() {
		PointerInputEventHandler h = handler(1), h2 = handler(2);
		PointerInputElement a = new PointerInputElement("k", 1, h, 0), b = new PointerInputElement("k", 1, h, 0);
		// Equal arguments give equal elements and equal hashes; changing only the handler breaks
		// equality.
		assertTrue(a.equals(b) && a.hashCode() == b.hashCode() && !a.equals(new PointerInputElement("k", 1, h2, 0)));
		PointerInputHandlerNode node = (PointerInputHandlerNode) a.create();
		Job job = node.job = JobKt.Job(null);
		new PointerInputElement("k", 1, h2, 0).update(node);
		// Changing only the handler keeps the running job and swaps in the new handler.
		assertTrue(job.isActive() && node.handler == h2);
		new PointerInputElement("k", 2, h, 0).update(node);
		// Changing the second argument from 1 to 2 cancels the job, clears node.job and installs
		// the element's handler.
		assertTrue(job.isCancelled() && node.job == null && node.handler == h);
	}

	static void update(PainterNode node, Painter painter, boolean mirrored) {
		node.updateParams(painter, null, null, null, Orientation.Horizontal, null, mirrored, false);
	}

	@Test
	public void painterNodeRebuildsOnlyWhereItsCommentSays() {
		Painter p1 = new Painter(), p2 = new Painter(), mirror = new Painter();
		PainterNode node = new PainterNode();
		node.layoutNode = new LayoutNode();
		// The locals map ep1.a to a u5 holding mirror; with mirrored set, the pending task below
		// comes from mirror.
		node.layoutNode.locals = new ks1(Map.of(ep1.a, new u5(mirror)));
		update(node, p1, false);
		update(node, p2, false);
		// Switching from p1 to p2 queues p2's cache node and detaches p1's.
		assertTrue(node.pendingTask == p2.cacheNode && !p1.cacheNode.isAttached);
		update(node, p2, true);
		node.layoutNode.locals = new ks1(Map.of(ep1.a, new u5(p1)));
		update(node, p1, true);
		// Even after the locals are switched to hold p1, the pending task is still mirror's, and
		// only one delegate exists.
		assertTrue(node.pendingTask == mirror.cacheNode && node.delegates.size() == 1);
		node.isAttached = true;
		node.layoutNode.layoutDirection = LayoutDirection.Rtl;
		node.onAttach();
		List<?> p = node.painterDelegate.params;
		// On attach in Rtl, the delegate's params start with mirror, and the eighth param is
		// false.
		assertTrue(p.get(0) == mirror && p.get(7).equals(false));
		node.layoutNode.layoutDirection = LayoutDirection.Ltr;
		node.onLayoutDirectionChange();
		// Back in Ltr, node.painter is p1, while the delegate's first param is still mirror.
		assertTrue(node.painter == p1 && node.painterDelegate.params.get(0) == mirror);
	}

	@Test
	public void composeLambdaEmitsItsNodeAndRunsOrSkips() {
		for (byte kind = 0; kind < 4; kind++) {
			int[] runs = {0};
			ComposeLambda box = new ComposeLambda((k, f) -> runs[0]++, kind);
			fm0 c = new fm0();
			box.h(c, 0);
			LayoutNode node = (LayoutNode) c.slots.get(0);
			assertTrue(node.measurePolicy.getAlignment() == ks0.h && c.slots.get(3).equals(node.compositeKeyHash));
			c.rewind();
			box.h(c, 2);
			c.rewind();
			box.h(c, 3);
			// For every kind, one of the three calls is skipped and two run the body; after each
			// rewind the node in slot 0 is reused, and the slots stay at five.
			assertTrue(c.skipped == 1 && runs[0] == 2 && c.slots.size() == 5 && c.slots.get(0) == node);
		}
	}

	@Test
	public void contentLambdaRunsOrSkips() {
		fm0 c = new fm0();
		ContentLambda theme = new ContentLambda(null, 7L, true, null, null);
		theme.h(c, 0);
		KeyedContent content = (KeyedContent) c.slots.get(0);
		// Slot 0 holds a KeyedContent under key 1260045569 whose block carries the colour 7 given
		// to the constructor.
		assertTrue(content.key == 1260045569 && ((o7) content.block).colorValue == 7L);
		c.rewind();
		theme.h(c, 2);
		theme.h(c, 1);
		// After rewind, one of the two calls is skipped, and the single slot keeps the same
		// content.
		assertTrue(c.skipped == 1 && c.slots.size() == 1 && c.slots.get(0) == content);
	}
}
