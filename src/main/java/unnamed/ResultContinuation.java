/*
 * Suspension state for SuspendTarget.runSuspend: resuming stores the result, sets the sign bit of
 * label and calls runSuspend on owner with itself.
 */
package unnamed;

public final class ResultContinuation extends SuspendContinuationImpl {
	public final SuspendTarget owner;
	public SuspendTarget stateHolder;
	public int index;
	public Object result;
	public int label;

	public ResultContinuation(SuspendTarget stateHolder, SuspendContinuation completion) {
		super(completion);
		this.owner = stateHolder;
	}

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.runSuspend(this);
    }
}
