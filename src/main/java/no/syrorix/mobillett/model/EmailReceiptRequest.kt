package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Asks for the receipt of a ticket to be sent to this email address.
 */
data class EmailReceiptRequest(@SerializedName("email") val email: String) : Serializable
