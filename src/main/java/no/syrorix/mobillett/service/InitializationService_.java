/*
 * Wires the service to its API bean and to intents built through a fluent builder. The builder
 * sets the initializeAction action and puts both arguments in as Serializable extras.
 * onHandleIntent, on the worker thread, reads them back under the same keys and calls the parent
 * action. onFinish is overridden so the parent's broadcast is posted to the main thread through
 * UiThreadExecutor.
 */
package no.syrorix.mobillett.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.List;

import no.syrorix.mobillett.api.MobillettAPI_;
import no.syrorix.mobillett.model.GeoFileExceptions;
import no.syrorix.mobillett.model.GeoZoneCluster;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class InitializationService_
    extends InitializationService
{

    public final static String GEO_FILE_EXCEPTIONS_EXTRA = "geoFileExceptions";
    public final static String GEO_ZONE_CLUSTERS_EXTRA = "geoZoneClusters";
    public final static String ACTION_INITIALIZE_ACTION = "initializeAction";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The API bean is assigned before super.onCreate, so the field is set before any intent
     * reaches the action.
     */
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        mobillettAPI = MobillettAPI_ .getInstance_(this);
    }

    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String action_ = intent.getAction();
        if (ACTION_INITIALIZE_ACTION.equals(action_)) {
            Bundle extras_ = intent.getExtras();
            // An intent with the right action but no extras is dropped without calling the action,
            // so no completion broadcast is sent for it.
            if (extras_!= null) {
                GeoFileExceptions geoFileExceptions = ((GeoFileExceptions) extras_.getSerializable(GEO_FILE_EXCEPTIONS_EXTRA));
                List<GeoZoneCluster> geoZoneClusters = ((List<GeoZoneCluster> ) extras_.getSerializable(GEO_ZONE_CLUSTERS_EXTRA));
                super.initializeAction(geoFileExceptions, geoZoneClusters);
            }
        }
    }

    protected void onFinish() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                InitializationService_.super.onFinish();
            }

        }, 0);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<InitializationService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, InitializationService_.class);
        }

        public InitializationService_.IntentBuilder_ initializeAction(GeoFileExceptions geoFileExceptions, List<GeoZoneCluster> geoZoneClusters) {
            action(ACTION_INITIALIZE_ACTION);
            super.extra(GEO_FILE_EXCEPTIONS_EXTRA, geoFileExceptions);
            // The list is cast to Serializable, so a caller must pass a serializable list such as
            // ArrayList; otherwise the cast throws ClassCastException.
            super.extra(GEO_ZONE_CLUSTERS_EXTRA, ((Serializable) geoZoneClusters));
            return this;
        }

    }

}
