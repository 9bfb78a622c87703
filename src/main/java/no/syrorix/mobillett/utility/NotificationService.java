/*
 * Posts a status-bar notification for a ticket from the extras of an incoming intent. The handler
 * reads the optional title and message and chooses one of three notification IDs from flag extras.
 * It then builds a notification whose tap opens SplashScreenActivity with the ticket ID. Last, it
 * hands the intent back to NotificationScheduledReceiver through completeWakefulIntent.
 */
package no.syrorix.mobillett.utility;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.SplashScreenActivity;
import no.syrorix.mobillett.model.Ticket;

/**
 * An {@link IntentService} that posts a ticket notification on a separate handler thread.
 */
public class NotificationService extends IntentService {

    /**
     * Each ID is both the NotificationManager ID and the PendingIntent request code, so a new
     * notification of one kind replaces the earlier one of that kind only.
     */
    private static final int ID_SINGLE = 35478;
    private static final int ID_PERIOD = 35479;
    private static final int ID_CREDIT = 35480;

    /**
     * The flag extras count only by their presence, through hasExtra; their values are never read.
     */
    public static final String EXTRA_TITLE = "not_title";
    public static final String EXTRA_MESSAGE = "not_message";
    public static final String EXTRA_IS_CREDIT = "is_credit";
    public static final String EXTRA_IS_SINGLE = "is_single";
    public static final String EXTRA_IS_PERIOD = "is_period";
    public static final String EXTRA_TICKET_EXPIRATION_ID = "ticket_expiration_id";

    /**
     * Calls the super IntentService(String) constructor with a name for the worker thread.
     */
    public NotificationService(String name) {
        super(name);
    }

    /**
     * Creates an IntentService named after this class.
     */
    public NotificationService() {
        super(NotificationService.class.getSimpleName());
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        String title = "";
        String message = "";
        // Single is the default. Period is checked after credit, so an intent that carries both
        // flags gets ID_PERIOD.
        int notificationId = ID_SINGLE;
        if (intent.hasExtra(EXTRA_TITLE)) {
            title = intent.getExtras().getString(EXTRA_TITLE);
        }
        if (intent.hasExtra(EXTRA_MESSAGE)) {
            message = intent.getExtras().getString(EXTRA_MESSAGE);
        }
        if (intent.hasExtra(EXTRA_IS_CREDIT)) {
            notificationId = ID_CREDIT;
        }
        if (intent.hasExtra(EXTRA_IS_PERIOD)) {
            notificationId = ID_PERIOD;
        }
        // getInt yields 0 when the key is absent, so the splash screen then receives the string
        // "0".
        int ticketId = intent.getExtras().getInt(EXTRA_TICKET_EXPIRATION_ID);
        Intent resultIntent = new Intent(this, SplashScreenActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(Ticket.EXTRA_TICKET_ID, String.valueOf(ticketId));
        // The notification ID is the request code, so each notification type has its own
        // PendingIntent and FLAG_UPDATE_CURRENT replaces only the extras of that type.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                notificationId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setColor(ContextCompat.getColor(this, R.color.accent_color))
                        .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(notificationId, mBuilder.build());
        // Runs only after notify, so the receiver's wakeful hold ends once the notification is
        // posted.
        NotificationScheduledReceiver.completeWakefulIntent(intent);
    }
}
