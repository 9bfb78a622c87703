/*
 * Generated subclass that inflates vehicle_list_item_view into the row itself and fills its two
 * @ViewById fields. Each constructor registers the instance as a listener on its own notifier. On
 * its first call, onFinishInflate inflates the layout and fires that notifier, which calls back
 * onViewChanged to look up the child views by id. The build factories exist because a view created
 * in code is not inflated from XML, so Android never calls onFinishInflate for it; they call it
 * directly so the fields are set before the caller gets the view.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleListItemView_
extends VehicleListItemView
implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is called both by a build factory and
     * again by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VehicleListItemView_(Context context) {
        super(context);
        init_();
    }

    public VehicleListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public VehicleListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Returned typed as the base class; the view is already inflated and bound on return.
     */
    public static VehicleListItemView build(Context context) {
        VehicleListItemView_ instance = new VehicleListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds; later calls skip straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.vehicle_list_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeats, so FrameLayout's own finish-inflate handling is
        // never skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call targets whichever notifier is current, so this view's notifier
        // is swapped in first and the previous one restored afterwards. That keeps an outer view
        // under construction from losing its registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VehicleListItemView build(Context context, AttributeSet attrs) {
        VehicleListItemView_ instance = new VehicleListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VehicleListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        VehicleListItemView_ instance = new VehicleListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup for an id absent from the inflated layout leaves that field null.
        vehicleNameView = ((TextView) hasViews.findViewById(R.id.vehicle_name));
        vehicleImageView = ((ImageView) hasViews.findViewById(R.id.vehicle_icon));
    }
}
