/*
 * Adds app-wide headers to each outgoing OkHttp request before passing it down the chain: device
 * id and push token (empty strings when unset), a random per-request key, user agent, language and
 * accepted media types. The saved parking token and the user credentials are added only when
 * present. header() replaces any existing value with the same name.
 */
package no.syrorix.mobillett.api

import android.content.Context

import java.io.IOException
import java.util.Locale
import java.util.UUID

import no.syrorix.android.restserviceutils.UserAgentFormatter
import no.syrorix.mobillett.model.UserToken
import no.syrorix.mobillett.utility.Preferences

import okhttp3.Interceptor
import okhttp3.Response

class CustomHeaderInterceptor(val ctx: Context, val prefs: Preferences) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val request = originalRequest.newBuilder()

        val deviceUUID: String = prefs.instanceId ?: ""
        val pushToken = prefs.fcmToken ?: ""

        request.header("WTW-Device", deviceUUID)
        request.header("WTW-Push-Token", pushToken)

        // A fresh UUID is generated on every pass through intercept, so no two requests share a
        // key.
        request.header("WTW-Unique-Key", UUID.randomUUID().toString())
        request.header("User-Agent", UserAgentFormatter.getUserAgent(ctx) + "/google")

        val language = Locale.getDefault().language
        request.header("Accept-Language", language)
        request.header("Accept", listOf("application/json;version=1", "text/plain;version=1", "image/gif", "image/png").joinToString(", "))

        UserToken.getSaved(ctx)?.let {
            request.header("WTW-Skanpark-Token", it.token)
        }

        // Both number and password must be non-empty; if either is empty, neither header is sent.
        if (prefs.number.isNotEmpty() && prefs.password.isNotEmpty()) {
            request.header("WTW-User", prefs.number)
            request.header("WTW-Token", prefs.password)
        }
        return chain.proceed(request.build())
    }
}
