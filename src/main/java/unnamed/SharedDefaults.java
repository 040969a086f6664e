/*
 * Holds two shared default instances created once at class initialization.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final PrimaryDefault defaultOne = new PrimaryDefault();
    public static final SecondaryDefault defaultTwo = new SecondaryDefault();
}
