/*
 * Suspension state for SuspendCalls.call: resuming stores the result, sets the sign bit of label
 * and calls call again with null and itself.
 */
package unnamed;

public final class SuspendingCallContinuation extends SuspendContinuationImpl {
    public Object result;
    public ChannelHandle owner;
    public int label;

    public SuspendingCallContinuation(SuspendContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return SuspendCalls.call(null, this);
    }
}
