/*
 * Logger facade that forwards every LogSink call to whatever resolveDelegate picks: the delegate
 * once one is set, otherwise SilentLogger when disabled, otherwise a lazily built QueueLogger that
 * records events into the shared queue. Equality and hash code use the tag alone. hasLogMethod
 * looks up, by reflection, a public log(LogEvent) on the delegate and caches the answer.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DeferredLogger
implements LogSink {
    /**
     * Built on first need by resolveDelegate and reused until a delegate is set.
     */
    public QueueLogger fallbackLogger;
    public final LinkedBlockingQueue logQueue;
    /**
     * volatile so a delegate set on one thread is seen by logging calls on other threads; once
     * non-null it takes precedence over both the silent and the queued path.
     */
    public volatile LogSink delegate;
    public final String tag;
    /**
     * Null until hasLogMethod first runs; afterwards it caches the lookup result and is not
     * recomputed.
     */
    public Boolean logEnabled;
    public final boolean disabled;
    public Method logMethod;

    public DeferredLogger(String tag, LinkedBlockingQueue logQueue, boolean disabled) {
        this.tag = tag;
        this.logQueue = logQueue;
        this.disabled = disabled;
    }

    @Override
    public final boolean isTraceEnabled() {
        return this.resolveDelegate().isTraceEnabled();
    }

    @Override
    public final boolean isDebugEnabled() {
        return this.resolveDelegate().isDebugEnabled();
    }

    @Override
    public final void error(String string, Throwable throwable) {
        this.resolveDelegate().error(string, throwable);
    }

    @Override
    public final void warn(String string) {
        this.resolveDelegate().warn(string);
    }

    @Override
    public final void info(String string) {
        this.resolveDelegate().info(string);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || DeferredLogger.class != object.getClass()) {
            return false;
        }
        DeferredLogger other = (DeferredLogger) object;
        // Identity is the tag alone, consistent with hashCode, so two loggers with one tag are
        // equal map keys.
        return this.tag.equals(other.tag);
    }

    @Override
    public final boolean isInfoEnabled() {
        return this.resolveDelegate().isInfoEnabled();
    }

    @Override
    public final boolean isEnabled(int n) {
        return this.resolveDelegate().isEnabled(n);
    }

    @Override
    public final boolean isWarnEnabled() {
        return this.resolveDelegate().isWarnEnabled();
    }

    @Override
    public final int hashCode() {
        return this.tag.hashCode();
    }

    @Override
    public final boolean isErrorEnabled() {
        return this.resolveDelegate().isErrorEnabled();
    }

    public final LogSink resolveDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }
        // Checked only after the delegate, so disabled matters only while no delegate is set.
        if (this.disabled) {
            return SilentLogger.INSTANCE;
        }
        // until a delegate is set, events are queued for later replay
        QueueLogger fallback = this.fallbackLogger;
        if (fallback == null) {
            LinkedBlockingQueue queue = this.logQueue;
            fallback = new QueueLogger();
            fallback.owner = this;
            fallback.queue = queue;
            this.fallbackLogger = fallback;
        }
        return fallback;
    }

    public final boolean hasLogMethod() {
        if (this.logEnabled != null) {
            return this.logEnabled;
        }
        try {
            // Requires delegate to be non-null; getMethod finds only public methods, inherited
            // ones included, and the found Method is kept in logMethod.
            this.logMethod = this.delegate.getClass().getMethod("log", LogEvent.class);
            this.logEnabled = Boolean.TRUE;
        }
        catch (NoSuchMethodException e) {
            this.logEnabled = Boolean.FALSE;
        }
        return this.logEnabled;
    }
}
