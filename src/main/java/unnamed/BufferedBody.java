/*
 * Represents a request whose response bytes are already in memory: the constructor builds both
 * parts from the given bytes and marks the body complete, so c() reports true.
 */
package unnamed;

public final class BufferedBody extends tq0 {

    public final boolean complete;

    public BufferedBody(rq0 request, ds0 proto, r20 response, byte[] bytes) {
        super(request);

        this.g = new m52(this, proto);
        this.h = new r20(this, bytes, response);

        lo1.e(af1.l(response), bytes.length, proto.M());
        this.complete = true;
    }

    @Override
    public final boolean c() {
        return this.complete;
    }
}
