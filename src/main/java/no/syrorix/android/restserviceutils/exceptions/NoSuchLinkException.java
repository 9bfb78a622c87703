package no.syrorix.android.restserviceutils.exceptions;

/** Thrown when a resource has no link with the asked relation. */
public class NoSuchLinkException extends Exception {
    public NoSuchLinkException() {
        super();
    }

    public NoSuchLinkException(String message) {
        super(message);
    }
}
