package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource

/**
 * A car of the user, known by its registration number; the nickname is optional.
 */
data class Car(@SerializedName("registrationNumber") val registrationNumber: String,
               @SerializedName("nickname") val nickname: String? = null) : Resource()
