/*
 * Base screen for choosing how to pay for tickets. On each resume it loads price and card data in
 * the background through the subclass, resolves the route names from the geo database, fills the
 * card list and shows or hides the SMS and account options. The payment headers and the card
 * adapter report a choice through onPaymentMethodSelected, which may first warn about active
 * tickets. continuePayment then builds a PaymentDataObject, checks account funds and asks for
 * confirmation. A confirmed purchase runs on a background thread, and on success the caller gets
 * the bought ticket id as the activity result before the screen finishes.
 */
package no.syrorix.mobillett.activity.payment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.ActivityRequestCodes;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.activity.RefillActivity_;
import no.syrorix.mobillett.activity.web.CreditCardAddActivity_;
import no.syrorix.mobillett.adapter.PaymentCardAdapter;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.geo.database.GeoDatabaseManager;
import no.syrorix.mobillett.geo.database.SearchBoatStopVirtualTable;
import no.syrorix.mobillett.interfaces.PaymentMethodClickListener;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.PaymentDataObject;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.PaymentTicketType;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.model.wrapper.BuyTicketWrapper;
import no.syrorix.mobillett.model.wrapper.CompanyPeriodResponseWrapper;
import no.syrorix.mobillett.model.wrapper.CompanySingleResponseWrapper;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.view.PaymentOptionView;
import no.syrorix.mobillett.view.PaymentOptionViewHeader;
import no.syrorix.mobillett.view.TicketTypeView;
import no.syrorix.mobillett.view.TransportSingleTypeDetailsView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class PaymentActivity extends MobillettActivity implements PaymentMethodClickListener {

    /**
     * Request code callers can use to start this screen for a result. The three extra keys below
     * name the values that refreshTicketView puts into the result intent.
     */
    public static final int ACTIVITY_REQUEST_CODE = 21476;
    public static final String EXTRA_REFRESH_TICKET_VIEW_NEEDED = "refresh_ticket_view_needed";
    public static final String EXTRA_FETCH_TICKETS_NEEDED = "fetch_tickets_needed";
    public static final String EXTRA_TICKET_ID_TO_SHOW = "ticket_id_to_show";

    @Bean
    protected MobillettAPI mobillettAPI;
    @ViewById(R.id.tv_payment_card_header)
    protected TextView paymentCardHeader;
    @ViewById(R.id.lv_payment_card)
    protected ListView paymentTypeListView;
    /**
     * Created in onCreate rather than injected, so it already exists when init attaches it to the
     * list view.
     */
    protected PaymentCardAdapter paymentCardAdapter;
    @ViewById(R.id.povh_company_view)
    protected PaymentOptionViewHeader paymentCompanyHeader;
    @ViewById(R.id.povh_sms_view)
    protected PaymentOptionViewHeader paymentSmsHeader;
    @ViewById(R.id.povh_account_view)
    protected PaymentOptionViewHeader paymentAccountViewHeader;
    @ViewById(R.id.add_card)
    protected PaymentOptionView addCardView;
    @ViewById(R.id.ticket_type_view)
    protected TicketTypeView ticketTypeView;

    @Extra("no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT")
    protected ZoneDataObject zoneDataObject;
    /**
     * May arrive null from the intent; onCreate replaces null with an empty list so subclasses can
     * add to it without checking.
     */
    @Extra
    protected List<PaymentTicketType> ticketTypeList = null;
    @Extra
    protected boolean isBoat = false;
    /**
     * Loading dialog shared by the resume load and the purchase. Each of those replaces the
     * reference, and both fetchResumeDataBackground and onBuyTicketFinished dismiss whatever it
     * currently holds.
     */
    private ProgressDialog buyProgress;
    /**
     * Filled by the subclass in getResumeData and inserted into every confirmation message. It
     * stays null until the first resume load has finished.
     */
    protected String priceString = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ticketTypeList == null) {
            ticketTypeList = new ArrayList<>();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity is passed twice, as the context and as the PaymentMethodClickListener that
        // receives card choices.
        paymentCardAdapter = new PaymentCardAdapter(this, this);
    }

    @AfterViews
    public void init() {
        // Each header is tagged with its PaymentEnum, so one click handler can tell the options
        // apart.
        paymentAccountViewHeader.setPaymentMethodListener(this, PaymentEnum.ACCOUNT);
        paymentAccountViewHeader.bind(getResources().getString(R.string.period_confirmation_mobilkonto),
                getResources().getString(R.string.period_confirmation_saldo) + " kr" + mobillettApplication.getUser().getFundsFormatted());

        paymentSmsHeader.setPaymentMethodListener(this, PaymentEnum.SMS);
        paymentSmsHeader.bind(getResources().getString(R.string.automat_charge_sms), "");

        paymentCompanyHeader.setPaymentMethodListener(this, PaymentEnum.COMPANY);
        paymentCompanyHeader.bind(mobillettApplication.getUser() != null ? mobillettApplication.getUser().getUsersCompanyName() : "", "");

        paymentTypeListView.setAdapter(paymentCardAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }

    @AfterViews
    protected void afterPaymentActivityViews() {
        // The null check lets subclass layouts leave out the add-card row.
        if (addCardView != null) {
            addCardView.bind(getString(R.string.purchase_new_card), "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new loading dialog is made on every resume. fetchResumeDataBackground dismisses it on
        // both its success and error paths.
        buyProgress = createRegisteredLoadingDialog();

        // A fresh ResumePaymentData is used each time, so fields left unset by the subclass never
        // carry values over from an earlier resume.
        fetchResumeDataBackground(new ResumePaymentData());
    }

    @Click(R.id.add_card)
    protected void onAddCardClick() {
        // The request code must match the @OnActivityResult on onCreditCardAddResult.
        CreditCardAddActivity_.intent(this).startForResult(ActivityRequestCodes.CREDIT_CARD_ADD_CODE);
    }

    @Override
    public final void onPaymentMethodSelected(final PaymentEnum paymentMethod, final int paymentMethodIndex) {
        // With active tickets, the user must confirm the dialog before the purchase flow
        // continues. Cancel does nothing further.
        if (mobillettApplication.hasActiveTickets()) {
            showExistTicketDialog(paymentMethod, paymentMethodIndex);
        } else {
            continuePayment(paymentMethod, paymentMethodIndex, new PaymentDataObject.PaymentDataObjectBuilder());
        }
    }

    protected final void showExistTicketDialog(final PaymentEnum paymentMethod, final int paymentMethodIndex) {
        new CustomDialog(this,
                getResources().getString(R.string.ticket_exists_title),
                getResources().getString(R.string.ticket_exists_message),
                getResources().getString(R.string.btn_ok),
                getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        continuePayment(paymentMethod, paymentMethodIndex, new PaymentDataObject.PaymentDataObjectBuilder());
                    }
                }, null);
    }

    /**
     * Builds the payment request and the confirmation text for the chosen method. An empty or null
     * ticket list returns without any dialog. For CREDIT_CARD, paymentMethodIndex is used as the
     * card id; the other methods ignore it.
     */
    protected void continuePayment(final PaymentEnum paymentMethod, final int paymentMethodIndex, final PaymentDataObject.PaymentDataObjectBuilder paymentDataObjectBuilder) {
        if (ticketTypeList == null || ticketTypeList.size() <= 0) {
            return;
        }
        // The message starts with the title and the subclass's item list. The method goes to the
        // subclass as its integer form.
        String messageString = getResources().getString(R.string.msg_purchase_current_payment_title) + getPurchaseItemsString(ticketTypeList, paymentMethod.toInt());
        paymentDataObjectBuilder.types(ticketTypeList).zoneObject(zoneDataObject);
        switch (paymentMethod) {
            case ACCOUNT:
                final float mobileAccuntFunds = mobillettApplication.getUser().getFunds();
                float sum = calculateSum(ticketTypeList);
                // Example: funds 50 and two tickets at 30 give a sum of 60. Because 50 < 60, a
                // regular user gets a refill dialog whose OK opens RefillActivity. A subuser
                // instead gets the info-only dialog below. In both cases the method returns
                // without a purchase confirmation.
                if (mobileAccuntFunds < sum && !mobillettApplication.getUser().isSubuser()) {
                    new CustomDialog(PaymentActivity.this,
                            getResources().getString(R.string.suggest_refill_title),
                            getResources().getString(R.string.suggest_refill),
                            getResources().getString(R.string.btn_ok),
                            getResources().getString(R.string.btn_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    RefillActivity_.intent(PaymentActivity.this).start();
                                }
                            }, null);
                    return;
                } else {
                    if (mobileAccuntFunds < sum) {
                        new CustomDialog(PaymentActivity.this,
                                getResources().getString(R.string.suggest_refill_title),
                                getResources().getString(R.string.suggest_subuser_refill),
                                getResources().getString(R.string.btn_ok), null, null, null);
                        return;
                    }
                }
                paymentDataObjectBuilder.paymentChannel(PaymentEnum.ACCOUNT);
                // Subusers get a message variant that says the payment is drawn from the parent
                // account.
                if (mobillettApplication.getUser().isSubuser()) {
                    messageString += String.format(getResources().getString(R.string.msg_purchase_mobile_acc_parent_confirm), priceString);
                } else {
                    messageString += String.format(getResources().getString(R.string.msg_purchase_mobile_acc_confirm), priceString);
                }
                break;
            case CREDIT_CARD:
                CreditCard card = ((MobillettApplication) getApplicationContext()).getCreditCardById(paymentMethodIndex);
                paymentDataObjectBuilder.card(card).paymentChannel(PaymentEnum.CREDIT_CARD);
                String maskedCardString;
                String nickname = card.getNickname();
                // A card without a nickname shows only its mask. Otherwise the label reads as the
                // nickname followed by the mask in parentheses.
                if (nickname == null || nickname.equals("")) {
                    maskedCardString = card.getMask();
                } else {
                    maskedCardString = nickname + " (" + card.getMask() + ")";
                }
                messageString += String.format(getResources().getString(R.string.msg_purchase_credit_card_confirm), priceString, maskedCardString);
                break;
            case SMS:
                paymentDataObjectBuilder.paymentChannel(PaymentEnum.SMS);
                messageString += String.format(getResources().getString(R.string.msg_purchase_sms_confirm), priceString);
                break;
            case COMPANY:
                paymentDataObjectBuilder.paymentChannel(PaymentEnum.COMPANY);
                messageString += String.format(getResources().getString(R.string.msg_purchase_company_confirm), priceString);
                break;
            // Any other method leaves the payment channel unset on the builder.
            default:
                break;
        }

        // The disclaimer is added only when the resource flag is on and the ticket is for a boat.
        if (getResources().getBoolean(R.bool.is_payment_disclaimer_included) && isBoat) {
            messageString += getResources().getString(R.string.msg_purchase_disclaimer_text);
        }

        // The builder is captured here and built only when the positive button is pressed, so
        // cancelling creates no request.
        new AlertDialog.Builder(this)
                .setTitle(R.string.msg_purchase_title)
                .setMessage(messageString)
                .setPositiveButton(R.string.btn_purchase_complete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        executePayment(paymentDataObjectBuilder.build());
                    }
                }).setNegativeButton(R.string.btn_cancel, null).show();

    }

    /**
     * Adds price × counter for each type, e.g. 2 × 30 + 1 × 15 = 75. A type with a counter of 0
     * adds nothing.
     */
    private float calculateSum(final List<PaymentTicketType> ticketTypeList) {
        float sum = 0f;
        for (int i = 0; i < ticketTypeList.size(); i++) {
            sum += ticketTypeList.get(i).getPrice() * ticketTypeList.get(i).getCounter();
        }
        return sum;
    }

    /**
     * After a card is added, the returned id is looked up in the application's card list. A found
     * card re-enters onPaymentMethodSelected, so the active-ticket warning and the confirmation
     * still apply to it. If the id is not found, a toast is shown instead.
     */
    @OnActivityResult(ActivityRequestCodes.CREDIT_CARD_ADD_CODE)
    public void onCreditCardAddResult(final int resultCode,
                                      @OnActivityResult.Extra("no.syrorix.tp.extra.CREDIT_CARD_ID") final Integer creditCardObjectId) {
        if (resultCode == RESULT_OK) {
            CreditCard card = mobillettApplication.getCreditCardById(creditCardObjectId);
            if (card != null) {
                onPaymentMethodSelected(PaymentEnum.CREDIT_CARD, card.getCardId());
            } else {
                Toast.makeText(this, getResources().getString(R.string.error_add_card), Toast.LENGTH_LONG).show();
            }
        }

    }

    private void executePayment(final PaymentDataObject paymentDataObject) {
        // Replaces buyProgress with a new dialog for the purchase, so this dialog is the one
        // onBuyTicketFinished later dismisses.
        buyProgress = createRegisteredLoadingDialog();
        buyTicketRequest(paymentDataObject);
    }

    /**
     * Runs off the UI thread. When the REST call throws, the exception toast is shown and
     * onBuyTicketFinished is still called with null, which also leads to the error dialog.
     */
    @Background
    protected void buyTicketRequest(final PaymentDataObject paymentDataObject) {
        BuyTicketWrapper response = null;
        try {
            response = mobillettAPI.buyTicket(paymentDataObject);
        } catch (RestServiceException e) {
            onBuyError(e);
        }
        onBuyTicketFinished(response);
    }

    @UiThread
    protected void onBuyError(final Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @UiThread
    public void onBuyTicketFinished(final BuyTicketWrapper data) {

        // Success needs a non-null response with isSuccess set and no error text. Only then is the
        // returned user stored and the bought ticket id handed back. The dialog is dismissed on
        // both branches.
        if (data == null || !data.isSuccess || data.error != null) {
            onBuyTicketError(data);
        } else {
            mobillettApplication.setUser(data.user);
            refreshTicketView(true, data.boughtTicketId);
        }
        dismissAndUnregisterDialog(buyProgress);
    }

    void onBuyTicketError(final BuyTicketWrapper data) {
        // The isFinishing check stops a dialog from being shown on an activity that is closing.
        if (!isFinishing()) {
            if (data != null && data.error != null) {
                new CustomDialog(PaymentActivity.this,
                        getResources().getString(R.string.msg_error_title),
                        data.error,
                        getResources().getString(R.string.btn_ok),
                        null, null, null);
            } else {
                new CustomDialog(PaymentActivity.this,
                        getResources().getString(R.string.msg_error_title),
                        getString(R.string.unknown_error),
                        getResources().getString(R.string.btn_ok),
                        null, null, null);
            }
        }
    }

    /**
     * Packs the refresh flags into the result and closes the screen. A ticketId of -1 means no
     * ticket-id extra is added.
     */
    private void refreshTicketView(final boolean fetch, final int ticketId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_REFRESH_TICKET_VIEW_NEEDED, true);
        intent.putExtra(EXTRA_FETCH_TICKETS_NEEDED, fetch);
        if (ticketId != -1) {
            intent.putExtra(EXTRA_TICKET_ID_TO_SHOW, ticketId);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs off the UI thread. A RestServiceException from the subclass's getResumeData leads to
     * onResumeDataError, which shows a toast and closes the screen.
     */
    @Background
    protected void fetchResumeDataBackground(final ResumePaymentData resumeData) {
        try {
            ResumePaymentData data = getResumeData(resumeData);
            if (zoneDataObject != null) {
                String fromZoneName = "", toZoneName = "";
                GeoDatabaseManager geoDatabaseManager = GeoDatabaseManager.getInstance(this.getApplicationContext());

                // Zone ids take priority when both are set. Otherwise both stop ids must be set.
                // When neither pair is complete, the names stay empty.
                if (zoneDataObject.getZoneFromId() != -1 && zoneDataObject.getZoneToId() != -1) {
                    fromZoneName = geoDatabaseManager.getZoneName(zoneDataObject.getZoneFromId());
                    toZoneName = geoDatabaseManager.getZoneName(zoneDataObject.getZoneToId());
                } else if (zoneDataObject.getStopFromId() != -1 && zoneDataObject.getStopToId() != -1) {
                    fromZoneName = geoDatabaseManager.getBusStopName(zoneDataObject.getStopFromId());
                    // An empty bus stop name falls back to the boat stop table for the same id.
                    if (fromZoneName.equals("")) {
                        fromZoneName = SearchBoatStopVirtualTable.getInstance(this.getApplicationContext()).getStopNameById(zoneDataObject.getStopFromId());
                    }
                    toZoneName = geoDatabaseManager.getBusStopName(zoneDataObject.getStopToId());
                    if (toZoneName.equals("")) {
                        toZoneName = SearchBoatStopVirtualTable.getInstance(this.getApplicationContext()).getStopNameById(zoneDataObject.getStopToId());
                    }
                }
                // Names are set only when both ends resolved, e.g. "A - B". Otherwise zoneNames
                // stays null and the subclass shows no zone info.
                if (!fromZoneName.equals("") && !toZoneName.equals("")) {
                    data.zoneNames = fromZoneName + " - " + toZoneName;
                }
            }
            onResumeDataSuccess(data);
        } catch (RestServiceException e) {
            onResumeDataError(e);
        }
        // Dismissed on both the success and the error path, so the dialog from onResume never
        // stays open.
        dismissAndUnregisterDialog(buyProgress);
    }

    @UiThread
    protected void onResumeDataSuccess(final ResumePaymentData data) {
        // The card list is replaced only when the subclass supplied cards. A null list keeps
        // whatever the adapter already shows.
        if (data.cards != null) {
            paymentCardAdapter.clear();
            paymentCardAdapter.addAll(data.cards);
            paymentCardAdapter.notifyDataSetChanged();
        }
        boolean smsChannelAllowed = mobillettApplication.getConfig().hasPaymentChannel(PaymentEnum.SMS);
        // SMS is shown only if the config offers the channel and the sum does not exceed the SMS
        // limit. For example, with a limit of 100 and a sum of 120, the SMS option is hidden.
        paymentSmsHeader.setVisibility((smsChannelAllowed && !(data.sum > mobillettApplication.getConfig().getMaxSmsAmount())) ? View.VISIBLE : View.GONE);
        // The account option is hidden when the sum is above the configured maximum funds. It is
        // shown when the sum equals the maximum.
        paymentAccountViewHeader.setVisibility(!(data.sum > mobillettApplication.getConfig().getMaxFunds()) ? View.VISIBLE : View.GONE);
        setUpResumeDataUI(data);
    }

    @UiThread
    protected void onResumeDataError(final Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Called on the background thread. It must fill and return the given data object, and it is
     * also where priceString gets set for the confirmation messages.
     */
    protected abstract ResumePaymentData getResumeData(ResumePaymentData resumeData) throws RestServiceException;

    /**
     * paymentMethod is PaymentEnum.toInt() of the chosen method.
     */
    protected abstract String getPurchaseItemsString(final List<PaymentTicketType> ticketTypes, final int paymentMethod);

    /**
     * Called on the UI thread after the card list and header visibility are set.
     */
    protected abstract void setUpResumeDataUI(ResumePaymentData data);

    /**
     * Carries the results of the background load to the UI thread. Fields the subclass does not
     * set keep the defaults shown here.
     */
    protected static class ResumePaymentData {
        public CompanySingleResponseWrapper companySingleData;
        public CompanyPeriodResponseWrapper companyPeriodData;
        public List<CreditCard> cards = null;
        public String zoneNames = null;
        public String priceText = null;
        /**
         * A sum left at 0 never exceeds the configured limits, so the SMS and account headers stay
         * eligible.
         */
        public float sum = 0;
        public List<TransportSingleTypeDetailsView.OrderElementData> orderElements = null;
        public String ticketTypeText = null;
    }
}
