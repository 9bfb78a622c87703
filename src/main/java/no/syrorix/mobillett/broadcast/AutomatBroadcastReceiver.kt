/*
 * Turns app broadcasts into calls on a Listener. Each intent is re-posted to the main looper, so
 * every callback runs on the main thread. The two reload actions map straight to listener methods.
 * The zone and favorite actions carry a Serializable extra, which is cast and forwarded. Actions
 * that match no case are ignored.
 */
package no.syrorix.mobillett.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import no.syrorix.mobillett.model.Favorite
import no.syrorix.mobillett.model.ZoneSelection

class AutomatBroadcastReceiver(private val listener: Listener) : BroadcastReceiver() {

    companion object {
        /**
         * Senders of these two actions must attach the extra under the key that onReceive reads
         * for that action.
         */
        const val ACTION_ZONE_SELECTED = "no.syrorix.mobillett.action.ZONE_SELECTED"
        const val ACTION_FAVORITE_SELECTED = "no.syrorix.mobillett.action.FAVORITE_SELECTED"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Handler(Looper.getMainLooper()).post {
            // For the zone and favorite actions, a missing extra gives null, and then no callback
            // is made.
            when (intent.action) {
                // When it's time for user account reload
                "reload_userdata" -> listener.onUserStatusReload()
                // Reload user credits
                "reload_funds" -> listener.onFundsReload()
                // Broadcast when a zone has been selected
                ACTION_ZONE_SELECTED ->
                    (intent.getSerializableExtra("no.syrorix.mobillett.model.ZoneSelection.extra.ZONE_SELECTION") as ZoneSelection?)?.also {
                        listener.onZoneSelected(it)
                    }
                // Broadcast when a favorite has been selected
                ACTION_FAVORITE_SELECTED ->
                    (intent.getSerializableExtra("no.syrorix.mobillett.model.Favorite.extra.FAVORITE_DATA") as Favorite?)?.also {
                        listener.onFavoriteSelected(it)
                    }
            }
        }
    }

    interface Listener {
        fun onUserStatusReload()
        fun onFundsReload()
        fun onZoneSelected(zdo: ZoneSelection)
        fun onFavoriteSelected(favorite: Favorite)
    }

}
