/*
 * Generated subclass of ZoneSearchView that inflates zone_search_view_layout into itself and binds
 * six fields: two edit texts, two CustomCheckBoxWithName views, the switch image and a focus
 * dummy. It also attaches click handlers for the switch button and the two clear areas, then calls
 * init(). The constructors register the view on its private notifier through init_. The first
 * onFinishInflate inflates the layout and fires that notifier, which drives onViewChanged. The
 * build factories call onFinishInflate directly, because a view made in code is never finished by
 * the framework.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZoneSearchView_
extends ZoneSearchView
implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate idempotent, so the layout is added only once even if both a factory
     * and the framework call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZoneSearchView_(Context context) {
        super(context);
        init_();
    }

    public ZoneSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ZoneSearchView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns the view with fields, click handlers and init() already applied.
     */
    public static ZoneSearchView build(Context context) {
        ZoneSearchView_ instance = new ZoneSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // All binding work is confined to this first pass; repeat calls only reach the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.zone_search_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call acts on the current notifier, so this view's notifier is
        // installed for that call alone and the earlier one reinstated.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ZoneSearchView build(Context context, AttributeSet attrs) {
        ZoneSearchView_ instance = new ZoneSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ZoneSearchView build(Context context, AttributeSet attrs, int defStyle) {
        ZoneSearchView_ instance = new ZoneSearchView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mSwitchImageView and the switch button below are looked up under different ids, so they
        // are two separate views.
        mSwitchImageView = ((ImageButton) hasViews.findViewById(R.id.zone_switch_image));
        mFromEditText = ((EditText) hasViews.findViewById(R.id.zone_from_search_view));
        mFromCheckBox = ((CustomCheckBoxWithName) hasViews.findViewById(R.id.zone_from_check_box));
        mToEditText = ((EditText) hasViews.findViewById(R.id.zone_to_search_view));
        mToCheckBox = ((CustomCheckBoxWithName) hasViews.findViewById(R.id.zone_to_check_box));
        focusDummy = ((ViewGroup) hasViews.findViewById(R.id.focus_dummy));
        // These three views are needed only to attach listeners, so they stay local and are not
        // kept in fields.
        View view_zone_switch_button = hasViews.findViewById(R.id.zone_switch_button);
        View view_zone_clear_from_Layout = hasViews.findViewById(R.id.zone_clear_from_Layout);
        View view_zone_clear_to_Layout = hasViews.findViewById(R.id.zone_clear_to_Layout);
        // Each listener is attached only if its view exists in the layout; a missing id leaves
        // that action unwired.
        if (view_zone_switch_button!= null) {
            view_zone_switch_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZoneSearchView_.this.onZoneSwitchButtonClick();
                }
            });
        }
        if (view_zone_clear_from_Layout!= null) {
            view_zone_clear_from_Layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the whole clear-from area, not just an icon inside it, reaches
                    // onClearFromClick.
                    ZoneSearchView_.this.onClearFromClick();
                }
            });
        }
        if (view_zone_clear_to_Layout!= null) {
            view_zone_clear_to_Layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the clear-to area reaches onClearToClick, the counterpart of the
                    // clear-from handler.
                    ZoneSearchView_.this.onClearToClick();
                }
            });
        }
        // Runs after every field and listener is set, so the base class init() can safely use
        // them.
        init();
    }
}
