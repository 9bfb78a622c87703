/*
 * Terms document filled by Gson on top of Resource; the JSON key withCheckbox fills isMandatory,
 * and only acceptedDate and moreInfoLinkText are mutable after creation.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import no.syrorix.android.restserviceutils.resource.Resource
import java.util.Date

class Term(
        @SerializedName("termsKey") val termsKey: String,
        @SerializedName("title") val title: String,
        @SerializedName("body") val body: String,
        @SerializedName("acceptanceText") val acceptanceText: String?,
        @SerializedName("withCheckbox") val isMandatory: Boolean,
        @SerializedName("acceptedDateTime") var acceptedDate: Date?,
        @SerializedName("moreInfoLinkText") var moreInfoLinkText: String?
) : Resource()
