/*
 * Builds the refill-amount dialog. It reads the user's account limits, shows the allowed range and
 * checks the typed amount before reporting it. When the limits leave no valid range, an
 * InvalidRefillAmountDialog is returned instead. The positive button's listener is replaced after
 * show, so invalid input keeps the dialog open.
 */
package no.syrorix.mobillett.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.R
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.MobillettApplication

object AmountDialog {

    /**
     * Returns an AlertDialog for choosing refill amount, displaying max and min limit
     */
    fun create(activity: Activity, onValidAmount: (Double) -> Unit, onInvalidAmount: () -> Unit): AlertDialog {
        val app = activity.applicationContext as MobillettApplication

        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.amount_dialog, null)
        val amountEditText: EditText = dialogView.findViewById(R.id.amount)
        val amountWrapper: TextInputLayout = dialogView.findViewById(R.id.amount_wrapper)
        val amountText: TextView = dialogView.findViewById(R.id.amounts)

        val builder = AlertDialog.Builder(activity)
                .setView(dialogView)
                .setTitle(activity.resources.getString(R.string.custom_amount))

        // The order matches the Triple that getRefillLimits builds.
        val (min, max, maxBalance) = getRefillLimits(app)

        // Example: refillMin 100 and a worked-out max of 50 mean no amount can pass. In that case
        // the error dialog is returned in place of the amount dialog.
        if (max < min) {
            return InvalidRefillAmountDialog.create(activity, maxBalance, min, max)
        }

        amountWrapper.hint = activity.getString(R.string.amount)
        val description = "kr " + FormatTools.monetary(min.toDouble()) + " - kr " + FormatTools.monetary(max.toDouble())
        amountText.text = description
        amountText.contentDescription = activity.getString(
                R.string.possible_refill_from_x_to_y,
                FormatTools.monetaryAccessibility(activity, min.toDouble()),
                FormatTools.monetaryAccessibility(activity, max.toDouble()))

        // These empty handlers only make the buttons exist. The real positive handler is attached
        // after show.
        builder.setPositiveButton(activity.resources.getString(R.string.next)) { _, _ -> }

        builder.setNegativeButton(activity.resources.getString(R.string.cancel)) { _, _ -> }

        val dialog = builder.create()

        dialog.show()
        // getButton only returns the button once the dialog is shown. A listener set directly on
        // the button replaces the automatic dismiss, so the dialog closes only on a valid amount.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            try {
                // Input that is not a number, including empty input, throws NumberFormatException
                // and leads to onInvalidAmount. A decimal such as 150.5 parses and is
                // range-checked as a double.
                val amount = amountEditText.text.toString().toDouble()

                // if set amount is within min and max refill amount
                if (amount >= min && amount <= max) {
                    dialog.dismiss()
                    onValidAmount(amount)
                } else {
                    // An out-of-range amount opens the error dialog on top, while this dialog
                    // stays open.
                    InvalidRefillAmountDialog.create(activity, maxBalance, min, max).show()
                }
            } catch (ignored: NumberFormatException) {
                // An invalid amount was input, show message
                onInvalidAmount()
            }
        }

        return dialog
    }

    /**
     * Utility method that returns a Triple|Int,Int,Int| containing refill limits
     * @return the limits
     */
    private fun getRefillLimits(app: MobillettApplication): Triple<Int, Int, Int> {
        // Each limit starts at 0. If a lookup throws, every value not yet assigned stays 0.
        var min = 0
        var max = 0
        var maxBalance = 0
        try {
            // Get min refill amount and max balance
            min = app.user.account.refillMin
            maxBalance = app.user.account.balanceMax

            // Set max as (max balance - account balance), capped at the max refill amount
            max = (maxBalance - app.user.account.balance).toInt().coerceAtMost(app.user.account.refillMax)
        } catch (e: NotLoggedInException) {
            e.printStackTrace()
        } catch (e: NoSuchLinkException) {
            e.printStackTrace()
        } catch (e: LinkNotResolvedException) {
            e.printStackTrace()
        }

        return Triple(min, max, maxBalance)
    }

}
