/*
 * bind stores the ticket and sets the parts that depend only on the ticket, then the
 * time-dependent parts. The receiver is registered while the view is attached and re-runs only the
 * time-dependent step against the stored ticket. The overlay buttons and popup menu actions only
 * forward to TicketMenuListener.
 */
package no.syrorix.mobillett.view

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.ControlCodeActivity
import no.syrorix.mobillett.broadcast.SimpleBroadcastReceiver
import no.syrorix.mobillett.databinding.TicketItemViewBinding
import no.syrorix.mobillett.interfaces.TicketMenuListener
import no.syrorix.mobillett.model.Ticket
import no.syrorix.mobillett.utility.ext.CustomViewBindingDelegate

/**
 * One ticket in the ticket list: its content (standard or school permit), the count down, the
 * overlays for tickets that have not started, wait for activation or belong to another phone, and
 * the popup menu with the ticket actions. The time dependent parts are refreshed on each
 * TicketListFragment.ACTION_REFRESH_TICKET broadcast while the view is attached.
 */
class TicketItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewWrapper.Binder<Ticket> {

    private val viewBinding by CustomViewBindingDelegate(TicketItemViewBinding::class.java)

    /**
     * The field stays null until the first bind, so before that the receiver and the menu button
     * do nothing.
     */
    private var ticket: Ticket? = null
    /**
     * While this is null, taps on the overlays and menu are dropped.
     */
    private var listener: TicketMenuListener? = null

    /**
     * The receiver reads the field at delivery time, so a recycled view refreshes the ticket it
     * now shows.
     */
    private val refreshReceiver = SimpleBroadcastReceiver { ticket?.let { bindTimeDependentViews(it) } }

    /**
     * These callbacks are wired once and read the listener field when tapped, so setListener may
     * be called before or after bind.
     */
    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        with(viewBinding) {
            inactiveOverlay.onActivateTicketClickListener = { listener?.onActivateTicket(it) }
            unownedOverlay.onMoveTicketClickListener = { listener?.onMoveTicket(it) }
            popupMenuButton.setOnClickListener { ticket?.let { showPopupMenu(it) } }
        }
    }

    fun setListener(listener: TicketMenuListener?) {
        this.listener = listener
    }

    override fun bind(ticket: Ticket) {
        this.ticket = ticket
        with(viewBinding) {
            // Exactly one of the two content views is visible.
            schoolPermitTicketContent.isVisible = ticket.isSchoolPermit
            standardTicketContent.isVisible = !ticket.isSchoolPermit
            if (ticket.isSchoolPermit) {
                schoolPermitTicketContent.bind(ticket, ::openControlCode)
            } else {
                standardTicketContent.bind(ticket, ::openControlCode)
            }
            ticketPendingView.bind(ticket)
            inactiveOverlay.bind(ticket)
            unownedOverlay.bind(ticket)
            // The button shows only when at least one popup entry would be visible, so the menu
            // never opens empty.
            popupMenuButton.isVisible = ticket.canSendReceipt() || ticket.isReBuyable
        }
        // This runs last, so the blur check sees the overlays as the bind calls above left them.
        bindTimeDependentViews(ticket)
    }

    private fun bindTimeDependentViews(ticket: Ticket) {
        with(viewBinding) {
            if (ticket.isSchoolPermit) {
                schoolPermitTicketContent.bindTimeDependentViews(ticket)
            } else {
                standardTicketContent.bindTimeDependentViews(ticket)
            }
            // The countdown and future overlay are re-bound on every tick because they depend on
            // the current time.
            countdown.bind(ticket)
            futureOverlay.bind(ticket)
            // The content behind an overlay is whitened so the overlay's text stands out.
            whiteBlurOverlay.isVisible = futureOverlay.isVisible || inactiveOverlay.isVisible || unownedOverlay.isVisible
        }
    }

    private fun openControlCode(ticket: Ticket) {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when this view's context is not an
        // Activity.
        context.startActivity(Intent(context, ControlCodeActivity::class.java)
            .putExtra(Ticket.EXTRA_TICKET, ticket)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun showPopupMenu(ticket: Ticket) {
        PopupMenu(context, viewBinding.popupMenuAnchor, Gravity.TOP or Gravity.END).apply {
            menuInflater.inflate(R.menu.ticket_popup_menu, menu)
            // These use the same conditions as the menu button's visibility.
            menu.findItem(R.id.popup_action_send_receipt).isVisible = ticket.canSendReceipt()
            menu.findItem(R.id.popup_action_rebuy).isVisible = ticket.isReBuyable
            // A handled item returns true; any other id returns false and falls through to default
            // handling.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.popup_action_send_receipt -> listener?.onSendReceipt(ticket)
                    R.id.popup_action_rebuy -> listener?.onReBuyTicket(ticket)
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
        }.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The receiver is registered only while attached, so views that are off-screen or detached
        // get no refresh ticks and are not kept by LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(refreshReceiver, IntentFilter(ACTION_REFRESH_TICKET))
    }

    override fun onDetachedFromWindow() {
        // The receiver is removed before super so that no refresh reaches a view that is leaving
        // the window.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver)
        super.onDetachedFromWindow()
    }

    companion object {
        /** The same action as TicketListFragment.ACTION_REFRESH_TICKET, sent every second. */
        private const val ACTION_REFRESH_TICKET = "no.syrorix.mobillett.action.REFRESH_TICKET"
    }
}
