package unnamed;

/** Thrown when an operation is not implemented. */
public final class UnimplementedError extends Error {
    /**
     * The int argument is ignored; the message is always the default.
     */
    public UnimplementedError(int ignored) {
        super("An operation is not implemented.");
    }

    public UnimplementedError(String message) {
        super(message);
    }
}
