/*
 * Base for the bar that shows the selected ticket zone: from/to names, or a single large zone
 * area, or an empty placeholder. Subclasses decide whether direction can be reversed and whether
 * the transport-means bar shows. init applies those choices once the views are bound.
 * bind(ZoneDataObject) switches between the three display states and updates the swap button and
 * transport bar. Clicks on the swap and change buttons go to an optional ZoneBarListener. The
 * getDefault* methods build a starting ZoneDataObject from application state, favourites or the
 * current zone cluster.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.geo.database.GeoDatabaseManager;
import no.syrorix.mobillett.interfaces.ZoneBarListener;
import no.syrorix.mobillett.model.GeoZoneCluster;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;
import no.syrorix.mobillett.model.TransMeansEnum;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.utility.FavoriteTicketsHandler;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public abstract class AbstractZoneBarView extends FrameLayout {
    @ViewById(R.id.tvZoneFromArea)
    protected TextView mFromZoneTextView;
    @ViewById(R.id.tvZoneToArea)
    protected TextView mToZoneTextView;
    @ViewById(R.id.simple_zone_title)
    protected TextView simpelZoneNameView;
    @ViewById(R.id.transport_mean_bar_view)
    protected TransportMeanBarView transportMeanBarView;
    @ViewById(R.id.no_zone_selected)
    protected TextView emptyView;
    @ViewById(R.id.zone_to_from_layout)
    protected ViewGroup zoneToFromLayout;
    @ViewById(R.id.simple_zone_layout)
    protected LinearLayout simpleZoneLayout;
    @ViewById(R.id.zone_switch_button_wrapper)
    protected ViewGroup switchDirectionButtonWrapper;
    @ViewById(R.id.zone_switch_button)
    protected ImageButton switchDirectionButton;
    @ViewById(R.id.change_zone_button)
    protected Button changeZoneButton;
    /**
     * When null, setListener hides the change-zone button and the click handlers do nothing.
     */
    protected ZoneBarListener zoneBarListener;

    public AbstractZoneBarView(Context context) {
        this(context, null);
    }

    public AbstractZoneBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractZoneBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after view injection, so the subclass hooks must give their answers without relying on
     * anything bound later. The wrapper set here is separate from the per-binding visibility of
     * the button inside it.
     */
    @AfterViews
    protected void init() {
        transportMeanBarView.setVisibility(isTransportMeanVisible() ? VISIBLE : GONE);
        switchDirectionButtonWrapper.setVisibility(isDirectionReversible() ? VISIBLE : GONE);
    }

    protected abstract boolean isDirectionReversible();

    protected abstract boolean isTransportMeanVisible();

    public void setListener(ZoneBarListener zoneBarListener) {
        this.zoneBarListener = zoneBarListener;
        changeZoneButton.setVisibility(zoneBarListener != null ? VISIBLE : GONE);
    }

    @Click(R.id.zone_switch_button)
    protected void onSwitchDirectionButtonClick() {
        // Only the displayed texts are swapped, not any ZoneDataObject, so the listener must
        // update the underlying data itself.
        if (isDirectionReversible()) {
            Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rotation);
            switchDirectionButton.startAnimation(rotation);

            String temp = mFromZoneTextView.getText().toString();
            mFromZoneTextView.setText(mToZoneTextView.getText().toString());
            mToZoneTextView.setText(temp);

            if (zoneBarListener != null) {
                zoneBarListener.onZoneSwitchDirectionClicked();
            }
        }
    }

    public boolean isZoneBarVisible(TicketTypeCategoryEnum ticketType) {
        return true;
    }

    public boolean isDisclaimerVisible(TicketTypeCategoryEnum ticketTypeCategoryEnum) {
        return true;
    }

    /**
     * A missing extra yields an empty ZoneDataObject. An extra of another Serializable type fails
     * the cast with ClassCastException.
     */
    public ZoneDataObject getZoneDataObject(Intent data) {
        ZoneDataObject zdo = (ZoneDataObject) data.getSerializableExtra("no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT");
        return (zdo == null) ? new ZoneDataObject() : zdo;
    }


    /**
     * Falls back in order: the application's single zone object, then the best favourite (adjusted
     * by handleClusterZoneTicket), then a default built from the cluster. In the layout editor it
     * returns null.
     */
    public ZoneDataObject getDefaultZoneDataObject(TicketTypeCategoryEnum ticketType) {
        ZoneDataObject defaultZDO = null;
        if (!isInEditMode()) {
            MobillettApplication appContext = (MobillettApplication) getContext().getApplicationContext();
            GeoZoneCluster geoZone = appContext.getGeoZoneCluster();
            defaultZDO = appContext.getSingleZoneDataObject();
            if (defaultZDO == null) {
                defaultZDO = getBestFavoriteTicket(appContext);
                if (defaultZDO == null) {
                    defaultZDO = createDefaultTicket(geoZone);
                } else {
                    FavoriteTicketsHandler.handleClusterZoneTicket(defaultZDO, appContext);
                }
            }
        }
        return defaultZDO;
    }

    /**
     * Not guarded by isInEditMode. Returns null when the application has no zone cluster.
     */
    public ZoneDataObject getDefaultClusterZoneDataObject() {
        ZoneDataObject defaultClusterZoneDataObject = null;
        MobillettApplication appContext = (MobillettApplication) getContext().getApplicationContext();
        GeoZoneCluster geoZone = appContext.getGeoZoneCluster();
        if (geoZone != null) {
            ZoneDataObject.Builder zoneDataObjectBuilder = new ZoneDataObject.Builder()
                    .storZone()
                    .storZoneName(geoZone.getZoneClusterName())
                    .transportMean(TransMeansEnum.BUS)
                    .zoneDistance(geoZone.getNumberOfZones());
            defaultClusterZoneDataObject = zoneDataObjectBuilder.build();
        }
        return defaultClusterZoneDataObject;
    }

    private ZoneDataObject getBestFavoriteTicket(MobillettApplication context) {
        return GeoDatabaseManager.getInstance(context).getBestFavouriteZone();
    }

    /**
     * Always returns an object. Without a cluster it is a plain new ZoneDataObject with its
     * default values.
     */
    @NonNull
    private ZoneDataObject createDefaultTicket(GeoZoneCluster geoZone) {
        ZoneDataObject defaultZDO;
        defaultZDO = new ZoneDataObject();
        setToClusterZoneIfExists(defaultZDO, geoZone);
        return defaultZDO;
    }

    /**
     * From and to both point to the cluster's centre zone, with bus as the transport means.
     */
    private void setToClusterZoneIfExists(ZoneDataObject defaultZDO, GeoZoneCluster geoZone) {
        if (geoZone != null) {
            defaultZDO.setStorZoneArea(true);
            defaultZDO.setStorZoneName(geoZone.getZoneClusterName());
            defaultZDO.setZoneDistance(geoZone.getNumberOfZones());
            defaultZDO.setZoneFromId(geoZone.getCenterZoneId());
            defaultZDO.setZoneToId(geoZone.getCenterZoneId());
            defaultZDO.setTransportMeansId(TransMeansEnum.BUS);
        }
    }

    public abstract Intent getZoneSelectionIntent(Context context, ZoneDataObject zdo, TicketTypeCategoryEnum ticketType);

    @Click(R.id.change_zone_button)
    protected void onChangeZoneButtonClick() {
        if (zoneBarListener != null) {
            zoneBarListener.onZoneChangeClicked();
        }
    }

    /**
     * A null argument becomes a placeholder that is not a large zone and has empty names. Whether
     * it counts as selected then depends on the default IDs of ZoneDataObject.
     */
    public void bind(ZoneDataObject zdo) {

        if (zdo == null) {
            zdo = new ZoneDataObject();
            zdo.setStorZoneArea(false);
            zdo.setZoneFromName("");
            zdo.setZoneToName("");
            zdo.setStorZoneName("");

        }
        boolean zoneSelected = isZoneSelected(zdo);
        updateZoneDisplay(zoneSelected, zdo.isStorZoneArea(), zdo.getZoneFromName(), zdo.getZoneToName(), zdo.getStorZoneName());
        if (isTransportMeanVisible()) {
            transportMeanBarView.bind(zdo);
        } else {
            transportMeanBarView.unbind();
        }
        switchDirectionButton.setVisibility(getSwitchDirectionButtonVisibility(zdo));
    }

    /**
     * INVISIBLE keeps the button's space in the layout. Example: a non-large zone with equal stop
     * IDs, equal zone IDs such as 5 and 5, and equal names gives INVISIBLE, while any one
     * difference gives VISIBLE.
     */
    private int getSwitchDirectionButtonVisibility(ZoneDataObject zoneDataObject) {
        if (zoneDataObject.isStorZoneArea()) {
            return View.INVISIBLE;
        }
        if (zoneDataObject.getStopFromId() != zoneDataObject.getStopToId()) {
            return View.VISIBLE;
        }
        if (zoneDataObject.getZoneFromId() != zoneDataObject.getZoneToId()) {
            return View.VISIBLE;
        }
        if (!zoneDataObject.getZoneFromName().equals(zoneDataObject.getZoneToName())) {
            return View.VISIBLE;
        }
        return View.INVISIBLE;
    }

    /**
     * -1 marks an unset ID. Example: zoneFrom 3 with zoneTo -1, and both stops -1, counts as not
     * selected unless the zone is a large zone area.
     */
    public boolean isZoneSelected(ZoneDataObject zdo) {
        boolean result = false;
        if (zdo != null) {
            result = (zdo.getZoneFromId() != -1 && zdo.getZoneToId() != -1) ||
                    (zdo.getStopToId() != -1 && zdo.getStopFromId() != -1) ||
                    (zdo.isStorZoneArea());
        }
        return result;
    }

    /**
     * Exactly one of the three views is visible: the empty view, the single-name layout, or the
     * from/to layout.
     */
    private void updateZoneDisplay(boolean zoneSelected, boolean isStor, String zoneFromName, String zoneToName, String storZoneName) {
        if (!zoneSelected) {
            emptyView.setVisibility(VISIBLE);
            zoneToFromLayout.setVisibility(GONE);
            simpleZoneLayout.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            if (isStor) {
                zoneToFromLayout.setVisibility(GONE);
                simpleZoneLayout.setVisibility(VISIBLE);
                simpelZoneNameView.setText(storZoneName);
            } else {
                mFromZoneTextView.setText(zoneFromName);
                mToZoneTextView.setText(zoneToName);
                zoneToFromLayout.setVisibility(VISIBLE);
                simpleZoneLayout.setVisibility(GONE);
            }
        }
    }

    public abstract boolean isZoneSelectionEnabled(TicketTypeCategoryEnum ticketType);
}
