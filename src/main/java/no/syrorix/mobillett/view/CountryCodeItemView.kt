/*
 * Shows one country calling code in a list: bind fills the inflated layout's name text and its
 * code text, with a plus sign in front of the code.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.databinding.CountryCodeListItemBinding
import no.syrorix.mobillett.model.CountryCode
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class CountryCodeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    ViewWrapper.Binder<CountryCode> {

    private val viewBinding: CountryCodeListItemBinding by CustomViewBindingDelegate(
        CountryCodeListItemBinding::class.java
    )

    override fun bind(countryCode: CountryCode) {
        viewBinding.countryCodeName.setText(countryCode.countryName)
        // The code follows a "+", so a callCode of 47 appears as "+47".
        viewBinding.countryCode.setText("+" + countryCode.callCode)
    }
}
