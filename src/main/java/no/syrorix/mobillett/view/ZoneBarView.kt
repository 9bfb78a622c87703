/*
 * Shows a zone bar for a ZoneSelection and forwards its clicks to zoneBarListener. Each call to
 * bind sets every child's visibility, text and click handler from the selection and from whether a
 * listener is set. Assign zoneBarListener before calling bind, because the switch button and the
 * selectable state read it only at bind time. The view starts disabled, and the setEnabled
 * override passes the enabled state on to the wrapper and both buttons.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.ZoneBarViewLayoutBinding
import no.syrorix.mobillett.interfaces.ZoneBarListener
import no.syrorix.mobillett.model.ZoneModelType
import no.syrorix.mobillett.model.ZoneSelection
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class ZoneBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val viewBinding: ZoneBarViewLayoutBinding by CustomViewBindingDelegate(
        ZoneBarViewLayoutBinding::class.java
    )

    var zoneBarListener: ZoneBarListener? = null

    init {
        // Because setEnabled is overridden below, this also disables the wrapper and both buttons.
        // viewBinding is declared above this block, so its delegate is ready by the time this
        // runs.
        isEnabled = false
    }

    /**
     * Plays the rotation on the switch button and then notifies the listener. The button is only
     * visible when a listener exists.
     */
    private fun onSwitchDirectionButtonClick() {
        val animation: Animation =
            AnimationUtils.loadAnimation(context, R.anim.animation_rotation)
        viewBinding.zoneSwitchButton.startAnimation(animation)

        zoneBarListener?.onZoneSwitchDirectionClicked()
    }

    fun bind(
        zoneSelection: ZoneSelection?
    ) {
        // The whole bar is hidden for a null selection or a NONE model type. The children are
        // still updated below.
        visibility = if (zoneSelection == null ||
            ZoneModelType.NONE == zoneSelection.getZoneModelType()
        ) {
            GONE
        } else {
            VISIBLE
        }

        // from/to
        viewBinding.noZoneSelectedView.visibility = if (zoneSelection != null && zoneSelection.isZoneSelected()) {
            GONE
        } else {
            VISIBLE
        }

        // Exactly one of the no-zone view, the from/to grid and the simple layout ends up visible.
        // Nothing selected shows the no-zone view, a selected single zone shows the simple layout,
        // and any other selected zone shows the grid.
        viewBinding.zoneBarGridLayout.zoneToFromLayout.visibility =
            if ((zoneSelection != null) && zoneSelection.isZoneSelected() && !zoneSelection.isSingleZone()) {
                VISIBLE
            } else {
                GONE
            }
        viewBinding.simpleZoneLayout.root.visibility =
            if (zoneSelection != null && zoneSelection.isZoneSelected() && zoneSelection.isSingleZone()) {
                VISIBLE
            } else {
                GONE
            }

        // Texts are only written when a zone is selected. Otherwise the old texts stay, but their
        // layouts are hidden above.
        if (zoneSelection != null && zoneSelection.isZoneSelected()) {
            viewBinding.simpleZoneLayout.simpleZoneTitle.text = zoneSelection.getName(true)
            viewBinding.zoneBarGridLayout.zoneFrom.text = zoneSelection.getName(true)
            viewBinding.zoneBarGridLayout.zoneTo.text = zoneSelection.getName(false)
        }

        // change/choose button and click
        viewBinding.changeZoneButton.setText(
            if (zoneSelection != null && zoneSelection.isZoneSelected()) {
                R.string.change
            } else {
                R.string.choose
            }
        )
        viewBinding.changeZoneButton.setOnClickListener { zoneBarListener?.onZoneChangeClicked() }
        // Both a listener and a selected, non-single zone are required. A selection with
        // isSingleZone() true therefore never shows this button.
        viewBinding.zoneSwitchButton.visibility =
            if (
                zoneBarListener != null &&
                zoneSelection != null &&
                zoneSelection.isZoneSelected() &&
                !zoneSelection.isSingleZone()
            ) {
                VISIBLE
            } else {
                GONE
            }

        viewBinding.zoneSwitchButton.setOnClickListener {
            onSwitchDirectionButtonClick()
        }

        // icon
        viewBinding.icon.visibility = if (
            (
                viewBinding.zoneSwitchButton.visibility == GONE &&
                    (zoneSelection?.isSingleZone() == true && zoneSelection.isZoneSelected())
                ) ||
            (zoneSelection != null && !zoneSelection.isZoneSelected())
        ) {
            // A switch button that is visible implies a zone that is not single, so the first
            // clause reduces to a selected single zone. A non-null selection with nothing selected
            // also shows the icon, while a null selection hides it.
            VISIBLE
        } else {
            GONE
        }

        // button
        viewBinding.changeZoneButton.visibility = if (isSelectable(zoneSelection)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // wrapper
        viewBinding.zoneWrapper.visibility = View.VISIBLE
        viewBinding.zoneWrapper.setOnClickListener { zoneBarListener?.onZoneChangeClicked() }
        // Must come after setOnClickListener, since registering a click listener makes a view
        // clickable again.
        viewBinding.zoneWrapper.isClickable = isSelectable(zoneSelection)
    }

    /**
     * Example: a listener is set and the selection is null, so this returns true. A SINGLE model
     * type, or no listener at all, returns false.
     */
    private fun isSelectable(zoneSelection: ZoneSelection?): Boolean {
        return (
            (
                zoneSelection == null ||
                    ZoneModelType.SINGLE != zoneSelection.getZoneModelType()
                ) &&
                zoneBarListener != null
            )
    }

    /**
     * Passes the state to the child controls too, because the parent's enabled flag does not reach
     * them.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.zoneWrapper.isEnabled = enabled
        viewBinding.changeZoneButton.isEnabled = enabled
        viewBinding.zoneSwitchButton.isEnabled = enabled
    }
}
