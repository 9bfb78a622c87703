/*
 * Builds a one-button alert saying that a refill amount was rejected. It always states the maximum
 * balance and, when both bounds are given, the allowed refill range.
 */
package no.syrorix.mobillett.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import no.syrorix.mobillett.R
import no.syrorix.mobillett.utility.FormatTools

object InvalidRefillAmountDialog {

    fun create(context: Context, maxFunds: Int, minRefill: Int?, maxRefill: Int?): AlertDialog {
        var message = context.getString(R.string.funds_can_be_max) + " kr " + FormatTools.monetary(maxFunds) + ". "
        // If either bound is null, the range sentence is left out. For example, minRefill 100 with
        // maxRefill null gives only the maximum sentence.
        if (minRefill != null && maxRefill != null) {
            message += context.getString(R.string.user_refill_funds_minimum) + " kr " + FormatTools.monetary(minRefill) + " - " + FormatTools.monetary(maxRefill) + "."
        }

        return AlertDialog.Builder(context)
                .setTitle(R.string.invalid_refill_amount)
                .setMessage(message)
                .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }.create()
    }
}
