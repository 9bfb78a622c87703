/*
 * Holds a token and its expiry, stored as one JSON string in SecurityPreferences and read back
 * through the companion.
 */
package no.syrorix.mobillett.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import java.util.Date

import no.syrorix.android.restserviceutils.GsonSingleton
import no.syrorix.android.restserviceutils.resource.Resource
import no.syrorix.mobillett.prefs.SecurityPreferences

data class UserToken(

        @SerializedName("token")
        val token: String,

        @SerializedName("expiry")
        val expiry: Date

) : Resource() {

    /**
     * Overwrites any previously saved token and returns this instance so the call can be chained.
     */
    fun save(context: Context): UserToken {
        val preferences = SecurityPreferences(context)
        preferences.skanparkToken = GsonSingleton.getInstance().toJson(this)
        return this
    }

    companion object {

        fun getSaved(context: Context): UserToken? {
            var token: UserToken? = null
            // Any parse failure is swallowed, so an unreadable stored value comes back as null
            // instead of throwing.
            try {
                token = GsonSingleton.getInstance().fromJson(SecurityPreferences(context).skanparkToken, UserToken::class.java)
            } catch (ignored: Exception) {
            }
            return token
        }
    }


}
