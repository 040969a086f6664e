// Replaces the library's options object, made with a kind.
package unnamed;

public final class Options {
    public final byte kind;

    public Options(byte kind) {
        this.kind = kind;
    }
}
