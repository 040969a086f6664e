// Replaces the library's holder of context keys: kotlinx.coroutines' Job key.
package unnamed;

import kotlinx.coroutines.Job;

public final class ks0 {
    public static final Object K = Job.Key;

    private ks0() {
    }
}
