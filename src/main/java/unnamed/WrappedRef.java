/*
 * Immutable holder for a single w51 value set at construction.
 */
package unnamed;

public final class WrappedRef {

	public final w51 delegate;
	
	public WrappedRef(w51 del) {
		this.delegate = del;
	}
}
