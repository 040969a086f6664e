// Replaces the navigation library's destinations, graphs, back stack and back callbacks, and the collection and text helpers ScopeResolver calls.
package unnamed

import androidx.collection.SparseArrayCompat

private val placeholder = Regex("\\{([^/}]+)}")

/** A destination's id (key) and route; a route may hold {name} placeholders, each taking one path segment. */
class DestinationInfo(@JvmField val key: Int, @JvmField val route: String?) {
    private val names = route?.let { r -> placeholder.findAll(r).map { it.groupValues[1] }.toList() }.orEmpty()
    private val pattern = route?.let { r -> Regex(placeholder.split(r).joinToString("([^/]+)") { Regex.escape(it) }) }

    /** The placeholders' values when name matches this route, else null. */
    fun matchRoute(name: String?): Map<String, String>? {
        val match = name?.let { pattern?.matchEntire(it) } ?: return null
        return names.zip(match.groupValues.drop(1)).toMap()
    }
}

open class Destination(key: Int, route: String?) {
    @JvmField
    val info = DestinationInfo(key, route)

    @JvmField
    var parent: DestinationGraph? = null

    fun match(options: Options): DestinationMatch? = info.matchRoute(options.route)?.let { DestinationMatch(this, it) }
}

/** A destination that holds others, found through its resolver. */
class DestinationGraph(key: Int, route: String?) : Destination(key, route), Iterable<Destination> {
    @JvmField
    val resolver = ScopeResolver(this)

    fun add(child: Destination): DestinationGraph {
        child.parent = this
        resolver.children.put(child.info.key, child)
        return this
    }

    override fun iterator() = GraphIterator(resolver.children)

    /** The best match of this graph, its children other than exclude, and its parents. */
    fun matchExcluding(options: Options, exclude: DestinationGraph): DestinationMatch? =
        resolver.collectMatches(match(options), options, true, exclude)
}

/** A match of a route; the one with fewer placeholder values is the closer. */
class DestinationMatch(@JvmField val destination: Destination, @JvmField val arguments: Map<String, String>) :
    Comparable<DestinationMatch> {
    override fun compareTo(other: DestinationMatch) = other.arguments.size.compareTo(arguments.size)
}

class IntKeyedArray : SparseArrayCompat<Destination>()

class GraphIterator(private val array: IntKeyedArray) : Iterator<Destination> {
    private var index = 0

    override fun hasNext() = index < array.size()

    override fun next(): Destination = if (hasNext()) array.valueAt(index++) else throw NoSuchElementException()
}

interface IterableView : Iterable<Destination>

/** The values of an id-keyed array. */
class IndexedValues(@JvmField val array: IntKeyedArray, @JvmField val kind: Byte) : IterableView {
    override fun iterator() = GraphIterator(array)
}

object SparseArrays {
    @JvmStatic
    fun get(array: IntKeyedArray, key: Int): Any? = array.get(key)
}

object SequenceUtils {
    @JvmStatic
    fun asSequence(values: IndexedValues): Any = values
}

object TextMatching {
    @JvmStatic
    fun sameText(a: String?, b: String?, ignoreCase: Boolean) = a.equals(b, ignoreCase)
}

object TextChecks {
    @JvmStatic
    fun isBlank(text: String?) = text.isNullOrBlank()
}

object CollectionsUtils {
    @JvmStatic
    fun <T : Comparable<T>> maxOrNull(items: Collection<T>): T? = items.maxOrNull()
}

object ArrayUtils {
    @JvmStatic
    fun <T : Any> filterNotNull(array: Array<T?>): List<T> = array.filterNotNull()
}

/** Back dispatch: the newest active task runs. */
class ParentScope {
    @JvmField
    val tasks = ArrayList<ToggleableTask>()

    fun dispatch(): Boolean {
        val task = tasks.lastOrNull { it.active } ?: return false
        task.run()
        return true
    }
}

/** A back callback, added to its parent's tasks. */
abstract class ToggleableTask(@JvmField val parent: ParentScope, var active: Boolean) {
    init {
        parent.tasks.add(this)
    }

    abstract fun run()
}

/** A back handler: enabled, its kind (0 pops a StackOwner's stack) and its target. */
class TaggedHandler(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField var enabled: Boolean)

fun interface CallbackRegistry {
    fun handle(handler: TaggedHandler)
}

class StackOwner(@JvmField val stack: EntryStack)

class StackEntry(@JvmField val info: DestinationInfo)

/** A back stack of entries, newest last. */
open class EntryStack {
    @JvmField
    val entries = ArrayList<StackEntry>()

    @JvmField
    val listeners = ArrayList<Runnable>()

    fun push(entry: StackEntry) {
        entries.add(entry)
    }

    fun top(): StackEntry = entries.last()

    /** Removes the entries above the newest one with key, and that one when inclusive; false when none has key. No state is saved here. */
    open fun remove(key: Any?, inclusive: Boolean, saveState: Boolean): Boolean {
        val at = entries.indexOfLast { it.info.key == key }
        if (at < 0) {
            return false
        }
        entries.subList(if (inclusive) at else at + 1, entries.size).clear()
        return true
    }

    fun dispatchChange() = listeners.forEach { it.run() }
}
