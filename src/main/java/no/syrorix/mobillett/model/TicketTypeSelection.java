package no.syrorix.mobillett.model;

import android.content.Context;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.utility.FormatTools;

/**
 * A class encapsulating a ticket selection utilizing ticket category (e.g: "Single adult" or "Group ticket") linking it
 * to a specific ticket type used (e.g: "2 zones, one-way").
 */
public class TicketTypeSelection implements Serializable {
    private final int minAmount;
    private final int maxAmount;
    private final TicketTypeCategory ticketTypeCategory;
    private TicketType ticketType;
    private int amount;

    /**
     * The amount starts at 0, bounded by 0 and the category maximum, which is read once here.
     */
    public TicketTypeSelection(TicketTypeCategory ticketTypeCategory, TicketType ticketType) {
        this.ticketTypeCategory = ticketTypeCategory;
        this.ticketType = ticketType;
        this.maxAmount = ticketTypeCategory.getMaximumQuantity();
        this.minAmount = 0;
        this.amount = 0;
    }

    /**
     * Factory method that initializes the selection amount to 1.
     * @param ticketTypeCategory category to select.
     * @param ticketType the ticket type that you're interested in for this category
     * @return the new selection
     */
    public static TicketTypeSelection getSingleSelection(TicketTypeCategory ticketTypeCategory, TicketType ticketType) {
        TicketTypeSelection ticketTypeSelection = new TicketTypeSelection(ticketTypeCategory, ticketType);
        // setAmount does not clamp, so this gives 1 even when the category maximum is 0.
        ticketTypeSelection.setAmount(1);
        return ticketTypeSelection;
    }

    public void increase() {
        // Increments first and then caps: with max 3, an amount of 3 goes to 4 and back to 3. An
        // amount above max, set through setAmount, drops to max.
        this.amount = Math.min(++amount, maxAmount);
    }

    public void decrease() {
        this.amount = Math.max(--amount, minAmount);
    }

    /**
     * The template receives the amount, the name and the unit price in that order; the price is
     * not multiplied by the amount.
     */
    public String toString(Context context) {
        return String.format(context.getString(R.string.msg_purchase_item_template),
                getAmount(), ticketType.getName(),
                FormatTools.monetary(ticketType.getPrice()));
    }

    /**
     * Attempts to restore the selection amount from the provided previous
     * selections
     * <p>
     * This is for example useful to restore a session that is paused and later
     * resumed.
     *
     * @param previousSelections the previous made selection which this selection should
     *                           take it's initial state from.
     * @return Reference to this selection after the restore operation.
     */
    public TicketTypeSelection restoreSelection(List<TicketTypeSelection> previousSelections) {
        // Matches on ticket type name only and takes the first entry with a positive amount. The
        // category is not compared, and the amount is copied without clamping. A null list leaves
        // the amount unchanged.
        if (previousSelections != null) {
            for (TicketTypeSelection ls : previousSelections) {
                if (ls.getAmount() > 0
                        && ls.getTicketType().getName().equals(ticketType.getName())) {
                    setAmount(ls.getAmount());
                    break;
                }
            }
        }
        return this;
    }

    public int getAmount() {
        return amount;
    }

    public TicketType getTicketType() {
        return ticketType;
    }

    public TicketTypeCategory getTicketTypeCategory() {
        return ticketTypeCategory;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

}
