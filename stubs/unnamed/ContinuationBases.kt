// Replaces the library's continuation and suspend-lambda bases: kotlin's ContinuationImpl, SuspendLambda and RestrictedSuspendLambda, under the library's names for their members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.coroutines.jvm.internal.SuspendLambda

abstract class SuspendContinuationImpl(completion: Continuation<Any?>?) : ContinuationImpl(completion), SuspendContinuation

abstract class SuspendBlock(completion: Continuation<Any?>?) : SuspendContinuationImpl(completion)

/** A continuation whose step is s; j resumes it, an s22 as its failure. */
abstract class ry(completion: Continuation<Any?>?) : SuspendContinuationImpl(completion) {
    abstract fun s(result: Any?): Any?

    final override fun invokeSuspend(result: Result<Any?>): Any? = s(result.value)

    fun j(result: Any?) = resumeWith(Result(if (result is s22) createFailure(result.a) else result))
}

abstract class SuspendLambdaBase(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {
    abstract fun resume(p1: Any?): Any?

    override fun invokeSuspend(result: Result<Any?>): Any? = resume(result.value)
}

abstract class RestrictedLambdaBase(arity: Int, completion: Continuation<Any?>?) : RestrictedSuspendLambda(arity, completion) {
    abstract fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?>

    abstract fun resume(p1: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as Continuation<Any?>, value) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? = resume(result.value)
}
