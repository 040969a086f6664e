// Replaces the library's scope and flow helpers (a scope type, read-only flow views, map, launchIn): hands on to kotlinx.coroutines.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

/** A coroutine scope. */
interface Scope : CoroutineScope

/** A scope over its own context (with its job). */
class JobScope(override val coroutineContext: CoroutineContext) : Scope

/** A read-only view of a flow. */
class ReadOnlyFlow(flow: Flow<Any?>) : Flow<Any?> by flow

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
}
