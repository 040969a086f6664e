// Replaces the library's continuation interface: kotlin's Continuation, its context also under the name f.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface qy extends Continuation<Object> {
    default ez f() {
        CoroutineContext context = getContext();
        return context instanceof ez ? (ez) context : new ContextView(context);
    }
}
