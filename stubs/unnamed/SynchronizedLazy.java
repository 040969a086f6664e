// Replaces the library's synchronized lazy value: hands on to kotlin's lazy {}.
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy {
    private final Lazy<Object> lazy;

    @SuppressWarnings("unchecked")
    public SynchronizedLazy(Object initializer) {
        this.lazy = LazyKt.lazy((Function0<Object>) initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
