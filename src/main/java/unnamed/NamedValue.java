/*
 * A ValueBase subtype that adds one final name set at construction.
 */
package unnamed;

public final class NamedValue
extends ValueBase {
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }
}
