/*
 * Receives push messages and acts on them only when a user is loaded and a number and password are
 * stored. The "cmd" value picks which download to start on GcmIntentService_, and the other fields
 * supply the notification text. All posted notifications share one static message list and one
 * notification id. Each new message is appended, and the single notification is rebuilt to show
 * every message since the list was last emptied. ClearNotificationsBroadcastReceiver empties the
 * list through dismissNotifications when the user deletes the notification.
 */
package no.syrorix.mobillett.network;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.ArrayList;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.SplashScreenActivity_;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.Preferences;

/**
 * Service that handles incoming GCM messages.
 * <p/>
 * For a logged in user it starts reloading sub users, funds, user data or tickets and shows
 * notifications unless the message is marked "silent".
 */
public class MobillettGcmListenerService extends GcmListenerService {
    /**
     * Shared by every notify and dismiss call; both are static synchronized, so they lock on the
     * class while touching it.
     */
    protected static ArrayList<GcmNotificationMessage> messages = new ArrayList<>();
    private final String TAG = MobillettGcmListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d(TAG, "GCM message received: " + data);

        String command = null;
        String title = null;
        String notificationMessage = null;
        boolean doNotify = true;

        if (data != null) {
            command = (String) data.get("cmd");
            title = (String) data.get("title");
            notificationMessage = (String) data.get("message");

            try {
                // doNotify turns false only when "silent" parses as true, which is
                // case-insensitive. A missing key gives parseBoolean(null), which is false, so the
                // notification is shown.
                doNotify = !Boolean.parseBoolean(data.getString("silent"));
            } catch (NullPointerException e) {
                Log.d(TAG, "Could not parse silent flag from GCM message");
            }
        }

        MobillettApplication application = (MobillettApplication) getApplicationContext();

        if (application != null) {
            Preferences preferences = application.getPrefs();
            User user = application.getUser();

            // Messages that arrive with no user loaded or no stored credentials are dropped
            // entirely, without starting a download or posting a notification.
            if (user != null && preferences != null && preferences.getNumber() != null && preferences.getPassword() != null) {

                // Reload sub users
                if (GcmIntentService.ACTION_RELOAD_SUBUSERS.equals(command)) {
                    if (doNotify) {
                        notify(this, new GcmNotificationMessage(title, notificationMessage));
                    }
                    GcmIntentService_.intent(this).downloadSubUsers().start();

                } else if (GcmIntentService.ACTION_RELOAD_FUNDS.equals(command)) {
                    if (doNotify) {
                        notify(this, new GcmNotificationMessage(title, notificationMessage));
                    }
                    GcmIntentService_.intent(this).downloadFunds().start();
                } else if (GcmIntentService.ACTION_RELOAD_USERSTATUS.equals(command)) {
                    if (doNotify) {
                        notify(this, new GcmNotificationMessage(title, notificationMessage));
                    }
                    GcmIntentService_.intent(this).downloadSetup().start();
                } else if (GcmIntentService.ACTION_RELOAD_TICKETS.equals(command)) {
                    // The ticket command posts no notification here; downloadTickets posts it
                    // after fetching, so the silent flag is not applied to tickets.
                    GcmIntentService_.intent(this).downloadTickets(title, notificationMessage).start();
                }
            }
        }
    }

    public static synchronized void dismissNotifications() {
        // Replaces the list instead of clearing it in place. The next notify then shows a single
        // message again.
        messages = new ArrayList<>();
    }

    /**
     * Show notification to user
     */
    public static synchronized void notify(final Context context, final GcmNotificationMessage message) {
        // Add new notification to array, then rebuild aggregates.
        messages.add(message);

        // The ticket id comes from the newest message only; it is -1 when no ticket was attached.
        final Intent showTicketIntent = SplashScreenActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK).selectedTicketId(message.getTicketId()).get();
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so tapping opens the latest message's ticket.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, showTicketIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Intent clearNotificationsIntent = new Intent(context, ClearNotificationsBroadcastReceiver.class);
        final PendingIntent deleteNotificationsPendingIntent = PendingIntent.getBroadcast(context, 0, clearNotificationsIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(message.getTitle())
                .setContentText(message.getMessage())
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setDeleteIntent(deleteNotificationsPendingIntent)
                .setTicker(message.getMessage())
                .setContentIntent(pendingIntent);

        // With two or more messages, the inbox style lists each message's text in arrival order
        // and the count is shown. For example, three pushes give three lines and number 3. A
        // single message uses the big text style instead.
        if (messages.size() > 1) {
            NotificationCompat.InboxStyle inboxStyleNotification = new NotificationCompat.InboxStyle();
            inboxStyleNotification.setBigContentTitle(message.getTitle());
            for (GcmNotificationMessage n : messages) {
                inboxStyleNotification.addLine(n.getMessage());
            }
            builder.setStyle(inboxStyleNotification).setNumber(messages.size());
        } else {
            NotificationCompat.BigTextStyle bigTextNotification = new NotificationCompat.BigTextStyle();
            bigTextNotification.setBigContentTitle(message.getTitle());
            bigTextNotification.bigText(message.getMessage());
            builder.setStyle(bigTextNotification);
        }

        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 makes each call replace the previous notification rather than add
        // another.
        notifyMgr.notify(0, builder.build());
    }
}
