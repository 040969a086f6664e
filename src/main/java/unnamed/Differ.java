package unnamed;

/**
 * Contract for an equality check between prior and current values plus attaching a DifferListener.
 */
public interface Differ {
    public abstract boolean areEqual(Object prior, Object current);
    public abstract void attach(DifferListener observer);
}
