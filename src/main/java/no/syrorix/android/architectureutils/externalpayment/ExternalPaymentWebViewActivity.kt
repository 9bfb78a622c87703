package no.syrorix.android.architectureutils.externalpayment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import no.syrorix.android.architectureutils.R
import no.syrorix.android.architectureutils.view.ProgressOverlayView
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException

/**
 * Shows an external payment page in a WebView and waits for it to leave to one of two URLs:
 * externalPaymentSuccessUrl, with the new payment method's id in the query parameter
 * paymentMethodId (e.g. "mobillett:transsuccess?paymentMethodId=42"), or
 * externalPaymentCancelledUrl. Any query or fragment after those URLs is ignored when matching.
 *
 * Subclasses that set their own content view override getWebView and getProgressOverlayView;
 * the others get the default layout, set when the WebView is first asked for.
 */
abstract class ExternalPaymentWebViewActivity : AppCompatActivity() {

    open val externalPaymentSuccessUrl: String = "mobillett:transsuccess"
    open val externalPaymentCancelledUrl: String = "mobillett:transcancel"

    private val defaultContentView: View by lazy {
        layoutInflater.inflate(R.layout.external_payment_web_view_activity, null).also { setContentView(it) }
    }

    @Throws(NoSuchLinkException::class)
    abstract fun getExternalPaymentUrl(): String

    /**
     * Returns true when the subclass took care of the URL, so the WebView does not load it.
     */
    abstract fun handleSpecialUrl(url: String): Boolean

    abstract fun onExternalPaymentSuccess(paymentMethodId: String)

    open fun onExternalPaymentCancelled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    open fun getWebView(): WebView = defaultContentView.findViewById(R.id.external_payment_web_view)

    open fun getProgressOverlayView(): ProgressOverlayView = defaultContentView.findViewById(R.id.progress_overlay)

    /**
     * Back leaves the payment the same way as the cancel URL does.
     */
    override fun onBackPressed() {
        onExternalPaymentCancelled()
    }

    fun setIsLoading(isLoading: Boolean) {
        if (isLoading) getProgressOverlayView().show() else getProgressOverlayView().hide()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webView = getWebView()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Still called by the framework for every navigation")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onUrl(url)

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                setIsLoading(true)
            }

            override fun onPageFinished(view: WebView, url: String) {
                setIsLoading(false)
            }
        }

        // No page to show means there is nothing to pay: the screen closes as cancelled.
        val url = try {
            getExternalPaymentUrl()
        } catch (e: Exception) {
            Toast.makeText(this, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
            onExternalPaymentCancelled()
            return
        }
        webView.loadUrl(url)
    }

    private fun onUrl(url: String): Boolean {
        if (handleSpecialUrl(url)) {
            return true
        }
        val address = url.substringBefore('#').substringBefore('?').trimEnd('/')
        return when (address) {
            externalPaymentSuccessUrl.trimEnd('/') -> {
                onExternalPaymentSuccess(queryParameter(url, "paymentMethodId") ?: "")
                true
            }
            externalPaymentCancelledUrl.trimEnd('/') -> {
                onExternalPaymentCancelled()
                true
            }
            else -> false
        }
    }

    /**
     * Read by hand, since Uri cannot read the query of opaque URLs such as "mobillett:success?a=b".
     */
    private fun queryParameter(url: String, name: String): String? =
        url.substringBefore('#').substringAfter('?', "").split('&')
            .map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == name }
            ?.let { java.net.URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
}
