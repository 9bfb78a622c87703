/*
 * A bar that shows an icon and a title for the transport mean of a ZoneDataObject, and stays
 * hidden until bound. Once the layout's views are bound, init calls unbind, so the bar starts gone
 * with no image and the "no zone selected" text. bind makes the bar visible and picks an icon and
 * title resource for the TransMeansEnum value. A non-empty description from the data then replaces
 * that title.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.TransMeansEnum;
import no.syrorix.mobillett.model.ZoneDataObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.transport_mean_bar_view)
public class TransportMeanBarView extends FrameLayout {
    /**
     * Assigned after the layout is inflated and null until then, so unbind and bind must not run
     * before binding.
     */
    @ViewById(R.id.transport_mean_image)
    protected ImageView transportMeanImage;
    @ViewById(R.id.transport_mean_title)
    protected TextView transportMeanTitle;

    public TransportMeanBarView(Context context) {
        this(context, null);
    }

    public TransportMeanBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransportMeanBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    protected void init() {
        // Puts the bar in its hidden, blank state before any data arrives.
        unbind();
    }



    /**
     * Put view empty and clear data
     */
    public void unbind() {
        // Clearing the drawable and resetting the title keeps an earlier bind's data from showing
        // if the bar is later made visible again.
        transportMeanImage.setImageDrawable(null);
        transportMeanTitle.setText(R.string.no_zone_selected);
        setVisibility(GONE);
    }

    public void bind(ZoneDataObject zdo){

        // Made visible first, so the UNKNOWN branch below can hide it again through unbind.
        setVisibility(VISIBLE);
        TransMeansEnum transportMean=zdo.getTransportMean();
        // zdo and its transport mean must be non-null; switching on a null enum throws
        // NullPointerException.
        switch (transportMean) {
            case FERRY:
                setTransportMean(R.drawable.ic_mini_ferry, R.string.travel_by_ferry);
                break;
            case FAST_BOAT:
                setTransportMean(R.drawable.ic_mini_boat, R.string.travel_by_boat);
                break;
            case BUS:
                setTransportMean(R.drawable.ic_mini_bus, R.string.travel_by_bus);
                break;
            case BUS_TRAIN:
                setTransportMean(R.drawable.ic_mini_bus_train, R.string.travel_by_bus_train);
                break;
            case UNKNOWN:
                unbind();
                break;
            // Any other value changes neither image nor title, so whatever the last bind or unbind
            // set stays on screen.
            default:
                break;
        }
        // Runs after the switch so a non-empty description overrides the resource title. For
        // UNKNOWN it also overwrites the reset text, although the bar stays hidden. The
        // description must be non-null because isEmpty is called on it.
        if (!zdo.getTransportMeanDescription().isEmpty())
            transportMeanTitle.setText(zdo.getTransportMeanDescription());
    }

    /**
     * Show the icon and title of a transport mean
     *
     * @param drawableResId    Icon
     * @param vehicleTextResId Title text
     */
    private void setTransportMean(@DrawableRes int drawableResId, @StringRes int vehicleTextResId) {
        transportMeanImage.setImageResource(drawableResId);
        transportMeanTitle.setText(vehicleTextResId);
    }


}
