/*
 * Implements a suspending three-argument lambda that takes a FlowCollector and an object providing
 * a flow. It wraps that flow in MappedFlow and hands both to FlowUtils.emitAll. invoke creates a
 * new instance per call, stores the collector and argument in its fields and starts it with
 * resume. resume works in two steps: the first calls emitAll, and the second, reached only if
 * emitAll suspended, just checks the result. caseId chooses the number passed to MappedFlow: 4, 1,
 * 3 and 2 for cases 0, 1, 2 and any other value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.FlowCollector

class SuspendLambdaAdapter(arity: Int, completion: Continuation<Any?>, val caseId: Byte) :
    SuspendLambdaBase(arity, completion), Function3<Any?, Any?, Any?, Any?> {
    /**
     * False until the first resume has called emitAll; a later resume with it set only rethrows a
     * failed result and returns Unit.
     */
    var started: Boolean = false

    /**
     * Collector stored by invoke and cleared once emitAll has been called.
     */
    var scope: FlowCollector<Any?>? = null

    /**
     * Taken from invoke's second argument; it must be a FlowProvider when resume first runs, or
     * the cast fails.
     */
    var argument: Any? = null

    override fun resume(p1: Any?): Any? {
        var a: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        // The four branches are identical apart from the number passed to MappedFlow.
        when (caseId.toInt()) {
            0 -> {
                val l = scope
                val m = argument
                val k = started
                if (k) {
                    if (k) {
                        // Second resumption: emitAll has finished after suspending, so only its
                        // outcome matters, and a failure is rethrown here.
                        ResultUtils.throwOnFailure(p1)
                    } else {
                        ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultUtils.throwOnFailure(p1)
                    val flow = (m as FlowProvider).flow()
                    val mapped = MappedFlow(flow, 4)
                    // Both fields are cleared before emitAll, while l and m still hold the values,
                    // so the suspended continuation no longer keeps them reachable.
                    scope = null
                    argument = null
                    started = true
                    // If emitAll suspends, COROUTINE_SUSPENDED goes back to the caller and this
                    // object is resumed later as emitAll's continuation. Otherwise a stays Unit
                    // and the lambda completes at once.
                    if (FlowUtils.emitAll(l, mapped, this) === suspended) {
                        a = suspended
                    }
                }
            }

            1 -> {
                val l = scope
                val m = argument
                val k = started
                if (k) {
                    if (k) {
                        ResultUtils.throwOnFailure(p1)
                    } else {
                        ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultUtils.throwOnFailure(p1)
                    val flow = (m as FlowProvider).flow()
                    val mapped = MappedFlow(flow, 1)
                    scope = null
                    argument = null
                    started = true
                    if (FlowUtils.emitAll(l, mapped, this) === suspended) {
                        a = suspended
                    }
                }
            }

            2 -> {
                val l = scope
                val m = argument
                val k = started
                if (k) {
                    if (k) {
                        ResultUtils.throwOnFailure(p1)
                    } else {
                        ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultUtils.throwOnFailure(p1)
                    val flow = (m as FlowProvider).flow()
                    val mapped = MappedFlow(flow, 3)
                    scope = null
                    argument = null
                    started = true
                    if (FlowUtils.emitAll(l, mapped, this) === suspended) {
                        a = suspended
                    }
                }
            }

            else -> {
                val l = scope
                val m = argument
                val k = started
                if (k) {
                    if (k) {
                        ResultUtils.throwOnFailure(p1)
                    } else {
                        ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultUtils.throwOnFailure(p1)
                    val flow = (m as FlowProvider).flow()
                    val mapped = MappedFlow(flow, 2)
                    scope = null
                    argument = null
                    started = true
                    if (FlowUtils.emitAll(l, mapped, this) === suspended) {
                        a = suspended
                    }
                }
            }
        }
        // Unit when finished, COROUTINE_SUSPENDED while emitAll is pending, or null from the
        // illegal-state path.
        return a
    }

    /**
     * p1 must be a FlowCollector and p3 the caller's continuation; p2 is stored untyped and cast
     * only when resume runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val a = Unit
        val sink = p1 as FlowCollector<Any?>
        val completion = p3 as Continuation<Any?>
        // Each call gets its own instance, so concurrent collections never share started, scope or
        // argument. The else branch builds it with caseId 3, so every caseId outside 0 to 2
        // behaves as 3.
        return when (caseId.toInt()) {
            0 -> {
                val lambda = SuspendLambdaAdapter(
                    3,
                    completion,
                    0
                )
                lambda.scope = sink
                lambda.argument = p2
                // Resuming with Unit runs the first step synchronously, and its return value
                // becomes invoke's result.
                lambda.resume(a)
            }

            1 -> {
                val lambda = SuspendLambdaAdapter(
                    3,
                    completion,
                    1
                )
                lambda.scope = sink
                lambda.argument = p2
                lambda.resume(a)
            }

            2 -> {
                val lambda = SuspendLambdaAdapter(
                    3,
                    completion,
                    2
                )
                lambda.scope = sink
                lambda.argument = p2
                lambda.resume(a)
            }

            else -> {
                val lambda = SuspendLambdaAdapter(
                    3,
                    completion,
                    3
                )
                lambda.scope = sink
                lambda.argument = p2
                lambda.resume(a)
            }
        }
    }
}
