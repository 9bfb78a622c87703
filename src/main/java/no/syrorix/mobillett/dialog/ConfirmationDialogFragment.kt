/*
 * Shows a purchase confirmation dialog for a ticket selection. newInstance packs the selection,
 * zones, category, payment channel and method into arguments, onCreate reads them back, and
 * onCreateDialog wraps the bound view in an AlertDialog. Each onResume and each retry tap starts a
 * background load. That load reuses a summary given through setOrderSummaryResponse, or else posts
 * a request built from the selections, and a successful load arms the confirm button and starts a
 * second load for the existing-ticket warning. Both buttons act only through the OnConfirmListener
 * set with setListener, and any pause dismisses the dialog.
 */
package no.syrorix.mobillett.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.viewbinding.library.dialogfragment.DialogFragmentViewBindingDelegate
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.api.API
import no.syrorix.mobillett.databinding.ConfirmationDialogBinding
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.model.OrderSummaryRequest
import no.syrorix.mobillett.model.OrderSummaryResponse
import no.syrorix.mobillett.model.PaymentChannel
import no.syrorix.mobillett.model.TicketTypeCategory
import no.syrorix.mobillett.model.TicketTypeSelection
import no.syrorix.mobillett.model.User
import no.syrorix.mobillett.model.ZoneSelection
import no.syrorix.mobillett.model.orderSummaryLink
import no.syrorix.mobillett.model.userLink
import no.syrorix.mobillett.prefs.PurchasePreferences
import no.syrorix.mobillett.utility.MobillettApplication

class ConfirmationDialogFragment : DialogFragment() {

    private val viewBinding by DialogFragmentViewBindingDelegate(ConfirmationDialogBinding::class.java)

    /**
     * These lateinit fields are filled only in onCreate, so customView and bind, which run later
     * in the lifecycle, depend on the fragment having been created through newInstance.
     */
    private lateinit var selections: List<TicketTypeSelection>
    private lateinit var ticketTypeCategory: TicketTypeCategory
    private lateinit var zoneSelection: ZoneSelection
    private lateinit var paymentChannel: PaymentChannel
    private var paymentMethodId: String? = null
    private var isRoundTrip: Boolean = false
    private var paymentMessage: String? = null
    private var listener: OnConfirmListener? = null

    /**
     * When non-null, bind returns this summary instead of calling the server; bind never writes a
     * fetched summary back here, so every resume or retry without a preset summary posts a new
     * request.
     */
    private var orderSummaryResponse: OrderSummaryResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.progressView.visibility = View.VISIBLE
        retainInstance = true
        // With no arguments bundle the lateinit fields stay unset and their first read throws
        // UninitializedPropertyAccessException.
        arguments?.let {
            selections = it.getSerializable(EXTRA_SELECTION) as List<TicketTypeSelection>
            zoneSelection = it.getSerializable("no.syrorix.mobillett.model.ZoneSelection.extra.ZONE_SELECTION") as ZoneSelection
            ticketTypeCategory = it.getSerializable("no.syrorix.mobillett.model.TicketTypeCategory.extra.TICKET_TYPE_CATEGORY") as TicketTypeCategory
            paymentChannel = it.getSerializable("no.syrorix.mobillett.model.PaymentChannel.extra.PAYMENT_CHANNEL") as PaymentChannel
            // newInstance stores this with putSerializable, and getString reads it back because
            // the value is a String; it comes back null when no payment method was passed.
            paymentMethodId = it.getString("no.syrorix.mobillett.extra.PAYMENT_METHOD_ID", null)
            isRoundTrip = it.getBoolean(EXTRA_IS_ROUND_TRIP)
            paymentMessage = it.getString(EXTRA_PAYMENT_MESSAGE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause, including leaving the app, closes the dialog, so it never comes back on
        // resume.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.now_buying)
            .setView(customView)
        return builder.create()
    }

    /**
     * The getter wires texts and click handlers onto the one view binding each time it is read;
     * onCreateDialog reads it once.
     */
    private val customView: ScrollView
        get() {
            with(viewBinding) {
                // The header text is set even when hidden. For a single zone it reads the valid_in
                // string plus the first zone name; otherwise it reads the first name, " - ", then
                // the second name, from getName(true) and getName(false).
                topText.visibility = if (zoneSelection.isZoneSelected) View.VISIBLE else View.GONE
                topText.text = if (zoneSelection.isSingleZone) {
                    getString(R.string.valid_in) + " " + zoneSelection.getName(true)
                } else {
                    zoneSelection.getName(true) + " - " + zoneSelection.getName(false)

                }

                bottomText.text = paymentMessage ?: ""

                // A retry runs the full load again, and onLoadStart hides the error view.
                retryButton.setOnClickListener {
                    bind()
                }

                // With no listener registered the tap does nothing and the dialog stays open; the
                // confirm button behaves the same.
                myTicketsButton.setOnClickListener {
                    listener?.let {
                        it.onMyTicketsClick()
                        dismiss()
                    }
                }

                return root
            }
        }

    override fun onResume() {
        super.onResume()

        bind()
    }

    private fun bind() {
        BackgroundLoader(object : SimpleBackgroundTask<Pair<OrderSummaryResponse, User>>() {
            override fun onLoadStart() {
                super.onLoadStart()

                viewBinding.errorView.visibility = View.GONE
                viewBinding.progressView.show()
                // The no-op handler replaces any earlier confirm action, so a tap during a reload
                // cannot confirm a summary that is being replaced.
                viewBinding.confirmationButton.setOnClickListener { }
            }

            override fun onLoadExecute(): Pair<OrderSummaryResponse, User> {
                val api = API(requireContext())
                val user = (requireContext().applicationContext as MobillettApplication).user

                // The preset summary skips the request, but the user is still read from the
                // application so the result pair has the same shape.
                if (orderSummaryResponse != null) {
                    return Pair(orderSummaryResponse!!, user)
                }

                // Types with a zero amount are dropped. For example, amounts 2, 0 and 1 give two
                // elements: the first type's id with 2, and the third type's id with 1.
                val elements = selections
                    .filter { selection -> selection.amount > 0 }
                    .map { selection: TicketTypeSelection ->
                        OrderSummaryRequest.OrderElement(
                            selection.ticketType.id,
                            selection.amount
                        )
                    }

                val request =
                    OrderSummaryRequest(
                        paymentChannel.id,
                        paymentMethodId,
                        zoneSelection.getId(true),
                        zoneSelection.getId(false),
                        ticketTypeCategory.operatorId,
                        elements,
                        isRoundTrip
                    )

                // Only NoSuchLinkException falls back to a summary built from the category and the
                // full selection list; any other failure reaches onLoadError.
                return try {
                    Pair(user.orderSummaryLink.httpPost(api, request), user)
                } catch (e: NoSuchLinkException) {
                    // Without an order summary link, build the summary locally
                    Pair(
                        OrderSummaryResponse.getOfflineInstance(
                            ticketTypeCategory,
                            selections
                        ), user
                    )
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onLoadSuccess(data: Pair<OrderSummaryResponse, User>) {
                super.onLoadSuccess(data)

                val summary = data.first
                with(viewBinding) {
                    contentWrapper.visibility = View.VISIBLE

                    elements.bindOrderSummary(summary)

                    // The disclaimer goes on a new line after the payment message. For example,
                    // "Pay by card" and "Terms" become "Pay by card\nTerms"; with a null message
                    // the text starts with the newline.
                    if (!TextUtils.isEmpty(summary.disclaimer)) {
                        val eulaText = (paymentMessage ?: "") + "\n" + summary.disclaimer
                        bottomText.text = eulaText
                    }

                    // The listener gets the summary's amount as the purchase sum, and the dialog
                    // dismisses only when a listener exists.
                    confirmationButton.setOnClickListener {
                        listener?.let {
                            it.onConfirmClick(summary.amount)
                            dismiss()
                        }
                    }
                }
                // The active-ticket check runs only after a successful summary load, so an error
                // view never shows the warning.
                fetchActiveTicketsStatus(summary)
            }

            override fun onLoadError(e: Exception) {
                viewBinding.contentWrapper.visibility = View.GONE
                viewBinding.errorView.visibility = View.VISIBLE
            }

            override fun onLoadEnd() {
                super.onLoadEnd()

                // The isAdded check stops the loader from touching the view after the dialog has
                // already been dismissed.
                if (isAdded) {
                    viewBinding.progressView.hide()
                    viewBinding.confirmationButton.isEnabled = true
                }
            }
        }).start()
    }

    private fun fetchActiveTicketsStatus(orderSummaryResponse: OrderSummaryResponse) {
        BackgroundLoader(object : SimpleBackgroundTask<Boolean>() {
            override fun onLoadExecute(): Boolean {
                val api = API(requireContext())
                // The checks run in order. A purchase in progress counts as active; otherwise the
                // summary's own flag decides; otherwise the user is fetched through the root's
                // user link. A missing root or link raises NotLoggedInException, which onLoadError
                // shows as a toast.
                if (PurchasePreferences(requireContext()).purchaseInProgress) {
                    return true
                }
                if (orderSummaryResponse.hasActiveTickets != null) {
                    return orderSummaryResponse.hasActiveTickets!!
                }
                val user = (requireContext().applicationContext as MobillettApplication)
                    .root?.userLink?.httpGet(api)
                if (user != null) {
                    return user.hasActiveTickets(context)
                }
                throw NotLoggedInException()
            }

            override fun onLoadSuccess(hasActiveTickets: Boolean) {
                super.onLoadSuccess(hasActiveTickets)
                // Once the dialog is gone the result is dropped. INVISIBLE rather than GONE keeps
                // the warning's space in the layout.
                dialog?.let {
                    it.findViewById<View>(R.id.existing_ticket_warning).visibility = if (hasActiveTickets) View.VISIBLE else View.INVISIBLE
                }
            }

            override fun onLoadError(e: Exception) {
                context?.let {
                    // The fallback text covers exceptions that have no message; nothing shows when
                    // the fragment has no context any more.
                    Toast.makeText(it, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show()
                }
            }
        }).start()
    }

    /**
     * The builder-style setters return this for chaining. Their values are not placed in the
     * arguments bundle, so they persist only as instance fields kept by retainInstance.
     */
    fun setListener(listener: OnConfirmListener?): ConfirmationDialogFragment {
        this.listener = listener
        return this
    }

    fun setOrderSummaryResponse(orderSummaryResponse: OrderSummaryResponse): ConfirmationDialogFragment {
        this.orderSummaryResponse = orderSummaryResponse
        return this
    }

    interface OnConfirmListener {
        fun onConfirmClick(purchaseSum: Double)
        fun onMyTicketsClick()
    }

    companion object {
        private const val EXTRA_SELECTION = "no.syrorix.mobillett.extra.SELECTION"
        private const val EXTRA_IS_ROUND_TRIP = "no.syrorix.mobillett.extra.IS_ROUND_TRIP"
        private const val EXTRA_PAYMENT_MESSAGE = "no.syrorix.mobillett.extra.PAYMENT_MESSAGE"

        /**
         * The selection is copied into an ArrayList so the Bundle holds a Serializable list. The
         * keys used here must match the ones onCreate reads, including the literal strings not
         * kept as constants.
         */
        fun newInstance(
            selection: List<TicketTypeSelection>,
            zoneSelection: ZoneSelection,
            ticketTypeCategory: TicketTypeCategory,
            paymentChannel: PaymentChannel,
            paymentMethodId: String? = null,
            isRoundTrip: Boolean,
            paymentMessage: String
        ): ConfirmationDialogFragment {
            val dialog = ConfirmationDialogFragment()
            val arguments = Bundle()
            arguments.putSerializable(EXTRA_SELECTION, ArrayList(selection))
            arguments.putSerializable("no.syrorix.mobillett.model.ZoneSelection.extra.ZONE_SELECTION", zoneSelection)
            arguments.putSerializable(
                "no.syrorix.mobillett.model.TicketTypeCategory.extra.TICKET_TYPE_CATEGORY",
                ticketTypeCategory
            )
            arguments.putSerializable("no.syrorix.mobillett.model.PaymentChannel.extra.PAYMENT_CHANNEL", paymentChannel)
            arguments.putSerializable("no.syrorix.mobillett.extra.PAYMENT_METHOD_ID", paymentMethodId)
            arguments.putSerializable(EXTRA_IS_ROUND_TRIP, isRoundTrip)
            arguments.putString(EXTRA_PAYMENT_MESSAGE, paymentMessage)
            dialog.arguments = arguments
            return dialog
        }
    }
}
