// Replaces the library's scope, dispatcher and flow helpers (scopes, read-only flow views, map, onEach, launchIn): hands on to kotlinx.coroutines.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/** A coroutine scope. */
interface Scope : CoroutineScope

/** A scope over its own context (with its job). */
class JobScope(override val coroutineContext: CoroutineContext) : Scope

object Scopes {
    /** A new scope on the context, with a job of its own when the context has none. */
    @JvmStatic
    fun create(context: Any?) = JobScope(CoroutineScope(context as CoroutineContext).coroutineContext)

    @JvmStatic
    fun cancel(scope: JobScope, cause: Any?) = scope.cancel(cause as CancellationException?)
}

object IODispatchers {
    @JvmField val IO: Any = Dispatchers.IO
}

/** A flow. */
open class FlowSource(flow: Flow<Any?>) : Flow<Any?> by flow

/** A read-only view of a flow. */
class ReadOnlyFlow(flow: Flow<Any?>) : FlowSource(flow)

/** The flow with the action run on each of its values (kind 3). */
class StateMapper(flow: Any?, action: suspend (Any?) -> Unit, @JvmField val kind: Byte) :
    FlowSource((flow as FlowSource).onEach(action))

/** A flow's values, passed on as they come (kind 0). */
class Source(flow: ReadOnlyFlow, @JvmField val kind: Byte) : Flow<Any?> by flow

object Flows {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun asStateFlow(flow: Any?) = ReadOnlyFlow(flow as Flow<Any?>)
}

object FlowMap {
    @JvmStatic
    fun map(source: Source, transform: suspend (Any?) -> Any?): Flow<Any?> = source.map(transform)
}

object FlowCollect {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launchIn(flow: Any?, scope: CoroutineScope) = (flow as Flow<Any?>).launchIn(scope)

    @JvmStatic
    fun wrap(adapter: FlowAdapter) = FlowSource(adapter)
}
