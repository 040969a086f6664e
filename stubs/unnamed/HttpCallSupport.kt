// Replaces the HTTP client's saved request and response of a call whose body is kept in memory.
package unnamed

interface rq0

/** A request: its method. */
class ds0(@JvmField val method: String) {
    fun M(): Any = method
}

/** The request of a saved call. */
class m52(@JvmField val call: tq0, @JvmField val origin: ds0)

/** A response with its body, keeping the declared length of the one it was saved from. */
class r20(@JvmField val call: tq0?, @JvmField val body: ByteArray, origin: r20?) {
    @JvmField
    var contentLength: Long? = origin?.contentLength
}
