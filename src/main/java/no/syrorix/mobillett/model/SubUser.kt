package no.syrorix.mobillett.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.R
import no.syrorix.mobillett.interfaces.Phonable

/**
 * A user that this user pays for. The sub user is asked to accept, and may decline.
 */
data class SubUser(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") private val _name: String? = null,
    @SerializedName("mobileNumber") private val mobileNumber: String? = null,
    @SerializedName("countryCode") private val countryCode: String? = null,
    @SerializedName("status") private val _status: Status? = null
) : Resource(), Phonable {

    enum class Status {
        PENDING,
        ACCEPTED,
        DECLINED
    }

    /**
     * A missing or unknown status counts as PENDING: the request is not accepted yet.
     */
    val status: Status
        get() = _status ?: Status.PENDING

    override val name: String
        get() = _name ?: ""

    override val phoneNumber: String
        get() = mobileNumber ?: ""

    /**
     * Like ParentUser: "+47 12345678"; without a country code only the number.
     */
    override val fullPhoneNumber: String
        get() = (countryCode?.let { "+${it.trim()} " } ?: "") + phoneNumber.replace(" ", "").trim()

    fun getFormattedStatus(context: Context): String = context.getString(
        when (status) {
            Status.PENDING -> R.string.subuser_status_pending
            Status.ACCEPTED -> R.string.subuser_status_accepted
            Status.DECLINED -> R.string.subuser_status_declined
        }
    )
}
