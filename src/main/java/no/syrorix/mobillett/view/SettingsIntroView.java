/*
 * Start pane of settings with a login and a register button. Clicks on either are passed to one
 * optional OnSettingsIntroListener. Without a listener they do nothing.
 */
package no.syrorix.mobillett.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import no.syrorix.mobillett.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

/**
 * A view to show start view for settings pane
 */
@EViewGroup(R.layout.view_settings_intro)
public class SettingsIntroView extends LinearLayout {

    /**
     * Holds at most one listener; setting another replaces it, and null turns click forwarding
     * off.
     */
    private OnSettingsIntroListener onSettingsIntroListener;

    public SettingsIntroView(Context context) {
        super(context);
    }

    public SettingsIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnSettingsIntroListener(OnSettingsIntroListener onSettingsIntroListener) {
        this.onSettingsIntroListener = onSettingsIntroListener;
    }

    /**
     * Click binding happens in the subclass once the layout is inflated; before a listener is set
     * the click is ignored.
     */
    @Click(R.id.btnToLogin)
    protected void onToLoginClick() {
        if (onSettingsIntroListener != null) {
            onSettingsIntroListener.onToLoginClick();
        }
    }

    @Click(R.id.btnToRegister)
    protected void onToRegister() {
        if (onSettingsIntroListener != null) {
            onSettingsIntroListener.onToRegisterClick();
        }
    }

    /**
     * Listener
     */
    public interface OnSettingsIntroListener {
        void onToLoginClick();
        void onToRegisterClick();
    }
}
