package no.syrorix.android.restserviceutils.task;

import android.util.Log;

/**
 * One job for a {@link BackgroundLoader}: {@link #onLoadExecute()} runs on a background thread, the
 * other callbacks on the main thread, in the order start, then success or error, then end.
 */
public abstract class SimpleBackgroundTask<T> {

    private static final String TAG = "SimpleBackgroundTask";

    /** The work itself; what it returns goes to onLoadSuccess, what it throws to onLoadError. */
    public abstract T onLoadExecute() throws Exception;

    protected void onLoadStart() {
    }

    protected void onLoadSuccess(T data) {
    }

    protected void onLoadError(Exception e) {
        Log.w(TAG, "Background task failed", e);
    }

    /** Called last, after success and after error alike. */
    protected void onLoadEnd() {
    }
}
