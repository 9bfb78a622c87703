/*
 * Inflates the settings intro layout into a SettingsIntroView and attaches click listeners to its
 * login and register buttons. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates once and fires the notifier, which calls onViewChanged to wire the
 * buttons. Clicks then reach the parent's onToLoginClick and onToRegister, which pass them on to
 * any listener that has been set. The static build methods finish the view themselves, so a view
 * made in code has its buttons wired as soon as it is returned.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import no.syrorix.mobillett.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A view to show start view for settings pane
 */
public final class SettingsIntroView_
    extends SettingsIntroView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and click wiring happen only once, even when onFinishInflate is called by
     * both build and the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Own notifier for this instance, so only this view's onViewChanged runs when its layout is
     * inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingsIntroView_(Context context) {
        super(context);
        init_();
    }

    public SettingsIntroView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SettingsIntroView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SettingsIntroView build(Context context) {
        SettingsIntroView_ instance = new SettingsIntroView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_settings_intro, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance as listener while its notifier is briefly the current one, then
        // restores the earlier notifier so nested view creation is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingsIntroView build(Context context, AttributeSet attrs) {
        SettingsIntroView_ instance = new SettingsIntroView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SettingsIntroView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SettingsIntroView_ instance = new SettingsIntroView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either button can be null if the layout lacks its id; that button then gets no listener
        // and its clicks are not forwarded.
        View loginButton = hasViews.findViewById(R.id.btnToLogin);
        View registerButton = hasViews.findViewById(R.id.btnToRegister);
        if (loginButton!= null) {
            loginButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Goes through the parent method so the null check on the settings listener
                    // applies.
                    SettingsIntroView_ .this.onToLoginClick();
                }

            }
            );
        }
        if (registerButton!= null) {
            registerButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsIntroView_ .this.onToRegister();
                }

            }
            );
        }
    }

}
