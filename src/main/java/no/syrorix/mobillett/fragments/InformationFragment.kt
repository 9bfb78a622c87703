/*
 * Fills the information screen with two lists from the server, info pages and contact links, and
 * wires the version text and licences button. onViewCreated creates both adapters and their click
 * handlers, then calls fetchInformation. Its loader task reads the root resource, fetches and
 * sorts both lists, and hands them as one pair to the success callback that refills the adapters.
 * Pages and the licences text both open through openPage, which starts InformationWebViewActivity
 * with a title and HTML, and the progress overlay is hidden at the end of the load only while the
 * fragment is still added.
 */
package no.syrorix.mobillett.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager

import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.BuildConfig
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.InformationWebViewActivity
import no.syrorix.mobillett.adapter.ContactLinkAdapter
import no.syrorix.mobillett.databinding.InformationFragmentBinding
import no.syrorix.mobillett.model.ContactLink
import no.syrorix.mobillett.model.Infopage
import no.syrorix.mobillett.model.getContactLinksLink
import no.syrorix.mobillett.model.getInfopageSectionsLink

/**
 * Information, prices and contact: the server's info pages (opened in InformationWebViewActivity),
 * its contact channels, the licences and the app version.
 */
class InformationFragment : MobillettFragment(R.layout.information_fragment) {

    private val viewBinding by FragmentViewBindingDelegate(InformationFragmentBinding::class.java, this)

    /**
     * Set in onViewCreated before fetchInformation starts, so the load callbacks find both
     * adapters assigned.
     */
    private lateinit var pageAdapter: InfopageAdapter
    private lateinit var contactLinkAdapter: ContactLinkAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageAdapter = InfopageAdapter(requireContext())
        // A page with no name or html opens with an empty string in its place.
        pageAdapter.setOnItemClickListener { _, _, page -> openPage(page.name ?: "", page.html ?: "") }
        contactLinkAdapter = ContactLinkAdapter(requireContext())
        // getIntent may give null, and then the click starts nothing.
        contactLinkAdapter.setOnItemClickListener { _, _, link -> link.getIntent(requireContext())?.let { startActivity(it) } }

        viewBinding.information.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.information.adapter = pageAdapter
        viewBinding.contactLinkList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.contactLinkList.adapter = contactLinkAdapter
        viewBinding.version.text = getString(R.string.information_version, BuildConfig.VERSION_NAME)
        viewBinding.licensesButton.setOnClickListener {
            openPage(getString(R.string.label_licenses_button), getString(R.string.information_licenses_html))
        }
        // Runs on every view creation, so a recreated view loads both lists again.
        fetchInformation()
    }

    private fun openPage(title: String, html: String) {
        InformationWebViewActivity::class.intent(requireContext())
            .putArguments(InformationWebViewActivity.Arguments(title, html))
            .start()
    }

    private fun fetchInformation() {
        BackgroundLoader(
            object : SimpleBackgroundTask<Pair<List<Infopage>, List<ContactLink>>>() {
                override fun onLoadExecute(): Pair<List<Infopage>, List<ContactLink>> {
                    // Reuses the root that app already holds and asks api for it only when that is
                    // null. For the pages, sections A with sortOrder 1 and pages p2(2) and p1(1),
                    // and B with sortOrder 0 and page q(0), give [q, p1, p2]; a section with null
                    // pages adds no rows.
                    val root = app.root ?: api.getRoot()
                    // Sections in their order, and the pages of each section in theirs.
                    val pages = root.getInfopageSectionsLink().httpGet(api).items
                        .sortedBy { it.sortOrder }
                        .flatMap { section -> (section.pages ?: emptyList()).sortedBy { it.sortOrder } }
                    val contactLinks = root.getContactLinksLink().httpGet(api).items.sortedBy { it.sortOrder }
                    // Pages go first and contact links second, and onLoadSuccess reads them as
                    // first and second.
                    return Pair(pages, contactLinks)
                }

                // The overlay appears as the load starts and is hidden again in onLoadEnd.
                override fun onLoadStart() {
                    super.onLoadStart()
                    viewBinding.progressOverlay.show()
                }

                override fun onLoadSuccess(data: Pair<List<Infopage>, List<ContactLink>>) {
                    super.onLoadSuccess(data)
                    // Cleared before adding, so a second load replaces the rows instead of listing
                    // them twice.
                    pageAdapter.clear()
                    pageAdapter.addAll(data.first)
                    contactLinkAdapter.clear()
                    contactLinkAdapter.addAll(data.second)
                }

                override fun onLoadError(e: Exception) {
                    // context is null once the fragment is detached, so no toast is shown then; a
                    // null message falls back to a fixed text.
                    context?.let { Toast.makeText(it, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show() }
                }

                override fun onLoadEnd() {
                    super.onLoadEnd()
                    // The fragment may be gone when the load ends.
                    if (isAdded) {
                        viewBinding.progressOverlay.hide()
                    }
                }
            }
        ).start()
    }

    /** The info pages as one list of titled rows. */
    private class InfopageAdapter(private val context: Context) : RecyclerViewAdapterBase<Infopage, InfopageItemView>() {
        /**
         * viewType is ignored: every row is a new InfopageItemView built on the adapter's context.
         */
        override fun onCreateItemView(parent: android.view.ViewGroup, viewType: Int) = InfopageItemView(context)
    }

    private class InfopageItemView(context: Context) : AppCompatTextView(context), ViewWrapper.Binder<Infopage> {
        init {
            // One dimension is used for all four sides of the padding.
            val padding = resources.getDimensionPixelSize(R.dimen.information_page_padding)
            setPadding(padding, padding, padding, padding)
            setTextAppearance(R.style.TextAppearance_MaterialComponents_Subtitle1)
        }

        override fun bind(data: Infopage) {
            // Only the name is shown; a null name leaves the row's text empty.
            text = data.name
        }
    }
}
