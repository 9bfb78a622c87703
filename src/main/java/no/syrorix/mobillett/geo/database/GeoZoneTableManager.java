/*
 * Defines the zone table, which holds a zone id and a name per row, and provides three reads on
 * it. GeoDatabaseManager uses the create, drop and insert strings. The queries list all zones
 * sorted by id, fetch one Zone, or fetch just a name, and map rows through
 * getZoneObjectFromCursor. Misses return a no-argument Zone or an empty string, never null.
 */
package no.syrorix.mobillett.geo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import no.syrorix.mobillett.model.Zone;

public class GeoZoneTableManager {

    public final static String GEOZONE_TABLE_NAME  = "geozone_table";
    /**
     * An autoincrement row key that is not read back. main_id carries the zone id used by lookups
     * and is not unique.
     */
    public final static String GEOZONE_LOCAL_ID    = "local_id";
    public final static String GEOZONE_MAIN_ID     = "main_id";
    public final static String GEOZONE_NAME        = "name";

    public final static String DATABASE_GEOZONE_CREATE = "create table " + GEOZONE_TABLE_NAME + "("
            + GEOZONE_LOCAL_ID      + " integer primary key autoincrement, "
            + GEOZONE_MAIN_ID       + " integer, "
            + GEOZONE_NAME          + " text not null);";

    public final static String DATABASE_GEOZONE_DROP = "drop table if exists " + GEOZONE_TABLE_NAME;

    public final static String QUERY_GEOZONE_ARRAY[] = {GEOZONE_LOCAL_ID, GEOZONE_MAIN_ID, GEOZONE_NAME};

    /**
     * Two placeholders, which addGeoData binds as 1 for main_id and 2 for name.
     */
    public final static String DATABASE_GEOZONE_INSERT = "INSERT INTO " + GEOZONE_TABLE_NAME +
            " (" +
            GEOZONE_MAIN_ID   + ", " +
            GEOZONE_NAME        + ") VALUES (?, ?)";


    /**
     * Builds the Zone through its (id, name) constructor from the cursor's current row.
     */
    public static Zone getZoneObjectFromCursor(Cursor cursor) {

        return new Zone(cursor.getInt(cursor.getColumnIndex(GEOZONE_MAIN_ID)), cursor.getString(cursor.getColumnIndex(GEOZONE_NAME)));
    }

    // Query Geo Zone records
    public static ArrayList<Zone> queryAllZoneRecords(final SQLiteDatabase sqLiteDatabase) {

        ArrayList<Zone> geoZoneArray = new ArrayList<>();

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {

            // Sorts by zone id ascending, so stored ids 5, 2, 9 come back as 2, 5, 9. isEmpty only
            // uses the list's size.
            Cursor cursor = sqLiteDatabase.query(GEOZONE_TABLE_NAME, QUERY_GEOZONE_ARRAY, null, null, null, null, GEOZONE_MAIN_ID + " ASC", null);

            if (!cursor.isClosed()) {

                if (cursor.moveToFirst()) {

                    do {
                        Zone geoZone = getZoneObjectFromCursor(cursor);
                        geoZoneArray.add(geoZone);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return geoZoneArray;
    }

    // Query Geo Zone record by Id
    public static Zone queryZoneRecordsbyId(final SQLiteDatabase sqLiteDatabase, final int zoneId) {

        // This no-argument Zone is returned unchanged for a null or closed database or an unknown
        // id.
        Zone geoZone = new Zone();

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {

            // The id is bound as text and compared numerically because of the column's integer
            // affinity. If ids repeat, only the first row is taken.
            Cursor cursor = sqLiteDatabase.query(GEOZONE_TABLE_NAME, QUERY_GEOZONE_ARRAY, GEOZONE_MAIN_ID + "=?", new String[] {String.valueOf(zoneId)}, null, null, null, null);

            if (!cursor.isClosed()) {

                if (cursor.moveToFirst()) {

                    geoZone = getZoneObjectFromCursor(cursor);
                }
                cursor.close();
            }
        }
        return geoZone;
    }

    // Query Geo Zone name by Id
    public static String queryZoneNameById(final SQLiteDatabase sqLiteDatabase, final int zoneId) {

        String zoneName = new String();

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {

            // Only the name column is projected, so the cursor carries one column.
            Cursor cursor = sqLiteDatabase.query(GEOZONE_TABLE_NAME, new String[] {GEOZONE_NAME}, GEOZONE_MAIN_ID + "=?", new String[] {String.valueOf(zoneId)}, null, null, null, null);

            if (!cursor.isClosed()) {

                if (cursor.moveToFirst()) {

                    zoneName = cursor.getString(cursor.getColumnIndex(GEOZONE_NAME));
                }
                cursor.close();
            }
        }
        return zoneName;
    }
}
