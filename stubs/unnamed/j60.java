// Replaces the library's dispatched continuation: the continuation it resumes and its context's thread-element count.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ThreadContextKt;

public class j60 implements qy {
    public final ry j;
    public final Object l;

    public j60(ry continuation) {
        this.j = continuation;
        this.l = ThreadContextKt.threadContextElements(continuation.getContext());
    }

    @Override
    public CoroutineContext getContext() {
        return j.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        j.resumeWith(result);
    }
}
