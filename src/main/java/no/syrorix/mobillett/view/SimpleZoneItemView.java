/*
 * Shows one zone's name in a FrameLayout item; bind copies TicketZoneSimple.getName into the name
 * view.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.TicketZoneSimple;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.simple_zone_item_view)
public class SimpleZoneItemView extends FrameLayout {

    @ViewById(R.id.simple_zone_name)
    protected TextView zoneNameView;

    public SimpleZoneItemView(Context context) {
        super(context);
    }

    public SimpleZoneItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * zoneNameView is filled only once the layout is bound, so bind must come after that. A null
     * simpleZone throws here.
     */
    public void bind(TicketZoneSimple simpleZone) {
        zoneNameView.setText(simpleZone.getName());
    }
}
