/*
 * Drives coroutine building blocks by hand instead of through a launched coroutine: a
 * ResumableTask subclass is run against a live or cancelled Job, a SuspendLambdaAdapter serves as
 * a transformLatest body, a CollectingSuspendLambda is fed one value per call, and a
 * SparseBitsetSuspendLambda is passed to iterator as a SequenceScope block over a
 * MutableScatterSet. Each test builds its own continuations, so what a piece resumes with lands in
 * a local variable or list and is checked afterwards.
 */
package unnamed

import androidx.collection.MutableScatterSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test

class CoroutinePiecesTest {
    /**
     * A minimal ResumableTask whose delegate and resumed state are fixed at construction; mode is
     * handed to the ResumableTask constructor as it is.
     */
    private class Step(private val delegate: j60, private val state: Any?, mode: Int) : ResumableTask(mode) {
        override fun getDelegate() = delegate

        override fun doResume() = state
    }

    /**
     * Runs one Step and returns the Result that reached the outermost Continuation, whose context
     * is job. The ry subclass passes each result through ResultUtils.throwOnFailure before
     * returning it, so a failure reaches outcome as the Result's exception. outcome!! fails the
     * test if run() returned without resuming anything.
     */
    private fun runStep(state: Any?, mode: Int, job: Job): Result<Any?> {
        var outcome: Result<Any?>? = null
        Step(j60(object : ry(Continuation(job) { outcome = it }) {
            override fun s(result: Any?): Any? = result.also { ResultUtils.throwOnFailure(it) }
        }), state, mode).run()
        return outcome!!
    }

    @Test
    fun resumableTaskResumesWithTheValueTheFailureOrTheJobsCancellation() {
        val job = Job()
        // With job active and mode 1, the plain state 42 arrives as a success.
        assertEquals(42, runStep(42, 1, job).getOrNull())
        val failure = IllegalStateException("failed")
        // A state made by ks from failure must come back as that very exception object, not an
        // equal one.
        assertSame(failure, runStep(ks(failure), 1, job).exceptionOrNull())
        job.cancel()
        // Once job is cancelled, mode 1 gives a CancellationException in place of 42.
        assertTrue(runStep(42, 1, job).exceptionOrNull() is CancellationException)
        // Mode 0 delivers 42 even though job is cancelled.
        assertEquals(42, runStep(42, 0, job).getOrNull())
    }

    @Test
    fun suspendLambdaAdapterEmitsTheMappedFlowThroughACoroutine() = runBlocking {
        val provider = object : FlowProvider {
            // The yield in onEach makes every element suspend, so the adapter has to resume across
            // a suspension for each one.
            override fun flow() = flowOf<Any?>(true, false, true).onEach { yield() }
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = SuspendLambdaAdapter(3, Continuation(EmptyCoroutineContext) {}, 1)
            as suspend FlowCollector<Any?>.(Any?) -> Unit
        // From true, false, true in the provider's flow only the two trues must come out.
        assertEquals(listOf(true, true), flowOf<Any?>(provider).transformLatest(adapter).toList())
    }

    @Test
    fun collectingSuspendLambdaKeepsNewKeysAndEmitsWhatIsKept() = runBlocking {
        // Keys are string lengths, so "a" and "c" share key 1 and "c" is not kept; every call
        // emits what is kept so far, which gives [a], then [a, bb], then [a, bb] again.
        val lambda = CollectingSuspendLambda({ (it as String).length }, null, ArrayList(), LinkedHashSet())
        val emitted = ArrayList<Any?>()
        // The sink yields before recording, so k has to cope with its collector suspending.
        val sink = FlowCollector<Any?> { yield(); emitted.add(it) }
        for (value in listOf("a", "bb", "c")) {
            // Calls k once per value with this loop's raw continuation, so k either returns at
            // once or suspends and resumes the loop later.
            suspendCoroutineUninterceptedOrReturn<Any?> { lambda.k(null, sink, value, null, it) }
        }
        assertEquals(listOf(listOf("a"), listOf("a", "bb"), listOf("a", "bb")), emitted)
    }

    /**
     * The cursor is shared with the caller, so after each element the test can read cursor.index
     * to see which slot produced it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun slots(set: MutableScatterSet<Any?>, cursor: SetCursor) = iterator(
        SparseBitsetSuspendLambda(ElementSet(set), cursor, Continuation(EmptyCoroutineContext) {})
            as suspend SequenceScope<Any?>.() -> Unit
    )

    @Test
    fun sparseBitsetLambdaYieldsExactlyTheOccupiedSlots() {
        val set = MutableScatterSet<Any?>()
        (0 until 40).forEach { set.add("e$it") }
        (0 until 40 step 3).forEach { set.remove("e$it") }
        val cursor = SetCursor()
        val seen = ArrayList<Any?>()
        for (element in slots(set, cursor)) {
            // Each element must be the one stored in the scatter table at the slot the cursor now
            // names.
            assertSame(element, ScatterTable(set).elements[cursor.index])
            seen.add(element)
        }
        // Equal counts together with equal sets show that no element was yielded twice or skipped.
        assertEquals(set.size, seen.size)
        assertEquals((0 until 40).filter { it % 3 != 0 }.map { "e$it" }.toSet(), seen.toSet())
        // An empty set yields nothing, even with the cursor left over from the run above.
        assertFalse(slots(MutableScatterSet(), cursor).hasNext())
    }
}
