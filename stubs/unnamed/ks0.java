// Replaces the library's holder of constants: the UI toolkit's top-start alignment.
package unnamed;

public final class ks0 {
    /** Top start: where a box puts its content. */
    public static final Object h = new Alignment() {
    };

    private ks0() {
    }
}
