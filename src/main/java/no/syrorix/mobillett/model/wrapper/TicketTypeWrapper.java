/*
 * Gson response with a ticket type list, plus a helper that filters that list by category.
 */
package no.syrorix.mobillett.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;

public class TicketTypeWrapper  extends WrapperObject {

    @SerializedName("tickettypes")
    public List<TicketType> ticketTypes;

    /**
     * Returns the ticket types that belong to the given category.
     */
    public List<TicketType> getTicketTypesByTicketTypeCategory(TicketTypeCategoryEnum ticketTypeCategory) {

        // A new list that keeps the response order; it stays empty when nothing matches.
        List<TicketType> filteredList = new ArrayList<>();
        // ticketTypes is null when the JSON lacks "tickettypes", and the loop then throws
        // NullPointerException.
        for (TicketType ticketType : ticketTypes) {
            // Enum constants compare by identity, so == is exact; a null argument matches only
            // types whose category enum is null.
            if(ticketType.getTicketCategoryEnum() == ticketTypeCategory) {
                filteredList.add(ticketType);
            }
        }

        return filteredList;
    }
}
