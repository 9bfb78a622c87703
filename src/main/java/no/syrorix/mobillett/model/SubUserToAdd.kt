/*
 * Holds a sub-user's phone number as text with an optional name.
 */
package no.syrorix.mobillett.model

import java.io.Serializable

data class SubUserToAdd (val phoneNumber: String, val name: String?) : Serializable
