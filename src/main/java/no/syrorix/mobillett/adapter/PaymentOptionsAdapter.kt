/*
 * Builds the selectable list of payment options for the app's user and tracks which one is
 * checked. loadPaymentChannels reads the user's payment channels, expands each into (channel,
 * method) pairs, finds the choice saved in app.prefs and fills the list. Clicks move the check
 * mark by rebinding only the old and new rows. setIsLoading rebinds all rows and blocks clicks
 * while it is set.
 */
package no.syrorix.mobillett.adapter

import android.content.Context
import android.view.ViewGroup
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.architectureutils.adapter.ViewWrapper
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.mobillett.exception.NotLoggedInException
import no.syrorix.mobillett.interfaces.PaymentMethod
import no.syrorix.mobillett.model.PaymentChannel
import no.syrorix.mobillett.model.PaymentChannelType
import no.syrorix.mobillett.model.getPaymentChannelsLink
import no.syrorix.mobillett.utility.MobillettApplication
import no.syrorix.mobillett.view.PaymentOptionView

class PaymentOptionsAdapter(private val context: Context) : RecyclerViewAdapterBase<Pair<PaymentChannel, PaymentMethod?>, PaymentOptionView>() {

    /**
     * Stored by loadPaymentChannels and pushed to every row on bind.
     */
    private var isDirectSelection = false

    /**
     * -1 means no row is checked.
     */
    private var selectedIndex = -1

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): PaymentOptionView {
        return PaymentOptionView(context)
    }

    override fun onBindViewHolder(viewHolder: ViewWrapper<Pair<PaymentChannel, PaymentMethod?>, PaymentOptionView>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // Loading, direct-selection and checked state are reapplied on every bind, so changing
        // them only needs a notify of the affected rows.
        viewHolder.view.setIsLoading(isLoading)
        viewHolder.view.setIsDirectSelection(isDirectSelection)
        viewHolder.view.setChecked(selectedIndex == position)
    }

    override fun onItemClick(position: Int, view: PaymentOptionView, data: Pair<PaymentChannel, PaymentMethod?>) {
        // While loading, clicks are dropped entirely, including the base class handling.
        if (!isLoading) {
            super.onItemClick(position, view, data)
            // Unchecks the previous row before checking the new one; this step is skipped when
            // nothing was checked.
            if (selectedIndex != -1) notifyItemChanged(selectedIndex, items[selectedIndex])
            selectedIndex = position
            notifyItemChanged(selectedIndex, items[selectedIndex])
        }
    }

    fun loadPaymentChannels(isRefillOnly: Boolean, isDirectSelection: Boolean) {
        this.isDirectSelection = isDirectSelection
        val app = context.applicationContext as MobillettApplication

        // Clearing first means a failed lookup below leaves the list empty.
        clear()

        // Unresolved or missing links and a logged-out user are caught and ignored, so the adapter
        // stays empty in those cases.
        try {
            // When isRefillOnly is true, only channels allowing refill remain; when it is false,
            // all channels are kept.
            val paymentChannels = app.user.getPaymentChannelsLink().resource.items
                    .filter { !isRefillOnly || it.canUseForRefill }
                    .flatMap {
                        when (it.type) {
                            // Method-based channel types give one row per payment method. An
                            // account channel with methods A and B gives two rows, and a channel
                            // with no methods gives none.
                            PaymentChannelType.ACCOUNT, PaymentChannelType.SMS, PaymentChannelType.EXTERNAL_APP, PaymentChannelType.GROUP_ACCOUNT ->
                                it.paymentMethods
                                        .map { method -> Pair(it, method) }
                            // Each credit card channel becomes a single row with a null method.
                            PaymentChannelType.CREDITCARD ->
                                listOf(Pair<PaymentChannel, PaymentMethod?>(it, null))
                            // Channels of unknown type produce no rows.
                            PaymentChannelType.UNKNOWN ->
                                listOf()
                        }
                    }

            val selectedPaymentMethodKey = app.prefs.selectedPaymentMethod
            // The saved key is matched on channel id, plus method id unless the channel is a
            // credit card; no match gives -1. A key of (7, 3) checks the row whose channel id is 7
            // and method id is 3.
            selectedIndex = paymentChannels.indexOfFirst {
                it.first.id == selectedPaymentMethodKey.first && (
                        it.first.type == PaymentChannelType.CREDITCARD || it.second?.paymentMethodId == selectedPaymentMethodKey.second
                        )
            }

            addAll(paymentChannels)
        } catch (ignored: LinkNotResolvedException) {
        } catch (ignored: NoSuchLinkException) {
        } catch (ignored: NotLoggedInException) {
        }
    }

    /**
     * Read by onBindViewHolder and onItemClick.
     */
    private var isLoading = false
    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        // Every row is rebound so each view picks up the new loading state.
        for (i in 0 until itemCount) {
            notifyItemChanged(i, items[i])
        }
    }
}
