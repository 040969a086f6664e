// Replaces the library's suspending discard of a byte channel: reads and drops what it holds until it ends.
package unnamed;

import java.nio.ByteBuffer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendCalls {
    private SuspendCalls() {
    }

    public static Object call(Object channel, SuspendContinuation completion) {
        SuspendingCallContinuation c;
        if (completion instanceof SuspendingCallContinuation && (((SuspendingCallContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (SuspendingCallContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SuspendingCallContinuation(completion);
        }
        Object r = c.result;
        ResultKt.throwOnFailure(r);
        if (c.label == 0) {
            c.owner = (ChannelHandle) channel;
            c.label = 1;
            r = c.owner.awaitContent(c);
        } else if (c.label != 1) {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine");
        }
        // label 1: r tells whether content came; drop it and wait again until the channel ends
        for (ByteBuffer dropped = ByteBuffer.allocate(8192); r != IntrinsicsKt.getCOROUTINE_SUSPENDED(); r = c.owner.awaitContent(c)) {
            if (!(Boolean) r) {
                return Unit.INSTANCE;
            }
            dropped.clear();
            c.owner.readAvailable(dropped);
        }
        return r;
    }
}
