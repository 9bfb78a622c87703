package no.syrorix.mobillett.settings

import android.os.Looper
import java.util.concurrent.ThreadPoolExecutor
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.userLink
import no.syrorix.mobillett.utility.MobillettApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logs a seed user in against the stand-in server as the start of the app does. */
object StandInLogIn {

    /**
     * Does what the manifest's providers do when the app starts on a phone (Robolectric runs none):
     * WorkManager is set up for this test's application, and Picasso's provider is created.
     */
    @JvmStatic
    fun installManifestProviders(app: android.app.Application) {
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().build())
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
    }

    fun logIn(number: String, token: String): MobillettApplication {
        val app = RuntimeEnvironment.getApplication() as MobillettApplication
        app.prefs.number = number
        app.prefs.password = token
        val api = API(app)
        val root = api.getRoot()
        app.root = root
        app.user = root.userLink.httpGet(api).also { it.downloadDetails(api, true) }
        return app
    }

    /** The user as the server holds it now. */
    fun serverUser(app: MobillettApplication): User {
        val api = API(app)
        return app.root!!.userLink.httpGet(api).also { it.downloadDetails(api, true) }
    }

    /** Runs the main looper until [done] holds (background loaders post back to it). */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        check(done()) { "timed out" }
    }

    private val loads get() = BackgroundLoader::class.java.getDeclaredField("EXECUTOR").apply { isAccessible = true }.get(null) as ThreadPoolExecutor

    /** Runs [start], then the main looper until the background loads it began have handed back their answers. */
    @JvmStatic
    fun runLoadsStartedBy(start: Runnable) {
        val before = loads.completedTaskCount
        start.run()
        idleUntil { loads.completedTaskCount > before }
        finishBackgroundLoads()
    }

    /** Runs the main looper until no background load runs any more and what they handed back has run. */
    @JvmStatic
    fun finishBackgroundLoads() = idleUntil { loads.activeCount == 0 && shadowOf(Looper.getMainLooper()).isIdle }
}

/** Clicks the row at [position] of a list once it is laid out. */
fun androidx.recyclerview.widget.RecyclerView.clickRow(position: Int) {
    StandInLogIn.idleUntil { adapter!!.itemCount > position }
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The dialog shown last, as the androidx dialog the app builds. */
fun latestDialog(): androidx.appcompat.app.AlertDialog =
    org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

/** Presses a button of the dialog shown last; the dialog hands the press on through the main looper. */
fun clickDialogButton(which: Int) {
    latestDialog().getButton(which).performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
}
