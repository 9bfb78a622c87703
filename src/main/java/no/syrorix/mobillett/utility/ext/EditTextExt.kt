/*
 * Adds EditText helpers: one moves the cursor to the end of the current text, the other runs a
 * callback when the keyboard's Go action fires.
 */
package no.syrorix.mobillett.utility.ext

import android.text.Selection
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText

fun EditText.placeCursorAtEnd() {
    Selection.setSelection(text, text.length)
}

fun TextInputEditText.onImeActionGo(block: () -> (Unit)) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_GO) {
            block.invoke()
            // Returning true consumes Go, and false leaves other actions to default handling.
            return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
    }
}
