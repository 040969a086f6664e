// Replaces the library's failed-state helper: kotlin's error(message).
package unnamed;

public final class oc {
    private oc() {
    }

    public static void o(String message) {
        ErrorUtils.illegalState(message);
    }
}
