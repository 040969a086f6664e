// Replaces the library's result helpers (kotlin's createFailure and throwOnFailure) and the HTTP client's body-length check.
package unnamed;

import kotlin.ResultKt;

public final class lo1 {
    private lo1() {
    }

    public static Object g(Throwable cause) {
        return ResultKt.createFailure(cause);
    }

    public static void w(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** A declared length must equal the received body's, except for a HEAD request. */
    public static void e(Object contentLength, int bodySize, Object method) {
        if (contentLength != null && ((Number) contentLength).longValue() != bodySize && !"HEAD".equals(method)) {
            throw new IllegalStateException("Content-Length mismatch: expected " + contentLength + " bytes, but received " + bodySize + " bytes");
        }
    }
}
