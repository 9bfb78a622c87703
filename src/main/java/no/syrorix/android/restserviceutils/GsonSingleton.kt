package no.syrorix.android.restserviceutils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The one Gson of the app; clients derive theirs from it with newBuilder(). */
object GsonSingleton {
    private val gson: Gson = GsonBuilder().create()

    @JvmStatic
    fun getInstance(): Gson = gson
}
