// Replaces the library's failed-state helpers: kotlin's error(message), and the failure of a when that matches no branch.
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
        ErrorUtils.illegalState(message);
    }
}
