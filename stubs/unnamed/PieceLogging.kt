// Replaces the logging facade's logger interface, its no-op logger and its event-recording logger.
package unnamed

import java.util.concurrent.LinkedBlockingQueue

interface LogSink {
    fun isTraceEnabled(): Boolean
    fun isDebugEnabled(): Boolean
    fun isInfoEnabled(): Boolean
    fun isWarnEnabled(): Boolean
    fun isErrorEnabled(): Boolean
    fun isEnabled(level: Int): Boolean
    fun error(message: String?, throwable: Throwable?)
    fun warn(message: String?)
    fun info(message: String?)
}

/** One recorded call: its level (INFO 20, WARN 30, ERROR 40), the logger it was made on, and its text. */
class LogEvent(
    @JvmField val level: Int,
    @JvmField val logger: DeferredLogger?,
    @JvmField val message: String?,
    @JvmField val throwable: Throwable?,
)

/** Logs nothing and reports every level as disabled. */
object SilentLogger : LogSink {
    override fun isTraceEnabled() = false
    override fun isDebugEnabled() = false
    override fun isInfoEnabled() = false
    override fun isWarnEnabled() = false
    override fun isErrorEnabled() = false
    override fun isEnabled(level: Int) = false
    override fun error(message: String?, throwable: Throwable?) {}
    override fun warn(message: String?) {}
    override fun info(message: String?) {}
}

/** Records every call as a LogEvent in queue, for replay once the owner has a delegate. */
class QueueLogger : LogSink {
    @JvmField
    var owner: DeferredLogger? = null

    @JvmField
    var queue: LinkedBlockingQueue<Any?>? = null

    private fun record(level: Int, message: String?, throwable: Throwable?) {
        queue?.add(LogEvent(level, owner, message, throwable))
    }

    override fun isTraceEnabled() = true
    override fun isDebugEnabled() = true
    override fun isInfoEnabled() = true
    override fun isWarnEnabled() = true
    override fun isErrorEnabled() = true
    override fun isEnabled(level: Int) = true
    override fun error(message: String?, throwable: Throwable?) = record(40, message, throwable)
    override fun warn(message: String?) = record(30, message, null)
    override fun info(message: String?) = record(20, message, null)
}
