// Replaces the panic-response library's helpers and the coroutine pieces its responder uses (runBlocking, the empty context).
package unnamed

import android.app.Activity
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

object PanicSupport {
    /** Puts the responder's task behind, so the task that sent the trigger shows again. */
    @JvmStatic
    fun restoreTask(activity: Activity) {
        activity.moveTaskToBack(true)
    }
}

/** The empty coroutine context. */
object EmptyContext : CoroutineContext by EmptyCoroutineContext

object BlockingCoroutines {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun runBlocking(context: Any?, block: Any?) =
        kotlinx.coroutines.runBlocking(context as CoroutineContext, block as suspend CoroutineScope.() -> Any?)
}
