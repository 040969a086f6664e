// Replaces the library's undispatched-completion helper: kotlinx.coroutines' updateUndispatchedCompletion.
package unnamed;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;

public final class pb1 {
    private pb1() {
    }

    /** The undispatched coroutine that now keeps oldState, as the rw2 whose t0 says whether to restore it; else null. */
    public static rw2 h0(ry continuation, ez context, Object oldState) {
        UndispatchedCoroutine<?> completion = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldState);
        return completion == null ? null : completion::clearThreadContext;
    }
}
