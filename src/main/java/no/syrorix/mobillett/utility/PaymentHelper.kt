package no.syrorix.mobillett.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import no.syrorix.android.architectureutils.activityarguments.putArguments
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.ExternalPaymentAppActivity
import no.syrorix.mobillett.activity.WebTerminalActivity
import no.syrorix.mobillett.interfaces.PaymentListener
import no.syrorix.mobillett.model.OrderSummaryResponse
import no.syrorix.mobillett.model.PaymentChannel
import no.syrorix.mobillett.model.PaymentChannelType
import no.syrorix.mobillett.model.TicketOrderResponse

/**
 * The steps around a purchase: the checks before the order is placed, and the payment outside the
 * app (external payment app or web terminal) after the server has taken the order.
 */
object PaymentHelper {

    fun interface OnError {
        fun onError(exception: Exception)
    }

    /**
     * Tells the listener what must happen before the order can be paid: an account short of the
     * amount needs a refill, a card channel without an unexpired card needs a new card. A purchase
     * the server blocks for this payment method is stopped with its warning.
     */
    fun startPurchase(
        activity: FragmentActivity,
        fragment: Fragment,
        listener: PaymentListener,
        orderSummary: OrderSummaryResponse,
        channel: PaymentChannel,
        paymentMethodId: String?
    ) {
        if (!fragment.isAdded) {
            return
        }
        var methodId = paymentMethodId
        try {
            val user = (activity.application as MobillettApplication).user
            when (channel.type) {
                PaymentChannelType.ACCOUNT -> if (user.funds < orderSummary.amount) {
                    listener.onRefillRequired()
                    return
                }
                PaymentChannelType.CREDITCARD -> {
                    val cards = user.creditCards.filter { !it.isExpired }
                    val card = cards.firstOrNull { it.paymentMethodId == paymentMethodId } ?: cards.firstOrNull()
                    if (card == null) {
                        listener.onNewCreditCardRequired()
                        return
                    }
                    methodId = card.paymentMethodId
                }
                else -> Unit
            }
        } catch (e: Exception) {
            Toast.makeText(activity, e.message ?: e.javaClass.simpleName, Toast.LENGTH_SHORT).show()
            return
        }
        val warning = orderSummary.paymentMethodWarning
        if (warning != null && warning.purchaseBlocked) {
            AlertDialog.Builder(activity)
                .setTitle(warning.title)
                .setMessage(warning.description)
                .setPositiveButton(R.string.ok, null)
                .show()
            return
        }
        listener.onPaymentReadyToBeProcessed(methodId)
    }

    /**
     * Sends an order that the server has not been paid for yet to where it is paid: the external
     * payment app's screen, or the web terminal for a card. Any other order is done already.
     * The result comes back to [context] with [requestCode].
     */
    fun confirmOrderExternallyOrError(
        context: Context?,
        response: TicketOrderResponse,
        onError: OnError,
        channel: PaymentChannel,
        requestCode: Int
    ) {
        val activity = context as? Activity ?: return
        try {
            when (channel.type) {
                PaymentChannelType.EXTERNAL_APP -> activity.startActivityForResult(
                    Intent(activity, ExternalPaymentAppActivity::class.java)
                        .putArguments(ExternalPaymentAppActivity.Arguments(response)),
                    requestCode
                )
                PaymentChannelType.CREDITCARD -> {
                    val url = try {
                        response.getLink<Any>("webTerminal").url
                    } catch (e: NoSuchLinkException) {
                        // The card was charged without the terminal.
                        return
                    }
                    activity.startActivityForResult(
                        Intent(activity, WebTerminalActivity::class.java)
                            .putArguments(WebTerminalActivity.Arguments(url, response.ticketId)),
                        requestCode
                    )
                }
                else -> Unit
            }
        } catch (e: Exception) {
            onError.onError(e)
        }
    }
}
