// Replaces the HTTP client's body-length check.
package unnamed;

public final class lo1 {
    private lo1() {
    }

    /** A declared length must equal the received body's, except for a HEAD request. */
    public static void e(Object contentLength, int bodySize, Object method) {
        if (contentLength != null && ((Number) contentLength).longValue() != bodySize && !"HEAD".equals(method)) {
            throw new IllegalStateException("Content-Length mismatch: expected " + contentLength + " bytes, but received " + bodySize + " bytes");
        }
    }
}
