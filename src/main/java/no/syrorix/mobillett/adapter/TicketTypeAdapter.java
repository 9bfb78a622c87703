/*
 * Feeds a wheel picker with one item view per ticket type. Each view is bound to the stored
 * payment channel and to the zone distance taken in the last addAll call. addAll swaps in the new
 * list, resets the selection to the first entry and calls notifyDataChangedEvent. After that, the
 * selection moves only through updateSelected.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.utility.Preferences;
import no.syrorix.mobillett.wheel.WheelItemView;
import no.syrorix.mobillett.wheel.WheelItemView_;

/**
 * Wheel adapter supplying a view per ticket type.
 */
public class TicketTypeAdapter extends AbstractWheelAdapter {

	protected Preferences prefs;
	// Current items list
	private List<TicketType> items;
	private Context context;
	private int selectedIndex = 0;
	private int zoneDistance;

	/**
	 * Constructor
	 *
	 * @param context the current context
	 */
	public TicketTypeAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<>();
		this.prefs = new Preferences(context);
	}

	public void addAll(List<TicketType> ticketTypes, ZoneDataObject zoneDataObject) {
		this.zoneDistance = (zoneDataObject != null) ? zoneDataObject.getZoneDistance() : 0;
		// Keeps the caller's list itself rather than a copy; a null list reads as zero items.
		this.items = ticketTypes;
		selectedIndex = 0;
		notifyDataChangedEvent();
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = WheelItemView_.build(context);
		} else {
			view = convertView;
		}
		((WheelItemView) view).bind(items.get(index), prefs.getPaymentChannel(), zoneDistance);
		return view;
	}

	public TicketType getSelected() {
		// when list is not up-to-date, we have to check
		if (items != null && selectedIndex < items.size()) {
			return items.get(selectedIndex);
		} else {
			return null;
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void updateSelected(int index) {
		if (index >= 0 && index < getItemsCount()) {
			this.selectedIndex = index;
		} else {
			// Out-of-range input falls back to the first entry; for example, index 5 with three
			// items selects 0.
			this.selectedIndex = 0;
		}
	}
}
