// Replaces BackgroundWorkScheduler's reference base (kotlin's AdaptedFunctionReference) and the library types that its kinds 2, 10, 11 and 12 name: only what their lines call.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface Entry

interface EntryListener {
    fun onEntry(index: Int, entry: Entry)
}

interface Request

interface TaskOwner {
    val handle: Job
}

class TaskAction(val owner: TaskOwner, val request: Request, val kind: Int)

object Tasks {
    // No receiver in this app binds kind 10.
    @JvmStatic fun run(handle: Job, onCancelling: Boolean, invokeImmediately: Boolean, action: TaskAction): Unit =
        throw UnsupportedOperationException("Tasks.run")
}

interface PackedLong {
    val value: Long
}

interface ScopeOwner {
    fun scope(): CoroutineScope
}

interface ViewModelHost {
    val owner: ScopeOwner
}

class LongArgTask(val host: ViewModelHost, val value: Long, val completion: Continuation<Any?>?, val kind: Int)
