/*
 * Shows at most one credit card expiry warning per call. It uses per-nickname flags in the app
 * preferences, so each kind of warning appears once per card. Cards are checked in list order. The
 * first card that is expired and has not had its expired warning shown, or that expires next month
 * and has not had its notice shown, gets its flag set and an alert opened, and then the loop
 * stops.
 */
package no.syrorix.mobillett.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.model.CreditCard;

public class NotificationCreditCardUtility {
    public static void checkNotificationsForCreditCards(List<CreditCard> creditCardList, MobillettApplication app, MobillettActivity activity) {
        for (CreditCard card : creditCardList) {
            //if card is expired and we have not shown, show it.
            if (card.isExpired()) {
                // The flag is set before the dialog is built, so a failure while showing the
                // dialog still counts the warning as shown.
                if (!app.getPrefs().checkIfNotifExpiredShown(card.getNickname())) {
                    app.getPrefs().setNotifExpiredShown(card.getNickname());
                    String message = String.format(app.getResources().getString(R.string.notification_creditcard_expired_message), card.getNickname(), card.getExpiry());
                    String title = app.getResources().getString(R.string.notification_creditcard_expired_title);
                    CustomDialog(activity, title, message,
                            "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
                    // Stops after one dialog so warnings do not stack; the remaining cards are
                    // checked again on a later call.
                    break;
                }
            }
            // Also checked for an expired card whose expired warning was already shown, so that
            // card can still get this notice once.
            if (card.isWillExpireNextMonth()) {
                if (!app.getPrefs().checkIfNotifWillExpireShown(card.getNickname())) {
                    app.getPrefs().setNotifWillExpireShown(card.getNickname());
                    String message = String.format(app.getResources().getString(R.string.notification_creditcard_will_expire_message), card.getNickname(), card.getExpiry());
                    String title = app.getResources().getString(R.string.notification_creditcard_will_expire_title);
                    CustomDialog(activity, title, message,
                            "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
                    break;
                }
            }
        }
    }


    //helper for a dialog with an optional positive button.
    public static void CustomDialog(Context context, String titleKeyOrText,
                                    String contentsKeyOrText,
                                    String positiveKeyOrText,
                                    DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(
                context);
        confirmDialogBuilder.setTitle(titleKeyOrText);
        confirmDialogBuilder.setMessage(contentsKeyOrText);
        // With null button text the dialog has no button, and the listener is not used.
        if (positiveKeyOrText != null) {
            confirmDialogBuilder.setPositiveButton(positiveKeyOrText,
                    positiveListener);

        }

        AlertDialog confirmDialog = confirmDialogBuilder.create();
        // The context must be able to host a window, such as an activity, for the dialog to show.
        confirmDialog.show();
    }
}
