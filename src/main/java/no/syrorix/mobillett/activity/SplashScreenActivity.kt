package no.syrorix.mobillett.activity

import android.content.Intent
import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import no.syrorix.android.restserviceutils.HttpStatusCode
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.exceptions.RestServiceException
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.databinding.SplashLayoutBinding
import no.syrorix.mobillett.model.MenuPoint
import no.syrorix.mobillett.model.RootResource
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.getMenusLink
import no.syrorix.mobillett.model.userLink
import no.syrorix.mobillett.utility.MobillettApplication

/**
 * The launcher, and the screen any MobillettActivity returns to when the process lost the root:
 * gets the root and the menus it links to, loads the logged-in user, asks for the terms when the user
 * has not accepted them all, then opens the side menu, handing on a ticket id that came with the intent.
 */
class SplashScreenActivity : AppCompatActivity() {

    private val viewBinding by ActivityViewBindingDelegate(SplashLayoutBinding::class.java)

    private lateinit var app: MobillettApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = applicationContext as MobillettApplication
        viewBinding.loader
        load()
    }

    private fun load() {
        val api = API(this)
        doInBackground<Pair<RootResource, User?>>()
            .onExecute {
                val root = api.getRoot()
                root.getMenusLink().httpGet(api).items.forEach { downloadCategories(it, api) }
                Pair(root, if (app.prefs.number.isNotEmpty()) downloadUser(root, api) else null)
            }
            .onSuccess { (root, user) ->
                app.root = root
                user?.let { app.user = it }
                if (user != null && !user.hasAcceptedAllTerms()) {
                    startActivityForResult(Intent(this, TermsActivity::class.java), REQUEST_TERMS)
                } else {
                    done()
                }
            }
            .onError {
                Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                finish()
            }
            .start()
    }

    /** The purchase screens read each menu point's category and its zone model from their links. */
    private fun downloadCategories(menuPoint: MenuPoint, api: API) {
        (menuPoint.subMenus + menuPoint).forEach {
            try {
                it.ticketTypeCategoryLink.httpGet(api).zoneModelLink.httpGet(api)
            } catch (e: NoSuchLinkException) {
                // a menu point without a category, or a category without zones
            }
        }
    }

    /** Null when the stored credentials are refused: the user is logged out. */
    private fun downloadUser(root: RootResource, api: API): User? = try {
        httpGet<User>(root.userLink, api).apply { downloadDetails(api, true) }
    } catch (e: RestServiceException) {
        if (e.statusCode != HttpStatusCode.UNAUTHORIZED) throw e
        app.doLogOut()
        null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TERMS) {
            if (resultCode == RESULT_OK) done() else finish()
        }
    }

    /**
     * Started from the launcher (or with a ticket to show) it opens the side menu; started by a screen
     * that found the root missing, it returns to that screen.
     */
    private fun done() {
        if (intent.action == Intent.ACTION_MAIN || intent.hasExtra(Ticket.EXTRA_TICKET_ID)) {
            startActivity(Intent(this, SideMenuActivity::class.java)
                .putExtra(Ticket.EXTRA_TICKET_ID, intent.getStringExtra(Ticket.EXTRA_TICKET_ID)))
        }
        finish()
    }

    companion object {
        private const val REQUEST_TERMS = 1
    }
}
