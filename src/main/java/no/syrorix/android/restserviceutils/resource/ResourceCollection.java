package no.syrorix.android.restserviceutils.resource;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A resource that holds a list of resources, in the JSON as {@code "items": [...]}. */
public class ResourceCollection<T> extends Resource {

    @SerializedName("items")
    private List<T> items;

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
