/*
 * Runs one task's callbacks across threads. start puts onLoadStart on the main thread, and that
 * step then hands execute to a shared pool of daemon threads. execute runs the work and posts
 * either the error or the success callback, each followed by onLoadEnd, back through the same
 * main-thread Handler. Nothing happens until start is called.
 */
package no.syrorix.android.restserviceutils.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a {@link SimpleBackgroundTask}: onLoadStart on the main thread, onLoadExecute on a background
 * thread, then onLoadSuccess or onLoadError and last onLoadEnd, back on the main thread.
 */
public class BackgroundLoader<T> {

    /**
     * Daemon threads do not keep the process alive, and the cached pool reuses idle threads before
     * it adds new ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BackgroundLoader");
        thread.setDaemon(true);
        return thread;
    });

    private final SimpleBackgroundTask<T> task;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackgroundLoader(SimpleBackgroundTask<T> task) {
        this.task = task;
    }

    public void start() {
        onMainThread(() -> {
            task.onLoadStart();
            // The work is queued only after onLoadStart has returned, so whatever onLoadStart sets
            // up is in place before onLoadExecute runs.
            EXECUTOR.execute(this::execute);
        });
    }

    private void execute() {
        final T data;
        try {
            data = task.onLoadExecute();
        } catch (Exception e) {
            mainHandler.post(() -> {
                task.onLoadError(e);
                task.onLoadEnd();
            });
            return;
        }
        mainHandler.post(() -> {
            task.onLoadSuccess(data);
            task.onLoadEnd();
        });
    }

    private void onMainThread(Runnable runnable) {
        // Called on the main thread, start runs onLoadStart before it returns. From any other
        // thread, onLoadStart is posted instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
