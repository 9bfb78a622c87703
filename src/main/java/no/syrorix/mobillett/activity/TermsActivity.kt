/*
 * Lists the terms the current user has not yet accepted and posts the user's consent for them.
 * onCreate starts a download of the terms collection through the user's terms link; the result is
 * kept in a field because its consent link is needed later. bind enables the accept button only
 * while every mandatory term is checked, and runs again on each checkbox change and after each
 * download. Pressing accept posts one consent request and finishes with RESULT_OK; on failure the
 * screen stays open with RESULT_CANCELED set.
 */
package no.syrorix.mobillett.activity

import android.app.Activity
import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.exceptions.RestServiceException
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.TermsAdapter
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.databinding.TermsActivityBinding
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.model.ResourceCollection_Term
import no.syrorix.mobillett.model.TermsConsentRequest
import no.syrorix.mobillett.model.getConsentLink
import no.syrorix.mobillett.model.getTermsLink
import no.syrorix.mobillett.utility.MobillettApplication

class TermsActivity : AppCompatActivity() {
    private val viewBinding by ActivityViewBindingDelegate(TermsActivityBinding::class.java)
    private lateinit var api: API
    private lateinit var app: MobillettApplication
    private lateinit var adapter: TermsAdapter
    /**
     * Set only by a successful download; while null, accepting fails with a missing-consent-link
     * error that is shown as a toast.
     */
    private var terms: ResourceCollection_Term? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        api = API(context)
        app = applicationContext as MobillettApplication

        adapter = TermsAdapter(context)
        // Re-evaluating on every check change keeps the accept button in step with the boxes.
        adapter.onCheckChangedListener = { _, _ -> bind() }

        viewBinding.termsList.adapter = adapter
        viewBinding.termsList.layoutManager = LinearLayoutManager(context)
        viewBinding.termsList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        viewBinding.accept.setOnClickListener { onAcceptClick() }

        downloadTerms()
    }

    private fun downloadTerms() {
        BackgroundLoader(object : SimpleBackgroundTask<ResourceCollection_Term>() {
            override fun onLoadStart() {
                viewBinding.progressOverlay.show()
            }

            @Throws(NoSuchLinkException::class, RestServiceException::class, NotLoggedInException::class)
            override fun onLoadExecute(): ResourceCollection_Term {
                val link = app.user.getTermsLink()
                return httpGet(link, api)
            }

            override fun onLoadSuccess(data: ResourceCollection_Term) {
                terms = data
                adapter.clear()
                // Terms that already carry an accepted date are left out, so only open terms are
                // listed.
                adapter.addAll(data.items.filter { t -> t.acceptedDate == null })
                viewBinding.accept.text = data.acceptButtonText ?: getString(R.string.btn_terms_accept)
                viewBinding.accept.contentDescription = data.acceptButtonText ?: getString(R.string.btn_terms_accept)
            }

            override fun onLoadError(e: Exception) {
                // Without a login the screen closes at once with no result set, so the caller
                // receives the default canceled result.
                if (e is NotLoggedInException) {
                    finish()
                } else if (!isFinishing) {
                    Toast.makeText(this@TermsActivity, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onLoadEnd() {
                // Runs after both success and failure; after a failed first load the list is
                // empty, so bind enables the button, since all on an empty list is true.
                if (!isFinishing) {
                    bind()
                    viewBinding.progressOverlay.hide()
                }
            }
        }).start()
    }

    fun bind() {
        // An optional term always passes; a mandatory term passes only if its key is among the
        // checked consents. Example: mandatory "x" unchecked gives false for that item, so the
        // button is disabled.
        viewBinding.accept.isEnabled = adapter.items.all { t -> !t.isMandatory or (t.termsKey in adapter.getConsents()) }
    }

    private fun onAcceptClick() {
        BackgroundLoader(object : SimpleBackgroundTask<Unit>() {
            @Throws(NoSuchLinkException::class, RestServiceException::class)
            override fun onLoadExecute() {
                val allAccepts = mutableSetOf<String>()
                // Every optional term shown is sent whether or not it was checked, then the
                // checked keys are added; the set keeps one copy when an optional term was also
                // checked, so optional "a" checked plus mandatory "b" checked sends ["a", "b"].
                allAccepts.addAll(adapter.items.filter { t -> !t.isMandatory }.map { t -> t.termsKey })
                allAccepts.addAll(adapter.getConsents())

                val consentRequest = TermsConsentRequest(allAccepts.toList())

                // Null when the download never succeeded or the collection has no consent link;
                // the exception below then lands in onLoadError.
                val link = terms?.getConsentLink()
                if (link != null) {
                    httpPost(
                        link!!,
                        api,
                        consentRequest
                    )
                } else
                    throw RuntimeException("Consent link is missing")
            }

            override fun onLoadSuccess(data: Unit) {
                super.onLoadSuccess(data)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onLoadStart() {
                super.onLoadStart()
                viewBinding.progressOverlay.show()
            }

            // The overlay is hidden only here, because on success the activity finishes instead.
            override fun onLoadError(e: Exception) {
                if (!isFinishing)
                    Toast.makeText(this@TermsActivity, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show()

                // Marks the result canceled so that leaving after a failed post reports no
                // acceptance.
                setResult(Activity.RESULT_CANCELED)
                viewBinding.progressOverlay.hide()
            }
        }).start()
    }
}
