/*
 * Generated subclass of ZoneBarView that inflates zone_bar_view_layout into itself and binds ten
 * view fields. It wires the switch-direction and change-zone buttons to the superclass click
 * handlers, then calls init(). Each constructor registers the view on its private notifier through
 * init_. onFinishInflate inflates on first use and fires the notifier, which calls onViewChanged.
 * The build factories invoke onFinishInflate directly, because a view created in code never gets
 * that callback from the framework.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZoneBarView_
extends ZoneBarView
implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a second call, from the framework or a factory,
     * does not add a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZoneBarView_(Context context) {
        super(context);
        init_();
    }

    public ZoneBarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ZoneBarView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Each factory mirrors one constructor and returns the view fully inflated, bound and
     * initialised.
     */
    public static ZoneBarView build(Context context) {
        ZoneBarView_ instance = new ZoneBarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation, binding, listener setup and init() happen together, exactly once per
        // instance.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.zone_bar_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whatever notifier is current, so this view's own notifier is made
        // current just long enough to register, and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ZoneBarView build(Context context, AttributeSet attrs) {
        ZoneBarView_ instance = new ZoneBarView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ZoneBarView build(Context context, AttributeSet attrs, int defStyle) {
        ZoneBarView_ instance = new ZoneBarView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before any listener is attached or init() runs.
        transportMeanBarView = ((TransportMeanBarView) hasViews.findViewById(R.id.transport_mean_bar_view));
        switchDirectionButtonWrapper = ((ViewGroup) hasViews.findViewById(R.id.zone_switch_button_wrapper));
        switchDirectionButton = ((ImageButton) hasViews.findViewById(R.id.zone_switch_button));
        mFromZoneTextView = ((TextView) hasViews.findViewById(R.id.tvZoneFromArea));
        mToZoneTextView = ((TextView) hasViews.findViewById(R.id.tvZoneToArea));
        zoneToFromLayout = ((ViewGroup) hasViews.findViewById(R.id.zone_to_from_layout));
        simpleZoneLayout = ((LinearLayout) hasViews.findViewById(R.id.simple_zone_layout));
        simpelZoneNameView = ((TextView) hasViews.findViewById(R.id.simple_zone_title));
        emptyView = ((TextView) hasViews.findViewById(R.id.no_zone_selected));
        changeZoneButton = ((Button) hasViews.findViewById(R.id.change_zone_button));
        // The null check lets the layout omit this button without crashing; the handler is then
        // simply never wired.
        if (switchDirectionButton!= null) {
            switchDirectionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZoneBarView_.this.onSwitchDirectionButtonClick();
                }
            });
        }
        if (changeZoneButton!= null) {
            // Clicks are forwarded to the superclass's onChangeZoneButtonClick.
            changeZoneButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZoneBarView_.this.onChangeZoneButtonClick();
                }
            });
        }
        // Called last, so init() in the base class can rely on all bound fields and click
        // listeners already being in place.
        init();
    }
}
