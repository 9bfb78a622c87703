/*
 * Keeps a most-recent-first list of Favorite entries as JSON in LastUsedZonesPreferences.
 * putSelection reads the list, drops any older entry for the same menu point and sub menu point,
 * puts the new one first and writes the whole list back; getLastSelection scans the same list from
 * the front. Stored text that cannot be read is wiped and treated as empty.
 */
package no.syrorix.mobillett.utility;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import no.syrorix.android.restserviceutils.GsonSingleton;
import no.syrorix.mobillett.model.Favorite;
import no.syrorix.mobillett.model.ZoneSelection;
import no.syrorix.mobillett.prefs.LastUsedZonesPreferences;

public class LastSelectionHandler {

    /**
     * Never returns null: a null parse result and any exception both give an empty list, and an
     * exception also clears the stored text.
     */
    private static List<Favorite> getLastSelections(Context context) {
        List<Favorite> lastSelections = null;
        try {
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // Favorite objects.
            Type type = new TypeToken<ArrayList<Favorite>>() {
            }.getType();

            lastSelections = GsonSingleton.getInstance().fromJson(new LastUsedZonesPreferences(context).getLastSelectionZones(), type);

            if (lastSelections == null) {
                lastSelections = new ArrayList<>();
            }
        } catch (Exception e) {
            wipeSelections(context);
            lastSelections = new ArrayList<>();
        }
        return lastSelections;
    }

    public static void wipeSelections(Context context) {
        if (context != null) {
            new LastUsedZonesPreferences(context).setLastSelectionZones("");
        }
    }


    public static void putSelection(Context context, String menuPointId, String subMenuPoint, ZoneSelection zoneSelection) {
        if (context == null) {
            return;
        }

        List<Favorite> lastSelections = getLastSelections(context);
        Favorite favorite = new Favorite(menuPointId, subMenuPoint, null, zoneSelection);

        Iterator<Favorite> it = lastSelections.iterator();

        // Entries whose comparison throws, for example one with a null sub menu point, are removed
        // as well.
        while (it.hasNext()) {
            Favorite items = it.next();
            try {
                if (items.getSubMenuPoint().equals(favorite.getSubMenuPoint()) && items.getMenuPointId().equals(favorite.getMenuPointId())) {
                    it.remove();
                }
            } catch (Exception e) {
                it.remove();
            }
        }

        // The newest entry goes first, so getLastSelection finds it before older ones.
        lastSelections.add(0, favorite);

        Gson gson = GsonSingleton.getInstance();
        String lastSelectionsJson = gson.toJson(lastSelections);

        new LastUsedZonesPreferences(context).setLastSelectionZones(lastSelectionsJson);
    }

    /**
     * Returns the first matching entry; a null subMenuPoint matches any sub menu point, entries
     * that throw are skipped, and no match throws NoSuchElementException.
     */
    public static Favorite getLastSelection(Context context, String menuPointId, String subMenuPoint) {

        for (Favorite item : getLastSelections(context)) {
            try {
                if (item.getMenuPointId().equals(menuPointId) && (subMenuPoint == null || item.getSubMenuPoint().equals(subMenuPoint))) {
                    return item;
                }
            } catch (Exception ignored) {
            }
        }

        throw new NoSuchElementException("No selection found");
    }
}
