// Replaces the library's static helper pb1: the member MappingCollector calls.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class pb1 {
    private pb1() {
    }

    /** An unmodifiable copy of the items. */
    public static <T> List<T> f0(Collection<? extends T> items) {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }
}
