/*
 * Lazily walks the slots of input's table, yielding each element whose metadata byte marks it
 * occupied and first storing that slot's position in sink.index. Metadata is read as 64-bit words
 * holding eight one-byte slots each. resume keeps its position in fields between yields, so the
 * next resumption continues at the following byte. invoke builds a fresh instance through create
 * for each run, but every copy writes into the same sink.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SparseBitsetSuspendLambda(val input: ElementSet, val sink: SetCursor, completion: Continuation<Any?>) :
    RestrictedLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    var output: SetCursor? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val yielder = p1 as SequenceScope<Any?>
        // A fresh instance per invoke keeps iteration positions apart when the sequence is
        // iterated more than once.
        return (create(p2 as Continuation<Any?>, yielder) as SparseBitsetSuspendLambda).resume(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val lambda = SparseBitsetSuspendLambda(input, sink, completion)
        lambda.collector = value
        return lambda
    }

    /**
     * These fields carry resume's locals across a yield: the table, its metadata words, the last
     * word to scan, the current word, how many of its bytes are scanned, the current byte, and the
     * word's unread bytes shifted down.
     */
    var segments: ElementSet? = null

    var words: LongArray? = null

    var lastWord: Int = 0

    var wordIndex: Int = 0

    var groupSize: Int = 0

    var byteIndex: Int = 0

    var remainingBits: Long = 0

    /**
     * Set just before the first yield; while false, resume starts a fresh scan from word 0.
     */
    var resumed: Boolean = false

    var collector: Any? = null

    // Yields every element stored in an occupied slot, one per resumption.
    override fun resume(p1: Any?): Any? {
        val p = resumed
        var n = 0
        var m = 0
        var o = 0L
        var l: Int
        val k: Int
        val j: LongArray
        val i: ElementSet
        val h: SetCursor
        val q: SequenceScope<Any?>
        // Whether the next occupied slot has to be searched word by word.
        var scan: Boolean
        if (p) {
            if (p) {
                n = byteIndex
                m = groupSize
                o = remainingBits
                l = wordIndex
                k = lastWord
                j = words!!
                i = segments!!
                h = output!!
                q = collector as SequenceScope<Any?>
                ResultUtils.throwOnFailure(p1)
                scan = false
                do {
                    // Resuming steps past the byte just yielded and keeps shifting until an
                    // occupied byte turns up or the word runs out.
                    o = o shr 8
                    if (++n >= m) {
                        // When bytes remain in later words, the scan moves on to the next word; a
                        // used-up last word ends the sequence.
                        if (m == 8 && l != k) {
                            l++
                            scan = true
                            break
                        }
                        return Unit
                    }
                } while ((0xffL and o) >= 128L)
            } else {
                ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        } else {
            ResultUtils.throwOnFailure(p1)
            q = collector as SequenceScope<Any?>
            i = input
            j = i.table.metadata
            // The final metadata word is never scanned, so metadata of fewer than two words yields
            // nothing.
            k = j.size - 2
            if (k < 0) {
                return Unit
            }
            h = sink
            l = 0
            scan = true
        }
        if (scan) {
            scanLoop@ while (true) {
                o = j[l]
                // Skip words in which every slot is empty or deleted.
                if (((o.inv() shl 7) and o and -9187201950435737472L) != -9187201950435737472L) {
                    n = 0
                    // Words before k are read in full and word k gets 7 bytes, e.g. l=0, k=2 gives
                    // 8 - 0 = 8, while l=0, k=0 gives 8 - 1 = 7.
                    m = 8 - ((l - k).inv() ushr 31)
                    while (n < m) {
                        // A byte below 0x80 marks an occupied slot.
                        if ((0xffL and o) < 128L) {
                            break@scanLoop
                        }
                        o = o shr 8
                        n++
                    }
                    // A partial group means word k was just scanned without a hit, which ends the
                    // sequence.
                    if (m != 8) {
                        return Unit
                    }
                }
                if (l == k) {
                    return Unit
                }
                l++
            }
        }
        // Slot index is word times eight plus byte, e.g. byte 2 of word 3 is slot 26, used both
        // for sink.index and for elements.
        val index = (l shl 3) + n
        h.index = index
        val element = i.table.elements[index]
        collector = q
        output = h
        segments = i
        words = j
        lastWord = k
        wordIndex = l
        remainingBits = o
        groupSize = m
        byteIndex = n
        resumed = true
        // State is saved before yieldValue so the next resume can restore it; returning
        // COROUTINE_SUSPENDED marks this step as paused.
        q.yieldValue(this, element)
        return COROUTINE_SUSPENDED
    }
}
