// Replaces the UI toolkit's small targets of deferred and callback actions (text toolbar, frame awaiters, snapshots, work stop).
package unnamed

import android.view.ActionMode
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow

fun interface v60 {
    fun a()
}

fun interface fl0 {
    fun i(p0: Any?): Any?
}

fun interface rb2 : fl0

fun interface na1 {
    fun a()
}

fun interface ve {
    fun close()
}

fun interface gi1 {
    fun e()
}

fun interface m82 {
    fun M(value: Any?)
}

/** A text toolbar: its action mode h and its menu callbacks e. */
class b8 {
    @JvmField val e = zg2()
    @JvmField var h: ActionMode? = null
}

/** Text action-mode callbacks: h runs when the mode ends; a() clears them. */
class zg2 {
    @JvmField var h: na1? = null

    fun a() {
        h = null
    }
}

class we(@JvmField val c: Lazy<ve?>)

class r41 {
    @JvmField var d: Any? = null
}

class c51 {
    @JvmField var c: q21? = null
}

/** a: still waiting; b: the lock of the waiters c. */
class q21 {
    @JvmField var a = true
    @JvmField val b = Any()
    @JvmField val c = ArrayList<Any?>()
}

class sl

/** The blocks in use. */
class BlockSet {
    @JvmField val f = LinkedHashSet<x41>()
}

/** A block in b's set, released with the block e after it. */
class x41(@JvmField val b: BlockSet) {
    @JvmField var f = false
    @JvmField var d = 0
    @JvmField var e: x41? = null

    fun b() = DeferredAction(this, 6).a()
}

/** A state whose n tells whether it is active; l() ends its work. */
abstract class ca2 {
    @JvmField val n = MutableStateFlow<Any?>(true)

    abstract fun l()
}

class mg2

/** A snapshot: its id, the ids it cannot see, and its read and write observers. */
class jg1(@JvmField val id: Long, @JvmField val info: mg2?, @JvmField val first: fl0?, @JvmField val second: fl0?)

/** A worker's run: c is why it was stopped, -256 while not stopped. */
class i81 {
    @JvmField val c = AtomicInteger(-256)
}

class t43(@JvmField val f: Int) : RuntimeException()

/** A worker's result future. */
class b81 : CompletableFuture<Any?>()
