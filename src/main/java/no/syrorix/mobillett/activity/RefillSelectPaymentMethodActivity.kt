package no.syrorix.mobillett.activity

import android.app.Activity
import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import no.syrorix.android.architectureutils.activityarguments.ActivityArgumentsDelegate
import no.syrorix.android.architectureutils.activityarguments.BundleData
import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.PaymentOptionsAdapter
import no.syrorix.mobillett.databinding.RefillSelectPaymentMethodActivityBinding
import no.syrorix.mobillett.interfaces.PaymentMethod
import no.syrorix.mobillett.model.PaymentChannel
import no.syrorix.mobillett.model.TicketOrderResponse
import no.syrorix.mobillett.model.externalPaymentAppUrlLink
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.view.SilverDividerItemDecoration

/**
 * Pays a refill of the account with one of the channels that can refill it. The account's refill
 * link takes the amount and the channel; the payment itself happens on the page or in the app the
 * answer links to, and its result is this screen's result.
 */
class RefillSelectPaymentMethodActivity : MobillettActivity() {

    private val viewBinding by ActivityViewBindingDelegate(RefillSelectPaymentMethodActivityBinding::class.java)
    private val arguments by ActivityArgumentsDelegate(Arguments::class)
    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            Toast.makeText(this, R.string.refill_payment_unpaid, Toast.LENGTH_SHORT).show()
        }
        setResult(it.resultCode, it.data)
        finish()
    }

    private lateinit var paymentChannelAdapter: PaymentOptionsAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        viewBinding.refillAmount.text = FormatTools.monetary(arguments.amount)

        paymentChannelAdapter = PaymentOptionsAdapter(this).apply {
            loadPaymentChannels(true, true)
            setOnItemClickListener { _, _, (channel, method) -> refill(channel, method) }
        }
        viewBinding.listView.apply {
            isNestedScrollingEnabled = false
            addItemDecoration(SilverDividerItemDecoration(this@RefillSelectPaymentMethodActivity, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@RefillSelectPaymentMethodActivity)
            adapter = paymentChannelAdapter
        }
    }

    private fun refill(channel: PaymentChannel, method: PaymentMethod?) {
        doInBackground<TicketOrderResponse>()
            .onStart {
                viewBinding.progressOverlay.show()
                paymentChannelAdapter.setIsLoading(true)
            }
            .onExecute {
                app.user.getAccount().getLink(TicketOrderResponse::class.java, "refill").httpPost(api, mapOf(
                    "amount" to arguments.amount,
                    "paymentChannelId" to channel.id,
                    "paymentMethodId" to method?.paymentMethodId
                ))
            }
            .onSuccess { pay(it) }
            .onError { Toast.makeText(this, it.message ?: it.toString(), Toast.LENGTH_SHORT).show() }
            .onEnd {
                viewBinding.progressOverlay.hide()
                paymentChannelAdapter.setIsLoading(false)
            }
            .start()
    }

    private fun pay(order: TicketOrderResponse) {
        val intent = try {
            intent(WebTerminalActivity::class, this)
                .putArguments(WebTerminalActivity.Arguments(order.getLink("webTerminal").url, null)).get()
        } catch (e: NoSuchLinkException) {
            try {
                order.externalPaymentAppUrlLink
                intent(ExternalPaymentAppActivity::class, this).putArguments(ExternalPaymentAppActivity.Arguments(order)).get()
            } catch (e: NoSuchLinkException) {
                // Nothing left to pay.
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
        }
        paymentLauncher.launch(intent)
    }

    data class Arguments(val amount: Double) : BundleData()
}
