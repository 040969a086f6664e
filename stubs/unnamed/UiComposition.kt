// Replaces the UI toolkit's composition pieces (content lambdas, composition locals, layout nodes and their setters); layout is not rebuilt.
package unnamed

/** A composable content: h(composer, changed). */
fun interface jl0 {
    fun h(composer: Any?, changed: Any?): Any?
}

/** The content handed to a view's setContent. */
fun interface ct : jl0

interface gd1
interface h92
interface vz2
interface Alignment

enum class LayoutDirection { Ltr, Rtl }

/** A composition local: a(value) pairs it with a value to provide. */
class CompositionLocalKey {
    fun a(value: Any?) = Pair(this, value)
}

object dv {
    @JvmField val t = CompositionLocalKey()
}

/** A content kept under its key at its position, so that later passes find the same one. */
open class KeyedContent(@JvmField val key: Int, @JvmField var block: jl0) : jl0 {
    override fun h(composer: Any?, changed: Any?): Any? {
        val c = composer as fm0
        val saved = c.keyHash
        c.keyHash = 31 * saved + key
        try {
            return block.h(composer, changed)
        } finally {
            c.keyHash = saved
        }
    }
}

object hd {
    @JvmStatic
    fun c0(key: Int, block: jl0, composer: fm0): Any {
        val old = if (composer.S) null else composer.M()
        if (old is KeyedContent && old.key == key) {
            old.block = block
            return old
        }
        return KeyedContent(key, block).also { composer.updateRememberedValue(it) }
    }
}

/** The theme's values for its content; theming itself is not rebuilt. */
class o7(
    @JvmField val colorValue: Long,
    @JvmField val enabled: Boolean,
    @JvmField val shape: gd1?,
    @JvmField val typography: h92?,
) : jl0 {
    override fun h(composer: Any?, changed: Any?): Any? = Unit
}

object cy0 {
    @JvmStatic
    fun y(composer: fm0): Int = 31 * composer.keyHash + composer.cursor

    @JvmStatic
    fun f(a: Any?, b: Any?): Boolean = ObjectsEquality.areEqual(a, b)

    @JvmStatic
    fun G(scope: Any?, context: Any?, start: Any?, block: Any?, defaultsMask: Int): Any =
        Coroutines.launch(scope as kotlinx.coroutines.CoroutineScope, context, start, block, defaultsMask)
}

/** A box's measure policy: where it puts its content. */
data class ic1(val alignment: Any?, val propagateMinConstraints: Boolean)

object ug {
    @JvmStatic
    fun c(alignment: Any?, propagateMinConstraints: Boolean) = ic1(alignment, propagateMinConstraints)
}

object dd1 {
    @JvmField val a: gd1 = object : gd1 {}
}

object w32 {
    /** Materializes a modifier; no composed modifiers exist here, so it is the modifier itself. */
    @JvmStatic
    fun K(composer: fm0, modifier: gd1): gd1 = modifier
}

/** The composition locals a node was composed with. */
class ks1(map: Map<Any?, Any?>) : HashMap<Any?, Any?>(map)

/** A layout node. */
class LayoutNode {
    @JvmField val children = ArrayList<LayoutNode>()
    @JvmField var measurePolicy: ic1? = null
    @JvmField var locals: ks1? = null
    @JvmField var modifier: gd1? = null
    @JvmField var compositeKeyHash = 0
    @JvmField var layoutDirection = LayoutDirection.Ltr

    companion object {
        @JvmField val Constructor: () -> LayoutNode = { LayoutNode() }
    }
}

/** Sets one property of a node. */
fun interface id {
    fun a(node: LayoutNode, value: Any?)
}

object b52 {
    @JvmField val p = id { n, v -> n.measurePolicy = v as ic1 }
    @JvmField val o = id { n, v -> n.locals = v as ks1 }
    @JvmField val n = id { n, v -> n.modifier = v as gd1 }
    @JvmField val q = id { n, v -> n.compositeKeyHash = v as Int }
}

object yq1 {
    /** Sets the value on the current node when inserting or when it differs from the remembered one. */
    @JvmStatic
    fun r(composer: fm0, key: id, value: Any?) {
        if (composer.S || !cy0.f(composer.M(), value)) {
            composer.updateRememberedValue(value)
            key.a(composer.nodes.peek()!!, value)
        }
    }
}

object io1 {
    @JvmStatic
    fun x(hash: Int, composer: fm0, value: Int, setter: id) {
        composer.updateRememberedValue(hash)
        setter.a(composer.nodes.peek()!!, value)
    }
}
