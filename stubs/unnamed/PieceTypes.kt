// Replaces the library's base and value types behind its first small classes (font scale, limits, lambdas, window features, nodes, sources, channel segments, layout operations).
package unnamed

interface uj0 {
    fun a(value: Float): Float
    fun b(value: Float): Float
}

interface LimitValue {
    val value: Long
}

abstract class ValueBase

interface FunctionBase : Function<Any?>

interface CallableType

interface DifferListener

interface w51

interface n43

interface ResourceSource

/** Two values; left and right hand out the first and the second. */
class PairedSource(@JvmField val first: Any?, @JvmField val second: Any?) {
    companion object {
        @JvmStatic
        fun left(source: PairedSource): Any? = source.first

        @JvmStatic
        fun right(source: PairedSource): Any? = source.second
    }
}

interface ValueHost {
    fun update(p0: Any?, p1: Any?)
    fun read(): Any?
}

/** Marks a synthetic constructor; only null is passed. */
class ConstructorTag private constructor()

class PrimaryDefault

class SecondaryDefault

class TaggedObject(@JvmField val kind: Byte)

/** The cleanup that has nothing to release. */
class TaggedAction(@JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any = Unit
}

/** A window rectangle: left and top inclusive, right and bottom exclusive. */
data class FeatureBounds(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
) {
    fun width() = right - left
    fun height() = bottom - top
}

/** A folding feature's type or state, such as FOLD or HALF_OPENED. */
class FeatureDescriptor(private val description: String) {
    override fun toString() = description
}

class BasicNode(replicaId: Long) : LinkedNode(replicaId) {
    override fun link(next: LinkedNode) {
        this.next = next
    }
}

interface SourceKind {
    fun isAvailable(): Boolean
}

object PrimarySourceKind : SourceKind {
    override fun isAvailable() = true
}

object SecondarySourceKind : SourceKind {
    override fun isAvailable() = true
}

object TertiarySourceKind : SourceKind {
    override fun isAvailable() = true
}

object QuaternarySourceKind : SourceKind {
    override fun isAvailable() = true
}

/** A reference to the function name (JVM signature) declared in owner, taking arity arguments. */
abstract class ReferenceFunction(
    @JvmField val arity: Int,
    @JvmField val owner: Class<*>,
    @JvmField val name: String,
    @JvmField val signature: String,
    @JvmField val flags: Int,
) {
    override fun toString() = "function $name"
}

class SegmentNode(@JvmField val id: Long, @JvmField val previous: SegmentNode?, @JvmField val channel: Any?, pointers: Int)

object ChannelSegments {
    @JvmField
    val EMPTY_SEGMENT = SegmentNode(-1, null, null, 0)
}

interface OperationArgs {
    fun arg(index: Int): Any?
}

interface LayoutConstraints

interface LayoutTree

interface LayoutValue

/** Where a layout operation writes: apply sets the value at cursor, post defers a callback to a position. */
abstract class LayoutComponent {
    @JvmField
    var cursor = 0

    abstract fun apply(value: Any?)
    abstract fun post(position: Int, callback: ComponentCallback)
}

class ComponentCallback(@JvmField val tree: LayoutTree, @JvmField val component: LayoutComponent, @JvmField val kind: Byte)

/** An operation with its counts of int arguments and object arguments and its kind. */
abstract class LayoutOperation(@JvmField val first: Int, @JvmField val second: Int, @JvmField val third: Int) {
    abstract fun place(scope: OperationArgs, constraints: LayoutConstraints, component: LayoutComponent, tree: LayoutTree, value: LayoutValue)
}
