package no.syrorix.mobillett.utility

import android.app.Activity
import android.view.WindowManager

object BrightnessUtility {

    /**
     * Sets the brightness of the activity's window: 1f is full brightness, a negative value
     * (WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) gives the user's setting back.
     */
    @JvmStatic
    fun setScreenBrightness(activity: Activity, value: Float) {
        val window = activity.window ?: return
        val attributes = window.attributes
        attributes.screenBrightness =
            if (value < 0f) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else value
        window.attributes = attributes
    }
}
