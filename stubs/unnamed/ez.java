// Replaces the library's coroutine context under its short name: kotlin's CoroutineContext, its get named x.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public interface ez extends CoroutineContext {
    /** The element under key; a Job comes as a yy0. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default Object x(Object key) {
        Object element = get((CoroutineContext.Key) key);
        return element instanceof Job ? new JobView((Job) element) : element;
    }
}
