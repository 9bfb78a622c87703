package no.syrorix.android.restserviceutils.exceptions;

/** Thrown when a link's resource is read before the link was fetched. */
public class LinkNotResolvedException extends Exception {
    public LinkNotResolvedException(String message) {
        super(message);
    }
}
