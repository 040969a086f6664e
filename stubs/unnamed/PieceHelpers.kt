// Replaces the library's small helpers of its font, interval, set and density code (kotlin's require, string templates and setOf).
package unnamed

import android.content.Context
import android.util.DisplayMetrics

object Requirements {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

object StringHelpers {
    @JvmStatic
    fun concat(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}

object Sets {
    @JvmStatic
    fun <T> of(items: Array<out T>): Set<T> = items.toSet()
}

object Densities {
    @JvmStatic
    fun of(context: Context): DisplayMetrics = context.resources.displayMetrics
}
