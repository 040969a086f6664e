// Replaces the library's static error helper oc: the members MappingCollector calls.
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class oc {
    private oc() {
    }

    /** Fails a when over a value that matches none of its branches. */
    public static void m() {
        throw new NoWhenBranchMatchedException();
    }

    public static void o(String message) {
        throw new IllegalStateException(message);
    }
}
