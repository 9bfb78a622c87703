/*
 * Checks the order and the thread of the callbacks of BackgroundLoader with a
 * SimpleBackgroundTask, and of the doInBackground builder. Each callback appends a tag, often with
 * the thread it ran on, to calls. awaitEnd then pumps the Robolectric main looper until "end"
 * appears, because the success, error and end callbacks run on the main thread and need the looper
 * to be idled.
 */
package no.syrorix.android.restserviceutils.task

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Background jobs: the work off the main thread, the callbacks on it, in order. */
@RunWith(RobolectricTestRunner::class)
class BackgroundLoaderTest {

    private val calls = mutableListOf<String>()

    /**
     * Looper.myLooper is the main looper only on the main thread; on a worker thread without a
     * looper it is null, which also counts as background.
     */
    private fun thread() = if (Looper.myLooper() == Looper.getMainLooper()) "main" else "background"

    /** Runs the main looper until onLoadEnd/onEnd has been recorded. */
    private fun awaitEnd() {
        // Gives up after five seconds; the assertEquals that follows then fails, showing the calls
        // seen so far.
        val deadline = System.currentTimeMillis() + 5_000
        while ("end" !in calls && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives the worker thread time to finish and post its results before the
            // next idle.
            Thread.sleep(5)
        }
    }

    private fun loader(result: () -> String) = BackgroundLoader(object : SimpleBackgroundTask<String>() {
        override fun onLoadStart() { calls += "start " + thread() }
        override fun onLoadExecute(): String { calls += "execute " + thread(); return result() }
        override fun onLoadSuccess(data: String) { calls += "success $data " + thread() }
        override fun onLoadError(e: Exception) { calls += "error ${e.message} " + thread() }
        // "end" is recorded without a thread so that awaitEnd can match it exactly.
        override fun onLoadEnd() { calls += "end" }
    })

    @Test
    fun loaderRunsTheWorkInTheBackgroundBetweenStartAndEnd() {
        loader { "done" }.start()
        awaitEnd()
        assertEquals(listOf("start main", "execute background", "success done main", "end"), calls)
    }

    @Test
    fun loaderGivesWhatTheWorkThrowsToOnLoadError() {
        // The exception thrown by the work goes to onLoadError; its message appears in the record.
        loader { throw IllegalStateException("broken") }.start()
        awaitEnd()
        assertEquals(listOf("start main", "execute background", "error broken main", "end"), calls)
    }

    @Test
    fun doInBackgroundChainsTheSameCallbacks() {
        doInBackground<Int>()
            .onStart { calls += "start" }
            .onExecute { 6 * 7 }
            .onSuccess { calls += "success $it " + thread() }
            .onError { calls += "error" }
            .onEnd { calls += "end" }
            .start()
        awaitEnd()
        // The first chain's "end" is removed so that the second awaitEnd waits for the second
        // chain's end instead of returning at once.
        calls.remove("end")
        // This chain sets no onStart or onSuccess, so only its error and its end appear in calls.
        doInBackground<Int>()
            .onExecute { throw IllegalStateException("broken") }
            .onError { calls += "error ${it.message} " + thread() }
            .onEnd { calls += "end" }
            .start()
        awaitEnd()
        assertEquals(listOf("start", "success 42 main", "error broken main", "end"), calls)
    }
}
