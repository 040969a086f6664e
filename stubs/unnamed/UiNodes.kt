// Replaces the UI toolkit's modifier nodes: delegating nodes, painters and their drawing node, and the pointer-input element's node.
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.Job

interface ih
interface mf1
interface u72
interface yu
interface rl1

enum class ro1 { Horizontal, Vertical }

/** A modifier node; s: it is in use (attached). */
open class x30 {
    @JvmField var s = false
}

/** A node that delegates to other nodes, on the layout node it is attached to. */
open class y30 : x30() {
    @JvmField var layoutNode: q31? = null
    @JvmField val delegates = ArrayList<x30>()

    open fun z0() = true
    open fun C0() {}
    open fun D0() {}
    open fun N() {}
    open fun s0() {}

    fun K0(node: x30) {
        delegates.add(node)
        node.s = true
    }

    fun L0(node: x30) {
        delegates.remove(node)
        node.s = false
    }
}

/** A painter's cache node. */
class fd1 : x30() {
    @JvmField val f: x30 = this
}

/** A painter with its cache node. */
class t5 {
    @JvmField val i = fd1()
}

/** The drawing node of a painter: painter, density, alignment, content scale, orientation, measure scope, reverse, rtl. */
class t72(vararg params: Any?) : x30() {
    @JvmField var params: List<Any?> = params.toList()

    fun f1(vararg params: Any?) {
        this.params = params.toList()
    }
}

/** The value of the local ep1.a: the painter to draw while mirrored. */
class u5(@JvmField val a: t5?)

object ep1 {
    @JvmField val a = CompositionLocalKey()
}

object yo2 {
    /** The value of a composition local at the node's layout node. */
    @JvmStatic
    fun G(node: Any?, key: Any?): Any? = (node as y30).layoutNode?.locals?.get(key)
}

/** The painter node's action kind 14 (the one used): takes the mirrored painter from the local ep1.a. */
class em1(private val node: PainterNode, kind: Byte) : () -> Unit {
    override fun invoke() {
        node.alternatePainter = (yo2.G(node, ep1.a) as u5?)?.a
    }
}

abstract class NodeElement {
    abstract fun create(): ElementNode
    abstract fun update(node: ElementNode)
}

open class ElementNode

/** Runs the handler on pointer input; job is the running handler, which a reset cancels. */
class PointerInputHandlerNode(
    @JvmField var key1: Any?,
    @JvmField var key2: Any?,
    @JvmField var handler: PointerInputEventHandler,
) : ElementNode() {
    @JvmField var job: Job? = null

    fun resetPointerInput() {
        job?.cancel()
        job = null
    }
}
