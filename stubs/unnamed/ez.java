// Replaces the UI toolkit's coroutine context type: a kotlin CoroutineContext.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ez extends CoroutineContext {
}
