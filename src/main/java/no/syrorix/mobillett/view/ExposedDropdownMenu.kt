/*
 * A dropdown text field built on MaterialAutoCompleteTextView that offers typed item-selection
 * callbacks and does not keep its shown text in saved state.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class ExposedDropdownMenu: MaterialAutoCompleteTextView {
    constructor(context: Context): super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    inline fun <reified T> onItemSelectedListener(crossinline block: (item: T) -> Unit) {
        setOnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let {
                // Null items are skipped, and with a reified T the cast is checked, so an adapter
                // item of another type throws ClassCastException.
                block(it as T)
            }
        }
    }

    override fun getFreezesText(): Boolean {
        return false
    }
}
