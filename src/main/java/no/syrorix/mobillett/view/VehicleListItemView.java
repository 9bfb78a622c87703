/*
 * Shows one menu item as a list row, with the item's title in a text view and its icon in an image
 * view. The layout and both view fields are supplied by the generated subclass
 * VehicleListItemView_, so this class is meant to be created through that subclass.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.vehicle_list_item_view)
public class VehicleListItemView extends FrameLayout {


    @ViewById(R.id.vehicle_name)
    protected TextView vehicleNameView;

    @ViewById(R.id.vehicle_icon)
    protected ImageView vehicleImageView;

    public VehicleListItemView(Context context) {
        this(context, null, 0);
    }

    public VehicleListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VehicleListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies the item's title and icon into the row. The two view fields are null until the
     * subclass has inflated the layout, so call this only on an instance made by
     * VehicleListItemView_.build or inflated from XML.
     */
    public void bind(MenuItem menuItem) {
        vehicleNameView.setText(menuItem.getTitle());
        vehicleImageView.setImageDrawable(menuItem.getIcon());
    }
}
