package no.syrorix.android.restserviceutils.exceptions;

import no.syrorix.android.restserviceutils.HttpStatusCode;

/** A failed call to the REST service: the status it answered with and its message. */
public class RestServiceException extends Exception {
    private final HttpStatusCode statusCode;

    public RestServiceException(HttpStatusCode statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpStatusCode getStatusCode() {
        return statusCode;
    }
}
