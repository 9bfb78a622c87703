/*
 * Fills itself, once in its constructor, with the application's simple ticket zones and shows each
 * zone as a SimpleZoneItemView. New rows are built through SimpleZoneItemView_.build and recycled
 * rows are rebound.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import no.syrorix.mobillett.model.TicketZoneSimple;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.view.SimpleZoneItemView;
import no.syrorix.mobillett.view.SimpleZoneItemView_;

import org.androidannotations.annotations.EBean;

@EBean
public class SimpleZoneArrayAdapter extends ArrayAdapter<TicketZoneSimple> {

    public SimpleZoneArrayAdapter(Context context) {
        super(context, 0);

        // Zones are added one by one into the adapter's own list, so later additions to the
        // application's list do not appear here.
        List<TicketZoneSimple> zonesList =
                ((MobillettApplication) getContext().getApplicationContext()).getTicketZoneSimple();

        for (TicketZoneSimple ticketZone : zonesList) {
            add(ticketZone);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleZoneItemView simpleZoneItemView;
        if(convertView == null) {
            simpleZoneItemView = SimpleZoneItemView_.build(getContext());
        } else {
            // The cast holds only for rows built by the branch above.
            simpleZoneItemView = (SimpleZoneItemView_) convertView;
        }

        TicketZoneSimple zone = getItem(position);
        simpleZoneItemView.bind(zone);

        return simpleZoneItemView;
    }
}
