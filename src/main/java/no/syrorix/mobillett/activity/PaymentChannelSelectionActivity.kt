/*
 * Lists payment channels and their methods and stores the one the user taps as the selected
 * payment method in the app preferences. The adapter is built, loaded and given its click listener
 * before it is attached to the list. The listener compares the tapped channel and method with the
 * saved pair and writes only on a change.
 */
package no.syrorix.mobillett.activity

import android.os.Bundle
import android.viewbinding.library.activity.ActivityViewBindingDelegate
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import no.syrorix.mobillett.adapter.PaymentOptionsAdapter
import no.syrorix.mobillett.databinding.PaymentChannelSelectionActivityBinding
import no.syrorix.mobillett.view.SilverDividerItemDecoration

class PaymentChannelSelectionActivity : MobillettActivity() {

    private val viewBinding: PaymentChannelSelectionActivityBinding by ActivityViewBindingDelegate(PaymentChannelSelectionActivityBinding::class.java)

    private lateinit var paymentChannelAdapter: PaymentOptionsAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        paymentChannelAdapter = PaymentOptionsAdapter(this).apply {
            loadPaymentChannels(false, false)
            // The listener receives a position, a view and a pair of channel and nullable method;
            // only the pair is used here.
            setOnItemClickListener { position, view, pair ->
                val (channel, method) = pair

                // The saved selection is a pair of channel id first and payment method id second.
                val selectedPaymentMethod = app.prefs.selectedPaymentMethod
                val savedChannelId = selectedPaymentMethod.first
                val savedPaymentMethodId = selectedPaymentMethod.second

                // Only store the selection when it differs from the saved one
                if (channel.id != savedChannelId || method?.paymentMethodId != savedPaymentMethodId) {
                    // For example, with saved (5, null), tapping channel 5 with method id 2
                    // differs and is stored. Tapping channel 5 with no method gives a null method
                    // id, matches, and writes nothing.
                    app.prefs.setSelectedPaymentMethod(channel, method)
                }
            }
        }

        viewBinding.paymentChannelsList.apply {
            isNestedScrollingEnabled = false
            addItemDecoration(SilverDividerItemDecoration(this@PaymentChannelSelectionActivity, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@PaymentChannelSelectionActivity)
            // The adapter is assigned after the decoration and layout manager are set, once it
            // already holds its data and listener.
            adapter = paymentChannelAdapter
        }
    }
}
