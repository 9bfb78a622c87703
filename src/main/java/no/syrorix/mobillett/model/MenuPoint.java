/*
 * A menu entry deserialized by Gson, possibly with one level of sub menus, plus links for its
 * ticket type category, icon and app. Some getters supply defaults for missing JSON: sub menus
 * fall back to an empty list, app section to AppSection.UNKNOWN and title to "?". internalId is
 * set through setMenuId and read through getMenuId. The static helpers check a menu point's
 * section and search a list by id.
 */
package no.syrorix.mobillett.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.syrorix.android.architectureutils.model.Listable;
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.resource.Link;
import no.syrorix.android.restserviceutils.resource.Resource;

public class MenuPoint extends Resource implements Listable {

    @SerializedName("id")
    private       String    id;

    @SerializedName("defaultSubMenuId")
    private       String    defaultSubMenuId;

    @SerializedName("displayName")
    private       String    title;

    @SerializedName("description")
    private       String    description;

    @SerializedName("appSection")
    private       AppSection appSection;

    @SerializedName("sortOrder")
    private       int       sortOrder;

    @SerializedName("subMenu")
    private       List<MenuPoint> subMenus;

    /**
     * Has no SerializedName; setMenuId assigns it and getMenuId returns it.
     */
    private       int       internalId;

    public Link<TicketTypeCategory> getTicketTypeCategoryLink() throws NoSuchLinkException {

        return getLink(TicketTypeCategory.class, "ticketTypeCategory");
    }

    public Link getIconLink()
            throws NoSuchLinkException {

        return getLink("icon");
    }

    public Link getAppLink()
            throws NoSuchLinkException {

        return getLink("app");
    }

    public List<MenuPoint> getSubMenus() {

        // When subMenus is null a new empty list is returned on each call, so anything added to it
        // is not kept.
        return subMenus == null ? new ArrayList<MenuPoint>() : subMenus;
    }

    public AppSection getAppSection() {

        return appSection == null ? AppSection.UNKNOWN : appSection;
    }

    /**
     * A menu point counts as valid when its app section is not UNKNOWN; a missing section maps to
     * UNKNOWN and so is invalid.
     */
    public static boolean isValidMenuPoint(MenuPoint menuPoint) {

        return Arrays.asList(AppSection.values()).contains(menuPoint.getAppSection())
                && !AppSection.UNKNOWN.equals(menuPoint.getAppSection());
    }

    /**
     * Searches each top-level point and then its direct sub menus, in list order, returning the
     * first match; a null id returns null. For example, [A(sub B)] with id "B" returns B after A
     * fails to match. Deeper levels are not searched.
     */
    public static MenuPoint findMenuPoint(List<MenuPoint> menuPoints, String id) {

        if (id == null) {

            return null;
        }

        for (MenuPoint menuPoint : menuPoints) {
            if (menuPoint.getId().equals(id)) {

                return menuPoint;
            }
            for (MenuPoint subMenuPoint : menuPoint.getSubMenus()) {
                if (subMenuPoint.getId().equals(id)) {

                    return subMenuPoint;
                }
            }
        }

        return null;
    }

    public String toString() {

        return "(" + getId() + ") " + getTitle();
    }

    @Override
    public String getTitle(final Context context) {

        return getTitle();
    }

    @Override
    public String getSubTitle(final Context context) {

        return getDescription();
    }

    public String getDefaultSubMenuId() {
        return defaultSubMenuId;
    }

    public String getDescription() {

        return description;
    }

    @Override
    public int getIconResourceId(final Context context) {

        // 0 is not a valid Android resource id; the icon is fetched through getIconLink instead.
        return 0;
    }

    public String getId() {

        return id;
    }

    public int getMenuId() {

        return internalId;
    }

    public int getSortOrder() {

        return sortOrder;
    }

    public String getTitle() {

        return title == null ? "?" : title;
    }

    public void setMenuId(int menuId) {

        this.internalId = menuId;
    }
}
