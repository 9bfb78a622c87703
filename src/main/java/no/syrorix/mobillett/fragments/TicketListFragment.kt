/*
 * Shows the logged-in user's tickets in a list that can switch between active and expired tickets,
 * with an optional info box above them. onCreate builds both adapters and adds a
 * TimerLifecycleObserver, created with 1000, whose callback sends a local ACTION_REFRESH_TICKET
 * broadcast. onResume registers a receiver for "reload_tickets", rebinds the views and downloads
 * tickets when logged in. downloadTickets is bracketed by onLoadStart and onLoadEnd, which switch
 * between the progress bar, list and empty view. onLoadEnd also scrolls once to selectedTicketId,
 * which comes from the fragment arguments or from the reload broadcast.
 */
package no.syrorix.mobillett.fragments

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import no.syrorix.android.architectureutils.activityarguments.intent
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.R
import no.syrorix.mobillett.activity.RegisterActivity
import no.syrorix.mobillett.activity.SideMenuActivity
import no.syrorix.mobillett.adapter.InfoboxAdapter
import no.syrorix.mobillett.adapter.TicketListAdapter
import no.syrorix.mobillett.broadcast.SimpleBroadcastReceiver
import no.syrorix.mobillett.databinding.TicketListFragmentBinding
import no.syrorix.mobillett.lifecycle.TimerLifecycleObserver
import no.syrorix.mobillett.listener.TicketMenuListenerImpl
import no.syrorix.mobillett.model.ResourceCollection_Ticket
import no.syrorix.mobillett.model.ticketsLink
import no.syrorix.mobillett.prefs.PurchasePreferences
import no.syrorix.mobillett.usecase.StartActiveTicketNotificationUseCase
import no.syrorix.mobillett.utility.RequestReviewUseCase

class TicketListFragment : MobillettFragment(R.layout.ticket_list_fragment), TicketMenuListenerImpl.TicketMenuProgressListener {

    private val viewBinding by FragmentViewBindingDelegate(TicketListFragmentBinding::class.java, this)

    private lateinit var adapter: TicketListAdapter
    private lateinit var infoboxAdapter: InfoboxAdapter
    /**
     * True between onLoadStart and onLoadEnd, so a mode switch during a download does not show the
     * empty view.
     */
    private var isLoading = false
    /**
     * Consumed and reset to null by scrollToSelectedTicket after each load, so the list scrolls to
     * a ticket at most once per id received.
     */
    private var selectedTicketId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTicketId = arguments?.getString(EXTRA_SELECTED_TICKET_ID)
        infoboxAdapter = InfoboxAdapter().apply {
            listener = {
                (activity as? SideMenuActivity)
                    ?.navigateTo(R.id.side_menu_item_flex_discount)
            }
        }

        adapter = TicketListAdapter(requireContext()).apply {
            listener = (
                TicketMenuListenerImpl(requireActivity(), this@TicketListFragment)
            )
        }
        // The timer broadcasts ACTION_REFRESH_TICKET, but this fragment's receiver listens for
        // "reload_tickets", so a tick does not start a download here.
        lifecycle.addObserver(TimerLifecycleObserver(1000) {
            LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(Intent(ACTION_REFRESH_TICKET))
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ticketList.apply {
            addItemDecoration(DividerItemDecoration(this@TicketListFragment.context, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(requireContext(), R.drawable.ticket_divider)
                    ?.let { setDrawable(it) }
            })
            layoutManager = LinearLayoutManager(this@TicketListFragment.context)
            // The info box items come before the tickets, which is why scrollToSelectedTicket
            // offsets ticket positions by infoboxAdapter.itemCount.
            adapter = ConcatAdapter(infoboxAdapter, this@TicketListFragment.adapter)
            isNestedScrollingEnabled = false
        }
        viewBinding.loginView.setLoginClickListener {
            RegisterActivity::class.intent(requireActivity()).startForResult(0)
        }
        viewBinding.activeTickets.setOnClickListener { onAdapterModeChange(true) }
        viewBinding.expiredTickets.setOnClickListener { onAdapterModeChange(false) }
    }

    override fun onPause() {
        // Paired with the registration in onResume on the same app context, so reload broadcasts
        // only trigger downloads while the fragment is resumed.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(ticketReloadReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(app)
            .registerReceiver(ticketReloadReceiver,
                ticketReloadIntentFilter
            )
        // Runs before any download so the login view and the mode toggles match the current state
        // even when the user is logged out.
        bind()

        if (selectedTicketId != null) {
            // Created only when the fragment received a ticket id to show.
            RequestReviewUseCase(activity);
        }

        if (app.isLoggedIn) {
            downloadTickets()
        }
    }

    private fun bind() {
        viewBinding.loginView.bind(app, R.string.login_to_see_tickets)
        // Hidden until the adapter has items, for example on the first resume before any download
        // has finished.
        viewBinding.ticketList.isVisible = adapter.itemCount > 0
        viewBinding.activeTickets.isChecked = adapter.mode
        viewBinding.expiredTickets.isChecked = !adapter.mode
    }

    private fun downloadTickets() {
        doInBackground<Pair<no.syrorix.mobillett.model.User, ResourceCollection_Ticket>>()
            .onStart { onLoadStart() }
            .onExecute {
                // Pairs the user with the response so onSuccess can check the user's flex discount
                // link together with the collection's flag.
                app.user.let { user ->
                    user to httpGet<ResourceCollection_Ticket>(user.ticketsLink, api)
                }
            }
            .onSuccess {
                // The result can arrive after the fragment is detached, and requireContext would
                // throw then, so the whole update is skipped in that case.
                if (isAdded) {
                    PurchasePreferences(requireContext()).purchaseInProgress = false
                    // A null showFlexDiscountInfo counts as false, so the info box needs both the
                    // user's link and an explicit true from the server.
                    infoboxAdapter.enabled = (it.first.hasFlexDiscountInfoLink()
                            && it.second.showFlexDiscountInfo == true)
                    adapter.replaceAll(it.second.items)
                    StartActiveTicketNotificationUseCase().invoke(requireContext(), it.second.items)
                }
            }
            .onEnd { onLoadEnd() }
            .start()
    }

    override fun onLoadStart() {
        isLoading = true
        if (isAdded) {
            viewBinding.run {
                ticketList.isVisible = false
                emptyView.isVisible = false
                progressBar.isVisible = true
            }
        }
    }

    override fun onLoadEnd() {
        isLoading = false
        if (isAdded) {
            viewBinding.apply {
                progressBar.isVisible = false
                bind()
                scrollToSelectedTicket()
                // Set after bind, which only updates list visibility, so the empty view shows
                // exactly when the current mode has no tickets.
                emptyView.isVisible = adapter.itemCount == 0
            }
        }
    }

    private val ticketReloadIntentFilter = IntentFilter("reload_tickets")

    private val ticketReloadReceiver: BroadcastReceiver = SimpleBroadcastReceiver { intent ->
        selectedTicketId = intent.getStringExtra("no.syrorix.mobillett.model.Ticket.extra.TICKET_ID")
        downloadTickets()
    }

    private fun scrollToSelectedTicket() {
        val position = adapter.getAdapterPositionOfTicketId(selectedTicketId)
        // Reset id so we don't scroll to it again
        selectedTicketId = null
        // Early return if no position is set
        position ?: return

        // If the ticket is on top, we want to scroll to the top
        val adjustedPosition = (if (position == 0) 0 else position + infoboxAdapter.itemCount)
        viewBinding.ticketList.scrollToPosition(adjustedPosition)
    }

    private fun onAdapterModeChange(showActiveTickets: Boolean) {
        adapter.mode = showActiveTickets
        viewBinding.ticketList.scrollToPosition(0)
        // During a download, the empty view stays hidden and onLoadEnd decides it instead.
        viewBinding.emptyView.isVisible = !isLoading && adapter.itemCount == 0
        bind()
    }

    companion object {
        const val ACTION_REFRESH_TICKET = "no.syrorix.mobillett.action.REFRESH_TICKET"
        private const val EXTRA_SELECTED_TICKET_ID = "no.syrorix.mobillett.extra.SELECTED_TICKET_ID"

        fun newInstance(selectedTicketId: String?): TicketListFragment = TicketListFragment().apply {
            // The id is stored with putSerializable but read back in onCreate with getString,
            // which works because it is a String. A null id means there is no ticket to scroll to.
            arguments = Bundle(1).apply { putSerializable(EXTRA_SELECTED_TICKET_ID, selectedTicketId) }
        }
    }
}
