/*
 * Marker interface that adds no members to CallableType.
 */
package unnamed;

public interface Sink extends CallableType {
}
