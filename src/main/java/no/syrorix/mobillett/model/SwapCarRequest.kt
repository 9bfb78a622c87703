/*
 * Asks to move a parking permit from the old registration number to the new one; all three fields
 * are required strings.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SwapCarRequest(
    @SerializedName("parkingPermitId") val parkingPermitId: String,
    @SerializedName("oldRegistrationNumber") val oldRegistrationNumber: String,
    @SerializedName("newRegistrationNumber") val newRegistrationNumber: String
) : Serializable
