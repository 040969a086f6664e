// Replaces the UI toolkit's holder of alignment constants.
package unnamed;

public final class ks0 {
    /** Top start: where a box puts its content. */
    public static final Object h = new n20() {
    };

    private ks0() {
    }
}
