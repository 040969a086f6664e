// Replaces the library's small coroutine types: continuation and lambda interfaces, results, errors, and the owners its continuations re-enter.
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import androidx.collection.ScatterSet
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.handleCoroutineException

interface SuspendContinuation : qy

/** A suspend lambda whose step is named s. */
abstract class am2(arity: Int, completion: Continuation<Any?>?) : SuspendLambdaBase(arity, completion) {
    abstract fun s(result: Any?): Any?

    override fun resume(p1: Any?): Any? = s(p1)
}

interface ml0 {
    fun k(receiver: Any?, collector: Any?, value: Any?, extra: Any?, completion: Any?): Any?
}

interface FlowProvider {
    fun flow(): Flow<Any?>
}

/** The flow of a map operator: each value goes through MappingCollector's transformation of the same kind. */
class MappedFlow(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val mapping = MappingCollector(UsageFlowSink(collector), kind.toByte())
        upstream.collect { mapping.l(it) }
    }
}

/** A set's slots (ScatterSet's metadata and elements). */
class ElementSet(set: ScatterSet<*>) {
    @JvmField
    val table = ScatterTable(set)
}

class SetCursor {
    @JvmField
    var index = -1
}

/** yield(value) of the sequence builder, called with an explicit continuation. */
@Suppress("UNCHECKED_CAST")
fun SequenceScope<Any?>.yieldValue(continuation: Continuation<Any?>, value: Any?): Any? =
    (SequenceScope<Any?>::yield as (SequenceScope<Any?>, Any?, Continuation<Any?>) -> Any?)(this, value, continuation)

class ContextView(context: CoroutineContext) : ez, CoroutineContext by context

interface yy0 {
    fun c(): Boolean

    fun A(): CancellationException
}

class JobView(private val job: Job) : yy0 {
    override fun c() = job.isActive

    override fun A() = job.getCancellationException()
}

fun interface rw2 {
    fun t0(): Boolean
}

/** A task's failed outcome. */
class ks(@JvmField val a: Throwable)

/** A failure to resume with. */
class s22(@JvmField val a: Throwable)

/** A failure while dispatching, carrying its cause. */
class i60(@JvmField val f: Throwable) : RuntimeException(f)

class tz(message: String, cause: Throwable) : Error(message, cause)

object af1 {
    @JvmStatic
    fun s(context: Any?, exception: Throwable) = handleCoroutineException(context as CoroutineContext, exception)

    @JvmStatic
    fun l(response: r20): Any? = response.contentLength
}

/** A byte channel: waits until it has content (false once it has ended) and reads what it has. */
interface ChannelHandle {
    suspend fun awaitContent(): Boolean

    fun readAvailable(buffer: ByteBuffer): Int
}

interface wq0 {
    fun u(continuation: SuspendingContinuation): Any?
}

interface SuspendTarget {
    fun runSuspend(continuation: ResultContinuation): Any?
}

interface SuspendingTask {
    fun run(p0: Any?, continuation: TaskContinuation): Any?
}

interface BufferedLoader {
    fun load(input: Any?, continuation: LoaderContinuation): Any?
}

interface BufferStore

interface ContinuationHolder

interface zg1
