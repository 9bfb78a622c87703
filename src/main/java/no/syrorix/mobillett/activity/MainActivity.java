/*
 * Abstract base for screens that react to clock changes. In onCreate it registers a receiver for
 * minute ticks, time zone changes and time changes, which calls onTimeChangedBroadcastReceived
 * through a listener; onDestroy unregisters it. It also clears notifications on each resume and
 * keeps a saved flag for whether tickets must be fetched.
 */
package no.syrorix.mobillett.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.broadcast.TimeChangedBroadcastReceiver;
import no.syrorix.mobillett.interfaces.TimeChangedListener;
import no.syrorix.mobillett.network.MobillettGcmListenerService;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;

@EActivity
public abstract class MainActivity extends MobillettActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy; these calls must stay paired, since
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered.
     */
    private BroadcastReceiver mTimeChangedReceiver;

    @InstanceState
    protected boolean isTicketsFetchNeeded = false;
    protected IntentFilter intentFilter = new IntentFilter();

    protected boolean isMapZone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTimeChangedReceiver = new TimeChangedBroadcastReceiver(new TimeChangedListener() {
            @Override
            public void onTimeChanged() {
                onTimeChangedBroadcastReceived();
            }
        });

        // ACTION_TIME_TICK fires every minute and is delivered only to receivers registered in
        // code, which is why registration happens here.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);

        registerReceiver(mTimeChangedReceiver, intentFilter);

        // Read once per creation from a boolean resource.
        isMapZone = getResources().getBoolean(R.bool.is_map_zone_support);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobillettGcmListenerService.dismissNotifications();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mTimeChangedReceiver);
    }

    public boolean isTicketFetchRequired() {
        return isTicketsFetchNeeded;
    }

    public void setTicketsFetchNeeded(boolean b) {
        isTicketsFetchNeeded = b;
    }

    public abstract void onTimeChangedBroadcastReceived();

}
