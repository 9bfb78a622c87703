/*
 * Shows one parking ticket as a list row, with its expiry date, name, description, a list of cars,
 * an add-car button and a countdown. bind stores the ticket, builds a car adapter and fills the
 * fixed fields, then calls bindTimeDependentViews. That method sets the progress, the button state
 * and the countdown labels from the ticket's secondsLeft. While the view is attached, every local
 * broadcast matching intentFilter reruns bindTimeDependentViews, so the time values are read again
 * without a rebind.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.DateFormat
import java.util.Locale
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.CarOnTicketAdapter
import no.syrorix.mobillett.broadcast.SimpleBroadcastReceiver
import no.syrorix.mobillett.databinding.ParkingTicketItemViewBinding
import no.syrorix.mobillett.interfaces.ParkingTicketClickListener
import no.syrorix.mobillett.model.ParkingTicket
import no.syrorix.mobillett.utility.FormatTools
import no.syrorix.mobillett.utility.Time
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate
import no.syrorix.mobillett.utility.ext.setHtml

class ParkingTicketItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    ViewWrapper.Binder<ParkingTicket> {

    private val viewBinding by CustomViewBindingDelegate(ParkingTicketItemViewBinding::class.java)
    private lateinit var carAdapter: CarOnTicketAdapter
    private var listener: ParkingTicketClickListener? = null
    private var ticket: ParkingTicket? = null
    /**
     * This can fire before the first bind, while ticket is still null, so the time-dependent code
     * falls back to defaults for a null ticket.
     */
    private val receiver: SimpleBroadcastReceiver = SimpleBroadcastReceiver { bindTimeDependentViews() }
    private val intentFilter = IntentFilter("no.syrorix.mobillett.action.REFRESH_TICKET")
    /**
     * Short date and time in the default locale, shown in Time.localTimeZone rather than the
     * device zone.
     */
    private val dateFormat =
        DateFormat.getDateTimeInstance(
            DateFormat.SHORT,
            DateFormat.SHORT,
                Locale.getDefault()
        ).apply {
            timeZone = Time.localTimeZone
        }
    private var parkingTimeLabelTopMargin = 0

    init {
        // This margin is applied to expiryTitle only when the unit label is hidden (see
        // bindTimeLabels).
        parkingTimeLabelTopMargin = resources.getDimensionPixelSize(R.dimen.parking_time_label_top_margin)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering in onDetachedFromWindow means refresh broadcasts
        // reach the view only while it is in a window.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(
                receiver,
                intentFilter
            )
    }

    override fun onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        super.onDetachedFromWindow()
    }

    override fun bind(parkingTicket: ParkingTicket?) {
        // A null ticket throws IllegalArgumentException here, before any state changes.
        requireNotNull(parkingTicket) { "Ticket can not be null" }
        ticket = parkingTicket
        // A new adapter is built on every bind, using the ticket's maxNumberOfCars.
        carAdapter = CarOnTicketAdapter(context, parkingTicket.maxNumberOfCars)
        viewBinding.apply {
            // A missing validTo shows "?".
            expiryDate.text = parkingTicket.validTo?.let { dateFormat.format(it) } ?: "?"
            validIn.text = parkingTicket.name ?: "?"
            carList.adapter = carAdapter
            carList.layoutManager =
                LinearLayoutManager(
                    carList.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            carList.isNestedScrollingEnabled = false
            // The click reports the ticket captured at this bind together with the tapped car, and
            // does nothing while no listener is set.
            carAdapter.setOnItemClickListener { _, _, car ->
                listener?.onSwapCarClick(parkingTicket, car)
            }

            // A null car list adds nothing.
            parkingTicket.cars?.forEach { carAdapter.add(it) }
            description.setHtml(parkingTicket.description)
            addCarButton.setOnClickListener {
                listener?.onAddCarClick()
            }
        }
        bindTimeDependentViews()
    }

    private fun bindTimeDependentViews() {
        viewBinding.apply {
            parkingProgressView.setProgress(ticket?.getProgress() ?: 0.0)
            // A null ticket counts as 0 seconds, so the button is disabled.
            addCarButton.isEnabled = (ticket?.secondsLeft ?: 0) > 0
            // Both conditions must hold. With 2 cars and a maximum of 2 the button is GONE. A null
            // maxNumberOfCars is treated as Int.MAX_VALUE, meaning no car limit.
            addCarButton.visibility =
                if (((ticket?.cars?.size ?: 0) < (ticket?.maxNumberOfCars ?: Int.MAX_VALUE)) &&
                    (ticket?.secondsLeft ?: 0) > 0
                ) View.VISIBLE else View.GONE
            val enabled = (ticket?.secondsLeft ?: 0) > 0
            // The isInitialized check covers a broadcast that arrives before the first bind. The
            // value is written only when it changes.
            if (::carAdapter.isInitialized && carAdapter.isEnabled != enabled) {
                carAdapter.isEnabled = enabled
            }
        }
        bindTimeLabels()
    }

    /**
     * For example, 3725 gives 01:02:05. Hours are not wrapped at 24.
     */
    private fun secondsToTimeString(sec: Int): String {
        val hours = String.format(Locale.getDefault(), "%02d", sec / 3600)
        val minutes = String.format(Locale.getDefault(), "%02d", sec % 3600 / 60)
        val seconds = String.format(Locale.getDefault(), "%02d", sec % 60)
        return "$hours:$minutes:$seconds"
    }

    private fun getHoursLeft(secondsLeft: Int): Int {
        return secondsLeft / 3600
    }

    private fun getWholeDaysLeft(secondsLeft: Int): Int {
        return secondsLeft / (60 * 60 * 24)
    }

    private fun bindTimeLabels() {
        ticket?.apply {
            viewBinding.apply {
                // The unit and "left" labels appear only above the hours threshold. Below it, the
                // value label holds an hh:mm:ss string instead.
                expiryTitleUnit.visibility = if (secondsLeft > TicketProgressBarView.DISPLAY_COUNTDOWN_AS_HOURS_THRESHOLD_IN_SECONDS) View.VISIBLE else View.GONE
                expiryTitleLeft.visibility = if (secondsLeft > TicketProgressBarView.DISPLAY_COUNTDOWN_AS_HOURS_THRESHOLD_IN_SECONDS) View.VISIBLE else View.GONE
                expiryTitle.visibility = if (secondsLeft > 0) View.VISIBLE else View.INVISIBLE

                // The cast requires expiryTitle's parent to give it FrameLayout.LayoutParams.
                // Reassigning layoutParams makes the new margin take effect.
                val marginTop = if (expiryTitleUnit.visibility == View.VISIBLE) 0 else parkingTimeLabelTopMargin
                val layoutParams = expiryTitle.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(0, marginTop, 0, 0)
                expiryTitle.layoutParams = layoutParams

                expiredLabel.visibility = if (secondsLeft > 0) View.INVISIBLE else View.VISIBLE

                // The count adds one to the whole days left. For example, 200000 seconds gives
                // 200000 / 86400 = 2, so the row shows 3 days.
                if (secondsLeft > TicketProgressBarView.DISPLAY_COUNTDOWN_AS_DAYS_THRESHOLD_IN_SECONDS) {
                    // More than 36 hours
                    val wholeDaysLeft = 1 + getWholeDaysLeft(secondsLeft)
                    expiryTitleValue.text = "$wholeDaysLeft"
                    expiryTitleUnit.text = resources.getQuantityString(R.plurals.days_plurals, wholeDaysLeft, wholeDaysLeft)

                    contentDescription = "${expiryTitleValue.text} ${expiryTitleUnit.text} ${context.getString(R.string.left)}"
                } else if (secondsLeft > TicketProgressBarView.DISPLAY_COUNTDOWN_AS_HOURS_THRESHOLD_IN_SECONDS) {
                    // More than 6 hours
                    val hoursLeft = getHoursLeft(secondsLeft)
                    expiryTitleValue.text = "$hoursLeft"
                    expiryTitleUnit.text = resources.getQuantityString(R.plurals.hours_plurals, hoursLeft, hoursLeft)

                    contentDescription = "${expiryTitleValue.text} ${expiryTitleUnit.text} ${context.getString(R.string.left)}"
                } else if (secondsLeft > 0) {
                    expiryTitleValue.text = secondsToTimeString(secondsLeft)

                    // This sets the content description of the whole row, not of a single label.
                    contentDescription = "${FormatTools.secondsToTimeStringAccessibility(context, secondsLeft)} ${context.getString(R.string.left)}"
                } else {
                    // This branch covers zero and negative secondsLeft.
                    expiryTitleValue.text = "00:00:00"
                    expiredLabel.setText(R.string.expired)

                    contentDescription = context.getString(R.string.expired)
                }
                // Every branch gets the click hint appended after a period.
                contentDescription = "${contentDescription}. ${context.getString(R.string.click_to_show_control_code)}"
            }
        }
    }

    /**
     * Returns this so the call can be chained after bind.
     */
    fun setListener(listener: ParkingTicketClickListener?): ParkingTicketItemView {
        this.listener = listener
        return this
    }
}
