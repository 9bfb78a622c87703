/*
 * Lets the user choose a departure and an arrival boat stop, filtered by the allowed transport
 * means and ticket category, and returns the pair as a ZoneDataObject result. Starting values come
 * from a required extra, and they are dropped if its transport means is not one of those shown.
 * Search-view callbacks start a background search, one at a time, whose results replace the list.
 * Tapping a row fills the departure or arrival side. While resumed, an "initialization-event"
 * local broadcast reloads the unfiltered stop list.
 */
package no.syrorix.mobillett.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.adapter.StopArrayAdapter;
import no.syrorix.mobillett.geo.database.SearchBoatStopVirtualTable;
import no.syrorix.mobillett.interfaces.ZoneSearchViewListener;
import no.syrorix.mobillett.model.BoatStop;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;
import no.syrorix.mobillett.model.TransMeansEnum;
import no.syrorix.mobillett.model.ZoneChoiceState;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.view.ZoneSearchView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.zone_list_selection_activity)
@OptionsMenu(R.menu.zone_menu)
public class ZoneListSelectionActivity extends MobillettActivity implements ZoneSearchViewListener {
	/**
	 * Required; afterInject throws IllegalArgumentException when this extra is absent.
	 */
	@Extra("no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT")
	protected ZoneDataObject zoneDataObject;
	@Extra
	protected TicketTypeCategoryEnum ticketTypeCategory;
	/**
	 * Acts as a one-search lock: callbacks start a worker only while this is null, and
	 * onPostExecute nulls it again, so input arriving during a search is dropped rather than
	 * queued.
	 */
	protected DatabaseWorker mDatabaseWorker;
	@ViewById(R.id.zone_list_search_view)
	protected ZoneSearchView mZoneListSearchView;

	@ViewById(R.id.zone_search_list)
	protected ListView mSearchListView;
	protected StopArrayAdapter mStopArrayAdapter;

	/**
	 * -1 means no stop is chosen on that side; finishActivity returns nothing while either id is
	 * -1.
	 */
	protected int mFromId = -1;
	protected int mToId = -1;
	protected String mFromName;
	protected String mToName;
	/**
	 * Updated only through the ZoneChoiceState helpers so it follows the clear and swap actions.
	 */
	protected ZoneChoiceState mZoneChoiceState = ZoneChoiceState.NONE_CHOSEN;
	/**
	 * Set in onPause so a search that finishes after the pause leaves the adapter alone.
	 */
	protected boolean isStopped = false;
	/**
	 * Taken from the chosen arrival stop or the incoming object; UNKNOWN blocks finishActivity.
	 */
	protected TransMeansEnum transMeansId = TransMeansEnum.UNKNOWN;
	/**
	 * Defaults to FAST_BOAT and FERRY when the caller supplies no list.
	 */
	@Extra
	protected List<TransMeansEnum> transMeanToShow = TransMeansEnum.asArrayList(TransMeansEnum.FAST_BOAT, TransMeansEnum.FERRY);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mStopArrayAdapter = new StopArrayAdapter(this);
	}

	@AfterInject
	protected void afterInject() {
		if (zoneDataObject == null) {
			throw new IllegalArgumentException("no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT cannot be null in " + ZoneListSelectionActivity.class.getSimpleName() + " extras");
		}

		transMeansId = zoneDataObject.getTransportMean();
		// For example, an incoming FERRY object with the default list is kept, while any means
		// outside the list becomes UNKNOWN and the ids stay -1.
		if (!transMeanToShow.contains(transMeansId)) {
			transMeansId = TransMeansEnum.UNKNOWN;
		} else {
			// Only a complete pair marks BOTH_CHOSEN, yet one-sided ids and names are still copied
			// below while the state stays NONE_CHOSEN.
			if (zoneDataObject.getStopFromId() != -1 && zoneDataObject.getStopToId() != -1) {
				mZoneChoiceState = ZoneChoiceState.BOTH_CHOSEN;
			}
			mFromId = zoneDataObject.getStopFromId();
			mToId = zoneDataObject.getStopToId();
			mFromName = zoneDataObject.getZoneFromName();
			mToName = zoneDataObject.getZoneToName();
		}
	}

	@AfterViews
	protected void init() {
		mZoneListSearchView.setZoneSearchListener(this);

		mSearchListView.setAdapter(mStopArrayAdapter);
		mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list is backed by this adapter, so the clicked position indexes it directly.
				onBoatStopItemClicked(mStopArrayAdapter.getItem(position));
			}
		});
	}

	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts only refresh a visible
	 * screen.
	 */
	private BroadcastReceiver initializationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshView();
		}
	};

	private void refreshView() {
		// When the current means is not shown, both sides are cleared first, which also resets
		// mFromId to -1 before the lookup below.
		if (!transMeanToShow.contains(transMeansId)) {
			clearTo();
			clearFrom();
		}
		// Loads stops reachable from mFromId; with -1 no departure stop limits the result.
		ArrayList<BoatStop> stops = SearchBoatStopVirtualTable.getInstance(getApplicationContext()).getAll(mFromId, transMeanToShow, ticketTypeCategory);
		mStopArrayAdapter.clear();
		mStopArrayAdapter.addAll(stops);
		updateSearchListView();
	}

	@Override
	public void onResume() {
		super.onResume();
		isStopped = false;
		// Refreshing before registering gives a current list on every resume, even if no broadcast
		// arrives.
		refreshView();
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(initializationReceiver,
				new IntentFilter("initialization-event"));
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(initializationReceiver);
		super.onPause();
		isStopped = true;
	}

	@OptionsItem(R.id.zone_list_menu_done)
	protected void finishActivity() {
		// Incomplete choices are ignored silently; the activity stays open.
		if (mFromId == -1 || mToId == -1 || transMeansId == TransMeansEnum.UNKNOWN) {
			return;
		}

		ZoneDataObject zdo = new ZoneDataObject();
		zdo.setStopFromId(mFromId);
		zdo.setStopToId(mToId);
		zdo.setZoneFromName(mFromName);
		zdo.setZoneToName(mToName);
		zdo.setTransportMeansId(transMeansId);

		// Returns the new object under the same extra that this activity reads as input.
		setResult(RESULT_OK, ZoneListSelectionActivity_.intent(this).zoneDataObject(zdo).get());
		finish();
	}

	protected void updateSearchListView() {
		// A null arrival name is shown as empty; the departure name is passed unchanged.
		mZoneListSearchView.setZoneNames(mFromName, mToName == null ? "" : mToName);
	}

	@Override
	public void fromFocusChanged(boolean hasFocus, String text) {
		// Departure searches pass -1 so no chosen stop narrows them; arrival searches pass
		// mFromId.
		if (hasFocus && mDatabaseWorker == null) {
			mDatabaseWorker = new DatabaseWorker(text, -1, transMeanToShow);
			mDatabaseWorker.execute();
		}
	}

	@Override
	public void toFocusChanged(boolean hasFocus, String text) {
		if (hasFocus && mDatabaseWorker == null) {
			mDatabaseWorker = new DatabaseWorker(text, mFromId, transMeanToShow);
			mDatabaseWorker.execute();
		}
	}

	@Override
	public void toTextChanged(String text) {
		if (mDatabaseWorker == null) {
			mDatabaseWorker = new DatabaseWorker(text, mFromId, transMeanToShow);
			mDatabaseWorker.execute();
		}
	}

	@Override
	public void toDonePressed() {
	}

	@Override
	public void toItemSelected(String text) {
		if (mDatabaseWorker == null) {
			// Selecting an item or pressing the checkbox ignores the text and searches with an
			// empty query.
			mDatabaseWorker = new DatabaseWorker("", mFromId, transMeanToShow);
			mDatabaseWorker.execute();
		}
	}

	@Override
	public void toCheckBoxPressed() {
		if (mDatabaseWorker == null) {
			mDatabaseWorker = new DatabaseWorker("", mFromId, transMeanToShow);
			mDatabaseWorker.execute();
		}
	}

	@Override
	public void fromTextChanged(String text) {
		if (mDatabaseWorker == null) {
			mDatabaseWorker = new DatabaseWorker(text, -1, transMeanToShow);
			mDatabaseWorker.execute();
		}
	}

	@Override
	public void fromDonePressed() {
	}

	@Override
	public void fromItemSelected(String text) {
		if (mDatabaseWorker == null) {
			mDatabaseWorker = new DatabaseWorker("", -1, transMeanToShow);
			mDatabaseWorker.execute();
		}
	}

	@Override
	public void fromCheckBoxPressed() {
		if (mDatabaseWorker == null) {
			mDatabaseWorker = new DatabaseWorker("", -1, transMeanToShow);
			mDatabaseWorker.execute();
		}
	}

	@Override
	public void clearTo() {
		// The transport means comes from the arrival stop, so clearing it resets the means and
		// blocks finishing until a new arrival is picked.
		mZoneChoiceState = ZoneChoiceState.clearTo(mZoneChoiceState);
		mToName = "";
		mToId = -1;
		transMeansId = TransMeansEnum.UNKNOWN;
		updateSearchListView();
	}

	@Override
	public void clearFrom() {
		// Unlike clearTo, this keeps transMeansId.
		mFromId = -1;
		mZoneChoiceState = ZoneChoiceState.clearFrom(mZoneChoiceState);
		mFromName = "";
		updateSearchListView();
	}

	@Override
	public void switchPressed(String from, String to) {
		// swap the names, dropping any parenthesised suffix
		mFromName = to.contains("(") ? (to.substring(0, to.indexOf("("))) : to;
		// For example, "Alpha (B)" becomes "Alpha " with its trailing space kept; a name without
		// "(" is copied unchanged.
		mToName =  from.contains("(") ? (from.substring(0, from.indexOf("("))) : from;
		mZoneChoiceState = ZoneChoiceState.switchStates(mZoneChoiceState);

		// Swaps the ids through a temporary; transMeansId is not changed by the swap.
		int toBusId = mFromId;
		mFromId = mToId;
		mToId = toBusId;
		updateSearchListView();
	}

	public void onBoatStopItemClicked(BoatStop boatStop) {
		// The true branch fills the departure side, clears any arrival and moves input to the
		// arrival field, so a new departure always needs a new arrival.
		if (mZoneListSearchView.isFromOrTo()) {
			mFromId = boatStop.getStopId();
			mFromName = boatStop.getName();
			clearTo();
			mZoneListSearchView.switchSearchTO();
		} else {
			mToId = boatStop.getStopId();
			mToName = boatStop.getName();
			transMeansId = boatStop.getTransMeansId();
		}
		updateSearchListView();
	}

	private class DatabaseWorker extends AsyncTask<Void, Void, ArrayList<BoatStop>> {
		private ProgressDialog dialog;
		private String mQuery;
		private int mFrom;
		private List<TransMeansEnum> mMeans;

		public DatabaseWorker(String query, int from, List<TransMeansEnum> means) {
			mQuery = query;
			mFrom = from;
			mMeans = means;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and not cancelable, so it blocks input until onPostExecute dismisses
			// it.
			dialog = ProgressDialog.show(ZoneListSelectionActivity.this, null, getResources().getString(R.string.progress_wait), true, false);
		}

		@Override
		protected ArrayList<BoatStop> doInBackground(Void... voids) {
			// Runs off the main thread, reading the activity's ticketTypeCategory at run time.
			return SearchBoatStopVirtualTable.getInstance(getApplicationContext()).getWordMatches(mQuery, null, mFrom, mMeans, ticketTypeCategory);
		}

		@Override
		protected void onPostExecute(ArrayList<BoatStop> array) {
			// Results are dropped when paused or null, but the dialog is still dismissed and the
			// worker slot freed, so later searches can start.
			if (!isStopped && mStopArrayAdapter != null && array != null) {
				mStopArrayAdapter.clear();
				mStopArrayAdapter.addAll(array);
			}
			if (dialog != null) {
				dialog.cancel();
				dialog = null;
			}
			mDatabaseWorker = null;
		}
	}
}
