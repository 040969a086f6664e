/*
 * Suspension state for BufferedLoader.load, holding the buffer, offset, length, store and owner
 * used by that call. Resuming stores the input, sets the sign bit of label and calls load again
 * with null and itself.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class LoaderContinuation extends SuspendContinuationImpl {
    public final BufferedLoader provider;
    public ByteBuffer buffer;
    public int length;
    public int offset;
    public Object input;
    public ChannelHandle owner;
    public BufferStore store;
    public Object result;
    public int label;

    public LoaderContinuation(BufferedLoader provider, SuspendContinuationImpl completion) {
        super(completion);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.label |= 0x80000000;
        return this.provider.load(null, this);
    }
}
