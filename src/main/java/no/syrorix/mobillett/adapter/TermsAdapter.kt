/*
 * Shows Term rows with check controls and keeps the termsKey of each checked term in a set held by
 * the adapter, so the state does not live in recycled row views. Each bind passes that set and a
 * callback to the row, and the callback updates the set and then notifies onCheckChangedListener.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.model.Term
import no.syrorix.mobillett.view.TermItemView

class TermsAdapter(private val context: Context) : RecyclerViewAdapterBase<Term, TermItemView>() {

    private val consents = mutableSetOf<String>()

    var onCheckChangedListener: ((Term, Boolean) -> Unit)? = null

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): TermItemView {
        return TermItemView(context)
    }

    override fun onBindViewHolder(viewHolder: ViewWrapper<Term, TermItemView>, position: Int) {
        val view: TermItemView = viewHolder.view
        val term = filteredItems[position]

        view.bind(term, consents, { clickedTerm, selected ->
            if (selected) {
                consents.add(clickedTerm.termsKey)
            } else {
                consents.remove(clickedTerm.termsKey)
            }

            // The set is changed before this call, so a listener that reads getConsents already
            // sees the new state.
            onCheckChangedListener?.invoke(clickedTerm, selected)
        })
    }

    /**
     * Returns the adapter's own set, not a copy, so changes made by the caller show up in later
     * binds.
     */
    fun getConsents(): MutableSet<String> {
        return consents
    }
}
