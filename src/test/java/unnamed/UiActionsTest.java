/*
 * Robolectric tests of ComposeViews.setContent, DeferredAction and CallbackAction, where the kind
 * byte picks what each action does. The first test sets content twice on one view and checks what
 * the second call reuses. The other two tests build the receiver each kind works on, run a() or
 * i(...) once, and read back the fields and counters it changed.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.*;
import android.view.*;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import kotlin.LazyKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UiActionsTest {
	/**
	 * setup() takes the activity through create, start and resume before any view is built on it.
	 */
	Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Counts how often the content body given to setContent has run.
	 */
	int runs;

	static void idle() {
		// Runs the main looper's work due within the next 100 ms, including posted tasks and frame
		// callbacks, before the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	i53 setContent(y view) {
		// The content is a kind 0 ComposeLambda whose body only increments runs; each setContent
		// call is expected to run it once.
		i53 c = ComposeViews.setContent(view, new hu(new su()), (k, f) -> new ComposeLambda((k2, f2) -> runs++, (byte) 0).h(k, f));
		idle();
		return c;
	}

	@Test
	public void setContentReusesViewAndComposition() {
		y view = new y(ctx);
		i53 first = setContent(view);
		l4 child = (l4) view.getChildAt(0);
		// The second call returns the first call's result and leaves the same single child, rather
		// than adding a new one.
		assertTrue(first == child.getTag(2131165295) && first == setContent(view) && view.getChildAt(0) == child);
		// Two setContent calls give runs == 2: one run per call.
		assertTrue(view.getChildCount() == 1 && child.getRoot().children.size() == 1 && runs == 2);
		List<?> observers = (List<?>) ng2.i;
		long id = ng2.e;
		((u) observers.get(0)).invoke(null);
		idle();
		// Invoking the first entry of ng2.i with null leaves the list at one entry and raises
		// ng2.e by exactly one.
		assertTrue(observers.size() == 1 && ng2.e == id + 1);
	}

	@Test
	public void deferredActionKinds() {
		y content = new y(ctx);
		setContent(content);
		y50 dialog = new y50(ctx, content);
		dialog.show();
		new DeferredAction(dialog, (byte) 0).a();
		// Kind 0 dismisses the dialog and removes that tag from the content's child.
		assertTrue(!dialog.isShowing() && content.getChildAt(0).getTag(2131165295) == null);
		cw1 popup = new cw1(ctx);
		// The popup is first added through popup.u, so kind 1 has a parent to remove it from.
		popup.u.addView(popup, new WindowManager.LayoutParams());
		popup.setTag(2131165290, 1);
		new DeferredAction(popup, (byte) 1).a();
		assertTrue(popup.getTag(2131165290) == null && popup.getParent() == null);
		int[] calls = new int[5];
		b8 bar = new b8();
		bar.e.h = () -> calls[0]++;
		// The proxy answers true to every callback except those whose names start with "onDes"
		// (onDestroyActionMode), which increment calls[1]; the action mode must be ended for that
		// counter to move.
		bar.h = ctx.startActionMode((ActionMode.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ActionMode.Callback.class}, (p, m, a) -> m.getName().startsWith("onDes") ? calls[1]++ : (Object) true));
		new DeferredAction(bar, (byte) 2).a();
		new DeferredAction(new we(LazyKt.lazy(() -> (ve) () -> calls[2]++)), (byte) 3).a();
		new DeferredAction((gi1) () -> calls[3]++, (byte) 7).a();
		new DeferredAction((m82) v -> calls[4]++, (byte) 9).a();
		// Kind 2 accounts for calls[0] and calls[1] and clears both fields of bar; kinds 3, 7 and
		// 9 account for calls[2], calls[3] and calls[4], each exactly once.
		assertTrue(Arrays.toString(calls).equals("[1, 1, 1, 1, 1]") && bar.e.h == null && bar.h == null);
		c51 holder = new c51();
		q21 waiter = holder.c = new q21();
		new DeferredAction(holder, (byte) 5).a();
		// Kind 5 leaves the waiter's a false and clears holder.c.
		assertTrue(!waiter.a && holder.c == null);
		BlockSet set = new BlockSet();
		x41 first = new x41(set), next = first.e = new x41(set);
		set.f.addAll(List.of(first, next));
		first.d = 3;
		new DeferredAction(first, (byte) 6).a();
		// Kind 6 reaches the linked second block through e: both blocks end with f set, the set is
		// emptied, and the first block's e and d are reset.
		assertTrue(first.f && next.f && set.f.isEmpty() && first.e == null && first.d == 0);
		ca2 state = new ca2() {
			public void l() { calls[0]--; }
		};
		new DeferredAction(state, (byte) 8).a();
		// calls[0] is 1 at this point, so reaching 0 shows that kind 8 called l exactly once; n
		// ends FALSE.
		assertTrue(calls[0] == 0 && state.n.getValue() == Boolean.FALSE);
	}

	@Test
	public void callbackActionKinds() {
		k8 ui = new k8(new Handler(Looper.getMainLooper()));
		boolean[] ran = {false};
		m8 frame = new m8(t -> ran[0] = true);
		ui.l.add(frame);
		new CallbackAction(ui, frame, (byte) 0).i(null);
		Choreographer.getInstance().postFrameCallback(frame);
		new CallbackAction(new n8(Choreographer.getInstance()), frame, (byte) 1).i(null);
		idle();
		// Kind 0 removed frame from ui.l and kind 1 removed it from the Choreographer, so the
		// callback has not run even after a frame.
		assertTrue(ui.l.isEmpty() && !ran[0]);
		long id = ng2.e;
		jg1 snapshot = (jg1) new CallbackAction(null, null, (byte) 2).i(new mg2());
		q21 clock = new q21();
		clock.c.add(new sl());
		new CallbackAction(clock, clock.c.get(0), (byte) 3).i(null);
		// Kind 2 returns a value whose id is ng2.e as read before the call, and ng2.e moves on by
		// one; kind 3 removes the sl from clock.c.
		assertTrue(snapshot.id == id && ng2.e == id + 1 && clock.c.isEmpty());
		for (byte kind = 4; kind < 7; kind++) {
			// Kinds 4 to 6, given the identity function and [1, 2], all return 2 for the input 1.
			assertEquals(2, new CallbackAction((rb2) x -> x, List.of(1, 2), kind).i(1));
		}
		i81 run = new i81();
		b81 future = new b81();
		new CallbackAction(run, future, (byte) 7).i(new t43(5));
		new CallbackAction(run, new b81(), (byte) 7).i(new t43(6));
		// run.c still holds 5 after the second kind 7 call with 6, and the first future ends
		// cancelled.
		assertTrue(run.c.get() == 5 && future.isCancelled());
	}
}
