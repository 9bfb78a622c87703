package no.syrorix.android.restserviceutils.resource;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;

/**
 * A resource of the REST service. Its links come in the JSON as {@code "_links": {rel: {"href": url}}};
 * each relation gives the same Link object every time, so what a fetch of it stored stays readable.
 */
public class Resource implements Serializable {

    @SerializedName("_links")
    private Map<String, Link<?>> links;

    /** The link of the given relation, typed to the class its resource is read as. */
    @SuppressWarnings("unchecked")
    public <T> Link<T> getLink(Class<? extends T> cls, String rel) throws NoSuchLinkException {
        Link<T> link = getLink(rel);
        link.setResourceClass(cls);
        return link;
    }

    /** The link of the given relation, untyped: for addresses that are opened rather than read. */
    @SuppressWarnings("unchecked")
    public <T> Link<T> getLink(String rel) throws NoSuchLinkException {
        Link<?> link = links == null ? null : links.get(rel);
        if (link == null) {
            throw new NoSuchLinkException("No link '" + rel + "' on " + getClass().getSimpleName());
        }
        return (Link<T>) link;
    }

    /** Where this resource goes in a sorted list; lower first. */
    public int getSortOrder() {
        return 0;
    }
}
