/*
 * This is the service class actually started. It sets mobillettAPI in onCreate and routes each
 * incoming intent action to the matching registration or download method of its parent.
 * IntentBuilder_ composes those intents: each builder method sets one action, and for tickets also
 * the title and message extras. The ACTION_* strings here name the parent's methods and are
 * separate from the parent's ACTION_RELOAD_* broadcast strings.
 */
package no.syrorix.mobillett.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import no.syrorix.mobillett.api.MobillettAPI_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

@SuppressWarnings("ALL")
public final class GcmIntentService_
    extends GcmIntentService
{

    /**
     * Each action string equals the parent method it triggers; the builder writes them and
     * onHandleIntent reads them.
     */
    public static final String ACTION_DOWNLOAD_FUNDS = "downloadFunds";
    public static final String ACTION_DOWNLOAD_SETUP = "downloadSetup";
    public static final String ACTION_DOWNLOAD_SUB_USERS = "downloadSubUsers";
    public static final String ACTION_DOWNLOAD_TICKETS = "downloadTickets";
    public static final String ACTION_REGISTER_GCM_TOKEN = "registerGcmToken";
    public static final String MESSAGE_EXTRA = "message";
    public static final String TITLE_EXTRA = "title";

    @Override
    public void onCreate() {
        // mobillettAPI is assigned before the base service starts handling intents, so no action
        // can see it unset.
        init_();
        super.onCreate();
    }

    private void init_() {
        mobillettAPI = MobillettAPI_.getInstance_(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onHandleIntent(Intent intent_) {
        super.onHandleIntent(intent_);
        // An action that matches none of the five constants, or a null action, falls through and
        // does nothing.
        String action_ = intent_.getAction();
        if (ACTION_REGISTER_GCM_TOKEN .equals(action_)) {
            super.registerGcmToken();
        } else {
            if (ACTION_DOWNLOAD_FUNDS .equals(action_)) {
                super.downloadFunds();
            } else {
                if (ACTION_DOWNLOAD_SETUP .equals(action_)) {
                    super.downloadSetup();
                } else {
                    if (ACTION_DOWNLOAD_TICKETS .equals(action_)) {
                        final Bundle extras_ = intent_.getExtras();
                        // Tickets are fetched only when the intent carries extras; an absent title
                        // or message key yields null, which GcmNotificationMessage turns into an
                        // empty string.
                        if (extras_!= null) {
                            final String title = extras_.getString(TITLE_EXTRA);
                            final String message = extras_.getString(MESSAGE_EXTRA);
                            super.downloadTickets(title, message);
                        }
                    } else {
                        if (ACTION_DOWNLOAD_SUB_USERS .equals(action_)) {
                            super.downloadSubUsers();
                        }
                    }
                }
            }
        }
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, GcmIntentService_.class);
        }

        public IntentBuilder_ registerGcmToken() {
            action(ACTION_REGISTER_GCM_TOKEN);
            return this;
        }

        public IntentBuilder_ downloadFunds() {
            action(ACTION_DOWNLOAD_FUNDS);
            return this;
        }

        public IntentBuilder_ downloadSetup() {
            action(ACTION_DOWNLOAD_SETUP);
            return this;
        }

        /**
         * Stores the title and message as extras so the service can build the ticket notification
         * after its fetch.
         */
        public IntentBuilder_ downloadTickets(String title, String message) {
            action(ACTION_DOWNLOAD_TICKETS);
            super.extra(TITLE_EXTRA, title);
            super.extra(MESSAGE_EXTRA, message);
            return this;
        }

        public IntentBuilder_ downloadSubUsers() {
            action(ACTION_DOWNLOAD_SUB_USERS);
            return this;
        }

    }

}
