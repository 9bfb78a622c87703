package no.syrorix.android.restserviceutils;

/**
 * A failed call of the older service layer (RestServiceCredentialProvider and the callers of the old
 * MobillettAPI); the current layer uses exceptions.RestServiceException.
 */
public class RestServiceException extends Exception {
}
