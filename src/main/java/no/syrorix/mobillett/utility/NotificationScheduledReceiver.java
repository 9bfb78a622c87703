package no.syrorix.mobillett.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Calendar;
import java.util.Date;

import no.syrorix.mobillett.model.NotificationObject;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;

public class NotificationScheduledReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //Get next notification and delete it from storage
        NotificationStorage storage = NotificationStorage.getInstance(context);
        // An object with local id -1 stands for no pending notification.
        NotificationObject notificationObject = storage.getNextNotification();
        // Removed before rescheduling so that setNextOneTimeTimer picks the following one.
        storage.removeNotificationObjectByLocalId(notificationObject.getmLocalDbId());

        //Start the next timer
        setNextOneTimeTimer(context);

        //activate notification
        Preferences preferences = new Preferences(context);

        //if a notification is found run it.
        if (notificationObject.getmLocalDbId() != -1) {
            TicketTypeCategoryEnum category = TicketTypeCategoryEnum.fromInteger(notificationObject.getmTicketTypeCategoryId());
            // A single ticket is delivered only when single notifications are on.
            if (category == TicketTypeCategoryEnum.SINGLE) {
                if (preferences.getNotificationSingle()) {
                    startService(context, notificationObject, "is_single");
                }
            } else if (preferences.getNotificationPeriod()) {
                startService(context, notificationObject, "is_period");
            }
        }
    }

    //Create a new alarm for the next notification that we need an alarm for
    public static void setNextOneTimeTimer(Context context) {
        //Cancel the old alarm
        cancelAlarm(context);

        //Get next notification and if found: set next timer
        NotificationStorage storage = NotificationStorage.getInstance(context);
        NotificationObject notificationObject = storage.getNextNotification();

        //if a notification is found schedule it.
        if (notificationObject.getmLocalDbId() != -1) {
            //Turn string into date and let an alarm go off then
            Date deliveryDate = FormatTools.dateStringToDate(notificationObject.getmDeliveryTimestamp());
            Calendar deliveryTime = Calendar.getInstance();
            deliveryTime.setTime(deliveryDate);

            Intent intent = new Intent(context, NotificationScheduledReceiver.class);
            // Same request code and intent as in cancelAlarm, so the PendingIntents match and
            // cancel finds this alarm.
            PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, 0);

            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Also fires while the device is idle
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, deliveryTime.getTimeInMillis(), pending);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //setExact() was introduced in API 19
                manager.setExact(AlarmManager.RTC_WAKEUP, deliveryTime.getTimeInMillis(), pending);
            } else {
                // Before API 19 the system may deliver this alarm late.
                manager.set(AlarmManager.RTC_WAKEUP, deliveryTime.getTimeInMillis(), pending);
            }
        }
    }

    /**
     * Remove the current alarm
     */
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, NotificationScheduledReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * startWakefulService holds a wake lock until the service completes the wakeful intent. The
     * "is_single" or "is_period" extra tells it the ticket kind.
     */
    private void startService(Context context, NotificationObject notificationObject, String ticketType) {
        Intent notificationService = new Intent(context, NotificationService.class);
        notificationService.putExtra("not_title", notificationObject.getmTitle());
        notificationService.putExtra("not_message", notificationObject.getmMessage());
        // add ticket id in the notification intent
        notificationService.putExtra("ticket_expiration_id", notificationObject.getmTicketId());
        notificationService.putExtra(ticketType, true);
        startWakefulService(context, notificationService);
    }
}
