/*
 * Shared function reference to ChannelSegments.createSegment: invoke unboxes the first argument as
 * a long id and builds a new SegmentNode linked to the given previous segment and sharing its
 * channel.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class CreateSegmentFunction extends ReferenceFunction implements Function2 {
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 must be a Number; longValue truncates any fraction.
        long id = ((Number) p0).longValue();
        SegmentNode previous = (SegmentNode) p1;
        SegmentNode emptySegment = ChannelSegments.EMPTY_SEGMENT;
        // A null previous segment or a null previous.channel throws NullPointerException before
        // any segment is created.
        return new SegmentNode(id, previous, Objects.requireNonNull(previous.channel), 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
