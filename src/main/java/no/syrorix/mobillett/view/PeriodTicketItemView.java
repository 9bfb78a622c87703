/*
 * Shows one ticket type in a list as a radio button, a name and a price. The three fields are
 * bound from the layout by the AndroidAnnotations subclass, so bind and setCheckbox may only be
 * called after inflation. bind fills the whole row, and setCheckbox changes only the selection.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;
import no.syrorix.mobillett.utility.FormatTools;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A view to show a period ticket list item
 */
@EViewGroup(R.layout.automat_period_list_item)
public class PeriodTicketItemView extends LinearLayout {

    @ViewById(R.id.rb_ticket_select)
    protected RadioButton selectTicketButton;

    @ViewById(R.id.tv_ticket_type_name)
    protected TextView ticketTypeName;

    @ViewById(R.id.tv_ticket_type_price)
    protected TextView ticketTypePrice;


    public PeriodTicketItemView(Context context) {
        super(context);
    }

    public PeriodTicketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * A null ticketType leaves the row exactly as it was, including the radio state.
     */
    public void bind(TicketType ticketType, boolean selected) {
        if (ticketType != null) {
            selectTicketButton.setChecked(selected);

            //Change text for category. If special ticket set name from name property
            if (ticketType.getTicketCategoryEnum() != TicketTypeCategoryEnum.SPECIAL_TICKET) {
                ticketTypeName.setText(ticketType.getPersonCategory());
            } else {
                ticketTypeName.setText(ticketType.getName());
            }

            //Get price
            float price = ticketType.getPriceForChannelAndZoneNumber("1", PaymentEnum.ACCOUNT);
            if (price == -1) {
                price = ticketType.getPriceForChannel(PaymentEnum.ACCOUNT);
            }

            //Set price on text view
            String priceString = "kr";
            priceString += price != -1 ? FormatTools.monetary(price) : "0,00";
            ticketTypePrice.setText(priceString);
        }
    }

    /**
     * Changes only the radio button, so the selection can change without binding the ticket again.
     */
    public void setCheckbox(boolean checked) {
        selectTicketButton.setChecked(checked);
    }
}
