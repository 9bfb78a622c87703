/*
 * Caches lists of info pages and info page sections in two app-private files, using Java
 * serialization. Each save overwrites its file with the whole list. Each load returns the stored
 * list, or an empty list when the file is missing or cannot be read. Exceptions are caught and
 * only logged at debug level, so callers receive no thrown failure from these methods.
 */
package no.syrorix.mobillett.utility;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.model.Infopage;
import no.syrorix.mobillett.model.InfopageSection;

public class InfopageFileHandler {
    private static final String FILENAME_PAGES = "infopages_file";
    private static final String FILENAME_SECTIONS = "infopagesections_file";
    private static final String LOG = InfopageFileHandler.class.getSimpleName();

    public static void saveInfopages(Context ctx, List<Infopage> list) {
        try (FileOutputStream fos = ctx.openFileOutput(FILENAME_PAGES, Context.MODE_PRIVATE)) {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(list);
        } catch (Exception e) {
            Log.d(LOG, "Exception on infopage save: " + e.getMessage());
        }
    }

    public static ArrayList<Infopage> loadInfopages(Context ctx) {
        // This start value is what gets returned when the file is missing or reading fails.
        ArrayList<Infopage> list = new ArrayList<>();
        try (FileInputStream fin = ctx.openFileInput(FILENAME_PAGES)) {
            ObjectInputStream oin = new ObjectInputStream(fin);
            // Only the ArrayList part of the cast is checked at runtime. A file holding another
            // object type throws ClassCastException here, which is caught and leaves the empty
            // list.
            list = (ArrayList<Infopage>) oin.readObject();
        } catch (Exception e) {
            Log.d(LOG, "Exception on infopage load: " + e.getMessage());
        }
        return list;
    }

    public static void saveInfopageSections(Context ctx, List<InfopageSection> list) {
        try (FileOutputStream fos = ctx.openFileOutput(FILENAME_SECTIONS, Context.MODE_PRIVATE)) {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(list);
        } catch (Exception e) {
            Log.d(LOG, "Exception on infopage save: " + e.getMessage());
        }
    }

    public static ArrayList<InfopageSection> loadInfopageSections(Context ctx) {
        ArrayList<InfopageSection> list = new ArrayList<>();
        try (FileInputStream fin = ctx.openFileInput(FILENAME_SECTIONS)) {
            ObjectInputStream oin = new ObjectInputStream(fin);
            // Same cast as for pages: file content of a different type is caught and the empty
            // list is returned.
            list = (ArrayList<InfopageSection>) oin.readObject();
        } catch (Exception e) {
            Log.d(LOG, "Exception on infopage load: " + e.getMessage());
        }
        return list;
    }
}
