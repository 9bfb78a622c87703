/*
 * Shows one car's registration number and optional nickname in a list row, filled through the
 * ViewWrapper.Binder bind call.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.databinding.CarOnTicketItemViewBinding
import no.syrorix.mobillett.model.Car
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

class CarOnTicketItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ViewWrapper.Binder<Car> {

    private val viewBinding: CarOnTicketItemViewBinding by CustomViewBindingDelegate(CarOnTicketItemViewBinding::class.java)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun bind(data: Car) {

        viewBinding.apply {

            // TextUtils.isEmpty treats null and "" alike, so the nickname row is cleared and
            // collapsed in both cases.
            if (TextUtils.isEmpty(data.nickname)) {
                regnr.text = data.registrationNumber
                nick.text = ""
                nick.isGone = true
            } else {
                regnr.text = data.registrationNumber
                nick.text = data.nickname
                nick.isVisible = true
            }
        }
    }

    /**
     * Disabling hides the change-car button with INVISIBLE rather than GONE, so it keeps its space
     * and the row does not shift.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        with(viewBinding.changeCarButton) {
            isEnabled = enabled
            isInvisible = !enabled
        }
    }
}
