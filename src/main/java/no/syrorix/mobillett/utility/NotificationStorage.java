/*
 * Keeps a list of notifications to deliver in one SQLite table, behind a single shared helper
 * instance. Callers replace the whole list at once, read the row with the earliest delivery
 * timestamp, and delete a row by its local ID once it is handled. Rows map to NotificationObject
 * by column name in one direction and to ContentValues in the other. The local ID is assigned by
 * SQLite on insert and is never written from the object.
 */
package no.syrorix.mobillett.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import no.syrorix.mobillett.model.NotificationObject;

public class NotificationStorage extends SQLiteOpenHelper {

    public final static String NOTIFICATION_LOCAL_ID = "local_id";
    public final static String NOTIFICATION_TITLE = "title";
    public final static String NOTIFICATION_MESSAGE = "message";
    public final static String NOTIFICATION_TIMESTAMP = "timestamp_delivery";
    public final static String NOTIFICATION_TICKET_ID = "ticket_id";
    public final static String NOTIFICATION_TYPE = "type";

    public final static String NOTIFICATION_TABLE_NAME = "notification_table";
    public final static String DATABASE_NOTIFICATION_DROP = "drop table if exists "
            + NOTIFICATION_TABLE_NAME;

    /**
     * The delivery timestamp is a text column and is sorted as text. Earliest-first order
     * therefore holds only if the stored strings sort in the same order as the times they stand
     * for.
     */
    public final static String DATABASE_NOTIFICATION_CREATE = "create table "
            + NOTIFICATION_TABLE_NAME + "("
            + NOTIFICATION_LOCAL_ID + " integer primary key autoincrement, "
            + NOTIFICATION_TITLE + " text not null, "
            + NOTIFICATION_MESSAGE + " text not null, "
            + NOTIFICATION_TIMESTAMP + " text not null, "
            + NOTIFICATION_TICKET_ID + " integer, "
            + NOTIFICATION_TYPE + " integer);";

    /**
     * The cursor reading below looks columns up by name, so the order of this array does not
     * affect the mapping.
     */
    public final static String[] QUERY_NOTIFICATION_ARRAY =
            new String[]{NOTIFICATION_LOCAL_ID, NOTIFICATION_TITLE, NOTIFICATION_MESSAGE,
                    NOTIFICATION_TIMESTAMP, NOTIFICATION_TICKET_ID, NOTIFICATION_TYPE};

    /**
     * Created on the first getInstance call and reused afterwards; later calls ignore the context
     * they pass.
     */
    private static NotificationStorage mInstance = null;

    private static final String DATABASE_NAME = "notification";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which discards every stored
     * row.
     */
    private static final int DATABASE_VERSION = 3;

    public static NotificationStorage getInstance(Context ctx) {
        if (null == mInstance) {
            mInstance = new NotificationStorage(ctx);
        }
        return mInstance;
    }

    private NotificationStorage(Context context) {
        super(context, DATABASE_NAME, null,
                DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_NOTIFICATION_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Upgrades keep no data: the table is dropped and rebuilt empty, whatever the old and new
        // versions are.
        db.execSQL(DATABASE_NOTIFICATION_DROP);
        onCreate(db);
    }

    /**
     * Deletes every row before inserting, so rows left over from an earlier list never survive. An
     * empty list leaves the table empty.
     */
    public void replaceTicketNotifications(ArrayList<NotificationObject> notificationObjects) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        removeNotifications(sqLiteDatabase);
        for (NotificationObject notificationObject : notificationObjects) {
            insertNotificationObject(notificationObject, sqLiteDatabase);
        }
    }

    /**
     * Never returns null. When the table is empty, callers get a fresh NotificationObject, so they
     * must tell "none" apart by its field values.
     */
    public NotificationObject getNextNotification() {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        NotificationObject notificationObject = queryNextNotification(sqLiteDatabase);
        if (null == notificationObject) {
            notificationObject = new NotificationObject();
        }
        return notificationObject;
    }

    public void removeNotificationObjectByLocalId(int localDbId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        removeNotificationByLocalId(sqLiteDatabase, localDbId);
    }

    private NotificationObject queryNextNotification(SQLiteDatabase sqLiteDatabase) {
        NotificationObject notificationObject = null;
        if (null != sqLiteDatabase) {
            // Sorts by timestamp ascending with limit "1", so the do/while below runs at most once
            // and yields the earliest row or null.
            Cursor cursor =
                    sqLiteDatabase.query(NOTIFICATION_TABLE_NAME, QUERY_NOTIFICATION_ARRAY,
                            null, null, null, null, NotificationStorage.NOTIFICATION_TIMESTAMP
                                    + " ASC", String.valueOf(1));
            if (cursor.moveToFirst()) {
                do {
                    notificationObject = getNotificationObjectFromCursor(cursor);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return notificationObject;
    }

    private void removeNotifications(SQLiteDatabase sqLiteDatabase) {
        if (null != sqLiteDatabase) {
            sqLiteDatabase.delete(
                    NOTIFICATION_TABLE_NAME,
                    null,
                    null
            );
        }
    }

    /**
     * The ID is bound as a selection argument. An ID that matches no row deletes nothing.
     */
    private void removeNotificationByLocalId(SQLiteDatabase sqLiteDatabase, int localDbId) {
        if (null != sqLiteDatabase) {
            sqLiteDatabase.delete(
                    NOTIFICATION_TABLE_NAME,
                    NOTIFICATION_LOCAL_ID + " = ?",
                    new String[]{String.valueOf(localDbId)}
            );
        }
    }

    private void insertNotificationObject(NotificationObject notificationObject,
                                          SQLiteDatabase sqLiteDatabase) {
        ContentValues notificationValue = createValuesFromObject(notificationObject);
        if (null != sqLiteDatabase) {
            sqLiteDatabase.insert(NOTIFICATION_TABLE_NAME, null,
                    notificationValue);
        }
    }

    private NotificationObject getNotificationObjectFromCursor(Cursor cursor) {
        NotificationObject notificationObject = new NotificationObject();
        notificationObject.setmLocalDbId(
                cursor.getInt(cursor.getColumnIndex(NOTIFICATION_LOCAL_ID)));
        notificationObject.setmTitle(
                cursor.getString(cursor.getColumnIndex(NOTIFICATION_TITLE)));
        notificationObject.setmMessage(
                cursor.getString(cursor.getColumnIndex(NOTIFICATION_MESSAGE)));
        notificationObject.setmTicketTypeCategoryId(
                cursor.getInt(cursor.getColumnIndex(NOTIFICATION_TYPE)));
        notificationObject.setmDeliveryTimestamp(
                cursor.getString(cursor.getColumnIndex(NOTIFICATION_TIMESTAMP)));
        notificationObject.setmTicketId(
                cursor.getInt(cursor.getColumnIndex(NOTIFICATION_TICKET_ID)));

        return notificationObject;
    }

    /**
     * local_id is left out on purpose so that the autoincrement key assigns it on insert.
     */
    private ContentValues createValuesFromObject(NotificationObject notificationObject) {

        ContentValues notificationValues = new ContentValues();
        notificationValues.put(NOTIFICATION_TITLE, notificationObject.getmTitle());
        notificationValues.put(NOTIFICATION_MESSAGE, notificationObject.getmMessage());
        notificationValues.put(NOTIFICATION_TIMESTAMP, notificationObject.getmDeliveryTimestamp());
        notificationValues.put(NOTIFICATION_TYPE, notificationObject.getmTicketTypeCategoryId());
        notificationValues.put(NOTIFICATION_TICKET_ID, notificationObject.getmTicketId());
        return notificationValues;
    }
}
