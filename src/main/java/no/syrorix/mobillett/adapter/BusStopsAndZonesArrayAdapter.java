/*
 * Shows search results as rows built from the given layout resource, with a name line and a
 * bus-stop line. The bus-stop line is hidden when the item has no bus stop, marked by id -1. A
 * click on a row passes that row's item to the BusStopsAndZonesListener, if one was given.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.geo.SearchStopsData;
import no.syrorix.mobillett.interfaces.BusStopsAndZonesListener;

public class BusStopsAndZonesArrayAdapter extends ArrayAdapter<SearchStopsData> {

    /**
     * Layout inflated for each new row; it must contain tvZoneOrBusName and tvZoneName.
     */
    private int mResourceId;
    private BusStopsAndZonesListener mBusStopsAndZonesListener;

    public BusStopsAndZonesArrayAdapter(Context context, int resource, BusStopsAndZonesListener busStopsAndZonesListener) {
        super(context, resource);
        mResourceId = resource;
        mBusStopsAndZonesListener = busStopsAndZonesListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // assign the view we are converting to a local variable
        View v = convertView;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused and only rebound below.
        if (v == null) {
            v = inflater.inflate(mResourceId, parent, false);
        }

        final SearchStopsData searchStopsData = getItem(position);
        TextView zoneOrBusName = (TextView) v.findViewById(R.id.tvZoneOrBusName);
        TextView zoneName = (TextView) v.findViewById(R.id.tvZoneName);

        zoneOrBusName.setText(searchStopsData.getName());
        zoneName.setText(searchStopsData.getBusStopName());

        // Visibility is set in both branches because recycled rows keep the state they had for an
        // earlier item.
        if (searchStopsData.getBusStopId() == -1) {
            zoneName.setVisibility(View.GONE);
        } else {
            zoneName.setVisibility(View.VISIBLE);
        }

        // A fresh listener is attached on every bind, so a recycled row reports its current item
        // rather than the one it first showed.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBusStopsAndZonesListener != null) {
                    mBusStopsAndZonesListener.onStopItemClicked(searchStopsData);
                }
            }
        });
        return v;
    }
}
