// Replaces the library's static helper pb1: an unmodifiable list copy, and kotlinx.coroutines' updateUndispatchedCompletion.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;

public final class pb1 {
    private pb1() {
    }

    /** An unmodifiable copy of the items. */
    public static <T> List<T> f0(Collection<? extends T> items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    /** The undispatched coroutine that now keeps oldState, as the rw2 whose t0 says whether to restore it; else null. */
    public static rw2 h0(ry continuation, ez context, Object oldState) {
        UndispatchedCoroutine<?> completion = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldState);
        return completion == null ? null : completion::clearThreadContext;
    }
}
