/*
 * Describes an info page with an id, a name, HTML content and a sort order exposed through ISort.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource

data class Infopage(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("sortOrder")
        private val sortOrder: Int = 0,

        @SerializedName("html")
        val html: String? = null) : ISort, Resource() {
    /**
     * The private sortOrder can only be read through this ISort override.
     */
    override fun getSortOrder(): Int = sortOrder

    override fun toString(): String {
        // Returns the text "null" when name is null, because toString is called on a nullable
        // value.
        return name.toString()
    }
}
