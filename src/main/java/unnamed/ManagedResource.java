package unnamed;

import java.io.Closeable;

public final class ManagedResource implements Closeable {
    public final Object key;
    public Thunk cleanup;
    public final ResourceSource source;
    public final UnaryFunction converter;

    public ManagedResource(ResourceSource source, Object key, UnaryFunction converter) {
        // getClass throws NullPointerException early on a null source or key.
        source.getClass();
        key.getClass();
        this.source = source;
        this.key = key;
        this.converter = converter;
        this.cleanup = new TaggedAction((byte) 15);
    }

    @Override
    public final void close() {
        // Closing runs whatever cleanup currently holds.
        this.cleanup.invoke();
    }
}
