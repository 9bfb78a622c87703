/*
 * A saved ticket choice that can be passed between screens: menu point, sub menu point, title and
 * zone selection, stored with Gson names. Equality uses only subMenuPointId and selection, so
 * favorites that differ only in title or menuPointId compare equal.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Favorite implements Serializable {

    /**
     * Intent extra key; the class is Serializable so it can be put into an Intent directly.
     */
    public static final String EXTRA_FAVORITE_DATA = "no.syrorix.mobillett.model.Favorite.extra.FAVORITE_DATA";

    @SerializedName("menuPointId")
    protected String menuPointId;

    @SerializedName("subMenuPointId")
    protected String subMenuPointId;

    @SerializedName("title")
    protected String title;

    @SerializedName("selection")
    protected ZoneSelection selection;

    public Favorite(String menuPointId, String menuSectionId, String title, ZoneSelection selection) {

        this.menuPointId = menuPointId;
        // The menuSectionId argument is stored as the sub menu point id.
        this.subMenuPointId = menuSectionId;
        this.title = title;
        this.selection = selection;
    }

    public String getSubMenuPoint() {
        return subMenuPointId;
    }

    public String getMenuPointId() {
        return menuPointId;
    }

    public ZoneSelection getSelection() {
        return selection;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof Favorite)) {
            return false;
        }

        Favorite otherFavorite = (Favorite) obj;

        // Reads this favorite's sub menu point id without a null check, so it must be non-null
        // here.
        if (!this.getSubMenuPoint().equals(otherFavorite.getSubMenuPoint())) {
            return false;
        }

        // Two null selections count as equal; otherwise ZoneSelection.equals decides.
        return (selection == null && otherFavorite.selection == null)
                || (selection != null && selection.equals(otherFavorite.selection));
    }

    @Override
    public int hashCode() {
        // Hashes only subMenuPointId, which equal favorites always share, so the hash stays
        // consistent with equals.
        return subMenuPointId == null ? 0 : subMenuPointId.hashCode();
    }
}
