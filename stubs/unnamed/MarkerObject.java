// Replaces the library's plain marker object (an identity value with no members).
package unnamed;

public class MarkerObject {
}
