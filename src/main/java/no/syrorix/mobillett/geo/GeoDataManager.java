package no.syrorix.mobillett.geo;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.dijkstra.MobillettDijkstraCalculation;
import no.syrorix.mobillett.geo.database.GeoDatabaseManager;
import no.syrorix.mobillett.geo.database.SearchBoatStopVirtualTable;
import no.syrorix.mobillett.geo.database.SearchBusZoneVirtualTable;
import no.syrorix.mobillett.model.GeoFileExceptions;
import no.syrorix.mobillett.model.StopRelation;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the bundled geo XML into the geo database, the Dijkstra data and the search tables.
 */
public class GeoDataManager {

    private static final String TAG =
            GeoDataManager.class.getSimpleName();

    private GeoDataXmlParser mGeoDataXmlParser;

    public GeoDataManager() {
        mGeoDataXmlParser = new GeoDataXmlParser();
    }

    /**
     * Parses the geo XML resource and inserts the data into the geo database, prepares the data for
     * the Dijkstra calculation and inserts the data into the search tables, including the boat stops.
     * Parsing only happens when boat routes are given, the database or search table is empty, or
     * an update is forced.
     * @param: Context context: The application context
     * @param: MobillettApplication mobillettApplication: Object used for retrieving Zone name and
     *                             Stop name (for extra string value)
     * @param: List<StopRelation> boatRoutes: Array with all boat IDs that shall go to boat table
     * @param: List<StopRelation> boatRoutesPeriod: Array with all boat IDs that shall go to boat table for
     *          a specific period.
     * @param: GeoFileExceptions geofileexception: A object containing all zone ID and stop ID that
     *                          shall be excluded.
     * @param: Boolean forceUpdate: True when we want to force update
     */
    public void getXmlGeoData(final Context context,
                              MobillettApplication mobillettApplication,
                              List<StopRelation> boatRoutes,
                              List<StopRelation> boatRoutesPeriod,
                              GeoFileExceptions geofileexception,
                              boolean forceUpdate) {
        try {
            GeoDatabaseManager geoDatabaseManager = GeoDatabaseManager.getInstance(context.getApplicationContext());
            SearchBusZoneVirtualTable searchZoneVirtualTable =
                    SearchBusZoneVirtualTable.getInstance(context.getApplicationContext());
            SearchBoatStopVirtualTable searchBoatStopVirtualTable =
                    SearchBoatStopVirtualTable.getInstance(context.getApplicationContext());
            MobillettDijkstraCalculation dijkstraCalculation = MobillettDijkstraCalculation.getInstance();
            dijkstraCalculation.setContext(context.getApplicationContext());
            // Dijkstra data is loaded from the database first, so it is set even when the parse
            // below is skipped.
            dijkstraCalculation.setUpDataFromDatabase();
            // Any non-empty boatRoutes forces a full re-parse, even with a filled database. A null
            // or empty list only triggers a parse through an empty store or forceUpdate.
            if ((boatRoutes != null && !boatRoutes.isEmpty()) ||
                    geoDatabaseManager.isEmpty() ||
                    ( searchZoneVirtualTable.getAll().size() == 0 )||forceUpdate ) {
                // parse throws before anything is inserted, so an XML or number error leaves every
                // store with its old content.
                mGeoDataXmlParser.parse(context,
                        R.xml.geo,
                        geofileexception,
                        boatRoutes,
                        boatRoutesPeriod);
                // Database, Dijkstra data and search tables are all filled from the same lists of
                // this one parse. They stay consistent only if that order and source are kept.
                geoDatabaseManager.insertGeoData(
                        mGeoDataXmlParser.getGeoZoneArrayList(),
                        mGeoDataXmlParser.getGeoZoneRelationArrayList(),
                        mGeoDataXmlParser.getGeoStopArrayList());
                dijkstraCalculation.setUpData(mGeoDataXmlParser.getGeoZoneRelationArrayList());
                searchZoneVirtualTable.addData(
                        mGeoDataXmlParser.getGeoZoneArrayList(),
                        mGeoDataXmlParser.getGeoStopArrayList(),
                        mobillettApplication.getResources().getString(
                                R.string.zone_extra_name_for_search_view),
                        mobillettApplication.getResources().getString(
                                R.string.stop_extra_name_for_search_view));
                // boatRoutes may be null here when the parse was triggered by an empty store or
                // forceUpdate.
                searchBoatStopVirtualTable.addBoatStops(mGeoDataXmlParser.getGeoBoatArrayList(),
                        boatRoutes,
                        boatRoutesPeriod);
            }
        } catch (IOException | NumberFormatException | XmlPullParserException e) {
            // Errors are only logged. The caller gets no signal that the data was not loaded.
            Log.e(TAG, e.getMessage());
        }
    }
}
