/*
 * Reports an entered amount as invalid with an error text, or as valid with its float value.
 */
package no.syrorix.mobillett.interfaces;

public interface AmountEnteredListener {
    void invalidAmountEntered(String error);
    void validAmountEntered(float amount);

}
