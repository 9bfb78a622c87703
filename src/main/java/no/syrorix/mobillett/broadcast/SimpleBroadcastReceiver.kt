/*
 * Passes every received intent to the callback, posted to the main looper so the callback always
 * runs on the main thread.
 */
package no.syrorix.mobillett.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

class SimpleBroadcastReceiver(
        private val callback: (Intent) -> Unit
) :
        BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Handler(Looper.getMainLooper()).post {
            callback.invoke(intent)
        }
    }

}
