/*
 * Holds terms plus accept button text mapped from the acceptButton key, which can be set only
 * inside the class.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import no.syrorix.android.restserviceutils.resource.ResourceCollection

class ResourceCollection_Term : ResourceCollection<Term>() {
    @SerializedName("acceptButton")
    var acceptButtonText: String? = null
        private set

}
