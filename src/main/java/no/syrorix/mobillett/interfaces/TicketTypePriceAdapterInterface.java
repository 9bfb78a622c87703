/*
 * Callback receiving the list position and price text of a pressed ticket-type price item.
 */
package no.syrorix.mobillett.interfaces;

public interface TicketTypePriceAdapterInterface {
    void onTicketTypePriceItemPressed(int position, String priceText);

}
