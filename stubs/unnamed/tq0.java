// Replaces the HTTP client's call base, of which only the type is used here.
package unnamed;

public abstract class tq0 {
}
