/*
 * A scheduler task that resumes a continuation with the outcome of doResume. run swaps in the
 * continuation's thread context, computes the result and, for modes 1 and 2, fails the
 * continuation with the job's cancellation when c() on that job returns false; otherwise it passes
 * on a failure or the success value, then restores the thread context in a finally block.
 * Exceptions thrown while doing so go to s or handleFatalException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.scheduling.Task;

public abstract class ResumableTask extends Task {

	public int mode;

	public ResumableTask(int mode) {
		super(0L, false);

		this.mode = mode;
	}

	public abstract qy getDelegate();

	public abstract Object doResume();

	public void onCancelled(CancellationException cause) {
		// do nothing by default
	}

	/**
	 * A ks result carries its throwable in a; any other result, including null, counts as success
	 * and yields null.
	 */
	public Throwable getExceptionalResult(Object result) {
		final ks reason;
		if ((result instanceof ks)) {
			reason = (ks) result;
		} else {
			reason = null;
		}
		if (reason != null) {
			final Throwable th = reason.a;
			return th;
		} else {
			return null;
		}
	}

	/**
	 * Subclasses may override to unwrap a stored value; by default the result is passed through as
	 * is.
	 */
	public Object getSuccessfulResult(Object result) {
		return result;
	}

	public final void handleFatalException(Throwable exception) {
		final tz ex = new tz("Fatal exception in coroutines machinery for " + this + ". " + "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
		af1.s(this.getDelegate().f(), ex);
	}

	@Override
	public final void run() {
		try {
			final j60 state = (j60) getDelegate();
			final ry cont = state.j;
			final Object countOrElement = state.l;
			final ez context = cont.f();

			// The old thread-context state is kept so the finally block can put it back.
			final Object oldState = ThreadContextKt.updateThreadContext(context, countOrElement);

			rw2 updateCtx = null;

			// When the context has thread elements, h0 returns an object whose t0 decides in the
			// finally block whether the restore happens.
			if (oldState != ThreadContextKt.NO_THREAD_ELEMENTS) {
				updateCtx = pb1.h0(cont, context, oldState);
			}

			try {
				final ez ctx = cont.f();
				final Object state3 = this.doResume();
				// Only the cancellable modes look at the job of the context
				Object jobNotCompleted = null;
				final Throwable exceptionalResult = this.getExceptionalResult(state3);

				if (exceptionalResult == null) {
					final int mode = this.mode;

					// The job is looked up only when the result is not a failure and mode is 1 or
					// 2; with mode 0, for instance, jobNotCompleted stays null and the result is
					// delivered directly.
					if (mode == 1 || mode == 2) {
						jobNotCompleted = ctx.x(Job.Key);
					}
				}

				// A job whose c() returns false takes precedence over the computed result:
				// onCancelled sees the cancellation first, then the continuation receives it as a
				// failure.
				if (jobNotCompleted != null && !((yy0) jobNotCompleted).c()) {
					final CancellationException cause = ((yy0) jobNotCompleted).A();
					this.onCancelled(cause);
					cont.j(ResultKt.createFailure(cause));
				} else {
					if (exceptionalResult != null) {
						final s22 ret = new s22(exceptionalResult);
						cont.j(ret);
					} else {
						final Object ret2 = this.getSuccessfulResult(state3);
						cont.j(ret2);
					}
				}
			} finally {
				// Restore the thread context that was replaced above
				if (updateCtx == null || updateCtx.t0()) {
					ThreadContextKt.restoreThreadContext(context, oldState);
				}
			}
		} catch (i60 exception) {
			// An i60 is reported through its cause in f rather than itself; anything else thrown,
			// including from getDelegate, goes to handleFatalException.
			af1.s(this.getDelegate().f(), exception.f);
		} catch (Throwable t) {
			this.handleFatalException(t);
		}
	}
}
