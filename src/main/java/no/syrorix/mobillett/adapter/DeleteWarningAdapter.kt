/*
 * Shows DeleteWarning items as DeleteWarningItemView rows. Apart from view creation, all behaviour
 * is inherited from RecyclerViewAdapterBase.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.mobillett.model.DeleteWarning
import no.syrorix.mobillett.view.DeleteWarningItemView

class DeleteWarningAdapter(private val context: Context) : RecyclerViewAdapterBase<DeleteWarning, DeleteWarningItemView>() {
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): DeleteWarningItemView {
        return DeleteWarningItemView(context)
    }
}
