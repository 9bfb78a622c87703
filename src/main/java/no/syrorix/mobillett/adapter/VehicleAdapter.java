/*
 * Lists the entries of a menu resource as rows. The constructor inflates the vehicle menu and adds
 * its items in menu order, and getView binds the item at a position to a reused or new row view.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import androidx.appcompat.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.VehicleListItemView;
import no.syrorix.mobillett.view.VehicleListItemView_;

import org.androidannotations.annotations.EBean;

@EBean
public class VehicleAdapter extends ArrayAdapter<MenuItem> {

	public VehicleAdapter(Context context) {
		super(context, 0);
		// The popup menu has no anchor view and is never shown; it serves only as a Menu to
		// inflate into.
		Menu menu = new PopupMenu(context, null).getMenu();
		MenuInflater menuInflater = new MenuInflater(context);
		menuInflater.inflate(R.menu.vehicle_menu, menu);

		for (int i = 0; i < menu.size(); i++) {
			add(menu.getItem(i));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = VehicleListItemView_.build(getContext());
		} else {
			view = convertView;
		}
		((VehicleListItemView) view).bind(getItem(position));
		return view;
	}

}
