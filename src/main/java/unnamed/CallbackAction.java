/*
 * A single function object whose behaviour is chosen by the kind byte given at construction, with
 * first and second as its two captured values. Kinds 0 and 3 remove a registered callback from a
 * shared list under a lock, 1 removes a frame callback from a Choreographer, 2 builds a new record
 * with a freshly numbered id, 4 to 6 apply first to an indexed element of a list, and any other
 * kind handles a cancellation cause.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class CallbackAction implements fl0 {

	public final Object first;
	public final Object second;
	public final byte kind;

	public CallbackAction(Object first, Object second, byte kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object i(Object obj) {
		switch (this.kind) {
			case 0: {
				final Throwable p0 = (Throwable) obj;

				final k8 owner = (k8) this.first;

				final m8 callback = (m8) this.second;
				// Removal happens under the owner's lock because the list is shared; the throwable
				// argument is ignored.
				synchronized (owner.j) {
					owner.l.remove(callback);
				}

				return Unit.INSTANCE;
			}
			case 1: {
				((Choreographer) ((n8) this.first).g).removeFrameCallback((m8) this.second);
				return Unit.INSTANCE;
			}
			case 2: {
				final mg2 info = (mg2) obj;
				final long startId;
				// The counter is read and incremented in one step under the shared lock, so two
				// calls here cannot get the same id; the caller receives the value held before the
				// increment.
				synchronized (ng2.c) {
					startId = ng2.e++;
				}
				final fl0 first = (fl0) this.first;
				final fl0 second = (fl0) this.second;

				return new jg1(startId, info, first, second);
			}
			case 3: {
				final Throwable cause = (Throwable) obj;
				final q21 owner = (q21) this.first;
				final Object lock = owner.b;

				synchronized (lock) {
					((ArrayList) owner.c).remove((sl) this.second);
				}
				return Unit.INSTANCE;
			}
			case 4: {
				final int p0 = ((Number) obj).intValue();

				// The argument is an index: with 2, the third element of the list is passed to
				// first, and an index out of range throws from List.get.
				return ((rb2) this.first).i(((List) this.second).get(p0));
			}
			case 5: {
				final int p0 = ((Number) obj).intValue();

				return ((rb2) this.first).i(((List) this.second).get(p0));
			}
			case 6: {
				final int p0 = ((Number) obj).intValue();

				return ((rb2) this.first).i(((List) this.second).get(p0));
			}
		}

		// Kinds above 6, and negative ones, reach this point; obj must then be a Throwable or the
		// cast throws.
		final Throwable cause = (Throwable) obj;

		// Only a cause of this type records its value, and compareAndSet writes it only while the
		// counter still holds -256, so the first recorded value is kept.
		if (cause instanceof t43) {
			((i81) this.first).c.compareAndSet(-256, ((t43) cause).f);
		}

		((b81) this.second).cancel(false);

		return Unit.INSTANCE;
	}
}
