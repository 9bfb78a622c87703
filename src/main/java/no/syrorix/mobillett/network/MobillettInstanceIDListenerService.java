/*
 * Requests a new push token registration through GcmIntentService_ whenever the instance ID
 * service reports a token refresh.
 */
package no.syrorix.mobillett.network;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MobillettInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        GcmIntentService_.intent(this).registerGcmToken().start();
    }
}
