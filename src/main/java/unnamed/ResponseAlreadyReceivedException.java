/*
 * Exception whose message names the call that already has a response; getMessage returns the
 * string built in the constructor.
 */
package unnamed;

public final class ResponseAlreadyReceivedException extends IllegalStateException {

    public final String message;

    @Override
    public final String getMessage() {
        return this.message;
    }

    public ResponseAlreadyReceivedException(tq0 call) {
        super();
        this.message = "Response already received: " + call;
    }
}
