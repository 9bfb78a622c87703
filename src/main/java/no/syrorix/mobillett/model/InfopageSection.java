/*
 * A Gson-read info page section with an id, a name, a sort order and its list of Infopage entries.
 * toString returns the name so list adapters show it, and setName is the only setter.
 */
package no.syrorix.mobillett.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.syrorix.android.restserviceutils.resource.Resource;

public class InfopageSection extends Resource {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int      id;

    @SerializedName("name")
    private String   name;

    /**
     * Comes from the JSON key "pages"; it is null when the key is absent.
     */
    @SerializedName("pages")
    private List<Infopage> infoPages;

    @SerializedName("sortOrder")
    private int      sortOrder;

    public InfopageSection() {
    }

    @Override
    public String toString() {

        return getName();
    }

    public int getId() {

        return id;
    }

    public String getName() {

        return name;
    }

    public List<Infopage> getPages() {

        return infoPages;
    }

    public int getSortOrder() {

        return sortOrder;
    }

    public void setName(String name) {

        this.name = name;
    }
}
