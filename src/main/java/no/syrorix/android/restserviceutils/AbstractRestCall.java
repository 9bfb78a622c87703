/*
 * Declares a generic base for REST calls whose subclasses implement executeInternal to produce a
 * T.
 */
package no.syrorix.android.restserviceutils;

public abstract class AbstractRestCall<T> {

    protected AbstractRestCall() {
    }

    public abstract T executeInternal() throws Exception;

}
