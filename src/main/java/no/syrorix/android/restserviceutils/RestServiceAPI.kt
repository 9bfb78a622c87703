/*
 * Extension overloads on Link that take a RestServiceAPI and pass its client and gson to the
 * matching lower-level Link calls. Callers hand over one object instead of two. Each overload
 * declares RestServiceException.
 */
package no.syrorix.android.restserviceutils

import no.syrorix.android.restserviceutils.exceptions.RestServiceException
import no.syrorix.android.restserviceutils.resource.JsonEncodedQuery
import no.syrorix.android.restserviceutils.resource.Link

@Throws(RestServiceException::class)
fun <T : Any> Link<T>.httpGet(api: RestServiceAPI): T =
    httpGet(api.client, api.gson)

@Throws(RestServiceException::class)
fun <T : Any> Link<T>.httpGet(api: RestServiceAPI, queryParams: Map<String, String>): T =
    httpGet(api.client, api.gson, queryParams)

@Throws(RestServiceException::class)
fun <T : Any> Link<T>.httpGet(api: RestServiceAPI, query: JsonEncodedQuery): T =
    httpGet(api.client, api.gson, query)

@Throws(RestServiceException::class)
fun <T : Any> Link<T>.httpDelete(api: RestServiceAPI) =
    httpDelete(api.client, api.gson)

/**
 * T has no Any bound here, and the body sent has the same type T as the reply.
 */
@Throws(RestServiceException::class)
fun <T> Link<T>.httpPut(api: RestServiceAPI, body: T): T =
    httpPut(api.client, api.gson, body)

/**
 * Unlike httpPut, the posted body may be any object or null, independent of the reply type T.
 */
@Throws(RestServiceException::class)
fun <T : Any> Link<T>.httpPost(api: RestServiceAPI, body: Any?): T =
    httpPost(api.client, api.gson, body)
