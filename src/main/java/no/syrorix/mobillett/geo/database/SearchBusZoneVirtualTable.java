/*
 * Keeps zones and bus stops in one FTS3 table in its own database so their names can be found by
 * prefix. addData clears the table and inserts one row per zone and per bus stop inside a
 * transaction. getWordMatches runs a prefix MATCH on the Name column, and getAll reads every row;
 * both go through the shared query helper and fill SearchStopsData objects. Zone rows carry -1 as
 * bus stop id and an empty bus stop name, which sets them apart from stop rows.
 */
package no.syrorix.mobillett.geo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.geo.SearchStopsData;
import no.syrorix.mobillett.model.BusStop;
import no.syrorix.mobillett.model.Zone;

/**
 * Full-text search database table for bus stops and zones.
 */
public class SearchBusZoneVirtualTable {

    private static final String TAG = "SearchZoneVirtualTable";

    private static final String FTS_VIRTUAL_TABLE = "FTS";
    public static final String ZONE_NAME = "Name";
    public static final String ZONE_ID = "Zone_id";
    public static final String BUSSTOP_NAME = "Busstp_name";
    public static final String BUSSTOP_ID = "Busstop_id";

    /**
     * The projection used by every read; the readers look up columns by these names.
     */
    public static final String[] QUERY_ARRAY = {ZONE_NAME, BUSSTOP_ID, BUSSTOP_NAME, ZONE_ID};

    private static final String DATABASE_NAME = "FastNameAndIdZone";
    private final DatabaseOpenHelper mDatabaseOpenHelper;

    private static SearchBusZoneVirtualTable mInstance = null;

    /**
     * Created lazily under the class lock; only the context given on the first call reaches the
     * helper.
     */
    public static synchronized SearchBusZoneVirtualTable getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SearchBusZoneVirtualTable(context);
        }
        return mInstance;
    }

    private SearchBusZoneVirtualTable(Context context) {
        mDatabaseOpenHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Hyphens become spaces, so "Nord-Fron" is searched as the separate words "Nord" and "Fron".
     * The empty-query check runs after that replacement.
     */
    public ArrayList<SearchStopsData> getWordMatches(String query, String[] columns) {

        //Replace hyphens with spaces
        query = query.replace("-", " ");

        if (query.equals("")) {
            return getAll();
        } else {
            String columnName = ZONE_NAME + " MATCH ?";
            SearchStopsData searchStopsData;
            ArrayList<SearchStopsData> result = new ArrayList<>();
            // Capitalized the way names are stored, then "*" turns it into a prefix query: "oslo"
            // becomes "Oslo*". Writing the column name before MATCH limits matching to the Name
            // column.
            String capitalized = query.toUpperCase(Locale.UK);
            if (capitalized.length() > 1) {
                capitalized = capitalized.substring(0, 1).toUpperCase(Locale.UK) + capitalized.substring(1).toLowerCase(Locale.UK);
            }
            String[] selectionArgs = new String[]{capitalized + "*"};

            SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();
            if (db == null || !db.isOpen()) {
                return new ArrayList<>();
            }
            // query opens its own readable database; the db fetched above serves only as an
            // availability check.
            Cursor cursor = query(columnName, selectionArgs);

            if (cursor != null && !cursor.isClosed()) {
                do {
                    searchStopsData = new SearchStopsData();
                    searchStopsData.setName(cursor.getString(cursor.getColumnIndex(ZONE_NAME)));
                    searchStopsData.setBusStopId(cursor.getInt(cursor.getColumnIndex(BUSSTOP_ID)));
                    searchStopsData.setBusStopName(cursor.getString(cursor.getColumnIndex(BUSSTOP_NAME)));
                    searchStopsData.setZoneId(cursor.getInt(cursor.getColumnIndex(ZONE_ID)));
                    result.add(searchStopsData);
                } while (cursor.moveToNext());
                cursor.close();
                return result;
            } else {
                return result;
            }

        }
    }

    /**
     * Reads every row with no selection and no ORDER BY.
     */
    public ArrayList<SearchStopsData> getAll() {
        SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();
        if (db == null || !db.isOpen()) {
            return new ArrayList<>();
        }

        SearchStopsData searchStopsData;
        ArrayList<SearchStopsData> result = new ArrayList<>();
        Cursor cursor = query(null, null);

        if (cursor != null && !cursor.isClosed()) {
            do {
                searchStopsData = new SearchStopsData();
                searchStopsData.setName(cursor.getString(cursor.getColumnIndex(ZONE_NAME)));
                searchStopsData.setBusStopId(cursor.getInt(cursor.getColumnIndex(BUSSTOP_ID)));
                searchStopsData.setBusStopName(cursor.getString(cursor.getColumnIndex(BUSSTOP_NAME)));
                searchStopsData.setZoneId(cursor.getInt(cursor.getColumnIndex(ZONE_ID)));
                result.add(searchStopsData);
            } while (cursor.moveToNext());
            cursor.close();
            return result;
        } else {
            return result;
        }
    }

    /**
     * Performs a database query.
     *
     * @param selection     The selection clause
     * @param selectionArgs Selection arguments for "?" components in the selection
     * @return A Cursor over all rows matching the query
     */
    private Cursor query(String selection, String[] selectionArgs) {

        // Returns the cursor already on its first row, or null when nothing matched, so callers
        // read with do/while.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(FTS_VIRTUAL_TABLE);

        Cursor cursor = builder.query(mDatabaseOpenHelper.getReadableDatabase(), QUERY_ARRAY, selection, selectionArgs, null, null, null);

        if (cursor == null || cursor.isClosed()) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    public void addData(ArrayList<Zone> geoZoneArray,
                        ArrayList<BusStop> geoStopArray, String zoneNameExtra, String busStopNameExtra) {
        mDatabaseOpenHelper.addData(geoZoneArray, geoStopArray, zoneNameExtra, busStopNameExtra);
    }


    /**
     * This creates/opens the database.
     */
    public static class DatabaseOpenHelper extends SQLiteOpenHelper {

        /**
         * FTS3 ignores the column types; only Name is searched by the code here.
         */
        private static final String FTS_TABLE_CREATE = "CREATE VIRTUAL TABLE " + FTS_VIRTUAL_TABLE + " USING fts3 (" + ZONE_NAME + ", " + BUSSTOP_ID + ", " + BUSSTOP_NAME + ", " + ZONE_ID + ")";

        private static final String FTS_TABLE_INSERT = "INSERT INTO " + FTS_VIRTUAL_TABLE + " (" + ZONE_NAME + ", " + BUSSTOP_ID + ", " + BUSSTOP_NAME + ", " + ZONE_ID + ") VALUES (?, ?, ?, ?)";

        public DatabaseOpenHelper(Context context) {
            // The version comes from a resource; raising it makes onUpgrade drop and recreate the
            // table.
            super(context, DATABASE_NAME, null, context.getResources().getInteger(R.integer.geo_database_version));
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(FTS_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.d(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old mobillettApplication");
            // Dropping the virtual table discards all zones and stops, which stay absent until
            // addData runs again.
            db.execSQL("DROP TABLE IF EXISTS " + FTS_VIRTUAL_TABLE);
            onCreate(db);
        }

        /**
         * Replaces the whole table in one transaction, and an exception leads to a rollback in
         * endTransaction that keeps the old rows. Each extra string is appended after a space to
         * the matching names, so zone "OSLO" with extra "zone" is stored as "Oslo zone", and
         * searching that word also finds those rows.
         */
        public void addData(ArrayList<Zone> geoZoneArray,
                            ArrayList<BusStop> geoStopArray, String zoneNameExtra, String busStopNameExtra) {

            SQLiteDatabase db = this.getWritableDatabase();
            if (db == null || !db.isOpen()) {
                return;
            }

            db.beginTransaction();
            SQLiteStatement ftsStatement = null;
            try {
                db.delete(FTS_VIRTUAL_TABLE, null, null);
                ftsStatement = db.compileStatement(FTS_TABLE_INSERT);
                for (Zone geoZone : geoZoneArray) {
                    // Names of two characters or fewer are not inserted.
                    if (geoZone.getName().length() > 2) {
                        ftsStatement.bindString(1, geoZone.getName().substring(0, 1).toUpperCase(Locale.UK) + geoZone.getName().substring(1).toLowerCase(Locale.UK) + " " + zoneNameExtra);
                        // -1 as bus stop id and an empty bus stop name mark a zone row; the bind
                        // order does not matter because each index addresses its own placeholder.
                        ftsStatement.bindLong(2, -1);
                        ftsStatement.bindLong(4, geoZone.getZoneId());
                        ftsStatement.bindString(3, "");
                        ftsStatement.execute();
                        ftsStatement.clearBindings();
                    }
                }

                for (BusStop busStop : geoStopArray) {
                    if (busStop.getName().length() > 2) {
                        ftsStatement.bindString(1, busStop.getName().substring(0, 1).toUpperCase(Locale.UK) + busStop.getName().substring(1).toLowerCase(Locale.UK) + " " + busStopNameExtra);
                        ftsStatement.bindLong(2, busStop.getStopId());
                        // Uses the raw name of the first zone with the same id, or an empty string
                        // when none matches; every stop scans the whole zone list.
                        ftsStatement.bindString(3, getZoneNameById(geoZoneArray, busStop.getZoneId()));
                        ftsStatement.bindLong(4, busStop.getZoneId());
                        ftsStatement.execute();
                        ftsStatement.clearBindings();
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                if (ftsStatement != null) {
                    ftsStatement.close();
                }
                db.endTransaction();
            }
        }

        private String getZoneNameById(ArrayList<Zone> geoZoneArray, int zoneId) {
            for (Zone geoZone : geoZoneArray) {
                if (geoZone.getZoneId() == zoneId) {
                    return geoZone.getName();
                }
            }
            return "";
        }
    }
}
