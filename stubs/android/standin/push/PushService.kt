/*
 * STAND-IN for the push service (Firebase Cloud Messaging's token registry), which cannot be had
 * here: no push service is reachable. It hands out a push token for this installation, made once and
 * kept in its own storage, as the service's client library does, and makes a new one when the
 * service rotates it. Delivering messages is the device stand-in's part (stubs/host: `push`).
 */
package standin.push

import android.content.Context
import java.util.UUID

object PushService {

    private const val STORE = "standin.push.PushService"
    private const val KEY_TOKEN = "token"

    /**
     * The push token of this installation, made on first call and kept from then on.
     */
    @JvmStatic
    fun getToken(context: Context): String {
        val store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
        return store.getString(KEY_TOKEN, null) ?: renewToken(context)
    }

    /**
     * The service rotates the token of this installation: a new one replaces the old.
     */
    @JvmStatic
    fun renewToken(context: Context): String {
        val token = "standin-push-" + UUID.randomUUID()
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit()
        return token
    }
}
