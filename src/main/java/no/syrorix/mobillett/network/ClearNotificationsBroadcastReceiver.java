/*
 * Receives the broadcast fired when the user deletes the app's notification and empties the shared
 * message list, so the next push notification starts a new aggregate.
 */
package no.syrorix.mobillett.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClearNotificationsBroadcastReceiver extends BroadcastReceiver {
    public ClearNotificationsBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MobillettGcmListenerService.dismissNotifications();
    }
}
