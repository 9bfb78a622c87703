/*
 * List row that shows one country's name from a CountryCallingCode in a text view bound from the
 * country_code_list_item layout.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.CountryCallingCode;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.country_code_list_item)
public class CountryCodeItem extends LinearLayout {

    @ViewById(R.id.country_code_name)
    protected TextView countryCodeName;

    public CountryCodeItem(Context context) {
        super(context);
    }

    public CountryCodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null code leaves the text untouched, so a recycled row keeps showing its previous country
     * name.
     */
    public void bind(CountryCallingCode countryCallingCode) {
        if (null != countryCallingCode)
            countryCodeName.setText(countryCallingCode.getCountryName());
    }
}
