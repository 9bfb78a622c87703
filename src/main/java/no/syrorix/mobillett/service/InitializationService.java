/*
 * Runs the app's start-up work on the intent service's worker thread and announces completion with
 * a local broadcast. The action stores the first zone cluster on the application. Then, depending
 * on resource flags, it fetches boat routes through the API bean and hands them, together with the
 * geo exceptions, to GeoDataManager. A stored exceptions version decides whether a reread is
 * forced, and that version is saved only after the geo data step returns without throwing.
 * Failures inside the try are printed, and onFinish still runs afterwards, so listeners get the
 * broadcast even then.
 */
package no.syrorix.mobillett.service;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.api.MobillettAPI;
import no.syrorix.mobillett.geo.GeoDataManager;
import no.syrorix.mobillett.model.GeoFileExceptions;
import no.syrorix.mobillett.model.GeoZoneCluster;
import no.syrorix.mobillett.model.StopRelation;
import no.syrorix.mobillett.model.wrapper.RoutesWrapper;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;
import org.androidannotations.annotations.UiThread;

@EIntentService
public class InitializationService extends IntentService {
    /**
     * Action of the local broadcast sent by onFinish; receivers register for this string to learn
     * that start-up work is done.
     */
    public final static String INITIALIZATION_ACTION = "initialization-event";
    @Bean
    protected MobillettAPI mobillettAPI;

    public InitializationService() {
        super(InitializationService.class.getSimpleName());
    }

    /**
     * Left empty; the dispatch to initializeAction happens in the generated subclass, which calls
     * this method first.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @ServiceAction
    protected void initializeAction(GeoFileExceptions geoFileExceptions, List<GeoZoneCluster> geoZoneClusters) {
        MobillettApplication app = (MobillettApplication) getApplicationContext();

        //Set geozone
        if (geoZoneClusters != null && !geoZoneClusters.isEmpty()) {
            // app only uses the first geoZoneCluster
            GeoZoneCluster geoZoneCluster = geoZoneClusters.get(0);
            app.setGeoZoneCluster(geoZoneCluster);
        }

        boolean hasBoatRoutes = app.getResources().getBoolean(R.bool.has_boat_routes);
        boolean hasBoatPeriodRoutes = app.getResources().getBoolean(R.bool.has_boat_routes_period);
        List<StopRelation> boatRoutes = null;
        List<StopRelation> boatRoutesPeriod = null;

        try {
            // Stays false when no exceptions object arrives, so a null argument never triggers the
            // forced reread or the version save below.
            boolean readClustersFromConfig = false;
            if (geoFileExceptions != null) {
                int filterIdFromConfig = geoFileExceptions.getFilterId();
                //If the filter is newer than the stored one, force an update
                if (app.getPrefs().getGeoExceptionsVersion() < filterIdFromConfig) {
                    readClustersFromConfig = true;
                }
            }
            // Get boat routes if we have them
            if (hasBoatRoutes) {
                RoutesWrapper boatRoutesWrapper = mobillettAPI.getBoatRoutes();
                if (boatRoutesWrapper != null) {
                    boatRoutes = boatRoutesWrapper.getBoatFerryRoutes();
                }
                // Period routes are fetched only inside the boat-route branch, so the period flag
                // on its own has no effect.
                if (hasBoatPeriodRoutes) {
                    RoutesWrapper boatRoutesPeriodWrapper = mobillettAPI.getBoatRoutesPeriod();
                    if (boatRoutesPeriodWrapper != null) {
                        boatRoutesPeriod = boatRoutesPeriodWrapper.getBoatFerryRoutes();
                    }
                }
            }
            boolean isMapZone = app.getResources().getBoolean(R.bool.is_map_zone_support);
            if (isMapZone || hasBoatRoutes) {
                GeoDataManager geoDataAssetReader = new GeoDataManager();
                // Exceptions are passed only for map-zone builds; boat-only builds still get the
                // route lists, with null exceptions.
                geoDataAssetReader.getXmlGeoData(app, app, boatRoutes, boatRoutesPeriod,
                        isMapZone ? geoFileExceptions : null, readClustersFromConfig);
            }
            if (readClustersFromConfig) {
                //save the new filter version once the update has completed
                app.getPrefs().setGeoExceptionsVersion(geoFileExceptions.getFilterId());
            }
        } catch (Exception e) {
            // Failures are only printed. The stored version is left unchanged, so the next run
            // with the same filter id forces the reread again.
            e.printStackTrace();
        }
        onFinish();
    }

    /**
     * Service is finished. Message all activities.
     */
    @UiThread
    protected void onFinish() {
        // Prepare intent which is triggered if the
        // service work is complete
        Intent intent = new Intent(INITIALIZATION_ACTION);
        // send the broadcast
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
