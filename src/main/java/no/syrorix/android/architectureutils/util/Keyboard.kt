package no.syrorix.android.architectureutils.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

object Keyboard {

    /**
     * Hides the soft keyboard from the activity's window, whichever view has the focus.
     */
    @JvmStatic
    fun hide(activity: Activity) {
        val view: View = activity.currentFocus ?: activity.window.decorView
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Shows the dialog, if it is not showing yet, with the soft keyboard open for its input field.
     */
    @JvmStatic
    fun show(dialog: Dialog) {
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
