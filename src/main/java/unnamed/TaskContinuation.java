/*
 * Resumption frame for SuspendingTask.run: each resume stores the incoming value in result, sets
 * the sign bit of label, and calls run again with this frame, returning whatever run returns.
 */
package unnamed;

public final class TaskContinuation
extends SuspendBlock {
    public Object result;
    public int label;
    public ContinuationHolder continuation;
    public final SuspendingTask owner;

    public TaskContinuation(SuspendingTask owner, SuspendBlock completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // sign bit marks this call as a resumption
        this.label = Integer.MIN_VALUE | this.label;
        return this.owner.run(null, this);
    }
}
