// Replaces the library's suspending read of a byte channel: waits for content, then reads what is there (-1 at the end).
package unnamed;

import java.nio.ByteBuffer;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ChannelReads {
    private ChannelReads() {
    }

    public static Object read(Object channel, Object buffer, SuspendContinuation completion) {
        ByteBufferContinuation c;
        if (completion instanceof ByteBufferContinuation && (((ByteBufferContinuation) completion).marker & Integer.MIN_VALUE) != 0) {
            c = (ByteBufferContinuation) completion;
            c.marker -= Integer.MIN_VALUE;
        } else {
            c = new ByteBufferContinuation(completion);
        }
        Object r = c.result;
        ResultKt.throwOnFailure(r);
        if (c.marker == 0) {
            c.owner = (ChannelHandle) channel;
            c.buffer = (ByteBuffer) buffer;
            c.marker = 1;
            r = c.owner.awaitContent(c);
            if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return r;
            }
        } else if (c.marker != 1) {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine");
        }
        return (Boolean) r ? c.owner.readAvailable(c.buffer) : -1;
    }
}
