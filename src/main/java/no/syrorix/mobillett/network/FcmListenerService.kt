/*
 * Receives Firebase Cloud Messaging callbacks and passes them to CloudMessaging. Token refreshes
 * are forwarded as they arrive. For incoming messages, only the data payload is read: its fields
 * are pulled out with defaults and handed to CloudMessaging.handleCommand.
 */
package no.syrorix.mobillett.network

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import no.syrorix.mobillett.R

class FcmListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CloudMessaging.onNewToken(this, token)
    }

    /**
     * Called when message is received.
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        Log.i("Cloud message", data.toString())

        // cmd stays null when the payload has no "cmd" key, and the null is passed on unchanged.
        val cmd = data["cmd"]
        val title = data["title"] ?: getString(R.string.app_name)
        val message = data["message"] ?: ""
        // String.toBoolean() is true only for "true" in any letter case, so any other value, like
        // a missing key, gives false.
        val silent = data["silent"]?.toBoolean() ?: false

        // ticketId and link have no defaults and reach handleCommand as null when absent.
        val ticketId = data["ticketid"]
        val link = data["link"]

        CloudMessaging.handleCommand(this, cmd, title, message, silent, ticketId, link)


    }
}
