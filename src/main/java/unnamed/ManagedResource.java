/*
 * Closeable that pairs a key with a ResourceSource and a converter; closing runs the cleanup
 * action, which is initially a TaggedAction with tag 15.
 */
package unnamed;

import java.io.Closeable;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ManagedResource implements Closeable {
    public final Object key;
    /**
     * Mutable, so close runs whichever action was assigned last.
     */
    public Function0 cleanup;
    public final ResourceSource source;
    public final Function1 converter;

    public ManagedResource(ResourceSource source, Object key, Function1 converter) {
        // Throws NullPointerException early on a null source or key.
        Objects.requireNonNull(source);
        Objects.requireNonNull(key);
        this.source = source;
        this.key = key;
        this.converter = converter;
        this.cleanup = new TaggedAction((byte) 15);
    }

    @Override
    public final void close() {
        // Each close call invokes cleanup again.
        this.cleanup.invoke();
    }
}
