// Replaces the library's collection bases behind its iterators and array builders (kotlin's IntIterator, a string-keyed map).
package unnamed

import java.util.AbstractMap
import kotlin.jvm.internal.markers.KMutableIterator

interface IndexedCollection {
    fun size(): Int
    fun elementAt(index: Int): Any?
}

interface IntIndexed {
    fun size(): Int
    fun get(index: Int): Int
}

abstract class PrimitiveIntIterator : IntIterator()

abstract class PrimitiveArrayBuilder {
    abstract fun build(): Any?
    abstract fun ensureCapacity(size: Int)
    abstract fun size(): Int
}

interface MutableIteratorMarker : KMutableIterator

/** Keys and values at the indices that slots lists; a negative slot or a null key is a dead entry. */
class StringKeyMap(
    @JvmField var slots: IntArray,
    @JvmField var keys: Array<String?>,
    @JvmField var values: Array<Any?>,
) {
    @JvmField
    var slotCount = slots.size

    fun remove(key: String) {
        for (i in 0 until slotCount) {
            val n = slots[i]
            if (n >= 0 && keys[n] == key) {
                keys[n] = null
                values[n] = null
                slots[i] = -1
                return
            }
        }
    }
}

class MapEntry(@JvmField val map: StringKeyMap, key: String, value: Any) :
    AbstractMap.SimpleImmutableEntry<String, Any>(key, value)
