// Replaces the library types that MappingCollector (UsageStatsSuspendFunction.kt) names: its collector interface and the types of its kinds 0 to 12, as far as its code reads them.
package unnamed

/** A collector that takes each value of a flow. */
interface jg0 {
    suspend fun l(value: Any?)
}

class EditedAppInfo(val list: List<Any?>)

interface email

/** A preference snapshot read by key. */
interface cg1 {
    fun c(key: String): Any?
}

class DurationValue(override val value: Long) : LimitValue

object mw0 {
    @JvmField
    val h: Any? = null
}

class AppFilterSettings(
    val filterUnknownPackages: Boolean,
    val hideSystemApps: Boolean,
    val hideUninstalledApps: Boolean,
    val deleteOldAppsWithoutData: Boolean,
)

/** A state of a stored value: failed to read (sz1), read (p00), or one of the others. */
abstract class si2
class sz1(val b: Throwable) : si2()
class p00(val b: Any?) : si2()
class qf0 : si2()
class ow2 : si2()
class ek1 : si2()

interface mp0
interface kc2
interface nc2
interface mc2
interface lc2
