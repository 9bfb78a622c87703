/*
 * Sends OkHttp logging interceptor lines to Logcat, choosing the level by content. JSON bodies are
 * pretty-printed at verbose, request and response markers go at info, and everything else goes at
 * debug.
 */
package no.syrorix.android.restserviceutils

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

import okhttp3.logging.HttpLoggingInterceptor

internal class PrettyJsonLogger : HttpLoggingInterceptor.Logger {
    private val tag = "PrettyJsonLogger"
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    override fun log(message: String) {
        when {
            message.startsWith("{") || message.startsWith("[") -> {
                try {
                    val element: JsonElement = JsonParser.parseString(message)
                    Log.v(tag, gson.toJson(element))
                } catch (m: JsonSyntaxException) {
                    Log.d(tag, message)
                }
            }

            // In the interceptor's output, "-->" starts request lines and "<--" starts response
            // lines.
            message.startsWith("<--") || message.startsWith("-->") -> {
                Log.i(tag, message)
            }

            else -> {
                Log.d(tag, message)
            }
        }
    }
}
