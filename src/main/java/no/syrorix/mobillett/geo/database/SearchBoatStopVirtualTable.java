/*
 * Stores boat stops and their route relations in a local SQLite database and answers stop searches
 * over them. addBoatStops replaces the stop table and both relation tables in one transaction.
 * getWordMatches and getAll build a WHERE clause that ties each stop to every relation where it is
 * origin or destination, and the ticket category picks the ordinary or the period relation table.
 * query or queryPeriod runs that clause, and parseObjects turns the sorted rows into BoatStop
 * objects, dropping the origin stop and adjacent duplicates. One shared instance owns the open
 * helper.
 */
package no.syrorix.mobillett.geo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.BoatStop;
import no.syrorix.mobillett.model.StopRelation;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;
import no.syrorix.mobillett.model.TransMeansEnum;

public class SearchBoatStopVirtualTable {

    private static final String TAG = SearchBoatStopVirtualTable.class.getSimpleName();

    private static final String STOP_TABLE = "StopTable";
    private static final String STOP_NAME = "name";
    private static final String STOP_REAL_NAME = "real_name";
    private static final String STOP_SORT_NAME = "sort_name";
    private static final String STOP_ID = "stop_id";

    private static final String STOP_RELATION_TABLE = "StopRelation";
    private static final String STOP_RELATION_PERIOD_TABLE = "StopRelationPeriod";

    private static final String FROM_ID = "from_id";
    private static final String TRANS_MEANS_ID = "trans_means_id";
    private static final String TO_ID = "to_id";

    /**
     * Both projections yield the plain column names name, real_name, sort_name, stop_id, from_id,
     * to_id and trans_means_id, which parseObjects looks up by name, so one parser reads rows from
     * either relation table.
     */
    private static final String[] QUERY_STOP_ARRAY = {
            STOP_TABLE + "." + STOP_NAME,
            STOP_TABLE + "." + STOP_REAL_NAME,
            STOP_TABLE + "." + STOP_SORT_NAME,
            STOP_TABLE + "." + STOP_ID,
            STOP_RELATION_TABLE + "." + FROM_ID,
            STOP_RELATION_TABLE + "." + TO_ID,
            STOP_RELATION_TABLE + "." + TRANS_MEANS_ID
    };

    private static final String[] QUERY_STOP_PERIOD_ARRAY = {
            STOP_TABLE + "." + STOP_NAME,
            STOP_TABLE + "." + STOP_REAL_NAME,
            STOP_TABLE + "." + STOP_SORT_NAME,
            STOP_TABLE + "." + STOP_ID,
            STOP_RELATION_PERIOD_TABLE + "." + FROM_ID,
            STOP_RELATION_PERIOD_TABLE + "." + TO_ID,
            STOP_RELATION_PERIOD_TABLE + "." + TRANS_MEANS_ID
    };

    private static final String DATABASE_NAME = "SearchBoatStopVirtualTable";
    private final DatabaseOpenHelper mDatabaseOpenHelper;

    private static SearchBoatStopVirtualTable mInstance = null;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance; only the
     * context given on the first call reaches the helper.
     */
    public static synchronized SearchBoatStopVirtualTable getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SearchBoatStopVirtualTable(context);
        }
        return mInstance;
    }

    private SearchBoatStopVirtualTable(Context context) {
        mDatabaseOpenHelper = new DatabaseOpenHelper(context);
    }

    //Replace Norwegian characters so they match the ZZ characters in the database
    private static String replaceNorwegianCharacters(String string) {
        // Lower-cases first, then maps æ, ø and å to zzv, zzy and zzz, so ordering by sort_name
        // puts them after every other letter and in the order æ, ø, å; "ÅLESUND" becomes
        // "zzzlesund".
        return string.toLowerCase(Locale.UK).replace("ø", "zzy").replace("æ", "zzv").replace("å", "zzz");
    }

    /**
     * Returns stops whose name contains the query, limited to the given transport means and, when
     * fromID is not -1, to stops linked to fromID; an empty query is handed to getAll with the
     * same filters.
     */
    public ArrayList<BoatStop> getWordMatches(String query, String[] columns, int fromID, List<TransMeansEnum> transMeansEnums, TicketTypeCategoryEnum ticketTypeCategory) {
        if (query.equals("")) {
            return getAll(fromID, transMeansEnums, ticketTypeCategory);
        } else {

            // Matches the capitalization stored in the name column: "bERGEN" becomes "BERGEN" and
            // then "Bergen", while a one-letter query stays upper case.
            String capitalized = query.toUpperCase(Locale.UK);
            if (capitalized.length() > 1) {
                capitalized = capitalized.substring(0, 1).toUpperCase(Locale.UK) + capitalized.substring(1).toLowerCase(Locale.UK);
            }

            final String RELATION_TABLE;
            // Period tickets search the period relation table; any other category, null included,
            // uses the ordinary one. The WHERE text and the query method chosen further down must
            // name the same table.
            if (ticketTypeCategory == TicketTypeCategoryEnum.BOAT_FERRY_PERIOD) {
                RELATION_TABLE = STOP_RELATION_PERIOD_TABLE;
            } else {
                RELATION_TABLE = STOP_RELATION_TABLE;
            }

            SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();
            if (db == null || !db.isOpen()) {
                return new ArrayList<>();
            }

            // The relation table is joined without an ON clause, so this equality is what links a
            // stop to its relations: a stop appears once for each relation where it is the origin
            // or the destination, and stops with no relation drop out.
            String where = "(" + STOP_TABLE + "." + STOP_NAME + " LIKE ? OR " + STOP_TABLE + "." + STOP_NAME + " LIKE ?) AND (" + STOP_TABLE + "." + STOP_ID + " = " + RELATION_TABLE + "." + FROM_ID + " OR " + STOP_TABLE + "." + STOP_ID + " = " + RELATION_TABLE + "." + TO_ID + ")";

            // The two patterns are the capitalized and the lower-case form of the query; SQLite's
            // default LIKE ignores case only for ASCII letters, so a query with æ, ø or å needs
            // the form that matches how the name is stored.
            List<String> whereArgs = new ArrayList<>();
            whereArgs.add("%" + capitalized + "%");
            whereArgs.add("%" + query.toLowerCase(Locale.UK) + "%");
            // An empty list adds no transport filter. Otherwise each transport adds one OR term,
            // and LIKE without wildcards acts as an equality test on the id's text; two transports
            // give "(R.trans_means_id LIKE ? OR R.trans_means_id LIKE ?)" with their two ids
            // appended as arguments.
            if (transMeansEnums.size() > 0) {
                where += " AND (";
                List<String> transMeansEnumsSelection = new ArrayList<String>();
                for (TransMeansEnum tme : transMeansEnums) {
                    transMeansEnumsSelection.add(RELATION_TABLE + "." + TRANS_MEANS_ID + " LIKE ?");
                    whereArgs.add("" + tme.toInt());
                }
                where = where + TextUtils.join(" OR ", transMeansEnumsSelection);
                where += ")";
            }
            // -1 means no origin. Otherwise only relations touching fromID are kept, and the
            // origin itself is left out. The arguments are added in placeholder order: name
            // patterns, transport ids, then fromID three times.
            if (fromID != -1) {
                where += " AND (" + RELATION_TABLE + "." + FROM_ID + " LIKE ? OR " + RELATION_TABLE + "." + TO_ID + " LIKE ? ) AND " + STOP_TABLE + "." + STOP_ID + " NOT LIKE ?";
                whereArgs.add("" + fromID);
                whereArgs.add("" + fromID);
                whereArgs.add("" + fromID);
            }

            Cursor cursor;
            if (ticketTypeCategory == TicketTypeCategoryEnum.BOAT_FERRY_PERIOD) {
                cursor = queryPeriod(db, where, whereArgs.toArray(new String[whereArgs.size()]), columns);
            } else {
                cursor = query(db, where, whereArgs.toArray(new String[whereArgs.size()]), columns);
            }

            // The flag makes parseObjects keep one entry per stop and transport when an origin is
            // given, and one entry per stop otherwise.
            return parseObjects(cursor, (fromID != -1), fromID);
        }
    }

    /**
     * A null category selects the ordinary relation table.
     */
    public ArrayList<BoatStop> getAll(int fromID, List<TransMeansEnum> transMeansEnums) {
        return getAll(fromID, transMeansEnums, null);
    }

    /**
     * Applies the same transport and origin filters as getWordMatches without the name patterns,
     * so every related stop is returned in sort_name order; with no transport filter and no origin
     * there are no selection arguments at all.
     */
    public ArrayList<BoatStop> getAll(int fromID, List<TransMeansEnum> transMeansEnums, TicketTypeCategoryEnum ticketTypeCategory) {
        final String RELATION_TABLE;
        if (ticketTypeCategory == TicketTypeCategoryEnum.BOAT_FERRY_PERIOD) {
            RELATION_TABLE = STOP_RELATION_PERIOD_TABLE;
        } else {
            RELATION_TABLE = STOP_RELATION_TABLE;
        }

        SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();
        if (db == null || !db.isOpen()) {
            return new ArrayList<>();
        }

        String where = "(" + STOP_TABLE + "." + STOP_ID + " = " + RELATION_TABLE + "." + FROM_ID + " OR " + STOP_TABLE + "." + STOP_ID + " = " + RELATION_TABLE + "." + TO_ID + ")";

        List<String> whereArgs = new ArrayList<>();
        if (transMeansEnums.size() > 0) {
            where += " AND (";
            List<String> transMeansEnumsSelection = new ArrayList<String>();
            for (TransMeansEnum tme : transMeansEnums) {
                transMeansEnumsSelection.add(RELATION_TABLE + "." + TRANS_MEANS_ID + " LIKE ?");
                whereArgs.add("" + tme.toInt());
            }
            where = where + TextUtils.join(" OR ", transMeansEnumsSelection);
            where += ")";
        }
        if (fromID != -1) {
            where += " AND (" + RELATION_TABLE + "." + FROM_ID + " LIKE ? OR " + RELATION_TABLE + "." + TO_ID + " LIKE ? ) AND " + STOP_TABLE + "." + STOP_ID + " NOT LIKE ?";
            whereArgs.add("" + fromID);
            whereArgs.add("" + fromID);
            whereArgs.add("" + fromID);
        }

        Cursor cursor;
        if (ticketTypeCategory == TicketTypeCategoryEnum.BOAT_FERRY_PERIOD) {
            cursor = queryPeriod(db, where, whereArgs.toArray(new String[whereArgs.size()]), null);
        } else {
            cursor = query(db, where, whereArgs.toArray(new String[whereArgs.size()]), null);
        }

        return parseObjects(cursor, (fromID != -1), fromID);
    }

    /**
     * Reads the name column, which holds the recapitalized form rather than real_name, from the
     * first matching row. Returns an empty string when the database is unavailable or no row
     * matches.
     */
    public String getStopNameById(int stopId) {
        SQLiteDatabase db = mDatabaseOpenHelper.getReadableDatabase();
        if (db == null || !db.isOpen()) {
            return "";
        }

        // The unqualified stop_id resolves to the stop table, the only joined table with that
        // column.
        String selection = STOP_ID + " LIKE ? ";

        String[] selectionArgs = null;
        if (stopId != -1) {
            selectionArgs = new String[]{String.valueOf(stopId)};
        }

        Cursor cursor = query(db, selection, selectionArgs, null);
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex(STOP_NAME));
                cursor.close();
                return name;
            }
            cursor.close();
        }
        return "";
    }

    /**
     * Expects the cursor on its first row, as query and queryPeriod leave it, or null when there
     * are no rows, which yields an empty list; the cursor is closed here. Duplicates are found
     * only by comparing with the previous row, and prevSearchData advances even past rows that
     * were dropped.
     */
    private ArrayList<BoatStop> parseObjects(Cursor cursor, boolean onlyOneWay, int fromID) {
        BoatStop prevSearchData = new BoatStop();
        ArrayList<BoatStop> result = new ArrayList<>();
        BoatStop searchStopsData;
        if (cursor != null && !cursor.isClosed()) {
            do {
                searchStopsData = new BoatStop();
                searchStopsData.setName(cursor.getString(cursor.getColumnIndex(STOP_REAL_NAME)));
                searchStopsData.setStopId(cursor.getInt(cursor.getColumnIndex(STOP_ID)));
                searchStopsData.setTransMeansId(TransMeansEnum.fromInteger(cursor.getInt(cursor.getColumnIndex(TRANS_MEANS_ID))));


                // Rows for the origin stop are dropped. With onlyOneWay false, a row is added only
                // when its stop differs from the previous row's, collapsing one stop's relation
                // rows into one entry. With onlyOneWay true, a row is skipped only when stop and
                // transport both match the previous row: rows (12, A), (12, A), (12, B) give two
                // entries.
                if (fromID != searchStopsData.getStopId()) {
                    if ((prevSearchData.getStopId() == searchStopsData.getStopId() && prevSearchData.getTransMeansId() == searchStopsData.getTransMeansId()) || !onlyOneWay) {
                        if (prevSearchData.getStopId() != searchStopsData.getStopId()) {
                            result.add(searchStopsData);
                        }
                    } else {
                        result.add(searchStopsData);
                    }
                }

                prevSearchData = searchStopsData;
            } while (cursor.moveToNext());
            cursor.close();
        }
        return result;
    }

    /**
     * Performs a database query.
     *
     * @param db            the db to query
     * @param selection     The selection clause
     * @param selectionArgs Selection arguments for "?" components in the selection
     * @param columns       The columns to return
     * @return A Cursor over all rows matching the query
     */
    private Cursor query(SQLiteDatabase db, String selection, String[] selectionArgs, String[] columns) {

        // The join condition comes from the caller's WHERE clause, since setTables supplies no ON
        // clause. Ordering by sort_name places æ, ø and å after z. The cursor is returned already
        // on its first row; an empty result is closed and returned as null, which is why callers
        // read with do/while.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(STOP_TABLE + " LEFT JOIN " + STOP_RELATION_TABLE);

        Cursor cursor = builder.query(db, QUERY_STOP_ARRAY, selection, selectionArgs, null, null, STOP_TABLE + "." + STOP_SORT_NAME + " ASC");

        if (cursor == null || cursor.isClosed()) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * Same as query, but reads the period relation table through QUERY_STOP_PERIOD_ARRAY, so the
     * selection must name that table.
     */
    private Cursor queryPeriod(SQLiteDatabase db, String selection, String[] selectionArgs, String[] columns) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(STOP_TABLE + " LEFT JOIN " + STOP_RELATION_PERIOD_TABLE);

        Cursor cursor = builder.query(db, QUERY_STOP_PERIOD_ARRAY, selection, selectionArgs, null, null, STOP_TABLE + "." + STOP_SORT_NAME + " ASC");

        if (cursor == null || cursor.isClosed()) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * Replaces every stored stop and relation.
     */
    public void addBoatStops(ArrayList<BoatStop> boatStops, List<StopRelation> boatRoutes, List<StopRelation> boatRoutesPeriod) {
        mDatabaseOpenHelper.addBoatStops(boatStops, boatRoutes, boatRoutesPeriod);
    }


    /**
     * This creates/opens the database.
     */
    public static class DatabaseOpenHelper extends SQLiteOpenHelper {

        /**
         * The columns carry no declared types, so each value keeps the type it was bound with:
         * text for the names and an integer for the stop id.
         */
        private static final String FTS_STOP_TABLE_CREATE = "CREATE TABLE " + STOP_TABLE + "(" + STOP_NAME + ", " + STOP_REAL_NAME + "," + STOP_SORT_NAME + ", " + STOP_ID + ")";

        private static final String FTS_STOP_TABLE_INSERT = "INSERT INTO " + STOP_TABLE + " (" + STOP_NAME + ", " + STOP_REAL_NAME + ", " + STOP_SORT_NAME + ", " + STOP_ID + ") VALUES (?, ?, ?, ?)";

        private static final String FTS_RELATION_TABLE_CREATE = "CREATE TABLE " + STOP_RELATION_TABLE + " (" + FROM_ID + ", " + TRANS_MEANS_ID + ", " + TO_ID + ")";

        private static final String FTS_RELATION_TABLE_INSERT = "INSERT INTO " + STOP_RELATION_TABLE + " (" + FROM_ID + ", " + TRANS_MEANS_ID + ", " + TO_ID + ") VALUES (?, ?, ?)";

        private static final String FTS_RELATION_PERIOD_TABLE_CREATE = "CREATE TABLE " + STOP_RELATION_PERIOD_TABLE + " (" + FROM_ID + ", " + TRANS_MEANS_ID + ", " + TO_ID + ")";

        private static final String FTS_RELATION_PERIOD_TABLE_INSERT = "INSERT INTO " + STOP_RELATION_PERIOD_TABLE + " (" + FROM_ID + ", " + TRANS_MEANS_ID + ", " + TO_ID + ") VALUES (?, ?, ?)";

        public DatabaseOpenHelper(Context context) {
            // The version comes from a resource; raising it makes onUpgrade drop and recreate the
            // tables.
            super(context, DATABASE_NAME, null, context.getResources().getInteger(R.integer.geo_database_version));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(FTS_STOP_TABLE_CREATE);

            db.execSQL(FTS_RELATION_TABLE_CREATE);

            db.execSQL(FTS_RELATION_PERIOD_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.d(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old mobillettApplication");
            // Stored stops and relations are discarded, not migrated, and stay empty until
            // addBoatStops runs again.
            db.execSQL("DROP TABLE IF EXISTS " + STOP_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + STOP_RELATION_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + STOP_RELATION_PERIOD_TABLE);
            onCreate(db);
        }

        /**
         * boatStops must not be null; either relation list may be null, and that table is then
         * left empty after the deletes.
         */
        public void addBoatStops(List<BoatStop> boatStops, List<StopRelation> boatRoutes, List<StopRelation> boatRoutesPeriod) {
            SQLiteDatabase db = this.getWritableDatabase();
            if (db == null || !db.isOpen()) {
                return;
            }

            // The deletes and inserts run in one transaction so they commit together instead of one by one.
            db.beginTransaction();
            // Holds whichever insert statement is current, so the finally block can close the last
            // one.
            SQLiteStatement ftsStatement = null;
            try {
                // If anything below throws, setTransactionSuccessful is never reached and
                // endTransaction rolls back, so the old rows stay.
                db.delete(STOP_TABLE, null, null);
                db.delete(STOP_RELATION_TABLE, null, null);
                db.delete(STOP_RELATION_PERIOD_TABLE, null, null);
                ftsStatement = db.compileStatement(FTS_STOP_TABLE_INSERT);

                for (BoatStop geoStop : boatStops) {
                    // The name column gets the first letter upper-cased and the rest lower-cased,
                    // real_name keeps the input, and sort_name gets the substituted form:
                    // "ÅLESUND" gives "Ålesund", "ÅLESUND" and "zzzlesund". A one-character name
                    // is stored as given.
                    ftsStatement.bindString(1, (geoStop.getName().length() > 1) ? geoStop.getName().substring(0, 1).toUpperCase(Locale.UK) + geoStop.getName().substring(1).toLowerCase(Locale.UK) : geoStop.getName());

                    ftsStatement.bindString(2, geoStop.getName());

                    ftsStatement.bindString(3, replaceNorwegianCharacters(geoStop.getName()));

                    ftsStatement.bindLong(4, geoStop.getStopId());

                    ftsStatement.execute();
                    ftsStatement.clearBindings();
                }

                if (boatRoutes != null) {
                    // The stop insert is closed before the next table's statement is compiled into
                    // the same variable.
                    ftsStatement.close();
                    ftsStatement = db.compileStatement(FTS_RELATION_TABLE_INSERT);
                    for (StopRelation geoRelation : boatRoutes) {

                        ftsStatement.bindLong(1, geoRelation.getFromStopId());

                        ftsStatement.bindLong(2, geoRelation.getTransMeansId().toInt());

                        ftsStatement.bindLong(3, geoRelation.getToStopId());

                        ftsStatement.execute();
                        ftsStatement.clearBindings();
                    }
                }

                if (boatRoutesPeriod != null) {
                    ftsStatement.close();
                    ftsStatement = db.compileStatement(FTS_RELATION_PERIOD_TABLE_INSERT);
                    for (StopRelation geoRelation : boatRoutesPeriod) {
                        ftsStatement.bindLong(1, geoRelation.getFromStopId());
                        ftsStatement.bindLong(2, geoRelation.getTransMeansId().toInt());
                        ftsStatement.bindLong(3, geoRelation.getToStopId());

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
    }
}
