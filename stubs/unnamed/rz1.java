// Replaces the library's thread-context switch of resumed coroutines: kotlinx.coroutines' update/restoreThreadContext.
package unnamed;

import kotlinx.coroutines.internal.ThreadContextKt;

public final class rz1 {
    public static final Object k = ThreadContextKt.NO_THREAD_ELEMENTS;

    private rz1() {
    }

    public static Object J(ez context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void A(ez context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}
