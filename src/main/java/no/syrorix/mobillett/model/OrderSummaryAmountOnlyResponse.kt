package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource

/**
 * Data class for fetching data from the API
 */
data class OrderSummaryAmountOnlyResponse(
        @SerializedName("amount") val amount: Double,
        @SerializedName("discountInfo") val discountInfo: String?) : Resource()
