/*
 * Holds two shared static defaults, a serializer and options, both built with 5.
 */
package unnamed;

public abstract class Defaults {
    public static final TaggedObject defaultSerializer = new TaggedObject((byte) 5);
    public static final Options defaultOptions = new Options((byte) 5);
}
