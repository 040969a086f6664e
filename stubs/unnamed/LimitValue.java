// Replaces the library's limit type: a value in the unit of its kind.
package unnamed;

public interface LimitValue {
    long getValue();
}
