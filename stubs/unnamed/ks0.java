// Replaces the library's holder of constants: the UI toolkit's top-start alignment, and kotlinx.coroutines' Job key.
package unnamed;

import kotlinx.coroutines.Job;

public final class ks0 {
    /** Top start: where a box puts its content. */
    public static final Object h = new Alignment() {
    };

    public static final Object K = Job.Key;

    private ks0() {
    }
}
