package no.syrorix.android.architectureutils.util

import android.view.View

object AnimationUtility {

    /**
     * Makes the view visible and fades it in from transparent. A fade still running is stopped
     * first.
     */
    @JvmStatic
    fun fadeIn(view: View) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(duration(view)).start()
    }

    /**
     * Fades the view out and sets it GONE at the end; a fadeIn before then cancels this.
     */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            return
        }
        view.animate().alpha(0f).setDuration(duration(view)).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }

    private fun duration(view: View): Long =
        view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
}
