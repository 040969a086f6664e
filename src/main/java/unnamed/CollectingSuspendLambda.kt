/*
 * Runs one invocation of a suspending collect step as a coroutine state machine. Calling k builds
 * a fresh instance bound to the given completion, stores the collector and value on it, and starts
 * it with s(Unit). The first s call hands list, set, source, collector and value to
 * CollectingRunner.collect. A resume after suspension returns the delivered result, after
 * rethrowing it if it is a failure.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.FlowCollector

class CollectingSuspendLambda(
    @JvmField val source: (Any?) -> Any?,
    completion: Continuation<Any?>?,
    @JvmField val list: ArrayList<Any?>,
    @JvmField val set: LinkedHashSet<Any?>,
) : am2(5, completion), ml0 {
    @JvmField
    var invoked = false

    @JvmField
    var collector: FlowCollector<Any?>? = null

    @JvmField
    var value: Any? = null

    override fun k(receiver: Any?, collector: Any?, value: Any?, extra: Any?, completion: Any?): Any? {
        val flowCollector = collector as FlowCollector<Any?>
        // Each call gets its own instance, so collector, value and invoked are per invocation,
        // while source, list and set are passed along by reference.
        val lambda = CollectingSuspendLambda(source, completion as Continuation<Any?>, list, set)
        lambda.collector = flowCollector
        lambda.value = value
        return lambda.s(Unit)
    }

    override fun s(result: Any?): Any? {
        val collector = this.collector
        val value = this.value
        val invoked = this.invoked
        // The invoked flag separates the first entry from a later resume by CollectingRunner
        // through this continuation.
        if (invoked) {
            // Resumed after suspending: the delivered result is the lambda's result.
            if (invoked) {
                ResultUtils.throwOnFailure(result)
                return result
            }
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultUtils.throwOnFailure(result)
        // Locals already hold collector and value, so the fields are cleared before the call and
        // are not retained while suspended.
        this.collector = null
        this.value = null
        this.invoked = true
        val outcome = CollectingRunner.collect(list, set, source, collector, value, this)
        val suspended = COROUTINE_SUSPENDED
        if (outcome === suspended) {
            return suspended
        }
        return outcome
    }
}
