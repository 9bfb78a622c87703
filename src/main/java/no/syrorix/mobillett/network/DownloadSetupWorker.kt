/*
 * Loads the signed-in user's data in the background on the IO dispatcher. It reads the user link
 * from the API root, fetches the user and its details, and stores the result on the application
 * object. It then broadcasts "reload_userdata" so listeners can refresh. Any exception clears the
 * application's root and ends the work as failed, which WorkManager does not retry. When the work
 * is promoted to the foreground, UserStatusWorkerNotification supplies the visible notification.
 */
package no.syrorix.mobillett.network

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.userLink
import no.syrorix.mobillett.notification.NotificationHelper
import no.syrorix.mobillett.utility.MobillettApplication

class DownloadSetupWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The notification is what the system shows if this work is promoted to run in the
        // foreground.
        return ForegroundInfo(NotificationHelper.DOWNLOAD_SETUP_NOTIFICATION_ID, UserStatusWorkerNotification(context))
    }

    /**
     * withContext moves the blocking HTTP calls onto the IO dispatcher, and the block's last
     * expression becomes the Result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Log.i("Cloud", "DownloadSetupWorker.doWork()")

        // The application must be a MobillettApplication, and this cast sits outside the try
        // block.
        val mobillettApplication = applicationContext as MobillettApplication
        try {
            val api = API(applicationContext)
            val user = httpGet<User>(api.getRoot().userLink, api)
            user.downloadDetails(api, true)
            // The user is only published after its details have downloaded, so this path never
            // stores a half-loaded user.
            mobillettApplication.user = user
            // sendBroadcastSync runs the registered receivers before returning, so they have seen
            // the new user before success is reported.
            LocalBroadcastManager.getInstance(mobillettApplication).sendBroadcastSync(Intent("reload_userdata"))
            Result.success()
        } catch (e: Exception) {
            // Any failure in fetching, downloading or broadcasting clears the cached root on the
            // application.
            mobillettApplication.root = null
            e.printStackTrace()
            Result.failure()
        }

    }
}
