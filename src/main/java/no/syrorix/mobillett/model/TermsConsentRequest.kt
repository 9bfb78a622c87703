/*
 * Gson request body listing term keys under the JSON name termsKeys.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

data class TermsConsentRequest(
        @SerializedName("termsKeys") val termsKeys: List<String>
)
