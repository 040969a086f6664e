// Replaces the UI toolkit's Android views, compositions, UI dispatcher and global snapshot observer; drawing and recomposition are not rebuilt.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/** The view that holds a composition in its child view. */
open class y(context: Context) : ViewGroup(context) {
    @get:JvmName("getComposeViewContext\$ui")
    var composeViewContext: Any? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    /** Disposes the composition of its child view. */
    fun f() {
        (getChildAt(0)?.getTag(2131165295) as? i53)?.dispose()
    }
}

/** A popup's view, shown through the window manager. */
class cw1(context: Context) : y(context) {
    @JvmField val u: WindowManager = context.getSystemService(WindowManager::class.java)!!
}

/** A dialog whose content is the view m. */
class y50(context: Context, @JvmField val m: y) : android.app.Dialog(context)

/** The view that owns a composition's root node. */
class l4(context: Context, parent: hu) : View(context) {
    var composeViewContext: hu? = parent

    @set:JvmName("setComposeViewContextIncrementedDuringInit\$ui")
    var incrementedDuringInit = false

    @set:JvmName("setFrameEndScheduler\$ui")
    var frameEndScheduler: k53? = null

    val root = LayoutNode()
    val view: View get() = this
}

/** The parent composition context: its effect dispatcher and the count of view contexts. */
class hu(private val dispatcher: su) {
    @JvmField var viewContexts = 0

    fun e() {
        viewContexts++
    }

    fun c() = dispatcher
}

class su

class k53(@JvmField val dispatcher: su)

/** Applies a composition's nodes under the root. */
class nw2(@JvmField val root: LayoutNode)

/** A composition: one composer kept across passes over the applier's root. */
class xu(@JvmField val parent: su, @JvmField val applier: nw2) {
    @JvmField val composer = fm0()

    fun compose(content: jl0) {
        composer.rewind()
        composer.nodes.push(applier.root)
        try {
            content.h(composer, 1)
        } finally {
            composer.nodes.clear()
        }
    }
}

/** The composition kept under a view's tag. */
class i53(@JvmField val owner: l4, @JvmField val composition: xu) {
    @JvmField var content: ct? = null

    fun d(content: ct) {
        this.content = content
        composition.compose(content)
    }

    fun dispose() {
        content = null
        owner.setTag(2131165295, null)
    }
}

object an0 {
    @JvmField val a = AtomicBoolean(false)
}

/** The global snapshot state: its lock, the next snapshot id and the global write observers. */
object ng2 {
    @JvmField val c = Any()
    @JvmField var e = 1L
    @JvmField var i: Any? = emptyList<Any?>()

    /** Advances the global snapshot: the next id. */
    @JvmStatic
    fun c() {
        synchronized(c) { e++ }
    }
}

object bq {
    @JvmStatic
    fun u0(list: Any?, element: Any?): Any = (list as Collection<Any?>) + element
}

class ai(channel: Channel<Any?>) : Channel<Any?> by channel

object x53 {
    @JvmStatic
    fun b(capacity: Int, defaultsMask: Int, onUndelivered: Any?) = ai(Channel(capacity))

    /** Runs the block, reading what it reads. */
    @JvmStatic
    fun J(node: Any?, block: em1) {
        block.invoke()
    }
}

object lg {
    @JvmStatic
    fun b(context: ez): Any = CoroutineScope(context)
}

/** Sends the apply notifications each time a write is signalled. */
class n(private val emitter: ai, second: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (signal in emitter) ng2.c()
    }
}

/** A global write observer: signals the emitter. */
class u(private val emitter: ai, kind: Byte) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        emitter.trySend(Unit)
    }
}

class UiCoroutineContext(context: CoroutineContext) : ez, CoroutineContext by context

/** The UI dispatcher: runs on the main looper; keeps the frame callbacks to run under its lock. */
class k8(private val handler: Handler) : CoroutineDispatcher() {
    @JvmField val j = Any()
    @JvmField val l = ArrayList<m8>()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    companion object {
        @JvmField val r: Lazy<ez> = lazy { UiCoroutineContext(k8(Handler(Looper.getMainLooper()))) }
    }
}

class m8(private val onFrame: (Long) -> Any?) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        onFrame(frameTimeNanos)
    }
}

/** The frame clock on a Choreographer. */
class n8(@JvmField val g: Choreographer)
