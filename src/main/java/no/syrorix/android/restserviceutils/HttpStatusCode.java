/*
 * Maps HTTP status codes to named constants. from scans the values in order and falls back to
 * UNKNOWN, so from(418) gives UNKNOWN, and so does from(-1).
 */
package no.syrorix.android.restserviceutils;

/** The HTTP status codes the service answers with; UNKNOWN for any other, and for no answer. */
public enum HttpStatusCode {
    OK(200), CREATED(201), ACCEPTED(202), NO_CONTENT(204),
    BAD_REQUEST(400), UNAUTHORIZED(401), PAYMENT_REQUIRED(402), FORBIDDEN(403), NOT_FOUND(404),
    METHOD_NOT_ALLOWED(405), CONFLICT(409), GONE(410), PRECONDITION_FAILED(412), UNPROCESSABLE_ENTITY(422),
    TOO_MANY_REQUESTS(429), INTERNAL_SERVER_ERROR(500), SERVICE_UNAVAILABLE(503), UNKNOWN(-1);

    /**
     * Kept with each constant so callers can get the numeric code back; UNKNOWN reports -1.
     */
    private final int code;

    HttpStatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static HttpStatusCode from(int code) {
        for (HttpStatusCode status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
