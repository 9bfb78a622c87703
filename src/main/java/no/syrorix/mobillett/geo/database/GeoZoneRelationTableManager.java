/*
 * Defines the zone-relation table, where each row links a from-zone to a to-zone for one
 * transport-means id with a distance. It also reads the whole table back. GeoDatabaseManager uses
 * the create, drop and insert strings to build and fill the table. queryAllZoneRelationRecords
 * maps each row through getZoneRelationObjectFromCursor into a list, and returns an empty list for
 * a null or closed database or an empty table.
 */
package no.syrorix.mobillett.geo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import no.syrorix.mobillett.model.ZoneRelation;

public class GeoZoneRelationTableManager {

    //Zone relation table
    public final static String GEORELATION_TABLE_NAME           = "geozone_relation_table";
    /**
     * An autoincrement row key that is never copied into ZoneRelation objects.
     */
    public final static String GEORELATION_LOCAL_ID             = "local_id";
    public final static String GEORELATION_TRANSPORT_ID         = "transportmeansid";
    public final static String GEORELATION_FROM_ZONE_ID         = "fromzoneid";
    public final static String GEORELATION_TO_ZONE_ID           = "tozoneid";
    public final static String GEORELATION_DISTANCE             = "distance";

    public final static String DATABASE_GEORELATION_CREATE = "create table " + GEORELATION_TABLE_NAME + "("
            + GEORELATION_LOCAL_ID                 + " integer primary key autoincrement, "
            + GEORELATION_TRANSPORT_ID             + " integer, "
            + GEORELATION_FROM_ZONE_ID             + " integer, "
            + GEORELATION_TO_ZONE_ID               + " integer, "
            + GEORELATION_DISTANCE                 + " integer);";

    public final static String DATABASE_GEORELATION_DROP         = "drop table if exists " + GEORELATION_TABLE_NAME;

    /**
     * A full-row projection. Columns are found by name when mapped, so order is free, but the four
     * data columns must stay listed.
     */
    public final static String QUERY_GEORELATION_ARRAY[] = {GEORELATION_LOCAL_ID, GEORELATION_TRANSPORT_ID, GEORELATION_FROM_ZONE_ID,
            GEORELATION_TO_ZONE_ID, GEORELATION_DISTANCE};

    /**
     * addGeoData binds transport id, from zone, to zone and distance to indexes 1 to 4 in this
     * same order.
     */
    public final static String DATABASE_GEORELATION_INSERT = "INSERT INTO " + GEORELATION_TABLE_NAME +
            " (" +
            GEORELATION_TRANSPORT_ID + ", " +
            GEORELATION_FROM_ZONE_ID + ", " +
            GEORELATION_TO_ZONE_ID + ", " +
            GEORELATION_DISTANCE + ") VALUES (?, ?, ?, ?)";

    /**
     * Maps the current cursor row. The caller must have positioned the cursor, and local_id is
     * left out.
     */
    public static ZoneRelation getZoneRelationObjectFromCursor(Cursor cursor) {

        ZoneRelation geoZoneRelation = new ZoneRelation();

        geoZoneRelation.setDistance(cursor.getInt(cursor.getColumnIndex(GEORELATION_DISTANCE)));
        geoZoneRelation.setFromZoneId(cursor.getInt(cursor.getColumnIndex(GEORELATION_FROM_ZONE_ID)));
        geoZoneRelation.setToZoneId(cursor.getInt(cursor.getColumnIndex(GEORELATION_TO_ZONE_ID)));
        geoZoneRelation.setTransportmeansId(cursor.getInt(cursor.getColumnIndex(GEORELATION_TRANSPORT_ID)));

        return geoZoneRelation;
    }

    // Query Geo Zone Relation records
    public static ArrayList<ZoneRelation> queryAllZoneRelationRecords(final SQLiteDatabase sqLiteDatabase) {

        ArrayList<ZoneRelation> geoZoneRelationArray = new ArrayList<>();

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {

            // No selection and no orderBy, so every row is returned in whatever order SQLite
            // produces.
            Cursor cursor = sqLiteDatabase.query(GEORELATION_TABLE_NAME, QUERY_GEORELATION_ARRAY, null, null, null, null, null, null);

            if (!cursor.isClosed()) {

                // An empty table makes moveToFirst false, and the empty list is returned after the
                // cursor closes.
                if (cursor.moveToFirst()) {

                    do {
                        ZoneRelation geoZoneRelation = getZoneRelationObjectFromCursor(cursor);
                        geoZoneRelationArray.add(geoZoneRelation);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return geoZoneRelationArray;
    }
}
