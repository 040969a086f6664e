// Replaces the library's static helper tu2: the member MappingCollector calls.
package unnamed;

import java.time.Duration;

public final class tu2 {
    private tu2() {
    }

    /** The duration of the given minutes plus the given milliseconds. */
    public static Object t(long minutes, long millis) {
        return Duration.ofMinutes(minutes).plusMillis(millis);
    }
}
