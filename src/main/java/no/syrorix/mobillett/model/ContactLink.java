/*
 * A contact channel deserialized by Gson from the server, with a name, a sort order, a data string
 * and a type, plus links through Resource. getIntent turns the data into an Intent that matches
 * its type.
 */
package no.syrorix.mobillett.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.resource.Link;
import no.syrorix.android.restserviceutils.resource.Resource;
import no.syrorix.mobillett.R;

public class ContactLink extends Resource {

    @SerializedName("name")
    private String name;

    @SerializedName("sortOrder")
    private int      sortOrder;

    @SerializedName("data")
    private String   data;

    @SerializedName("type")
    private Type     type;

    /**
     * Throws NoSuchLinkException when the resource has no "icon" link.
     */
    public Link getIconLink()
            throws NoSuchLinkException {

        return getLink("icon");
    }

    public String getName() {

        return name;
    }

    public int getSortOrder() {

        return sortOrder;
    }

    /**
     * For example, type PHONE with data "12345678" gives ACTION_VIEW on "tel:12345678". FACEBOOK
     * and URL both open data as a URI.
     */
    public Intent getIntent(Context context) {
        switch (type) {
            case FACEBOOK:
            case URL:
                return new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            case EMAIL: {
                // SENDTO with a bare "mailto:" URI limits handlers to email apps; the address goes
                // in EXTRA_EMAIL as a one-element array.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{data});
                return Intent.createChooser(emailIntent, context.getString(R.string.send_email));
            }
            case PHONE:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + data));
            default:
                // Callers must handle a null Intent from this branch.
                return null;
        }
    }

    /**
     * Each constant's SerializedName matches the JSON string the type is read from.
     */
    enum Type {

        @SerializedName("FACEBOOK")
        FACEBOOK, @SerializedName("URL")
        URL, @SerializedName("EMAIL")
        EMAIL, @SerializedName("PHONE")
        PHONE,
    }
}
