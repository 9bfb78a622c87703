/*
 * Carries out the ticket menu actions: email a receipt, move a ticket to this device, activate it,
 * and rebuy it. Each action posts to a link taken from the Ticket through Ticket_LinkyExtKt, on a
 * BackgroundLoader task with a new API instance. Move, activate and rebuy report start and end to
 * the TicketMenuProgressListener; the receipt send does not. Move and activate send a
 * "reload_tickets" local broadcast on both success and error. Rebuy goes through a confirmation
 * dialog, then UnifiedAuthenticator, then payment method selection, and ends in
 * onReBuyTicketRequest, which hands the order response to PaymentHelper.
 */
package no.syrorix.mobillett.listener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import javax.annotation.Nullable;

import kotlin.Unit;

import no.syrorix.android.architectureutils.util.Keyboard;
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException;
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.API;
import no.syrorix.mobillett.dialog.CreditCardDialogFragment;
import no.syrorix.mobillett.dialog.TicketReceiptDialog;
import no.syrorix.mobillett.exception.NotLoggedInException;
import no.syrorix.mobillett.exception.PaymentChannelNotFoundException;
import no.syrorix.mobillett.fingerprint.UnifiedAuthenticator;
import no.syrorix.mobillett.fragments.AutomatFragment;
import no.syrorix.mobillett.interfaces.TicketMenuListener;
import no.syrorix.mobillett.model.EmailReceiptRequest;
import no.syrorix.mobillett.model.PaymentChannel;
import no.syrorix.mobillett.model.PaymentChannelType;
import no.syrorix.mobillett.model.PaymentMethodCreditCard;
import no.syrorix.mobillett.model.ReBuyTicketOrderRequest;
import no.syrorix.mobillett.model.Ticket;
import no.syrorix.mobillett.model.TicketOrderResponse;
import no.syrorix.mobillett.model.Ticket_LinkyExtKt;
import no.syrorix.mobillett.prefs.SecurityPreferences;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.PaymentHelper;
import no.syrorix.mobillett.utility.gif.VoiceOver;

public class TicketMenuListenerImpl implements TicketMenuListener {

    /**
     * Activity used for dialogs, toasts, string lookups, the fragment manager and every API
     * instance built in the tasks.
     */
    private final FragmentActivity    context;
    /**
     * The application context cast to MobillettApplication, so the constructor throws
     * ClassCastException if the application is of another type; it supplies the user, the prefs
     * and the LocalBroadcastManager instance.
     */
    private final MobillettApplication app;
    /**
     * Called from onLoadStart and onLoadEnd of the move, activate and rebuy tasks without a null
     * check, so the constructor must be given a non-null listener.
     */
    private final TicketMenuProgressListener progressListener;

    public TicketMenuListenerImpl(final FragmentActivity context,
                                  TicketMenuProgressListener listener) {

        this.context = context;
        this.app = (MobillettApplication) context.getApplicationContext();
        this.progressListener = listener;
    }

    @Override
    public void onSendReceipt(final Ticket ticket) {

        // A null ticket does nothing: no dialog is shown.
        if (ticket != null) {
            // The dialog callback receives the entered address and starts a separate background
            // task for each submission, so the POST never runs on the main thread.
            final AlertDialog dialog = TicketReceiptDialog.create(context, email -> new BackgroundLoader<>(new SimpleBackgroundTask<Void>() {

                @Override
                public Void onLoadExecute()
                        throws Exception {

                    API api = new API(context);

                    // The POST body is an EmailReceiptRequest; its response is discarded, and only
                    // whether the call throws matters.
                    Ticket_LinkyExtKt.getReceiptLink(ticket).httpPost(api.getClient(), api.getGson(),
                                    new EmailReceiptRequest(email)
                            );

                    return null;
                }

                @Override
                public void onLoadSuccess(final Void aVoid) {

                    // Only success is reported here; with no onLoadError override, failures get
                    // whatever SimpleBackgroundTask does by default.
                    if (context != null)
                        Toast.makeText(context, R.string.msg_receipt_sent, Toast.LENGTH_SHORT)
                                .show();
                }
            }).start());

            dialog.show();
            // Called after show(), so the dialog is already on screen when the keyboard is
            // requested for it.
            Keyboard.show(dialog);
        }
    }

    @Override
    public void onReBuyTicket(Ticket ticket) {
        if (ticket != null) {
            displayReBuyDialog(ticket);
        }
    }

    @Override
    public void onMoveTicket(final Ticket ticket) {

        // Unlike onSendReceipt, the ticket is not null-checked here, so callers must pass a
        // non-null ticket.
        new BackgroundLoader<>(new SimpleBackgroundTask<String>() {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                progressListener.onLoadStart();
            }

            @Override
            public String onLoadExecute()
                    throws Exception {

                final API api = new API(context);

                // Empty-bodied POST; the response is ignored.
                Ticket_LinkyExtKt.getMoveTicketToDeviceLink(ticket)
                        .httpPost(api.getClient(),
                                api.getGson(),
                                null
                        );

                // The id is returned so that onLoadSuccess can name the moved ticket in the reload
                // broadcast.
                return ticket.getId();
            }

            @Override
            public void onLoadSuccess(final String ticketId) {
                super.onLoadSuccess(ticketId);

                VoiceOver.speak(context, context.getString(R.string.ticket_was_moved));

                // Receivers of "reload_tickets" get the TICKET_ID extra only on success, which
                // lets them pick out the ticket that changed.
                LocalBroadcastManager.getInstance(app)
                        .sendBroadcast(new Intent("reload_tickets")
                                .putExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID", ticketId));
            }

            @Override
            public void onLoadError(final Exception e) {
                super.onLoadError(e);
                // Shows the exception message, or "Unknown error" when it has none.
                if (context != null)
                    Toast.makeText(context, e.getMessage() != null ? e.getMessage() : "Unknown error", Toast.LENGTH_SHORT).show();

                // The reload is broadcast even after a failure, without a ticket id, so the list
                // can be refreshed from the server.
                LocalBroadcastManager.getInstance(app)
                        .sendBroadcast(new Intent("reload_tickets"));

            }

            @Override
            public void onLoadEnd() {
                super.onLoadEnd();
                // Balances the onLoadStart call above; it sits in onLoadEnd rather than in the
                // success and error callbacks.
                progressListener.onLoadEnd();
            }
        }).start();
    }

    @Override
    public void onActivateTicket(final Ticket ticket) {

        // Same flow as onMoveTicket, using the activate link and a different spoken message; the
        // ticket must be non-null.
        new BackgroundLoader<>(new SimpleBackgroundTask<String>() {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                progressListener.onLoadStart();
            }

            @Override
            public String onLoadExecute()
                    throws Exception {

                final API api = new API(context);

                Ticket_LinkyExtKt.getActivateTicketLink(ticket)
                        .httpPost(api.getClient(),
                                api.getGson(),
                                null
                        );

                return ticket.getId();
            }

            @Override
            public void onLoadSuccess(final String ticketId) {
                super.onLoadSuccess(ticketId);

                // Spoken confirmation through VoiceOver, followed by a reload broadcast that
                // carries the ticket id.
                VoiceOver.speak(context, context.getString(R.string.ticket_was_activated));

                LocalBroadcastManager.getInstance(app)
                        .sendBroadcast(new Intent("reload_tickets")
                                .putExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID", ticketId));
            }

            @Override
            public void onLoadError(final Exception e) {
                super.onLoadError(e);
                if (context != null)
                    Toast.makeText(context, e.getMessage() != null ? e.getMessage() : "Unknown error", Toast.LENGTH_SHORT).show();

                // As with moving, a failed activation still broadcasts a reload, without an id.
                LocalBroadcastManager.getInstance(app)
                        .sendBroadcast(new Intent("reload_tickets"));
            }

            @Override
            public void onLoadEnd() {
                super.onLoadEnd();
                progressListener.onLoadEnd();
            }
        }).start();
    }

    private void displayReBuyDialog(final Ticket ticket) {
        // The layout is inflated with no parent because the dialog gives it its container through
        // setView; the lint warning is suppressed for that reason.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.rebuy_dialog_layout, null);
        new AlertDialog.Builder(context)
                .setTitle(R.string.context_rebuy)
                .setPositiveButton(R.string.context_rebuy, (dialog, which) -> {
                    if (ticket != null) {
                        // The security type comes from SecurityPreferences; all of the payment
                        // selection and ordering work is in the callback given to the
                        // authenticator.
                        UnifiedAuthenticator.INSTANCE.authenticate(context,
                                new SecurityPreferences(context).getSecurityType(), () -> {
                                    try {
                                        // Throws PaymentChannelNotFoundException when no channel
                                        // is selected; the catch below turns that into the
                                        // rebuy_no_payment_channel toast.
                                        final PaymentChannel selectedPaymentChannel = PaymentChannel.Companion.getSelectedPaymentChannel(app);
                                        if (PaymentChannelType.CREDITCARD.equals(selectedPaymentChannel.getType())) {

                                            final List<PaymentMethodCreditCard> creditCards = app.getUser().getCreditCards();

                                            // The card count picks the path. With 0 cards a toast
                                            // is shown and nothing is ordered. With 1 card that
                                            // card's id is used directly. With, for example, 3
                                            // cards a CreditCardDialogFragment is shown and the
                                            // order is sent only when the user taps one.
                                            if (creditCards.size() == 0) {
                                                Toast.makeText(context, R.string.no_credit_cards_found, Toast.LENGTH_SHORT).show();
                                            } else if (creditCards.size() == 1) {
                                                onReBuyTicketRequest(app, ticket, creditCards.get(0).getId(), selectedPaymentChannel);
                                            } else {
                                                final CreditCardDialogFragment dialogFragment = CreditCardDialogFragment.Companion.newInstance(creditCards);
                                                dialogFragment.setOnCreditCardClickListener(creditCard -> {
                                                    onReBuyTicketRequest(app, ticket, creditCard.getId(), selectedPaymentChannel);
                                                    // The click listener is a Kotlin function type, so
                                                    // it has to return Unit.INSTANCE.
                                                    return Unit.INSTANCE;
                                                });
                                                dialogFragment.show(context.getSupportFragmentManager(), "credit_card_dialog");
                                            }
                                        } else if (PaymentChannelType.GROUP_ACCOUNT.equals(selectedPaymentChannel.getType())) {
                                            // For group accounts, the payment method id is the
                                            // second element of the stored selected payment method
                                            // pair.
                                            onReBuyTicketRequest(app, ticket, app.getPrefs().getSelectedPaymentMethod().second, selectedPaymentChannel);
                                        } else {
                                            // For other channel types the order carries a null
                                            // payment method.
                                            onReBuyTicketRequest(app, ticket, null, selectedPaymentChannel);
                                        }
                                    } catch (NoSuchLinkException | LinkNotResolvedException | NotLoggedInException | PaymentChannelNotFoundException e) {
                                        // A missing channel gets its own message; the other caught
                                        // exceptions show their own messages.
                                        Toast.makeText(context, e instanceof PaymentChannelNotFoundException
                                                ? context.getString(R.string.rebuy_no_payment_channel) : e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    // Dismissal happens after both the ordering paths and the
                                    // error path. In the multi-card case it comes right after the
                                    // card picker is shown, not after a card is chosen.
                                    dialog.dismiss();
                                });
                    }

                }).setNegativeButton(R.string.cancel,
                        (dialog, which) -> dialog.dismiss())
                .setView(view)
                .show();

    }

    /**
     * Protected, so subclasses can change how the rebuy order is sent; paymentMethod may be null
     * for channels that are neither card nor group account.
     */
    protected void onReBuyTicketRequest(final MobillettApplication app, final Ticket ticket, final @Nullable String paymentMethod,
                                        final PaymentChannel selectedPaymentChannel) {

        new BackgroundLoader<>(new SimpleBackgroundTask<TicketOrderResponse>() {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                progressListener.onLoadStart();
            }

            @Override
            public TicketOrderResponse onLoadExecute() throws Exception {
                final API api = new API(context);
                //Download the latest payment details from the server
                app.getUser().downloadPaymentDetails(api);

                // The request pairs the chosen channel with the payment method id, which may be
                // null.
                final ReBuyTicketOrderRequest reBuyTicketOrderRequest = new ReBuyTicketOrderRequest(selectedPaymentChannel, paymentMethod);
                if (PaymentChannelType.EXTERNAL_APP.equals(selectedPaymentChannel.getType())) {
                    reBuyTicketOrderRequest.setExternalAppPaymentCallbackUrl(context.getString(R.string.external_payment_app_redirect_scheme) + "://");
                }

                // The TicketOrderResponse from this POST is what onLoadSuccess hands to
                // PaymentHelper.
                return Ticket_LinkyExtKt.getRebuyLink(ticket).httpPost(api.getClient(), api.getGson(), reBuyTicketOrderRequest);
            }

            @Override
            public void onLoadSuccess(TicketOrderResponse ticketOrderResponse) {
                super.onLoadSuccess(ticketOrderResponse);

                // PaymentHelper either confirms the order externally, with
                // AutomatFragment.REQUEST_EXTERNAL_PAYMENT as the request code, or calls this
                // callback with the exception.
                PaymentHelper.INSTANCE.confirmOrderExternallyOrError(context, ticketOrderResponse, exception -> {
                    if (context != null) {
                        // The toast shows the confirmation failure string and the exception
                        // message on a second line.
                        Toast.makeText(app, context.getString(R.string.order_confirmation_failed) + "\n" + exception.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }, selectedPaymentChannel, AutomatFragment.REQUEST_EXTERNAL_PAYMENT);
            }

            @Override
            public void onLoadError(final Exception e) {
                super.onLoadError(e);
                // Unlike move and activate, a failed rebuy sends no reload broadcast.
                if (context != null)
                    Toast.makeText(context, e.getMessage() != null ? e.getMessage() : "Unknown error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadEnd() {
                super.onLoadEnd();
                progressListener.onLoadEnd();
            }
        }).start();
    }

    /**
     * Lets the host show progress: onLoadStart runs when a move, activate or rebuy task starts,
     * and onLoadEnd runs when it finishes.
     */
    public interface TicketMenuProgressListener {

        void onLoadStart();

        void onLoadEnd();
    }
}
