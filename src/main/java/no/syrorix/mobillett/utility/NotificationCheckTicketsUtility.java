/*
 * Turns a list of tickets into scheduled reminder notifications, each due a configured number of
 * minutes before the ticket runs out. For each ticket, the public method picks a lead time and a
 * message from the config. Youth period tickets, and single tickets lasting at least the
 * configured minimum, use the period lead time with a date-time expiry. Shorter single tickets use
 * the single lead time with a time-only expiry. The private helper computes delivery and expiry
 * times from the remaining seconds. It skips tickets that are not activated, belong to another
 * device, or expire before the lead time.
 */
package no.syrorix.mobillett.utility;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.Config;
import no.syrorix.mobillett.model.NotificationObject;
import no.syrorix.mobillett.model.Ticket;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;

public class NotificationCheckTicketsUtility {
    public static ArrayList<NotificationObject> getTicketNotifications(Context context, List<Ticket> ticketList) {
        ArrayList<NotificationObject> deliverList = new ArrayList<>();
        //get config and start checking tickets
        if (context != null && ticketList != null) {
            // Without a config nothing is built and the method returns an empty list; the same
            // happens for a null context or ticket list.
            Config config = null;

            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                MobillettApplication app = (MobillettApplication) applicationContext;
                config = app.getConfig();
            }
            if (config != null) {
                int singleTime = config.getSingleTicketNotificationTime();
                int periodTime = config.getPeriodTicketNotificationTime();
                // This value is compared with the ticket's duration in minutes, to split short
                // single tickets from long ones.
                int singleMinimumTime = config.getPeriodNotificationMinimum();
                //loop tickets here
                for (Ticket ticket : ticketList) {
                    NotificationObject notificationObject = null;

                    //if ticket is period, use different notification date + format message
                    if (ticket.getTicketType().equals(TicketTypeCategoryEnum.PERIOD_YOUTH)) {
                        notificationObject = getNotificationForTicket(ticket, periodTime, true,
                                context.getResources().getString(R.string.app_name),
                                context.getResources().getString(R.string.notification_youth_message));
                    } else {
                        //is ticket is "long" single ticket, use the same as on period tickets
                        if (ticket.getDurationMinutes() < singleMinimumTime) {
                            notificationObject = getNotificationForTicket(ticket, singleTime, false,
                                    context.getResources().getString(R.string.app_name),
                                    context.getResources().getString(R.string.notification_single_message));
                        } else {
                            // For example, with a minimum of 1440, a ticket lasting 1440 minutes
                            // or more lands here and gets the period message and date-time format.
                            notificationObject = getNotificationForTicket(ticket, periodTime, true,
                                    context.getResources().getString(R.string.app_name),
                                    context.getResources().getString(R.string.notification_period_message));
                        }
                    }
                    //and add this if its not null
                    if (notificationObject != null) {
                        deliverList.add(notificationObject);
                    }
                }
            }
        }

        return deliverList;
    }

    private static NotificationObject getNotificationForTicket(Ticket ticket, int notificationTime, boolean isDateFormat, String title, String resourceMessage) {
        NotificationObject notificationObject = null;
        // Converts the lead time from minutes to seconds, to match getTimeLeftWhenLoaded, which
        // the arithmetic below treats as seconds.
        notificationTime = notificationTime * 60;
        //only if the notification time is before the ticket expires
        if (ticket.getTimeLeftWhenLoaded() > notificationTime && ticket.isActivated() && !ticket.isOwnedByOtherDevice()) {
            // Integer division truncates. For example, 7300 s left with a 30-minute lead gives
            // (7300 - 1800) / 60 = 91 minutes from now, and an expiry at 7300 / 60 = 121 minutes.
            int timeOfNotificationMin = (ticket.getTimeLeftWhenLoaded() - notificationTime) / 60;
            int timeOfExpirationMin = ticket.getTimeLeftWhenLoaded() / 60;
            //get corresponding date
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, timeOfNotificationMin);

            Calendar calendarExpiration = Calendar.getInstance();
            calendarExpiration.add(Calendar.MINUTE, timeOfExpirationMin);

            //Add values
            notificationObject = new NotificationObject();
            // The delivery time is stored as a formatted date-time string, which the scheduled
            // receiver later parses back into a date to set its alarm.
            notificationObject.setmDeliveryTimestamp(FormatTools.timeToDateTimeString(calendar.getTimeInMillis()));
            notificationObject.setmTitle(title);

            String message = new String();
            if (isDateFormat) {
                message = String.format(resourceMessage,
                        FormatTools.timeToDateTimeString(calendarExpiration.getTimeInMillis()));
            } else {
                //use the time string
                message = String.format(resourceMessage,
                        FormatTools.timeToTimeString(calendarExpiration.getTimeInMillis()));
            }
            notificationObject.setmMessage(message);
            notificationObject.setmTicketTypeCategoryId(ticket.getTicketTypeCategoryId());
            // set ticket id for using on the notification.
            notificationObject.setmTicketId(ticket.getId());
        }
        return notificationObject;
    }
}
