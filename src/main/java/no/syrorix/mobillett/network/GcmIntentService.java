/*
 * Does the background work behind push messages and token refreshes. It registers the push token
 * with the server, and it fetches setup, funds, tickets or sub users into the application object.
 * Each download catches a failed request and keeps the existing application data when no usable
 * reply comes back. It then always sends its ACTION_RELOAD_* local broadcast, so listeners hear
 * back even on failure. The same ACTION_RELOAD_* strings are the command values read from incoming
 * push messages. Intents reach these methods through the subclass's action dispatch, which also
 * supplies mobillettAPI before any action runs.
 */
package no.syrorix.mobillett.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.UiThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.model.wrapper.FundsWrapper;
import no.syrorix.mobillett.model.wrapper.SetupWrapper;
import no.syrorix.mobillett.model.wrapper.SubUserWrapper;
import no.syrorix.mobillett.model.wrapper.TicketWrapper;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.Preferences;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;

/**
 * Service for registering the Google registration token and for downloading data
 * (downloadSetup, downloadFunds, downloadTickets, downloadSubUsers) when a GCM message asks for it.
 * Each download broadcasts its action locally when done.
 */
@EIntentService
public class GcmIntentService extends IntentService {

    /**
     * These values serve two roles: they are the "cmd" values MobillettGcmListenerService matches,
     * and the actions of the local broadcasts sent when each download finishes.
     */
    public static final String ACTION_RELOAD_FUNDS = "reload_funds";
    public static final String ACTION_RELOAD_USERSTATUS = "reload_userdata";
    public static final String ACTION_RELOAD_SUBUSERS = "reload_subusers";
    public static final String ACTION_RELOAD_TICKETS = "reload_tickets";

    /**
     * Set by the subclass's onCreate before any intent is handled; every action below depends on
     * it.
     */
    @Bean
    protected MobillettAPI mobillettAPI;

    public GcmIntentService() {
        super(GcmIntentService.class.getSimpleName());
    }

    @ServiceAction
    public void registerGcmToken() {
        MobillettApplication application = (MobillettApplication) getApplicationContext();
        // The token is cleared first and set again only after the server registration call
        // returns, so an IOException leaves the application holding null rather than a token the
        // server never received.
        application.setGcmToken(null);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // The token is scoped to the sender id from resources, and it is sent together with
            // the device's ANDROID_ID.
            String token = instanceID.getToken(getString(R.string.gcm_sender_id), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            mobillettAPI.registerToken(NetworkUtilities.getDeviceId(this), token);
            application.setGcmToken(token);
        } catch (IOException e) {
            // TODO set some failed state and warn
            e.printStackTrace();
        }
    }

    @ServiceAction
    protected void downloadFunds() {
        MobillettApplication application = (MobillettApplication) getApplicationContext();
        FundsWrapper fundsWrapper = null;
        try {
            fundsWrapper = mobillettAPI.fetchFunds();
        } catch (RestServiceException e) {
            e.printStackTrace();
            // TODO set some failed state and warn
        }
        // Funds are copied only from an authenticated reply with no error and a user; otherwise
        // the current funds stay as they are.
        if (fundsWrapper != null && fundsWrapper.isAuthenticated && fundsWrapper.error == null) {
            if (fundsWrapper.user != null) {
                application.getUser().setFunds(fundsWrapper.user.getFunds());
            }
        }
        // Reached on success and on failure alike, so receivers always get the reload signal.
        broadcastAction(application, ACTION_RELOAD_FUNDS);
    }

    @ServiceAction
    protected void downloadSetup() {
        SetupWrapper wrapper = null;
        MobillettApplication application = (MobillettApplication) getApplicationContext();
        Preferences preferences = application.getPrefs();
        String deviceLanguage = NetworkUtilities.getLocale(this);
        int infoPageUpdateTime = preferences.getInfopagesUpdatetime();
        String lngHash = preferences.getLngHash();
        String storedLanguage = preferences.getStoredLanguageLocale();
        // When the stored language is empty or differs from the device language, both the cached
        // language hash and the info page time are reset. For example, stored "NOB" against device
        // "ENG" sends an empty hash and no update time.
        if (storedLanguage.equals("") || !storedLanguage.equals(deviceLanguage)) {
            lngHash = "";
            infoPageUpdateTime = 0;
        }

        try {
            // A time of 0 is sent as a null parameter instead of "0".
            String infoPageUpdateTime_getParam = (infoPageUpdateTime == 0 ? null : String.valueOf(infoPageUpdateTime));
            wrapper = mobillettAPI.getSetup(lngHash, infoPageUpdateTime_getParam);
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        // A reply that is not authenticated counts as logged out: the user is cleared and stored
        // credentials are erased. No reply (a network error) leaves both as they are.
        if (wrapper != null && wrapper.isAuthenticated) {
            application.setUser(wrapper.user);
            application.setSuperuser(wrapper.superuser);
            application.setSubUsers(wrapper.subUsers);
        } else if (wrapper != null) {
            application.setUser(null);
            preferences.emptyCredentials();
        }

        broadcastAction(application, ACTION_RELOAD_USERSTATUS);
    }

    @ServiceAction
    protected void downloadTickets(final String title, final String message) {
        // A null title or message becomes an empty string here, and the ticket id stays at -1
        // unless tickets are fetched.
        GcmNotificationMessage notification = new GcmNotificationMessage(title, message);
        MobillettApplication application = (MobillettApplication) getApplicationContext();
        TicketWrapper ticketWrapper = null;

        try {
            ticketWrapper = mobillettAPI.getTickets();
        } catch (RestServiceException e) {
            e.printStackTrace();
        }

        if (ticketWrapper != null) {
            if (ticketWrapper.ticketList != null) {
                application.setTickets(ticketWrapper.ticketList);
                // Attaches the newest ticket's id so that tapping the notification can open that
                // ticket. The id is set only after the list has been stored in the application.
                notification.setTicketId(application.getIdOfLatestTicket());
            }
        }

        // The ticket notification is posted here, after the fetch, instead of in the listener
        // service, so it can carry the ticket id. It is posted even when the fetch failed.
        MobillettGcmListenerService.notify(this, notification);
        broadcastAction(application, ACTION_RELOAD_TICKETS);
    }

    @ServiceAction
    protected void downloadSubUsers() {
        SubUserWrapper subUserWrapper = null;
        try {
            subUserWrapper = mobillettAPI.fetchSubUsers();
        } catch (RestServiceException e) {
            e.printStackTrace();
        }
        MobillettApplication application = (MobillettApplication) getApplicationContext();
        if (subUserWrapper != null) {
            // A missing list leaves the stored sub users untouched instead of clearing them.
            if (subUserWrapper.subUserList != null) {
                application.setSubUsers(subUserWrapper.subUserList);
            }
        }
        broadcastAction(application, ACTION_RELOAD_SUBUSERS);
    }

    @UiThread
    protected void broadcastAction(final Context context, final String action) {
        // sendBroadcastSync dispatches to the registered local receivers before returning, so they
        // have run by the time the action finishes.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(action));
    }

    /**
     * Left empty because actions are routed by the subclass's onHandleIntent, which calls this
     * first.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
