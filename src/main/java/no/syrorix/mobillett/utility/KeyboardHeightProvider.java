package no.syrorix.mobillett.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import no.syrorix.mobillett.R;

/**
 * The keyboard height provider, this class uses a PopupWindow
 * to calculate the window height when the floating keyboard is opened and closed.
 */
public class KeyboardHeightProvider extends PopupWindow {

    /** The tag for logging purposes */
    private static final String TAG = KeyboardHeightProvider.class.getName();

    /** The keyboard height observer */
    private KeyboardHeightObserver observer;

    /** The cached landscape height of the keyboard */
    private int keyboardLandscapeHeight;

    /** The cached portrait height of the keyboard */
    private int keyboardPortraitHeight;

    /** The view that is used to calculate the keyboard height */
    private View popupView;

    /** The parent view */
    private View parentView;

    /** The current activity */
    private Activity activity;

    private int keyboardPortraitHeightDelta;
    private int keyboardLandscapeHeightDelta;

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param activity The parent activity
     */
    public KeyboardHeightProvider(final Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflator =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.popupView = inflator.inflate(R.layout.popupwindow, null, false);
        setContentView(popupView);

        // ADJUST_RESIZE lets the keyboard resize this window, which is what the layout listener
        // measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup invisible. Full height makes its visible frame shrink by the
        // keyboard height.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Layout callbacks may still arrive, so popupView is checked each time.
                if (popupView != null) {
                    handleOnGlobalLayout();
                }
            }
        });
    }

    /**
     * Start the KeyboardHeightProvider, this must be called after the onResume of the Activity.
     * PopupWindows are not allowed to be registered before the onResume has finished
     * of the Activity.
     */
    public void start() {

        // Before the window is attached its token is null and nothing is shown, so start must be
        // called again later. isShowing prevents a second show.
        if (!isShowing() && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Close the keyboard height provider
     */
    public void close() {
        // The observer is cleared first so no callback runs during or after dismiss.
        this.observer = null;
        this.dismiss();
    }

    /**
     * Get the keyboard height for the current screen orientation
     *
     * @return the keyboard height in pixels
     */
    public int getKeyboardHeight() {
        return getKeyboardHeight(this.getScreenOrientation());
    }

    /**
     * Only the baselines are saved. Cached heights stay 0 until the keyboard is next measured.
     */
    public Bundle onSaveInstanceState() {
        Bundle savedState = new Bundle();
        savedState.putInt("keyboardPortraitHeightDelta", keyboardPortraitHeightDelta);
        savedState.putInt("keyboardLandscapeHeightDelta", keyboardLandscapeHeightDelta);
        return savedState;
    }

    public void onRestoreInstanceState(Bundle state) {
        // Bundle.getInt returns 0 for a missing key, which means no baseline offset.
        keyboardPortraitHeightDelta = state.getInt("keyboardPortraitHeightDelta");
        keyboardLandscapeHeightDelta = state.getInt("keyboardLandscapeHeightDelta");
    }

    /**
     * Get the screen orientation
     *
     * @return the screen orientation
     */
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Popup window itself is as big as the window of the Activity.
     * The keyboard can then be calculated by extracting the popup view bottom
     * from the Activity window height.
     */
    private void handleOnGlobalLayout() {

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();
        int heightDelta;
        // A non-positive delta means no keyboard is shown; it is kept as the baseline offset
        if ((heightDelta = screenSize.y - rect.bottom) <= 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                keyboardPortraitHeightDelta = heightDelta;
            } else {
                keyboardLandscapeHeightDelta = heightDelta;
            }
            // Observers get 0, but the cached height for this orientation is kept for
            // getKeyboardHeight.
            notifyKeyboardHeightChanged(0, orientation);
        } else {

            int keyboardHeight;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Subtract the baseline taken while no keyboard was shown. Example: the baseline
                // is -126 (bottom 2046 on a 1920 screen), and the open keyboard gives bottom 1200,
                // so the delta is 720 and the height is 720 - (-126) = 846.
                keyboardHeight = heightDelta - keyboardPortraitHeightDelta;
                keyboardPortraitHeight = keyboardHeight;
            } else {
                keyboardHeight = heightDelta - keyboardLandscapeHeightDelta;
                keyboardLandscapeHeight = keyboardHeight;
            }
            notifyKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }

    private void notifyKeyboardHeightChanged(int height, int orientation) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }

    /**
     * Get the keyboard height cached when the device was previously rotated
     *
     * @param orientation the device orientation
     * @return the keyboard height in pixels
     */
    public int getKeyboardHeight(int orientation) {
        // Every non-portrait value, undefined included, uses the landscape cache.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return keyboardPortraitHeight;
        } else {
            return keyboardLandscapeHeight;
        }
    }

    /*
     * the keyboard observer
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

}
