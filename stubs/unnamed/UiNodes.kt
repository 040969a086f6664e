// Replaces the UI toolkit's modifier nodes: delegating nodes, painters and their drawing node, and the pointer-input element's node.
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.Job

interface Density
interface ContentScale
interface MeasureScope
interface yu
interface rl1

enum class Orientation { Horizontal, Vertical }

/** A modifier node; isAttached: it is in use. */
open class ModifierNode {
    @JvmField var isAttached = false
}

/** A node that delegates to other nodes, on the layout node it is attached to. */
open class DelegatingNode : ModifierNode() {
    @JvmField var layoutNode: LayoutNode? = null
    @JvmField val delegates = ArrayList<ModifierNode>()

    open fun shouldAutoInvalidate() = true
    open fun onAttach() {}
    open fun onDetach() {}
    open fun onObservedReadsChanged() {}
    open fun onLayoutDirectionChange() {}

    fun delegate(node: ModifierNode) {
        delegates.add(node)
        node.isAttached = true
    }

    fun undelegate(node: ModifierNode) {
        delegates.remove(node)
        node.isAttached = false
    }
}

/** A painter's cache node. */
class PainterCacheNode : ModifierNode() {
    @JvmField val node: ModifierNode = this
}

/** A painter with its cache node. */
class Painter {
    @JvmField val cacheNode = PainterCacheNode()
}

/** The drawing node of a painter: painter, density, alignment, content scale, orientation, measure scope, reverse, rtl. */
class PainterDelegate(vararg params: Any?) : ModifierNode() {
    @JvmField var params: List<Any?> = params.toList()

    fun update(vararg params: Any?) {
        this.params = params.toList()
    }
}

/** The value of the local ep1.a: the painter to draw while mirrored. */
class u5(@JvmField val a: Painter?)

object ep1 {
    @JvmField val a = CompositionLocalKey()
}

object yo2 {
    /** The value of a composition local at the node's layout node. */
    @JvmStatic
    fun G(node: Any?, key: Any?): Any? = (node as DelegatingNode).layoutNode?.locals?.get(key)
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
