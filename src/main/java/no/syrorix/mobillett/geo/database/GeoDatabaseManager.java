/*
 * Keeps one shared SQLite helper for a database holding zone, stop, zone-relation and favorite
 * tables, built from the schema strings of the three table-manager classes plus an inline favorite
 * schema. Callers get it through getInstance. insertGeoData replaces the geographic data as a
 * whole, and the read methods each open a readable database and pass it to a static query in a
 * table manager or ZoneFavoriteCounterTable. A schema-version change drops and recreates every
 * table, favorites included, so isEmpty reports true until zones are inserted again.
 */
package no.syrorix.mobillett.geo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.BusStop;
import no.syrorix.mobillett.model.Zone;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.model.ZoneRelation;

public class GeoDatabaseManager extends SQLiteOpenHelper {

    /**
     * Created lazily on the first getInstance call and reused by every later caller.
     */
    private static GeoDatabaseManager instance = null;
    private static final String DATABASE_NAME = "GeoDatabase";

    /**
     * Synchronized so two threads racing on the first call cannot each build a helper. Only the
     * first call's context is used, and later calls ignore theirs.
     */
    public synchronized static GeoDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new GeoDatabaseManager(context);
        }
        return instance;
    }

    private GeoDatabaseManager(Context context) {
        // The version comes from an integer resource, so raising that value makes the next
        // database open run onUpgrade.
        super(context, DATABASE_NAME, null, context.getResources().getInteger(R.integer.geo_database_version));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(GeoZoneTableManager.DATABASE_GEOZONE_CREATE);
        db.execSQL(GeoStopTableManager.DATABASE_GEOSTOP_CREATE);
        db.execSQL(GeoZoneRelationTableManager.DATABASE_GEORELATION_CREATE);
        // The favorites schema is written inline here rather than taken from a constant, and it is
        // created with the geo tables so a fresh database has all four.
        db.execSQL("create table favorite_table(favorite_local_id integer primary key autoincrement, from_id integer, to_id integer, stor_zone_name text not null, from_name text not null, to_name text not null, favorite_order integer, is_stor_zone integer, is_city_zone integer, distance integer, transport_means_id integer, stop_from integer, stop_to integer, favorite_counter integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // oldVersion and newVersion are ignored, so any version change discards all rows,
        // including stored favorites and counters. The "if exists" clauses let this run even when
        // a table was never created.
        db.execSQL(GeoZoneTableManager.DATABASE_GEOZONE_DROP);
        db.execSQL(GeoStopTableManager.DATABASE_GEOSTOP_DROP);
        db.execSQL(GeoZoneRelationTableManager.DATABASE_GEORELATION_DROP);
        db.execSQL("drop table if exists favorite_table");

        // Rebuilds the four tables empty after the drops.
        onCreate(db);
    }

    // Insert Database records
    public void insertGeoData(ArrayList<Zone> geoZoneArray, ArrayList<ZoneRelation> geoZoneRelationArray, ArrayList<BusStop> geoStopArray) {

        // The deletes below run before, and outside, the transaction opened in addGeoData. If that
        // transaction rolls back, the three tables stay empty instead of keeping their old rows.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        // Only the zone, relation and stop tables are cleared, so favorite_table keeps its rows
        // across a data refresh.
        deleteAllRecords(GeoZoneTableManager.GEOZONE_TABLE_NAME, sqLiteDatabase);
        deleteAllRecords(GeoZoneRelationTableManager.GEORELATION_TABLE_NAME, sqLiteDatabase);
        deleteAllRecords(GeoStopTableManager.GEOSTOP_TABLE_NAME, sqLiteDatabase);

        addGeoData(geoZoneArray, geoZoneRelationArray, geoStopArray, sqLiteDatabase);
    }

    public boolean isEmpty() {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        ArrayList<Zone> geoZoneArrayList = GeoZoneTableManager.queryAllZoneRecords(sqLiteDatabase);

        // Loads every zone row just to count them. Stops and relations are not checked, so a
        // database with stops but no zones still counts as empty.
        return geoZoneArrayList.size() == 0?true:false;
    }

    //insert geo data into database
    private void addGeoData(ArrayList<Zone> geoZoneArray, ArrayList<ZoneRelation> geoZoneRelationArray, ArrayList<BusStop> geoStopArray, SQLiteDatabase sqLiteDatabase) {

        if (sqLiteDatabase != null) {

            // All three lists are written in one transaction, so they commit together. An
            // exception before setTransactionSuccessful rolls back every insert made here.
            sqLiteDatabase.beginTransaction();
            try {

                // Each statement is compiled once and reused for every row, and clearBindings
                // resets its parameters before the next row is bound.
                SQLiteStatement geoZoneStatement = sqLiteDatabase.compileStatement(GeoZoneTableManager.DATABASE_GEOZONE_INSERT);
                SQLiteStatement geoStopStatement = sqLiteDatabase.compileStatement(GeoStopTableManager.DATABASE_GEOSTOP_INSERT);
                SQLiteStatement geoZoneRelationStatement = sqLiteDatabase.compileStatement(GeoZoneRelationTableManager.DATABASE_GEORELATION_INSERT);
                try {

                    for (final Zone geoZone : geoZoneArray) {

                        // Bind indexes follow the column order in DATABASE_GEOZONE_INSERT: 1 is
                        // main_id and 2 is name, while local_id is assigned by autoincrement.
                        // bindString throws on a null name, which rolls back the whole load.
                        geoZoneStatement.bindLong(1, geoZone.getZoneId());
                        geoZoneStatement.bindString(2, geoZone.getName());
                        geoZoneStatement.execute();
                        geoZoneStatement.clearBindings();
                    }

                    for (final BusStop geoStop : geoStopArray) {

                        // Indexes 1 to 7 map to main_id, name, zone_id, UTM x, UTM y, latitude and
                        // longitude, in the order of DATABASE_GEOSTOP_INSERT.
                        geoStopStatement.bindLong(1, geoStop.getStopId());
                        geoStopStatement.bindString(2, geoStop.getName());
                        geoStopStatement.bindLong(3, geoStop.getZoneId());
                        geoStopStatement.bindLong(4, geoStop.getGeoX());
                        geoStopStatement.bindLong(5, geoStop.getGeoY());
                        geoStopStatement.bindDouble(6, geoStop.getStopLatLng().latitude );
                        geoStopStatement.bindDouble(7, geoStop.getStopLatLng().longitude);
                        geoStopStatement.execute();
                        geoStopStatement.clearBindings();
                    }

                    for (final ZoneRelation geoZoneRelation : geoZoneRelationArray) {

                        // Indexes map to transportmeansid, fromzoneid, tozoneid and distance,
                        // matching DATABASE_GEORELATION_INSERT.
                        geoZoneRelationStatement.bindLong(1, geoZoneRelation.getTransportmeansId());
                        geoZoneRelationStatement.bindLong(2, geoZoneRelation.getFromZoneId());
                        geoZoneRelationStatement.bindLong(3, geoZoneRelation.getToZoneId());
                        geoZoneRelationStatement.bindLong(4, geoZoneRelation.getDistance());
                        geoZoneRelationStatement.execute();
                        geoZoneRelationStatement.clearBindings();
                    }

                    // Only reached after all three loops finish, so endTransaction in the outer
                    // finally commits. Otherwise it rolls back.
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    // The statements are closed in the inner finally, so they are released before
                    // endTransaction runs, whether or not the inserts succeeded.
                    geoZoneStatement.close();
                    geoStopStatement.close();
                    geoZoneRelationStatement.close();
                }
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * A null where clause deletes every row. The result is true whenever the database is non-null,
     * however many rows were removed, and insertGeoData ignores it.
     */
    private boolean deleteAllRecords(final String tableName, SQLiteDatabase sqLiteDatabase) {

        boolean delete = false;

        if (sqLiteDatabase != null) {

            sqLiteDatabase.delete(tableName, null, null);

            delete = true;
        }

        return delete;
    }

    // Query Geo record by zoneId
    public Zone getZone(int zoneId) {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        // Returns a Zone built with its no-argument constructor, not null, when no zone has that
        // id.
        return GeoZoneTableManager.queryZoneRecordsbyId(sqLiteDatabase, zoneId);
    }

    public String getZoneName(int zoneId) {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        // Returns an empty string when the id is not found.
        return GeoZoneTableManager.queryZoneNameById(sqLiteDatabase, zoneId);
    }

    public String getBusStopName(int stopId) {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        return GeoStopTableManager.queryStopNameById(sqLiteDatabase, stopId);
    }

    public BusStop getBusStop(int stopId) {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        // Returns a blank BusStop rather than null when the id is not found.
        return GeoStopTableManager.queryStopById(sqLiteDatabase, stopId);
    }

    public ArrayList<ZoneRelation> getAllZoneRelations() {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        return GeoZoneRelationTableManager.queryAllZoneRelationRecords(sqLiteDatabase);
    }

    public ArrayList<ZoneDataObject> getLastFavorites() {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        return ZoneFavoriteCounterTable.queryLastRecordsByOrder(sqLiteDatabase);
    }

    public ArrayList<ZoneDataObject> getBestFavourites() {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        return ZoneFavoriteCounterTable.queryBestRecordsByCounter(sqLiteDatabase);
    }

    public ZoneDataObject getBestFavouriteZone() {

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        return ZoneFavoriteCounterTable.queryBestRecord(sqLiteDatabase);
    }

    public void wipeFavorites() {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ZoneFavoriteCounterTable.removeFavorites(sqLiteDatabase);
    }

    public void increaseFavouritesbyList(final List<ZoneDataObject> list) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        // Each element is updated in its own call with no surrounding transaction, so a failure
        // part-way leaves the earlier counters already raised.
        for (ZoneDataObject zdo : list) {

            ZoneFavoriteCounterTable.increaseFavoriteCounter(zdo, sqLiteDatabase);
        }
    }
}
