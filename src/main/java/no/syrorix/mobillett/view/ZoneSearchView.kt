/*
 * A pair of from/to text fields with checkable labels, of which one side is active at a time.
 * isFromMode records the active side and is changed only through changeSelectionFromTo. A single
 * text watcher reports the active field's trimmed text to the listener. Focus, label, clear and
 * switch events first make their side active and then notify the listener. resetFocus moves focus
 * to a dummy view, so neither field keeps the cursor after init, label clicks or bind.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.ZoneSearchViewLayoutBinding
import no.syrorix.mobillett.interfaces.ZoneSearchViewListener
import no.syrorix.mobillett.model.ZoneSelection
import no.syrorix.mobillett.utility.SimpleTextWatcher
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class ZoneSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    private val viewBinding: ZoneSearchViewLayoutBinding by CustomViewBindingDelegate(
        ZoneSearchViewLayoutBinding::class.java
    )

    var listener: ZoneSearchViewListener? = null
    /**
     * The setter is private, so only changeSelectionFromTo changes the mode.
     */
    var isFromMode = true
        private set
    private var fromHint: String? = ""
    private var toHint: String? = ""

    /**
     * One watcher serves both fields and reports by mode, not by which field changed. In from
     * mode, bind setting both texts fires fromTextChanged twice, each time with the from text.
     */
    private val textWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (isFromMode) {
                listener?.fromTextChanged(fromText)
            } else {
                listener?.toTextChanged(toText)
            }
        }
    }

    init {
        if (attrs != null) {
            // The TypedArray has to be recycled once the hints are read.
            val a: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ZoneSearchView,
                0, 0
            )
            // A missing attribute gives null, which leaves that field without a hint.
            fromHint = a.getString(R.styleable.ZoneSearchView_fromHint)
            toHint = a.getString(R.styleable.ZoneSearchView_toHint)
            a.recycle()
        }

        viewBinding.zoneFromSearchView.hint = fromHint
        viewBinding.zoneFromLabel.isChecked = isFromMode
        viewBinding.zoneToSearchView.hint = toHint
        viewBinding.zoneToLabel.isChecked = !isFromMode

        viewBinding.zoneFromSearchView.addTextChangedListener(textWatcher)
        viewBinding.zoneToSearchView.addTextChangedListener(textWatcher)

        // The mode switches before the listener hears about it, so any text events that follow are
        // reported for this side.
        viewBinding.zoneFromSearchView.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    changeSelectionFromTo(true)
                    if (listener != null) {
                        listener?.onSearchViewClick(fromText)
                    }
                }
            }

        viewBinding.zoneToSearchView.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    changeSelectionFromTo(false)
                    if (listener != null) {
                        listener?.onSearchViewClick(toText)
                    }
                }
            }

        // Returning true consumes every IME action, so the keyboard's action key gets no default
        // handling.
        viewBinding.zoneFromSearchView.setOnEditorActionListener { v, actionId, event -> true }
        viewBinding.zoneToSearchView.setOnEditorActionListener { v, actionId, event -> true }

        viewBinding.zoneFromLabel.setOnClickListener { onFromLabelClick() }

        viewBinding.zoneToLabel.setOnClickListener { onToLabelClick() }

        viewBinding.zoneClearFromLayout.setOnClickListener { onFromClearClick() }

        viewBinding.zoneClearToLayout.setOnClickListener { onToClearClick() }

        viewBinding.zoneSwitchButton.setOnClickListener { onZoneSwitchButtonClick() }

        // Runs last, so neither field starts with focus.
        resetFocus()
    }

    private fun onFromLabelClick() {
        changeSelectionFromTo(true)
        listener?.onLabelClick(fromText)
        resetFocus()
    }

    private fun onToLabelClick() {
        changeSelectionFromTo(false)
        listener?.onLabelClick(toText)
        resetFocus()
    }

    /**
     * The mode switches first, so the setText that follows fires the watcher for this side with
     * the cleared text. onClearClick reaches the listener before that text event.
     */
    private fun onFromClearClick() {
        changeSelectionFromTo(true)
        listener?.onClearClick()
        viewBinding.zoneFromSearchView.setText("")
    }

    private fun onToClearClick() {
        changeSelectionFromTo(false)
        listener?.onClearClick()
        viewBinding.zoneToSearchView.setText("")
    }

    private fun onZoneSwitchButtonClick() {
        viewBinding.zoneSwitchButton.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.animation_rotation
            )
        )
        listener?.onSwitchClick()
    }

    /**
     * The trim predicate removes spaces and control characters at both ends. For example, "
     * Oslo\t" becomes "Oslo".
     */
    private val fromText get() = viewBinding.zoneFromSearchView.text.toString().trim { it <= ' ' }

    private val toText get() = viewBinding.zoneToSearchView.text.toString().trim { it <= ' ' }

    /**
     * true selects the from side and false the to side. The labels always show the opposite
     * checked states.
     */
    fun changeSelectionFromTo(fromOrTo: Boolean) {
        viewBinding.zoneFromLabel.isChecked = fromOrTo
        viewBinding.zoneToLabel.isChecked = !fromOrTo
        isFromMode = fromOrTo
    }

    /**
     * Every attach returns the view to from mode, whatever side was chosen before.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        changeSelectionFromTo(true)
    }

    fun resetFocus() {
        viewBinding.apply {
            zoneFromSearchView.clearFocus()
            zoneToSearchView.clearFocus()
            focusDummy.requestFocus()
        }
    }

    /**
     * Returns -1 when the active field does not have focus, and otherwise the start of its
     * selection.
     */
    val cursorSelection: Int
        get() {
            return if (isFromMode) {
                if (viewBinding.zoneFromSearchView.hasFocus()) viewBinding.zoneFromSearchView.selectionStart else -1
            } else {
                if (viewBinding.zoneToSearchView.hasFocus()) viewBinding.zoneToSearchView.selectionStart else -1
            }
        }

    /**
     * Requesting focus triggers the focus listener, which notifies onSearchViewClick. A position
     * beyond the text length makes setSelection throw, and that is ignored. For example, 10 on a
     * 4-character text leaves the field focused with its cursor where it was.
     */
    fun setCursorSelection(selection: Int) {
        try {
            if (isFromMode) {
                viewBinding.zoneFromSearchView.requestFocus()
                viewBinding.zoneFromSearchView.setSelection(selection)
            } else {
                viewBinding.zoneToSearchView.requestFocus()
                viewBinding.zoneToSearchView.setSelection(selection)
            }
        } catch (e: IndexOutOfBoundsException) {
            // fail silently
        }
    }

    /**
     * Focus is cleared before the texts are set. Each setText still fires the shared watcher in
     * the current mode.
     */
    fun bind(selection: ZoneSelection) {
        resetFocus()

        viewBinding.apply {
            zoneFromSearchView.setText(selection.getName(true))
            zoneToSearchView.setText(selection.getName(false))
        }
    }
}
