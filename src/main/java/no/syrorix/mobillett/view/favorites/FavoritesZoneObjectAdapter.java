/*
 * Builds one list row per ZoneDataObject. A row shows a from/to zone pair or, for items flagged as
 * a stor zone area, a single zone name, each with a vehicle icon picked from the item's transport
 * mean. The from and to labels come from setTextData and are shared by every row. A switch button
 * in the row swaps the item's from and to zones in place and rotates its icon. Tapping the row
 * passes the item to the callback set through setCallback, if one is set.
 */
package no.syrorix.mobillett.view.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.model.TransMeansEnum;
import no.syrorix.mobillett.model.ZoneDataObject;

public class FavoritesZoneObjectAdapter extends ArrayAdapter<ZoneDataObject> {

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private FavoritesNavigationCallback favoritesNavigationCallback;

    public void setCallback(FavoritesNavigationCallback favoritesNavigationCallback) {
        this.favoritesNavigationCallback = favoritesNavigationCallback;
    }

    private int mResourceId;
    /**
     * Label texts shared by all rows. They stay empty until setTextData is called, and a change
     * only shows in rows built after the call.
     */
    private String mFromText = "", mToText = "";

    public FavoritesZoneObjectAdapter(Context context, int resource) {
        super(context, resource);
        mResourceId = resource;
    }

    public void setTextData(String from, String to) {
        mFromText = from;
        mToText = to;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so the listeners below
        // capture only this position's item.
        final View view = LayoutInflater.from(getContext()).inflate(mResourceId, parent, false);
        final ZoneDataObject zoneDataObject = getItem(position);

        TextView fromNameTextView = (TextView) view.findViewById(R.id.favorites_from_textview);
        TextView toNameTextView = (TextView) view.findViewById(R.id.favorites_to_textview);
        final TextView fromZoneNameTextView = (TextView) view.findViewById(R.id.favorites_from_zone_textview);
        final TextView toZoneNameTextView = (TextView) view.findViewById(R.id.favorites_to_zone_textview);
        RelativeLayout switchFromToButton = (RelativeLayout) view.findViewById(R.id.favorites_switch_from_to_button);
        final ImageView switchFromToImageView = (ImageView) view.findViewById(R.id.favorites_switch_image);

        RelativeLayout fromToZoneLayout = (RelativeLayout) view.findViewById(R.id.favorite_zone_from_to_layout);
        RelativeLayout storZoneLayout = (RelativeLayout) view.findViewById(R.id.favorite_stor_zone_layout);

        TextView storZoneNameTextView = (TextView) view.findViewById(R.id.favorites_stor_name_text_view);
        ImageView normalVehicleImiageView = (ImageView) view.findViewById(R.id.favorites_vehicle_image);
        normalVehicleImiageView.setVisibility(View.VISIBLE);
        ImageView storVehicleImageView = (ImageView) view.findViewById(R.id.favorites_stor_zone_vehicle_image);

        // Exactly one of the two layouts is visible, as chosen by isStorZoneArea.
        fromToZoneLayout.setVisibility(zoneDataObject.isStorZoneArea() ? View.GONE : View.VISIBLE);
        storZoneLayout.setVisibility(zoneDataObject.isStorZoneArea() ? View.VISIBLE : View.GONE);

        // The stor name and icon are set whenever a name exists, even while that layout is hidden;
        // with a null name they keep their inflated defaults.
        if (zoneDataObject.getStorZoneName() != null) {
            storZoneNameTextView.setText(zoneDataObject.getStorZoneName());
            storVehicleImageView.setImageResource(R.drawable.ic_mini_bus);
        }

        // Fast boat and ferry each get their own icon; any other transport mean, including null,
        // falls back to the bus icon.
        if (zoneDataObject.getTransportMean() == TransMeansEnum.FAST_BOAT) {
            normalVehicleImiageView.setImageResource(R.drawable.ic_mini_boat);
        } else if (zoneDataObject.getTransportMean() == TransMeansEnum.FERRY) {
            normalVehicleImiageView.setImageResource(R.drawable.ic_mini_ferry);
        } else {
            normalVehicleImiageView.setImageResource(R.drawable.ic_mini_bus);
        }

        fromNameTextView.setText(mFromText);
        fromZoneNameTextView.setText(zoneDataObject.getZoneFromName());

        toNameTextView.setText(mToText);
        toZoneNameTextView.setText(zoneDataObject.getZoneToName());

        switchFromToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationRotation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rotation);
                switchFromToImageView.startAnimation(animationRotation);

                // Swaps ids and names on the item itself, so the swap persists in the adapter
                // data: a later getView for this position and the row-tap callback both see the
                // new direction. An item going from 3 to 7 ends up going from 7 to 3.
                int oldFrom = zoneDataObject.getZoneFromId();
                zoneDataObject.setZoneFromId(zoneDataObject.getZoneToId());
                zoneDataObject.setZoneToId(oldFrom);

                String oldFromName = zoneDataObject.getZoneFromName();
                zoneDataObject.setZoneFromName(zoneDataObject.getZoneToName());
                zoneDataObject.setZoneToName(oldFromName);

                // Writes the swapped names straight into this row's text views.
                fromZoneNameTextView.setText(zoneDataObject.getZoneFromName());
                toZoneNameTextView.setText(zoneDataObject.getZoneToName());
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a callback set after the row was built is still used.
                if (favoritesNavigationCallback != null) {
                    favoritesNavigationCallback.onFavoritesNavigationItemClick(zoneDataObject);
                }
            }
        });

        return view;
    }
}
