/*
 * Feeds CountryCode entries to an AdapterView through ArrayAdapter, building or reusing a
 * CountryCodeItemView for each position and binding the item into it.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import no.syrorix.mobillett.model.CountryCode
import no.syrorix.mobillett.view.CountryCodeItemView

/**
 * getView never uses layout resource 0, because rows are built in code; the list starts empty and
 * is filled through ArrayAdapter's add methods.
 */
class CountryCodeArrayAdapter(context: Context) : ArrayAdapter<CountryCode>(context, 0, ArrayList()) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val countryCodeItemView: CountryCodeItemView
        // The cast relies on recycled views coming from this method, which only ever returns
        // CountryCodeItemView instances.
        when (convertView) {
            null -> countryCodeItemView = CountryCodeItemView(context)
            else -> countryCodeItemView = convertView as CountryCodeItemView
        }
        // A null item returns the view without binding it.
        val countryCode: CountryCode = getItem(position) ?: return countryCodeItemView
        countryCodeItemView.bind(countryCode)
        return countryCodeItemView
    }
}
