/*
 * Takes a ticket purchase from the buy click to its result. purchaseButtonClicked checks login,
 * the sum, the zone and an optional purchase code. doSinglePurchase then either sends company
 * users to a payment activity or follows the credit card, SMS or account channel from prefs.
 * checkExistingTicketsAndContinue and showConfirmationDialog get the user's confirmation before
 * startPurchasingProcess shows a loading dialog and calls buyTicketRequest off the UI thread,
 * which reports to onBuyTicketFinished on the UI thread. Subclasses supply the ticket types and
 * summary text and may override finalizeAfterPurchasing and clearViews.
 */
package no.syrorix.mobillett.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.ActivityRequestCodes;
import no.syrorix.mobillett.activity.CreditCardsListActivity_;
import no.syrorix.mobillett.activity.MainActivity;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.activity.RefillActivity_;
import no.syrorix.mobillett.activity.SideMenuActivity;
import no.syrorix.mobillett.activity.payment.PaymentActivity;
import no.syrorix.mobillett.activity.payment.SinglePaymentActivity_;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.dialog.CustomDialog;
import no.syrorix.mobillett.dialog.DialogFactory;
import no.syrorix.mobillett.interfaces.PurchaseCodeEnteredListener;
import no.syrorix.mobillett.model.CreditCard;
import no.syrorix.mobillett.model.PaymentDataObject;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.PaymentTicketType;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.model.wrapper.BuyTicketWrapper;
import no.syrorix.mobillett.utility.FormatTools;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;

/**
 * Fragment supertype holding shared ticket purchase logic.
 */
@EFragment
public abstract class AutomatPurchaseFragment extends MobillettFragment {

    /**
     * Request code used when the card list is opened in add-card mode from the credit card path
     * with no saved cards.
     */
    public final static int REQUEST_CARD_LIST = 5;
    @Bean
    protected MobillettAPI mobillettAPI;
    /**
     * Set only on the credit card path, either the sole card or the one picked, and read by
     * showConfirmationDialog and startPurchasingProcess, so it must be set before a credit card
     * confirmation is built.
     */
    protected CreditCard selectedCard;
    /**
     * Kept across recreation through instance state; purchaseButtonClicked rejects only exactly 0,
     * so the initial -1 passes that check.
     */
    @InstanceState
    protected float accumulatedSum = -1;
    /**
     * When null, the zone check is skipped and isBoat is false.
     */
    @FragmentArg
    protected ZoneDataObject zoneDataObject = null;
    /**
     * Created in startPurchasingProcess and released only through cancelDialog.
     */
    protected ProgressDialog progressDialog;

    @Click(R.id.buy_Layout)
    protected void onPurchaseButtonClick() {
        purchaseButtonClicked(getTypes(), zoneDataObject != null && zoneDataObject.isBoatTransport());
    }

    protected abstract List<TicketType> getTypes();

    protected abstract String getPurchaseItemsString(List<TicketType> ticketTypeList);

    /**
     * Checks run in order and only the first failing one acts: a logged-in user with a sum of 0
     * gets the no-type toast even if no zone is selected.
     */
    protected void purchaseButtonClicked(final List<TicketType> types, final boolean isBoat) {
        if (mobillettApplication.getUser() == null) {
            showLoginDialog(getActivity(), getResources().getString(R.string.msg_buy_nologin_title), getResources().getString(R.string.msg_buy_nologin));
        } else if (accumulatedSum == 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.msg_buy_notype), Toast.LENGTH_LONG).show();
        } else if (zoneDataObject != null && !zoneDataObject.isZoneSelected()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.msg_buy_no_zone), Toast.LENGTH_LONG).show();
        } else if (mobillettApplication.getPrefs().getPurchaseCode() == null) {
            doSinglePurchase(types, isBoat);
        } else {
            Dialog dialog = DialogFactory.createPurchaseCodeDialog(getActivity(), new PurchaseCodeListener(), types);
            dialog.show();
            // The soft input mode is set after show so the keyboard opens for code entry.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Can be called repeatedly; after the first call the field is null and later calls do nothing.
     */
    protected void cancelDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    protected void doSinglePurchase(final List<TicketType> types, final boolean isBoat) {
        // Company users skip the per-channel checks and pay in SinglePaymentActivity. Its result
        // comes back through onPaymentResult under its request code. The channel falls back to
        // ACCOUNT when prefs are unavailable.
        if (mobillettApplication.getUser().isCompanyUser()) {
            ArrayList<PaymentTicketType> paymentTicketTypes = TicketType.createPaymentList(types, zoneDataObject, mobillettApplication != null && mobillettApplication.getPrefs() != null ? mobillettApplication.getPrefs().getPaymentChannel() : PaymentEnum.ACCOUNT);
            SinglePaymentActivity_.intent(this)
                    .isBoat(isBoat)
                    .zoneDataObject(zoneDataObject)
                    .ticketTypeList(paymentTicketTypes)
                    .startForResult(PaymentActivity.ACTIVITY_REQUEST_CODE);


        } else {

            // Non-company users go down one of three channel paths; any other channel value does
            // nothing.
            switch (mobillettApplication.getPrefs().getPaymentChannel()) {
                case CREDIT_CARD:
                    // Dont continue if no credit cards present
                    if (mobillettApplication.getCreditCards().size() == 0) {
                        new CustomDialog(getActivity(), getResources().getString(
                                R.string.msg_cc_required_title), getResources().getString(
                                R.string.msg_cc_required),
                                getResources().getString(R.string.btn_yes),
                                getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                CreditCardsListActivity_.intent(AutomatPurchaseFragment.this)
                                        .doAddCard(true)
                                        .doPurchaseAfter(true)
                                        .startForResult(REQUEST_CARD_LIST);
                            }
                        }, null);
                    }
                    // Only one card, use that
                    else if (mobillettApplication.getCreditCards().size() == 1) {
                        selectedCard = mobillettApplication.getCreditCards().get(0);
                        checkExistingTicketsAndContinue(types, isBoat);
                    }
                    // Multiple cards, have user pick one
                    else {
                        final List<CreditCard> cards = mobillettApplication.getCreditCards();
                        AlertDialog alert = DialogFactory.createSelectCreditcardAlertDialog(getActivity(), cards,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        // which indexes the same cards list that the dialog was
                                        // built from.
                                        selectedCard = cards.get(which);
                                        checkExistingTicketsAndContinue(types, isBoat);
                                    }
                                });
                        alert.show();
                    }
                    break;
                case SMS:
                    checkExistingTicketsAndContinue(types, isBoat);
                    break;
                case ACCOUNT:
                    // No sub user, prompt for more funds
                    if (accumulatedSum > mobillettApplication.getUser().getFunds()
                            && !mobillettApplication.getUser().isSubuser()) {
                        new CustomDialog(getActivity(), getResources().getString(
                                R.string.msg_funds_required_title), getResources().getString(
                                R.string.msg_funds_required),
                                getResources().getString(R.string.btn_yes),
                                getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                RefillActivity_.intent(AutomatPurchaseFragment.this).isPurchaseAfter(true)
                                        .startForResult(ActivityRequestCodes.REFILL_ACTIVITY_CODE);
                            }
                        }, null);
                    }
                    // User - sub user, prompt for lack of funds and prompt to contact paying user
                    else if (accumulatedSum > mobillettApplication.getUser().getFunds()) {
                        new CustomDialog(getActivity(), getResources()
                                .getString(R.string.msg_funds_required_title),
                                getResources().getString(R.string.msg_funds_subuser_required),
                                getResources().getString(R.string.btn_ok), null,
                                null, null);
                    } else {
                        checkExistingTicketsAndContinue(types, isBoat);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDetach() {
        cancelDialog();
        super.onDetach();
    }

    /**
     * With active tickets the user is warned first; OK goes on to the confirmation dialog and
     * cancel ends the purchase.
     */
    protected void checkExistingTicketsAndContinue(final List<TicketType> types, final boolean isBoat) {
        if (mobillettApplication.hasActiveTickets()) {
            new CustomDialog(getContext(),
                    getString(R.string.ticket_exists_title),
                    getString(R.string.ticket_exists_message),
                    getString(R.string.btn_ok), getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            showConfirmationDialog(types, isBoat);
                        }
                    },
                    null);
        } else {
            showConfirmationDialog(types, isBoat);
        }
    }

    /**
     * Builds the confirmation text from the title, the subclass's item summary, a channel-specific
     * line with the formatted sum and, for boat trips when the resource flag is on, a disclaimer.
     */
    private void showConfirmationDialog(final List<TicketType> types, final boolean isBoat) {
        String message = getResources().getString(R.string.msg_purchase_current_payment_title) + getPurchaseItemsString(types);
        // Assigned in every branch, and it decides whether selectedCard is attached to the
        // payment.
        final boolean isCreditCard;

        switch (mobillettApplication.getPrefs().getPaymentChannel()) {
            case CREDIT_CARD:
                String cardName = selectedCard.getNickname();
                // A card with a nickname is shown as the nickname followed by the mask in
                // parentheses; with a null or empty nickname only the mask is shown.
                if (cardName != null && !cardName.equals("")) {
                    cardName += " (" + selectedCard.getMask() + ")";
                } else {
                    cardName = selectedCard.getMask();
                }
                message += String.format(getResources().getString(R.string.msg_purchase_credit_card_confirm),
                        getAccumulatedSum(), cardName);
                isCreditCard = true;
                break;
            case SMS:
                isCreditCard = false;
                message += String.format(getResources().getString(R.string.msg_purchase_sms_confirm),
                        getAccumulatedSum());
                break;
            case ACCOUNT:
                isCreditCard = false;
                if (mobillettApplication.getUser().isSubuser()) {
                    message += String.format(getResources().getString(R.string.msg_purchase_mobile_acc_parent_confirm),
                            getAccumulatedSum());
                } else {
                    message += String.format(getResources().getString(R.string.msg_purchase_mobile_acc_confirm),
                            getAccumulatedSum());
                }
                break;
            default:
                isCreditCard = false;
                break;
        }

        if (getResources().getBoolean(R.bool.is_payment_disclaimer_included) && isBoat) {
            message += getResources().getString(R.string.msg_purchase_disclaimer_text);
        }

        new CustomDialog(getActivity(), getResources().getString(
                R.string.msg_purchase_title), message, getResources().getString(
                R.string.btn_purchase_complete), getResources().getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The click can come after the fragment is detached, so the purchase
                        // starts only while it is still added.
                        if (isAdded()) {
                            startPurchasingProcess(isCreditCard, types);
                        }
                    }
                }, null);
    }

    protected void startPurchasingProcess(final boolean isCreditCard, final List<TicketType> types) {
        // Any earlier progress dialog is cancelled before a new loading dialog replaces the field.
        cancelDialog();
        PaymentDataObject.PaymentDataObjectBuilder paymentBuilder = new PaymentDataObject.PaymentDataObjectBuilder()
                .types(TicketType.createPaymentList(types))
                .paymentChannel(mobillettApplication.getPrefs().getPaymentChannel());

        if (isCreditCard) {
            paymentBuilder.card(selectedCard);
        }

        progressDialog = MobillettActivity.createLoadingDialog(getActivity());
        // The application context is passed because buyTicketRequest runs in the background and
        // the fragment's activity may be gone when it ends.
        buyTicketRequest(getActivity().getApplicationContext(), paymentBuilder.build());
    }

    @Background
    protected void buyTicketRequest(Context context, final PaymentDataObject paymentDataObject) {
        BuyTicketWrapper returnObject = null;
        try {
            returnObject = mobillettAPI.buyTicket(paymentDataObject);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        onBuyTicketFinished(context, returnObject);
    }

    /**
     * Called after a successful purchase, after the refetch dialog is confirmed and on an OK
     * payment result.
     */
    protected void finalizeAfterPurchasing(Context context) {
        // To be implemented in subclass
    }

    /**
     * Formats accumulatedSum with FormatTools.monetary for the confirmation texts.
     */
    protected String getAccumulatedSum() {
        return FormatTools.monetary(accumulatedSum);
    }

    protected void clearViews() {
        // To be implemented in subclass if needed
    }

    @UiThread
    public void onBuyTicketFinished(final Context context, BuyTicketWrapper returnObject) {

        try {
            if (returnObject != null && returnObject.isSuccess && returnObject.error == null) {
                finalizeAfterPurchasing(context);
                mobillettApplication.setUser(returnObject.user);
                if (isAdded()) {
                    // Assumes the host activity is a SideMenuActivity; a different host would
                    // throw ClassCastException, which the IllegalStateException handler does not
                    // catch.
                    SideMenuActivity activity = (SideMenuActivity) getActivity();
                    activity.setTicketsFetchNeeded(true);
                    clearViews();
                    activity.setSelectedTicketId(returnObject.boughtTicketId);
                    activity.navigateTo(R.id.side_menu_item_tickets);
                }
            } else if (returnObject != null && returnObject.error != null) {
                if (isAdded()) {
                    new CustomDialog(getActivity(), getResources().getString(
                            R.string.msg_error_title), returnObject.error,
                            getResources().getString(
                                    R.string.btn_ok), null, null, null);
                }
            } else {
                if (isAdded()) {
                    final SideMenuActivity activity = (SideMenuActivity) getActivity();

                    // Runs later on a dialog click, so it checks isAdded again before touching the
                    // activity.
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            finalizeAfterPurchasing(context);
                            if (isAdded()) {
                                activity.setTicketsFetchNeeded(true);
                                activity.navigateTo(R.id.side_menu_item_tickets);
                            }
                        }
                    };

                    new CustomDialog(getActivity(), getResources().getString(
                            R.string.msg_refetch_tickets_title), getResources().getString(
                            R.string.msg_refetch_tickets_message), getResources().getString(
                            R.string.btn_ok), null, onClickListener, null);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // On IllegalStateException the host activity is finished if it still exists, and the
            // loading dialog below is still cancelled.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        // Reached after every branch and after the IllegalStateException handler, so the loading
        // dialog does not stay open.
        cancelDialog();
    }

    @OnActivityResult(PaymentActivity.ACTIVITY_REQUEST_CODE)
    public void onPaymentResult(int resultCode,
                                @OnActivityResult.Extra("fetch_tickets_needed") Boolean fetchTicketsNeeded,
                                @OnActivityResult.Extra("refresh_ticket_view_needed") Boolean refreshTicketsNeeded,
                                @OnActivityResult.Extra("ticket_id_to_show") Integer ticketId) {
        // Only RESULT_OK is handled; it finalizes, marks tickets for fetching on a MainActivity
        // host and clears the views.
        if (Activity.RESULT_OK == resultCode) {
            finalizeAfterPurchasing(getContext().getApplicationContext());
            ((MainActivity) getActivity()).setTicketsFetchNeeded(true);
            clearViews();

            if (fetchTicketsNeeded != null && fetchTicketsNeeded) {
                ((MainActivity) getActivity()).setTicketsFetchNeeded(true);
            }
            // The tickets screen opens only when the refresh flag is true and a ticket id is
            // present; a true flag with a null id leaves the user on this screen.
            if (refreshTicketsNeeded != null && ticketId != null && refreshTicketsNeeded) {
                SideMenuActivity activity = (SideMenuActivity) getActivity();
                activity.setSelectedTicketId(ticketId);
                activity.navigateTo(R.id.side_menu_item_tickets);
            }
        }
    }

    /**
     * A matching code continues through doSinglePurchase the same way as having no code; a wrong
     * code shows a toast and the purchase ends, and cancelling does nothing.
     */
    protected class PurchaseCodeListener implements PurchaseCodeEnteredListener {

        @Override
        public void purchaseCodeEntered(final String enteredPurchaseCode, final List<TicketType> types, final boolean isBoat) {
            String purchaseCode = mobillettApplication.getPrefs().getPurchaseCode();
            // enteredPurchaseCode is dereferenced first, so the dialog must pass a non-null
            // string.
            if (purchaseCode != null && enteredPurchaseCode.equals(purchaseCode)) {
                doSinglePurchase(types, isBoat);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.msg_invalid_purchasecode),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void purchaseCodeCanceled() {
        }
    }

}
