/*
 * Shows a list of vehicles from VehicleAdapter, with a text view shown when the list is empty. A
 * click hands the clicked item's id to the subclass's onVehicleSelected and then closes the
 * screen.
 */
package no.syrorix.mobillett.activity;

import androidx.annotation.IdRes;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.adapter.VehicleAdapter;
import no.syrorix.mobillett.model.ZoneDataObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class AbstractVehicleSelectionActivity extends MobillettActivity {

	@ViewById(R.id.vehicle_list)
	protected ListView vehicleList;

	@ViewById(R.id.empty_view)
	protected TextView emptyView;

	@Extra("no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT")
	protected ZoneDataObject zoneDataObject;

	@Bean
	protected VehicleAdapter vehicleAdapter;

	@AfterViews
	protected void init() {
		vehicleList.setEmptyView(emptyView);
		vehicleList.setAdapter(vehicleAdapter);
	}

	@ItemClick(R.id.vehicle_list)
	protected void onVehicleListItemClick(MenuItem menuItem) {
		// Guarantees a non-null zoneDataObject before onVehicleSelected runs, even when no extra
		// was passed.
		if(zoneDataObject == null) {
			zoneDataObject = new ZoneDataObject();
		}

		onVehicleSelected(menuItem.getItemId());

		// Finishing without setResult returns RESULT_CANCELED to any caller.
		finish();
	}

	protected abstract void onVehicleSelected(@IdRes int menuItemId);
}
