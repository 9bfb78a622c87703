/*
 * Shows a screen whose action bar title and web view body both come from the Arguments the
 * activity was started with, rendering the content string as HTML.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import androidx.appcompat.app.AppCompatActivity
import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.mobillett.databinding.InformationWebViewBinding

class InformationWebViewActivity : AppCompatActivity() {

    private val viewBinding: InformationWebViewBinding by ActivityViewBindingDelegate(InformationWebViewBinding::class.java)

    data class Arguments(val title: String, val content: String) : BundleData()

    private val arguments: Arguments by ActivityArgumentsDelegate(Arguments::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = arguments.title
        // Loads arguments.content straight from the string as UTF-8 HTML instead of fetching a
        // page from a URL.
        viewBinding.webView.loadDataWithBaseURL(
            "fake://not/needed",
            arguments.content,
            "text/html",
            "utf-8",
            "")
    }
}
