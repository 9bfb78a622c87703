/*
 * Resource that holds an SMS sender number. The default of null gives the class a no-argument
 * constructor.
 */
package no.syrorix.mobillett.model

import com.google.gson.annotations.SerializedName

import no.syrorix.android.restserviceutils.resource.Resource

data class PinCodeChallengeResponse(@field:SerializedName("smsSenderNumber")
                                    var smsSenderNumber: String? = null) : Resource()
