/*
 * Abstract screen that lists the ticket types returned by getTypes() in a ListView, lets the user
 * pick one, and drives a buy button from that choice. Picking a ticket binds the button to the
 * ticket's price for the current payment channel and then checks its daily availability window,
 * hiding the button and showing a message when the current time falls outside it. A purchase
 * requires a logged-in user and goes to the period payment screen for company users or to the
 * parent's purchase flow for everyone else.
 */
package no.syrorix.mobillett.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.payment.PaymentActivity;
import no.syrorix.mobillett.activity.payment.PeriodPaymentActivity_;
import no.syrorix.mobillett.adapter.ListedTicketsAdapter;
import no.syrorix.mobillett.interfaces.ListedTicketAdapterListener;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.PaymentTicketType;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.view.BuyButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.automat_listed_ticket_layout)
public abstract class AutomatListedTicketsFragment extends AutomatPurchaseFragment implements ListedTicketAdapterListener {

    @ViewById(R.id.night_price_list_layout)
    protected ListView ticketList;

    @ViewById(R.id.night_disabled_ticket_text_view)
    protected TextView disabledView;

    @ViewById(R.id.buy_button)
    protected BuyButton buyButton;

    /**
     * Created in init; setTicketTimeRestrictions and purchaseButtonClicked read the chosen ticket
     * from it.
     */
    protected ListedTicketsAdapter ticketAdapter;

    @AfterViews
    protected void init() {
        ticketAdapter = new ListedTicketsAdapter(getActivity(), this);
        ticketAdapter.addAll(getTypes());
        ticketList.setAdapter(ticketAdapter);
        // If the adapter already reports a chosen ticket after loading, the button binding and
        // time check are applied at once; position 0 is passed, but onListedTicketTypeChosen does
        // not read it.
        if (ticketAdapter.getChosenTicket() != null) {
            onListedTicketTypeChosen(ticketAdapter.getChosenTicket(), 0);
        }
    }


    protected void setTicketTimeRestrictions() {
        TicketType type = ticketAdapter.getChosenTicket();
        // With no chosen ticket, the views keep their current state.
        if (type != null) {
            Calendar availableFromTime = FormatTools.timeStringHHMMtoDate(type.getAvailableFromTime());
            Calendar availableToTime = FormatTools.timeStringHHMMtoDate(type.getAvailableToTime());
            Calendar rightNow = Calendar.getInstance();

            // The ticket is enabled only when the current time lies strictly inside the window,
            // with the boundary minutes excluded, and the last branch covers windows that cross
            // midnight. For 23:30 to 04:00, 01:15 passes (1 < 4) while 12:00 and 23:30 fail; for
            // 08:00 to 16:00, 15:59 passes but 16:00 fails.
            if ((rightNow.get(Calendar.HOUR_OF_DAY) < availableToTime.get(Calendar.HOUR_OF_DAY) && rightNow.get(Calendar.HOUR_OF_DAY) > availableFromTime.get(Calendar.HOUR_OF_DAY)) ||
                    (rightNow.get(Calendar.HOUR_OF_DAY) == availableFromTime.get(Calendar.HOUR_OF_DAY) && rightNow.get(Calendar.MINUTE) > availableFromTime.get(Calendar.MINUTE) && rightNow.get(Calendar.HOUR_OF_DAY) < availableToTime.get(Calendar.HOUR_OF_DAY)) ||
                    (rightNow.get(Calendar.HOUR_OF_DAY) > availableFromTime.get(Calendar.HOUR_OF_DAY) && rightNow.get(Calendar.HOUR_OF_DAY) == availableToTime.get(Calendar.HOUR_OF_DAY) && rightNow.get(Calendar.MINUTE) < availableToTime.get(Calendar.MINUTE)) ||
                    (availableFromTime.get(Calendar.HOUR_OF_DAY) > availableToTime.get(Calendar.HOUR_OF_DAY) &&
                            (rightNow.get(Calendar.HOUR_OF_DAY) > availableFromTime.get(Calendar.HOUR_OF_DAY) ||
                            (rightNow.get(Calendar.HOUR_OF_DAY) == availableFromTime.get(Calendar.HOUR_OF_DAY) && rightNow.get(Calendar.MINUTE) > availableFromTime.get(Calendar.MINUTE)) ||
                            rightNow.get(Calendar.HOUR_OF_DAY) < availableToTime.get(Calendar.HOUR_OF_DAY) ||
                            (rightNow.get(Calendar.HOUR_OF_DAY) == availableToTime.get(Calendar.HOUR_OF_DAY) && rightNow.get(Calendar.MINUTE) < availableToTime.get(Calendar.MINUTE))))
                ) {
                disabledView.setVisibility(View.GONE);
                buyButton.setEnabled(true);
                buyButton.setVisibility(View.VISIBLE);
            } else {
                disabledView.setVisibility(View.VISIBLE);
                int fromHour = availableFromTime.get(Calendar.HOUR_OF_DAY);
                int toHour = availableToTime.get(Calendar.HOUR_OF_DAY);
                // Both bounds are zero-padded, so a 9:05 start shows as 09:05 in the message.
                String fromHourStr = String.format("%02d", fromHour) + ":" + String.format("%02d", availableFromTime.get(Calendar.MINUTE));
                String toHourStr = String.format("%02d", toHour) + ":" + String.format("%02d", availableToTime.get(Calendar.MINUTE));
                disabledView.setText(String.format(getResources().getString(R.string.night_disabled_ticket_text), fromHourStr, toHourStr));
                buyButton.setEnabled(false);
                // INVISIBLE hides the button but keeps its layout space.
                buyButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void purchaseButtonClicked(List<TicketType> ticketTypes, boolean orderStation) {        //here we can choose if online or periodbuy
        // Without a user, a login dialog is shown and nothing is bought.
        if (mobillettApplication.getUser() == null) {
            showLoginDialog(getActivity(), getResources().getString(R.string.msg_buy_nologin_title), getResources().getString(R.string.msg_buy_nologin));
        } else {
            // The chosen ticket comes from the adapter; the ticketTypes and orderStation arguments
            // are not read.
            TicketType ticketType = ticketAdapter.getChosenTicket();
            if (ticketType != null) {
                // The purchase proceeds on the object returned by copy(), with increase() applied
                // to it, in place of the adapter's entry.
                ticketType = ticketType.copy();
                ticketType.increase();
                // accumulatedSum holds the price for the user's selected payment channel before
                // either purchase path is taken.
                accumulatedSum = ticketType.getPriceForChannel(mobillettApplication.getPrefs().getPaymentChannel());
                // Company users are charged the ACCOUNT price and sent to PeriodPaymentActivity_.
                // Its result comes back in onActivityResult under its request code.
                if (mobillettApplication.getUser().isCompanyUser()) {
                    PaymentTicketType pType = ticketType.createPaymentObject();
                    pType.setPrice(ticketType.getPriceForChannel(PaymentEnum.ACCOUNT));
                    PeriodPaymentActivity_
                            .intent(this)
                            .periodTicketType(pType)
                            .startForResult(PaymentActivity.ACTIVITY_REQUEST_CODE);

                } else {
                    // Non-company users go through the parent's flow with a one-item list and
                    // orderStation set to false.
                    super.purchaseButtonClicked(Arrays.asList(ticketType), false);
                }
            }
        }
    }

    @Override
    protected String getPurchaseItemsString(List<TicketType> ticketTypes) {
        mobillettApplication.getPrefs();
        String ticketArray = "";
        // Only tickets with a positive counter are added, one formatted template per ticket in
        // list order; with none, the result is an empty string.
        for (int i = 0; i < ticketTypes.size(); i++) {
            TicketType ticketType = ticketTypes.get(i);
            if (ticketType.getCounter() > 0) {
                ticketArray += String.format(getString(R.string.msg_purchase_night_item_template), ticketType.getName());
            }
        }
        return ticketArray;
    }

    @Override
    public void onListedTicketTypeChosen(TicketType type, int position) {
        // The button gets the price for the current channel plus the user and channel;
        // setTicketTimeRestrictions then reads the chosen ticket from the adapter rather than from
        // type.
        buyButton.bind(type.getPriceForChannel(mobillettApplication.getPrefs().getPaymentChannel()), mobillettApplication.getUser(), mobillettApplication.getPrefs().getPaymentChannel());
        setTicketTimeRestrictions();
        ticketAdapter.notifyDataSetChanged();
    }
}
