// Replaces the library's static helper tu2: a composition local provided to a content, a modifier node's layout node, and the duration MappingCollector asks for.
package unnamed;

import java.time.Duration;
import java.util.HashMap;

import kotlin.Pair;

public final class tu2 {
    private tu2() {
    }

    /** Runs the content with the provided (local, value) pair in force, then restores the locals. */
    public static void c(Object provided, Object content, fm0 composer, int changed) {
        Pair<?, ?> pair = (Pair<?, ?>) provided;
        HashMap<Object, Object> saved = composer.locals;
        composer.locals = new HashMap<>(saved);
        composer.locals.put(pair.getFirst(), pair.getSecond());
        try {
            // the content's bits of changed, moved to where a content reads its own
            ((jl0) content).h(composer, (changed >> 3) & 14);
        } finally {
            composer.locals = saved;
        }
    }

    public static LayoutNode J(Object node) {
        return ((DelegatingNode) node).layoutNode;
    }

    /** The duration of the given minutes plus the given milliseconds. */
    public static Object t(long minutes, long millis) {
        return Duration.ofMinutes(minutes).plusMillis(millis);
    }
}
