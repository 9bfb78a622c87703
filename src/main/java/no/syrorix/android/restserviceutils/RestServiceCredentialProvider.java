/*
 * Supplies the username and password for REST calls, either of which may fail with
 * RestServiceException.
 */
package no.syrorix.android.restserviceutils;

public interface RestServiceCredentialProvider {
    String getUsername() throws RestServiceException;

    String getPassword() throws RestServiceException;
}
