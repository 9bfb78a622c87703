/*
 * Clears the error shown on a text field and on its TextInputLayout as soon as the user edits the
 * text. The class attaches itself to the field when it is built and clears both errors on each
 * change. The extension function does the same from afterTextChanged through an anonymous watcher.
 */
package no.syrorix.mobillett.watcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout

class ErrorClearingEditTextWatcher(
    private val view: EditText,
    private val parent: TextInputLayout
) : TextWatcher {

    /**
     * Registration happens here, so each instance built for the same field adds one more listener
     * to it.
     */
    init {
        view.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable) = Unit
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        parent.error = null
        view.error = null
    }
}

/**
 * Unlike the class, this clears the errors after the edit is applied and accepts nullable callback
 * arguments.
 */
fun EditText.addAutoErrorClearer(parent: TextInputLayout) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            error = null
            parent.error = null
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
}
