/*
 * Lists ContactLink items as InfoButtonView rows. Only view creation is overridden, so storing,
 * binding and clicks are inherited from RecyclerViewAdapterBase.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.mobillett.model.ContactLink
import no.syrorix.mobillett.view.InfoButtonView

class ContactLinkAdapter(private val context: Context) : RecyclerViewAdapterBase<ContactLink, InfoButtonView>() {
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): InfoButtonView {
        return InfoButtonView(context)
    }
}
