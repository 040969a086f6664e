/*
 * Continuation state for a suspended ChannelReads.read call: resuming stores the result, sets the
 * sign bit of marker and calls read again with null arguments and itself.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferContinuation extends SuspendContinuationImpl {
	public ChannelHandle owner;
	public Object result;
	public int marker;
	public ByteBuffer buffer;

	public ByteBufferContinuation(SuspendContinuation completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.marker |= 0x80000000;
		return ChannelReads.read(null, null, this);
	}
}
