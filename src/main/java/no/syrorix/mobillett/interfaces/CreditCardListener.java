/*
 * Callback told that card entry was cancelled, or that a card with the given id was added.
 */
package no.syrorix.mobillett.interfaces;

public interface CreditCardListener {
    void onCreditCardCancelled();
    void onCreditCardAdded(int cardId);
}
