/*
 * Builds an information alert from MoreInfo with a Close button. A missing title becomes "?" and a
 * missing body becomes an empty message.
 */
package no.syrorix.mobillett.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import no.syrorix.android.architectureutils.intent.IntentUtility
import no.syrorix.mobillett.R
import no.syrorix.mobillett.model.MoreInfo

class SchoolPermitInformationDialog {
    companion object {
        fun create(context: Context, moreInfo: MoreInfo): AlertDialog {
            val dialog = AlertDialog.Builder(context)
                    .setTitle(moreInfo.title ?: "?")
                    .setMessage(moreInfo.body ?: "")
                    .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }

            // The link button is added only when a link exists. Its label falls back to the
            // read_more text. Tapping it opens the link through IntentUtility and closes the
            // dialog.
            if (moreInfo.link != null) {
                dialog.setNeutralButton(moreInfo.linkTitle ?: context.getString(R.string.read_more)) { dialog, _ ->
                    context.startActivity(IntentUtility.getLinkIntent(moreInfo.link))
                    dialog.dismiss()
                }
            }

            return dialog.create()
        }
    }
}
