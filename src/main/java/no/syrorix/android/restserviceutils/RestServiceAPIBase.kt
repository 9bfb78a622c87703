package no.syrorix.android.restserviceutils

import android.content.Context
import com.google.gson.Gson
import no.syrorix.android.restserviceutils.exceptions.RestServiceException
import no.syrorix.android.restserviceutils.resource.Link
import okhttp3.OkHttpClient

/**
 * A client of a REST service: the HTTP client and Gson that links are fetched with. Timeouts are in
 * milliseconds.
 */
abstract class RestServiceAPI {
    abstract val context: Context
    abstract val client: OkHttpClient
    open val connectTimeout: Int = 30_000
    open val readTimeout: Int = 30_000

    abstract fun getGson(): Gson
}

val RestServiceAPI.gson: Gson
    get() = getGson()

@Throws(RestServiceException::class)
fun <T : Any> httpGet(link: Link<T>, api: RestServiceAPI): T = link.httpGet(api)

@Throws(RestServiceException::class)
/** A POST whose answer may be empty (null). */
fun <T : Any> httpPost(link: Link<T>, api: RestServiceAPI, body: Any?): T? = link.httpPost(api.client, api.gson, body)
