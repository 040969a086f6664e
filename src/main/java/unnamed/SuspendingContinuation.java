/*
 * Continuation that stores each resumed result and sets the sign bit of label before passing
 * itself back to owner.u.
 */
package unnamed;

public final class SuspendingContinuation extends ry {
	public final wq0 owner;
	
	public int label;
	public Object obj;
	public zg1 delegate;
	
	public SuspendingContinuation(wq0 owner, ry ctx) {
		super(ctx);
		this.owner = owner;
	}
	
	@Override
	public final Object s(Object result) {
		this.obj = result;
		// Setting bit 31 makes label negative; for example 0 becomes Integer.MIN_VALUE.
		this.label |= 1 << 31;
		
		return this.owner.u(this);
	}
}
