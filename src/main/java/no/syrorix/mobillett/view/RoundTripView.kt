/*
 * A two-button toggle that chooses between one-way and round trip. Clicks only forward the chosen
 * value (true for round trip) to listener. Checked state changes here only through bind, so the
 * caller is expected to call bind with the new value.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import no.syrorix.mobillett.R
import no.syrorix.mobillett.databinding.TurReturViewBinding
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class RoundTripView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: TurReturViewBinding by CustomViewBindingDelegate(TurReturViewBinding::class.java)

    init {
        // The lambdas read listener when clicked, so a listener assigned after construction is
        // still used, even though this init block runs before listener's own initializer.
        binding.oneWay.setOnClickListener { listener?.invoke(false) }
        binding.roundTrip.setOnClickListener { listener?.invoke(true) }
    }

    var listener: ((Boolean) -> Unit)? = null

    fun bind(isRoundTrip: Boolean) = binding.apply {
        oneWay.isChecked = !isRoundTrip
        roundTrip.isChecked = isRoundTrip
    }

    /**
     * Besides enabling both buttons, this drops their elevation to 0 when disabled and restores
     * tab_elevation when enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        with(binding) {
            oneWay.isEnabled = enabled
            roundTrip.isEnabled = enabled
            oneWay.elevation = if (enabled) resources.getDimension(R.dimen.tab_elevation) else 0f
            roundTrip.elevation = if (enabled) resources.getDimension(R.dimen.tab_elevation) else 0f
        }
    }
}
