/*
 * Serializer for a type with no values: both serialize and deserialize throw SerializationFailure,
 * while getDescriptor still returns the shared NothingTypeDescriptor.
 */
package unnamed;

public final class NothingTypeSerializer
implements ValueSerializer {
    public static final NothingTypeSerializer INSTANCE = new NothingTypeSerializer();
    public static final NothingTypeDescriptor descriptor = NothingTypeDescriptor.INSTANCE;

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        throw new SerializationFailure("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        throw new SerializationFailure("'kotlin.Nothing' cannot be serialized");
    }
}
