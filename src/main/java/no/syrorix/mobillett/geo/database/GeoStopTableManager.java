/*
 * Defines the bus-stop table's schema, drop and insert statements and full-row column list, and
 * turns its rows into BusStop objects. GeoDatabaseManager runs the schema strings and binds the
 * insert. The query methods take an already opened database, filter on main_id or zone_id with a
 * bound argument, map rows through getStopObjectFromCursor and close the cursor. When nothing
 * matches or the database is null or closed, they return an empty string, a blank BusStop or an
 * empty list instead of null.
 */
package no.syrorix.mobillett.geo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import no.syrorix.mobillett.model.BusStop;

public class GeoStopTableManager {

    //Bus stop table
    public final static String GEOSTOP_TABLE_NAME       = "geostop_table";

    /**
     * local_id is the autoincrement row key and is never read back. main_id holds the stop id that
     * lookups match on, and it has no unique constraint, so duplicate ids can be stored.
     */
    public final static String GEOSTOP_LOCAL_ID         = "local_id";
    public final static String GEOSTOP_MAIN_ID          = "main_id";
    public final static String GEOSTOP_NAME             = "name";
    public final static String GEOSTOP_ZONE_ID          = "zone_id";
    public final static String GEOSTOP_UTM_X_CORD       = "stop_utm_x";
    public final static String GEOSTOP_UTM_Y_CORD       = "stop_utm_y";
    public final static String GEOSTOP_GPS_LATITUDE     = "gps_latitude";
    public final static String GEOSTOP_GPS_LONGITUDE    = "gps_longitude";

    /**
     * UTM coordinates are stored as integers and GPS coordinates as reals.
     */
    public final static String DATABASE_GEOSTOP_CREATE = "create table " + GEOSTOP_TABLE_NAME + "("
            + GEOSTOP_LOCAL_ID      + " integer primary key autoincrement, "
            + GEOSTOP_MAIN_ID       + " integer, "
            + GEOSTOP_NAME          + " text not null, "
            + GEOSTOP_ZONE_ID       + " integer, "
            + GEOSTOP_UTM_X_CORD    + " integer, "
            + GEOSTOP_UTM_Y_CORD    + " integer, "
            + GEOSTOP_GPS_LATITUDE  + " real, "
            + GEOSTOP_GPS_LONGITUDE + " real);";

    public final static String DATABASE_GEOSTOP_DROP = "drop table if exists " + GEOSTOP_TABLE_NAME;

    /**
     * Used as the projection for full-row queries. getStopObjectFromCursor finds columns by name,
     * so the order here does not matter, but every name it reads must be listed.
     */
    public final static String QUERY_GEOSTOP_ARRAY[] = {GEOSTOP_LOCAL_ID, GEOSTOP_MAIN_ID, GEOSTOP_NAME, GEOSTOP_ZONE_ID,
                                              GEOSTOP_UTM_X_CORD, GEOSTOP_UTM_Y_CORD, GEOSTOP_GPS_LATITUDE, GEOSTOP_GPS_LONGITUDE};

    /**
     * Seven placeholders. addGeoData binds indexes 1 to 7 in exactly this column order, so
     * reordering here means changing the binds too.
     */
    public final static String DATABASE_GEOSTOP_INSERT = "INSERT INTO " + GEOSTOP_TABLE_NAME +
            " (" +
                    GEOSTOP_MAIN_ID + ", " +
                    GEOSTOP_NAME + ", " +
                    GEOSTOP_ZONE_ID + ", " +
                    GEOSTOP_UTM_X_CORD + ", " +
                    GEOSTOP_UTM_Y_CORD + ", " +
                    GEOSTOP_GPS_LATITUDE + ", " +
                    GEOSTOP_GPS_LONGITUDE + ") VALUES (?, ?, ?, ?, ?, ?, ?)";

    /**
     * Reads whatever row the cursor is positioned on, so the caller must move it first. local_id
     * is not copied into the result.
     */
    public static BusStop getStopObjectFromCursor(Cursor cursor) {

        BusStop busStop = new BusStop();

        busStop.setStopId(cursor.getInt(cursor.getColumnIndex(GEOSTOP_MAIN_ID)));
        busStop.setName(cursor.getString(cursor.getColumnIndex(GEOSTOP_NAME)));
        busStop.setZoneId(cursor.getInt(cursor.getColumnIndex(GEOSTOP_ZONE_ID)));
        busStop.setGeoX(cursor.getInt(cursor.getColumnIndex(GEOSTOP_UTM_X_CORD)));
        busStop.setGeoY(cursor.getInt(cursor.getColumnIndex(GEOSTOP_UTM_Y_CORD)));
        busStop.setStopLatLng(new LatLng(cursor.getDouble(cursor.getColumnIndex(GEOSTOP_GPS_LATITUDE)), cursor.getDouble(cursor.getColumnIndex(GEOSTOP_GPS_LONGITUDE))));
        return busStop;
    }

    public static String queryStopNameById(final SQLiteDatabase sqLiteDatabase, final int stopId) {
        // This empty default is what callers get for a null or closed database or an unknown id.
        String stopName= new String();

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {

            // The id is passed as text, and the column's integer affinity makes SQLite compare it
            // numerically: stopId 42 becomes "42" and matches main_id 42.
            Cursor cursor = sqLiteDatabase.query(GEOSTOP_TABLE_NAME, new String[] {GEOSTOP_NAME}, GEOSTOP_MAIN_ID + "=?", new String[] {String.valueOf(stopId)}, null, null, null, null);

            if (!cursor.isClosed()) {

                // If several rows share the id, only the first returned row is used.
                if (cursor.moveToFirst()) {

                    stopName = cursor.getString(cursor.getColumnIndex(GEOSTOP_NAME));
                }
                cursor.close();
            }
        }
        return stopName;
    }

    public static BusStop queryStopById(final SQLiteDatabase sqLiteDatabase, final int stopId) {
        // A BusStop with no fields set is returned when the lookup finds no row.
        BusStop geoStop = new BusStop();

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {

            Cursor cursor = sqLiteDatabase.query(GEOSTOP_TABLE_NAME, QUERY_GEOSTOP_ARRAY, GEOSTOP_MAIN_ID + "=?", new String[] {String.valueOf(stopId)}, null, null, null, null);

            if (!cursor.isClosed()) {

                if (cursor.moveToFirst()) {

                    geoStop = getStopObjectFromCursor(cursor);
                }
                cursor.close();
            }
        }
        return geoStop;
    }

    /**
     * Takes zoneId before the database, the reverse of the other query methods here.
     */
    public static ArrayList<BusStop> queryStopByZoneIdRecords(final int zoneId, final SQLiteDatabase sqLiteDatabase) {

        ArrayList<BusStop> geoStopArray = new ArrayList<>();

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {

            Cursor cursor = sqLiteDatabase.query(GEOSTOP_TABLE_NAME, QUERY_GEOSTOP_ARRAY, GEOSTOP_ZONE_ID + "=?", new String[] {String.valueOf(zoneId)}, null, null, null, null);

            if (!cursor.isClosed()) {

                // An empty result makes moveToFirst false, so the loop is skipped and an empty
                // list is returned.
                if (cursor.moveToFirst()) {

                    do {
                        BusStop geoStop = getStopObjectFromCursor(cursor);
                        geoStopArray.add(geoStop);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return geoStopArray;
    }
}
