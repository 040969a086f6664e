// Replaces the serialization library's serializer, descriptor, decoder and encoder types and its failure.
package unnamed

interface ValueDecoder

interface ValueEncoder

interface TypeDescriptor

object NothingTypeDescriptor : TypeDescriptor

interface ValueSerializer {
    fun deserialize(decoder: ValueDecoder): Any?
    fun getDescriptor(): TypeDescriptor
    fun serialize(encoder: ValueEncoder, value: Any?)
}

class SerializationFailure(message: String) : IllegalArgumentException(message)
