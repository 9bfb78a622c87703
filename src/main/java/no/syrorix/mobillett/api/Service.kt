package no.syrorix.mobillett.api

import no.syrorix.mobillett.model.RootResource
import retrofit2.Call
import retrofit2.http.GET

/** The Retrofit side of the API: only the root; everything else is reached through its links. */
interface Service {
    @get:GET(".")
    val root: Call<RootResource>
}
