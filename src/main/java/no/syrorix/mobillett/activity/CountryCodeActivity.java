/*
 * Lists the country calling codes held by the application for the user to pick one. A pressed
 * entry is returned to the caller as three extras with RESULT_OK, and the activity finishes. Up
 * navigation finishes without a result.
 */
package no.syrorix.mobillett.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.adapter.CountryCodeArrayAdapter;
import no.syrorix.mobillett.interfaces.CountryCodeAdapterListener;
import no.syrorix.mobillett.model.CountryCallingCode;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.country_code_activity)
public class CountryCodeActivity extends MobillettActivity implements CountryCodeAdapterListener {

    /**
     * Callers should pass this code to startActivityForResult and read the extras named below from
     * the returned intent.
     */
    public static final int ACTIVITY_REQUEST_CODE = 8219;
    public static final String COUNTRY_ISO_CODE_EXTRA_NAME = "country_id_extra_name";
    public static final String COUNTRY_CODE_EXTRA_NAME = "country_code_extra_name";
    public static final String COUNTRY_NAME_EXTRA_NAME = "country_name_extra_name";

    private CountryCodeArrayAdapter mCountryArrayAdapter;

    @ViewById(R.id.country_code_list_view)
    protected ListView mCountryArrayListView;

    @AfterViews
    protected void init() {
        mCountryArrayAdapter = new CountryCodeArrayAdapter(this, this);

        // With no stored calling codes, the adapter stays empty and the list shows nothing.
        if (mobillettApplication.getCountryCallingCodeArray() != null) {
            mCountryArrayAdapter.clear();
            mCountryArrayAdapter.addAll(mobillettApplication.getCountryCallingCodeArray());
        }

        mCountryArrayListView.setAdapter(mCountryArrayAdapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onAdapterItemPressed(CountryCallingCode callingCode) {
        Intent data = new Intent();
        // The ISO code, calling code and country name are each stored under their own key, so
        // callers must read all three by these names.
        data.putExtra(COUNTRY_ISO_CODE_EXTRA_NAME, callingCode.getCode());
        data.putExtra(COUNTRY_CODE_EXTRA_NAME, callingCode.getCountryCode());
        data.putExtra(COUNTRY_NAME_EXTRA_NAME, callingCode.getCountryName());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing without setResult gives the caller RESULT_CANCELED and no data.
        finish();
        return true;
    }
}
