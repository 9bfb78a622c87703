/*
 * Shows ticket types as single-choice rows with a name, a price for the current payment channel
 * and a disclaimer. mChosenPosition holds the selection: a row click stores its position and
 * notifies the ListedTicketAdapterListener. getChosenTicket returns the item at that position.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.interfaces.ListedTicketAdapterListener;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.utility.Preferences;

public class ListedTicketsAdapter extends ArrayAdapter<TicketType> {

    private ListedTicketAdapterListener mListedTicketAdapterListener;
    /**
     * Starts at 0, so the first item counts as chosen before any click.
     */
    private int mChosenPosition = 0;

    public ListedTicketsAdapter(Context context, ListedTicketAdapterListener listedTicketAdapterListener) {
        super(context, 0);
        mListedTicketAdapterListener = listedTicketAdapterListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;

        if (convertView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.listed_ticket_list_item, parent, false);
        } else {
            rowView = convertView;
        }

        final TicketType ticketType = getItem(position);
        RadioButton listedRadioOptionButton = (RadioButton) rowView.findViewById(R.id.listed_ticket_radio_option);
        TextView listedNameTextView = (TextView) rowView.findViewById(R.id.listed_ticket_name_textview);
        TextView listedPriceTextView = (TextView) rowView.findViewById(R.id.listed_ticket_price_textview);
        TextView listedTicketDescription = (TextView) rowView.findViewById(R.id.listed_ticket_description_textview);

        // The radio button ignores taps so that they reach the row's click listener.
        listedRadioOptionButton.setClickable(false);
        // Checked state is set both ways because recycled rows keep the state of the item they
        // showed before.
        if(mChosenPosition == position) {
            listedRadioOptionButton.setChecked(true);
        } else {
            listedRadioOptionButton.setChecked(false);
        }

        listedNameTextView.setText(ticketType.getName());
        // Preferences are read again for every row, so the price follows the payment channel that
        // is current when the row is drawn.
        listedPriceTextView.setText("kr" + FormatTools.monetary(ticketType.getPriceForChannel(new Preferences(getContext()).getPaymentChannel())));
        listedTicketDescription.setText(ticketType.getDisclaimer());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored position changes; visible radio buttons update when their rows
                // are drawn again.
                mChosenPosition = position;
                if(mListedTicketAdapterListener != null) {
                    mListedTicketAdapterListener.onListedTicketTypeChosen(ticketType, position);
                }
            }
        });
        return rowView;
    }

    public TicketType getChosenTicket() {
        // Returns null when the list is empty or the position is out of range.
        if (mChosenPosition >= 0 && mChosenPosition < getCount()) {
            return getItem(mChosenPosition);
        }
        return null;
    }
}
