/*
 * Keeps a SQLite table of trips the user has bought, each row holding zone and stop ids, names, a
 * usage counter and a recency order where 1 means most recent. increaseFavoriteCounter is the
 * write path: it first shifts the recency order of the recent rows, then looks for an existing row
 * for the same trip and either bumps its counter or inserts a new row. The read methods return up
 * to five rows, sorted either by recency (order ascending) or by use (counter descending). Rows
 * move between the database and ZoneDataObject through one cursor reader and one ContentValues
 * builder, and every public method does nothing when the database is null or closed.
 */
package no.syrorix.mobillett.geo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import no.syrorix.mobillett.model.TransMeansEnum;
import no.syrorix.mobillett.model.ZoneDataObject;

public class ZoneFavoriteCounterTable {

    /**
     * Row limits for the most-used list and the most-recent list, passed to SQLite as the query
     * LIMIT.
     */
    public static final int MAX_OBJECTS_IN_COUNTER_LIST = 5;
    public static final int MAX_OBJECTS_IN_ORDER_LIST = 5;

    public static final String FAVORITE_TABLE_NAME = "favorite_table";
    public static final String FAVORITE_LOCAL_ID = "favorite_local_id";
    public static final String FAVORITE_FROM_ID = "from_id";
    public static final String FAVORITE_TO_ID = "to_id";
    public static final String FAVORITE_FROM_NAME = "from_name";
    public static final String FAVORITE_TO_NAME = "to_name";
    public static final String FAVORITE_COUNTER = "favorite_counter";
    public static final String FAVORITE_ORDER = "favorite_order";
    public static final String FAVORITE_DISTANCE = "distance";
    public static final String FAVORITE_IS_STOR_ZONE = "is_stor_zone";
    public static final String FAVORITE_IS_CITY_ZONE = "is_city_zone";
    public static final String FAVORITE_TR_MEANS_ID = "transport_means_id";
    public static final String FAVORITE_STOP_FROM = "stop_from";
    public static final String FAVORITE_STOP_TO = "stop_to";
    public static final String FAVORITE_STOR_ZONE_NAME = "stor_zone_name";

    /**
     * Column projection shared by all queries, so getZoneDataObjectFromCursor can find every
     * column it reads by name.
     */
    public static final String[] QUERY_FAVORITE_ARRAY = new String[]
            {FAVORITE_LOCAL_ID, FAVORITE_FROM_ID, FAVORITE_IS_STOR_ZONE, FAVORITE_IS_CITY_ZONE, FAVORITE_TO_ID, FAVORITE_FROM_NAME,
                    FAVORITE_TO_NAME, FAVORITE_COUNTER, FAVORITE_DISTANCE, FAVORITE_ORDER, FAVORITE_TR_MEANS_ID, FAVORITE_STOP_FROM, FAVORITE_STOP_TO, FAVORITE_STOR_ZONE_NAME};


    /**
     * The three name columns are NOT NULL, so an insert whose object has a null from, to or
     * stor-zone name fails, and insertZoneDataRecord then returns -1.
     */
    public static final String DATABASE_FAVORITE_CREATE = "create table " + FAVORITE_TABLE_NAME + "("
            + FAVORITE_LOCAL_ID + " integer primary key autoincrement, "
            + FAVORITE_FROM_ID + " integer, "
            + FAVORITE_TO_ID + " integer, "
            + FAVORITE_STOR_ZONE_NAME + " text not null, "
            + FAVORITE_FROM_NAME + " text not null, "
            + FAVORITE_TO_NAME + " text not null, "
            + FAVORITE_ORDER + " integer, "
            + FAVORITE_IS_STOR_ZONE + " integer, "
            + FAVORITE_IS_CITY_ZONE + " integer, "
            + FAVORITE_DISTANCE + " integer, "
            + FAVORITE_TR_MEANS_ID + " integer, "
            + FAVORITE_STOP_FROM + " integer, "
            + FAVORITE_STOP_TO + " integer, "
            + FAVORITE_COUNTER + " integer);";


    public static final String DATABASE_FAVORITE_DROP = "drop table if exists " + FAVORITE_TABLE_NAME;

    /**
     * The cursor must already be on a row and must come from a query using QUERY_FAVORITE_ARRAY,
     * or getColumnIndex returns -1. The stor-zone flag is stored as an integer and becomes true
     * for any non-zero value.
     */
    private static ZoneDataObject getZoneDataObjectFromCursor(Cursor cursor) {
        ZoneDataObject zoneData = new ZoneDataObject();

        zoneData.setLocalDatabaseId(cursor.getInt(cursor.getColumnIndex(FAVORITE_LOCAL_ID)));
        zoneData.setZoneFromId(cursor.getInt(cursor.getColumnIndex(FAVORITE_FROM_ID)));
        zoneData.setZoneToId(cursor.getInt(cursor.getColumnIndex(FAVORITE_TO_ID)));
        zoneData.setStorZoneArea(cursor.getInt(cursor.getColumnIndex(FAVORITE_IS_STOR_ZONE)) != 0);
        zoneData.setZoneFromName(cursor.getString(cursor.getColumnIndex(FAVORITE_FROM_NAME)));
        zoneData.setZoneToName(cursor.getString(cursor.getColumnIndex(FAVORITE_TO_NAME)));
        zoneData.setFavoriteCounter(cursor.getInt(cursor.getColumnIndex(FAVORITE_COUNTER)));
        zoneData.setLastFavoriteOrder(cursor.getInt(cursor.getColumnIndex(FAVORITE_ORDER)));
        zoneData.setZoneDistance(cursor.getInt(cursor.getColumnIndex(FAVORITE_DISTANCE)));
        zoneData.setStorZoneName(cursor.getString(cursor.getColumnIndex(FAVORITE_STOR_ZONE_NAME)));
        zoneData.setStopFromId(cursor.getInt(cursor.getColumnIndex(FAVORITE_STOP_FROM)));
        zoneData.setStopToId(cursor.getInt(cursor.getColumnIndex(FAVORITE_STOP_TO)));
        zoneData.setTransportMeansId(TransMeansEnum.fromInteger(cursor.getInt(cursor.getColumnIndex(FAVORITE_TR_MEANS_ID))));
        return zoneData;
    }

    /**
     * The local id is not added, so an insert lets AUTOINCREMENT assign it and an update leaves it
     * unchanged. The stor-zone flag is written as 1 or 0 to match the reader.
     */
    private static ContentValues createZoneDataValues(ZoneDataObject zoneData) {
        ContentValues zoneValues = new ContentValues();
        zoneValues.put(FAVORITE_FROM_ID, zoneData.getZoneFromId());
        zoneValues.put(FAVORITE_TO_ID, zoneData.getZoneToId());
        zoneValues.put(FAVORITE_FROM_NAME, zoneData.getZoneFromName());
        zoneValues.put(FAVORITE_TO_NAME, zoneData.getZoneToName());
        zoneValues.put(FAVORITE_COUNTER, zoneData.getFavoriteCounter());
        zoneValues.put(FAVORITE_ORDER, zoneData.getLastFavoriteOrder());
        zoneValues.put(FAVORITE_DISTANCE, zoneData.getZoneDistance());
        zoneValues.put(FAVORITE_IS_STOR_ZONE, zoneData.isStorZoneArea() ? 1 : 0);
        zoneValues.put(FAVORITE_STOR_ZONE_NAME, zoneData.getStorZoneName());
        zoneValues.put(FAVORITE_TR_MEANS_ID, zoneData.getTransportMean().toInt());
        zoneValues.put(FAVORITE_STOP_FROM, zoneData.getStopFromId());
        zoneValues.put(FAVORITE_STOP_TO, zoneData.getStopToId());
        return zoneValues;
    }

    /**
     * Returns the new row id narrowed from long to int. Returns -1 when the database is not open,
     * and SQLiteDatabase.insert also returns -1 on failure.
     */
    public static int insertZoneDataRecord(ZoneDataObject zoneData, SQLiteDatabase mDb) {
        if (mDb != null && mDb.isOpen()) {
            ContentValues initialValues = createZoneDataValues(zoneData);
            return (int) mDb.insert(FAVORITE_TABLE_NAME, null, initialValues);
        }
        return -1;
    }


    /**
     * Matches on the object's local id, so the object must come from a query or from a prior
     * insert that set the id. Returns the number of rows changed, or 0 when the database is not
     * open.
     */
    public static int updateZoneDataByLocalId(ZoneDataObject zoneData, SQLiteDatabase mDb) {
        if (mDb != null && mDb.isOpen()) {
            ContentValues zoneValues = createZoneDataValues(zoneData);
            return mDb.update(FAVORITE_TABLE_NAME, zoneValues,
                    "favorite_local_id=?",
                    new String[]{String.valueOf(zoneData.getLocalDatabaseId())});
        }
        return 0;
    }


    /**
     * Both ids must match in the given direction, and rows storing -1 are excluded so that two
     * unset stops never count as a match. The query has no ORDER BY, so if several rows match,
     * SQLite decides which one comes first. Returns null when nothing matches.
     */
    public static ZoneDataObject getFavoriteObjectByStopIds(int fromStopId, int toStopId, SQLiteDatabase mDb) {
        ZoneDataObject zoneData = null;
        if (mDb != null && mDb.isOpen()) {
            Cursor cursor = mDb.query(FAVORITE_TABLE_NAME, QUERY_FAVORITE_ARRAY,
                    FAVORITE_STOP_FROM + " = ? AND "
                            + FAVORITE_STOP_TO + " = ?" + " AND " + FAVORITE_STOP_FROM + " <> -1" + " AND " + FAVORITE_STOP_TO + " <> -1",
                    new String[]{String.valueOf(fromStopId), String.valueOf(toStopId)}, null, null, null, null);
            if (!cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    zoneData = getZoneDataObjectFromCursor(cursor);
                }
                cursor.close();
            }
        }
        return zoneData;
    }

    /**
     * Same lookup as the stop version but on zone ids, again skipping rows with -1 and returning
     * null when there is no match.
     */
    public static ZoneDataObject getFavoriteObjectByZoneIds(int fromId, int toId, SQLiteDatabase mDb) {
        ZoneDataObject zoneData = null;
        if (mDb != null && mDb.isOpen()) {
            Cursor cursor = mDb.query(FAVORITE_TABLE_NAME, QUERY_FAVORITE_ARRAY,
                    FAVORITE_FROM_ID + " = ? AND "
                            + FAVORITE_TO_ID + " = ?" + " AND " + FAVORITE_FROM_ID + " <> -1" + " AND " + FAVORITE_TO_ID + " <> -1",
                    new String[]{String.valueOf(fromId), String.valueOf(toId)}, null, null, null, null);
            if (!cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    zoneData = getZoneDataObjectFromCursor(cursor);
                }
                cursor.close();
            }
        }
        return zoneData;
    }

    /**
     * Matches rows whose stor-zone name equals the argument and whose stor-zone or city-zone flag
     * is 1. Only the first row is returned.
     */
    public static ZoneDataObject getFavoriteObjectByStorName(String storZoneName, SQLiteDatabase mDb) {
        ZoneDataObject zoneData = null;
        if (mDb != null && mDb.isOpen()) {
            Cursor cursor = mDb.query(FAVORITE_TABLE_NAME, QUERY_FAVORITE_ARRAY,
                    FAVORITE_STOR_ZONE_NAME + " = ? AND " + "(" + FAVORITE_IS_STOR_ZONE + " = 1 OR " + FAVORITE_IS_CITY_ZONE + " = 1) ",
                    new String[]{storZoneName}, null, null, null, null);
            if (!cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    zoneData = getZoneDataObjectFromCursor(cursor);
                }
                cursor.close();
            }
        }
        return zoneData;
    }

    /**
     * Reads up to 10 rows by ascending order, so the first one is the most recently used. If the
     * incoming trip is a different trip, every fetched row moves one step back before
     * increaseFavoriteCounter gives the used row order 1. Example: rows A=1 and B=2, then a trip
     * to B: A becomes 2, B becomes 3, and B is then set to 1.
     */
    private static void increaseOrderCounter(ZoneDataObject zoneData, SQLiteDatabase mDb) {
        if (mDb != null && mDb.isOpen()) {
            ArrayList<ZoneDataObject> lastZonesArray = privateQueryLastRecordsByOrder(mDb, 10);
            if (lastZonesArray.size() > 0) {
                ZoneDataObject firstItem = lastZonesArray.get(0);
                // Push the recent entries one step back unless the most recent one is the same trip
                if (!isSameTrip(firstItem, zoneData)) {
                    for (ZoneDataObject arrayItem : lastZonesArray) {
                        arrayItem.setLastFavoriteOrder(arrayItem.getLastFavoriteOrder() + 1);
                        updateZoneDataByLocalId(arrayItem, mDb);
                    }
                }

            }

        }
    }

    /**
     * A stor-zone trip with a non-empty name matches only on name, and the row must also be a stor
     * zone. Any other trip matches if either its zone ids or its stop ids match, in either
     * direction.
     */
    private static boolean isSameTrip(ZoneDataObject row, ZoneDataObject trip) {
        if (trip.isStorZoneArea() && !trip.getStorZoneName().equals("")) {
            return row.isStorZoneArea() && trip.getStorZoneName().equals(row.getStorZoneName());
        }
        return idsMatch(row.getZoneFromId(), row.getZoneToId(), trip.getZoneFromId(), trip.getZoneToId())
                || idsMatch(row.getStopFromId(), row.getStopToId(), trip.getStopFromId(), trip.getStopToId());
    }

    /**
     * Direction does not matter: a row from 3 to 7 matches a trip from 7 to 3. A row with -1 on
     * either side never matches.
     */
    private static boolean idsMatch(int rowFrom, int rowTo, int from, int to) {
        return rowFrom != -1 && rowTo != -1
                && ((rowFrom == from && rowTo == to) || (rowFrom == to && rowTo == from));
    }

    /**
     * The recency shift must run before the lookup and update below, otherwise it would also push
     * back the row that is about to be marked as order 1.
     */
    public static void increaseFavoriteCounter(ZoneDataObject zoneData, SQLiteDatabase mDb) {
        if (mDb != null && mDb.isOpen()) {
            increaseOrderCounter(zoneData, mDb);
            // Tries zone ids forward, then reversed, then stop ids forward, then reversed, and
            // stops at the first hit, so a return trip counts toward the same row.
            ZoneDataObject favoriteObject = getFavoriteObjectByZoneIds(zoneData.getZoneFromId(), zoneData.getZoneToId(), mDb);
            if (favoriteObject == null)
                favoriteObject = getFavoriteObjectByZoneIds(zoneData.getZoneToId(), zoneData.getZoneFromId(), mDb);


            if (favoriteObject == null)
                favoriteObject = getFavoriteObjectByStopIds(zoneData.getStopFromId(), zoneData.getStopToId(), mDb);
            if (favoriteObject == null)
                favoriteObject = getFavoriteObjectByStopIds(zoneData.getStopToId(), zoneData.getStopFromId(), mDb);

            // For a named stor-zone trip the name lookup replaces any earlier match, including
            // with null when no row has that name, which leads to an insert.
            if (zoneData.isStorZoneArea() && !zoneData.getStorZoneName().equals("")) {
                favoriteObject = getFavoriteObjectByStorName(zoneData.getStorZoneName(), mDb);
            }
            // A new trip starts with counter 1 and order 1, and its object receives the assigned
            // row id, or -1 if the insert did not happen.
            if (favoriteObject == null) {
                zoneData.setFavoriteCounter(1);
                zoneData.setLastFavoriteOrder(1);
                int id = insertZoneDataRecord(zoneData, mDb);
                zoneData.setLocalDatabaseId(id);
            } else {
                // An existing trip becomes the most recent and its counter grows by one. Example:
                // a counter of 4 is stored as 5.
                favoriteObject.setLastFavoriteOrder(1);
                favoriteObject.setFavoriteCounter(favoriteObject.getFavoriteCounter() + 1);
                updateZoneDataByLocalId(favoriteObject, mDb);
            }
        }
    }


    /**
     * Returns the five most recent trips, most recent first. The list is empty when there are no
     * rows or the database is closed.
     */
    public static ArrayList<ZoneDataObject> queryLastRecordsByOrder(SQLiteDatabase mDb) {
        return privateQueryLastRecordsByOrder(mDb, MAX_OBJECTS_IN_ORDER_LIST);
    }

    /**
     * Ascending order puts order 1, the most recent, first. limitNumber becomes the SQL LIMIT.
     */
    private static ArrayList<ZoneDataObject> privateQueryLastRecordsByOrder(SQLiteDatabase mDb, int limitNumber) {
        ArrayList<ZoneDataObject> zoneDataArray = new ArrayList<>();
        if (mDb != null && mDb.isOpen()) {
            Cursor cursor = mDb.query(FAVORITE_TABLE_NAME, QUERY_FAVORITE_ARRAY, null, null, null, null,
                    FAVORITE_ORDER + " ASC", String.valueOf(limitNumber));
            if (!cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    do {
                        ZoneDataObject zoneData = getZoneDataObjectFromCursor(cursor);
                        zoneDataArray.add(zoneData);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return zoneDataArray;
    }

    /**
     * Returns up to five trips, most used first. Rows with equal counters come in an order SQLite
     * decides.
     */
    public static ArrayList<ZoneDataObject> queryBestRecordsByCounter(SQLiteDatabase mDb) {
        ArrayList<ZoneDataObject> zoneDataArray = new ArrayList<>();
        if (mDb != null && mDb.isOpen()) {
            Cursor cursor = mDb.query(FAVORITE_TABLE_NAME, QUERY_FAVORITE_ARRAY, null, null, null, null,
                    FAVORITE_COUNTER + " DESC", String.valueOf(MAX_OBJECTS_IN_COUNTER_LIST));
            if (!cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    do {
                        ZoneDataObject zoneData = getZoneDataObjectFromCursor(cursor);
                        zoneDataArray.add(zoneData);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return zoneDataArray;
    }

    /**
     * Runs the same ranking query as queryBestRecordsByCounter but keeps only the first row, so
     * the limit has no effect on the result. Returns null when the table is empty.
     */
    public static ZoneDataObject queryBestRecord(SQLiteDatabase mDb) {
        ZoneDataObject favoriteObject = null;
        if (mDb != null && mDb.isOpen()) {
            Cursor cursor = mDb.query(FAVORITE_TABLE_NAME, QUERY_FAVORITE_ARRAY, null, null, null, null,
                    FAVORITE_COUNTER + " DESC", String.valueOf(MAX_OBJECTS_IN_COUNTER_LIST));
            if (!cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    favoriteObject = getZoneDataObjectFromCursor(cursor);
                }
                cursor.close();
            }
        }
        return favoriteObject;
    }

    /**
     * Empties the table but keeps its schema. Because the key uses AUTOINCREMENT, new rows keep
     * taking ids above the highest one ever used.
     */
    public static void removeFavorites(SQLiteDatabase mDb) {
        if (mDb != null && mDb.isOpen()) {
            mDb.delete(FAVORITE_TABLE_NAME, null, null);
        }
    }


}
