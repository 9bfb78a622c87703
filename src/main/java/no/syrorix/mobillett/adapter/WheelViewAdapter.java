package no.syrorix.mobillett.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface to supply views to a wheel view
 */
public interface WheelViewAdapter {

	/**
	 * Returns count of wheel items
	 *
	 * @return item count
	 */
	int getItemsCount();

	/**
	 * Returns a view for wheel item
	 *
	 * @param index       the item index
	 * @param convertView the optional previous view to reuse
	 * @param parent      the parent
	 * @return the wheel item view
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Returns a view for padding item
	 *
	 * @param convertView the optional previous view to reuse
	 * @param parent      the parent
	 * @return the padding item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer to get notified about underlying data changes
	 *
	 * @param observer the observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer
	 *
	 * @param observer the observer to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

}
