/*
 * Sets up the app's REST client stack: one OkHttp client with a 10 MiB disk cache and the custom
 * header interceptor, a Gson with Link and Date adapters, and a Retrofit instance built on that
 * client and Gson, from which the root service is created. A Picasso instance uses the same
 * client, so image downloads get the same headers and cache. getRoot makes a blocking call and
 * turns failed responses into RestServiceException through createException. Property initialisers
 * run in declaration order, so client and gson must exist before retrofit and Picasso read them.
 */
package no.syrorix.mobillett.api

import android.content.Context

import com.google.gson.Gson
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

import no.syrorix.android.restserviceutils.GsonSingleton
import no.syrorix.android.restserviceutils.HttpStatusCode
import no.syrorix.android.restserviceutils.RestServiceAPI
import no.syrorix.android.restserviceutils.RestServiceErrorObject
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.exceptions.RestServiceException
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.resource.Link
import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.serializer.LinkSerializer
import no.syrorix.mobillett.api.serializer.TimeStampSerializerDeserializer
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.model.RootResource
import no.syrorix.mobillett.model.UserToken
import no.syrorix.mobillett.model.getParkingTokenLink
import no.syrorix.mobillett.utility.MobillettApplication
import no.syrorix.mobillett.utility.Preferences
import no.syrorix.mobillett.utility.Time

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class API(override val context: Context) : RestServiceAPI() {

    /**
     * The cast requires the application object to be a MobillettApplication; if it is not,
     * construction fails with ClassCastException.
     */
    private var app = context.applicationContext as MobillettApplication
    private var prefs: Preferences = app.prefs

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of HTTP response cache in the app's cache directory.
     */
    private val cache = Cache(context.cacheDir, 10 * 1024 * 1024)

    /**
     * The timeouts come from the base class in milliseconds. Every request through this client
     * passes the interceptor, including Retrofit and Picasso traffic.
     */
    override val client = OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(CustomHeaderInterceptor(context, prefs))
            .build()

    /**
     * Built from the shared Gson so its settings carry over, then extended with the Link and Date
     * adapters. getGson returns this instance, not the plain singleton.
     */
    private val gson = GsonSingleton.getInstance().newBuilder().registerTypeAdapter(Link::class.java, LinkSerializer())
                        .registerTypeAdapter(Date::class.java, TimeStampSerializerDeserializer())
                        .create()

    private val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(context.getString(R.string.api_url))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    private val rootService = retrofit.create(Service::class.java)

    val authedPicassoSingleton: Picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()

    override fun getGson(): Gson = gson

    /**
     * Fetches the root resource of the API.
     */
    @Throws(IOException::class)
    fun getRoot(): RootResource {
        // execute() blocks the calling thread, so this must not run on the main thread. Network
        // failures surface as IOException.
        val call = rootService.root.execute()
        if (call.isSuccessful) {
            // A successful response with no body is treated as an error instead of being returned
            // as null.
            return call.body() ?: throw NullPointerException("Root is null")
        } else {
            throw createException(call)
        }
    }

    @Throws(NoSuchLinkException::class, RestServiceException::class, NotLoggedInException::class)
    fun updateSkanparkTokenOnBackgroundThread(): UserToken {
        val saved = UserToken.getSaved(context)
        // A token whose expiry is before the adjusted current time counts as missing. For example,
        // with expiry 12:00 and adjusted now 12:01 a new token is fetched, while with expiry 12:05
        // the saved token is returned without a request.
        return if (saved == null || saved.expiry.before(Time.nowAdjusted())) {
            // Fetches from the parking-token link of app.user_2 and persists the result, so both
            // interceptors send it on later requests.
            httpGet(app.user_2.getParkingTokenLink(), this).save(context)
        } else {
            saved
        }
    }

    @Throws(IOException::class)
    private fun createException(response: Response<*>): RestServiceException {
        response.headers().get("x-wtw-errormessage").let {
            if (!it.isNullOrBlank()) {
                return RestServiceException(HttpStatusCode.from(response.code()), it)
            }
        }

        // string() consumes the error body, so it is read only once, here.
        response.errorBody()?.string()?.let {
            // Only bodies starting with "{" are parsed. In that case the status comes from the
            // body's code, not the HTTP code. A parse failure, or a null code or message tripping
            // !!, is caught and falls through to the raw body.
            if (it.startsWith("{")) {
                try {
                    val errorObject = GsonSingleton.getInstance().fromJson<RestServiceErrorObject>(it, RestServiceErrorObject::class.java)
                    return RestServiceException(HttpStatusCode.from(errorObject.code!!), errorObject.message!!)
                } catch (e: Exception) {
                    /* Fall back to the raw error body */
                }
            }
            return RestServiceException(HttpStatusCode.from(response.code()), it)
        }

        return RestServiceException(HttpStatusCode.from(response.code()), "Unknown error")
    }
}
