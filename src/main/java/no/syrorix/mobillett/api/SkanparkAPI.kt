/*
 * Provides a second REST client for the parking service, with its own OkHttp client and no disk
 * cache. Its interceptor sends the saved token as a Bearer Authorization header and leaves out the
 * device and credential headers. It creates a full API instance only to reuse that instance's
 * configured Gson.
 */
package no.syrorix.mobillett.api

import android.content.Context

import com.google.gson.Gson

import java.io.IOException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import no.syrorix.android.restserviceutils.RestServiceAPI
import no.syrorix.android.restserviceutils.UserAgentFormatter
import no.syrorix.mobillett.model.UserToken
import no.syrorix.mobillett.utility.Preferences

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class SkanparkAPI(override val context: Context) : RestServiceAPI() {

    /**
     * Constructing API here also builds its cache, client, Retrofit and Picasso instances.
     */
    val api: API = API(context)
    /**
     * This is a separate Preferences instance created from the context, not the application's
     * prefs used by API.
     */
    val prefs: Preferences = Preferences(context)

    override val client = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(SkanParkCustomHeaderInterceptor(context, prefs))
            .build()

    /**
     * Delegating keeps Link and Date serialisation the same for both clients.
     */
    override fun getGson(): Gson {
        return api.getGson()
    }

    class SkanParkCustomHeaderInterceptor(val ctx: Context, val prefs: Preferences) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val request = originalRequest.newBuilder()
            request.header("WTW-Unique-Key", UUID.randomUUID().toString())
            request.header("User-Agent", UserAgentFormatter.getUserAgent(ctx) + "/google")

            val language = Locale.getDefault().language
            request.header("Accept-Language", language)
            request.header("Accept", "application/json;version=1")

            val token = UserToken.getSaved(ctx)
            // Authorization is added only when a saved token exists and its token field is
            // non-null; otherwise the request is sent without it.
            token?.token?.let { request.header("Authorization", "Bearer " + it) }

            return chain.proceed(request.build())
        }
    }
}
