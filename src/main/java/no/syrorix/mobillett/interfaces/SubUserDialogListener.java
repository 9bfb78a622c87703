/*
 * Single no-argument callback, subUserAddCountryCode, that returns nothing.
 */
package no.syrorix.mobillett.interfaces;

public interface SubUserDialogListener {
    void subUserAddCountryCode();
}
