package no.syrorix.mobillett.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.syrorix.android.architectureutils.adapter.RecyclerViewAdapterBase
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException
import no.syrorix.android.restserviceutils.resource.Link
import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.DurationAdapter
import no.syrorix.mobillett.adapter.TicketTypeMultiChoiceAdapter
import no.syrorix.mobillett.adapter.TicketTypeSingleChoiceAdapter
import no.syrorix.mobillett.model.TicketType
import no.syrorix.mobillett.model.TicketTypeCategory
import no.syrorix.mobillett.model.TicketTypeDuration
import no.syrorix.mobillett.model.TicketTypeSelection
import no.syrorix.mobillett.model.ZoneModel

/**
 * The purchase screen of a menu point: the ticket types of the chosen category for the chosen
 * zones. A category that allows more than one ticket is bought by counts (multiple choice),
 * otherwise one ticket type is picked (single choice). Ticket types of several durations are
 * shown one duration at a time.
 */
class PurchaseFragment : AutomatFragment() {

    private lateinit var singleChoiceAdapter: TicketTypeSingleChoiceAdapter
    private lateinit var multiChoiceAdapter: TicketTypeMultiChoiceAdapter
    private lateinit var durationAdapter: DurationAdapter

    private var isMultipleChoice = true
    private var selections: List<TicketTypeSelection> = emptyList()
    private var selectedDurationId: String? = null
    private var downloadCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        singleChoiceAdapter = TicketTypeSingleChoiceAdapter(context)
        multiChoiceAdapter = TicketTypeMultiChoiceAdapter(context)
        durationAdapter = DurationAdapter(context)

        singleChoiceAdapter.setOnItemClickListener { _, _, item ->
            singleChoiceAdapter.deselectCurrent()
            item.amount = 1
            singleChoiceAdapter.notifyDataSetChanged()
            bind()
        }
        multiChoiceAdapter.setOnItemClickListener { position, _, item ->
            item.increase()
            multiChoiceAdapter.notifyItemChanged(position)
            bind()
        }
        multiChoiceAdapter.onItemRemoveClickListener = RecyclerViewAdapterBase.OnItemClickListener { position, _, item ->
            item.decrease()
            multiChoiceAdapter.notifyItemChanged(position)
            bind()
        }
        durationAdapter.setOnItemClickListener { position, _, duration ->
            durationAdapter.setSelectedIndex(position)
            selectedDurationId = duration.id
            showTicketTypes()
            bind()
        }
        viewBinding.durationList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding.durationList.adapter = durationAdapter
    }

    override fun downloadTicketTypes() {
        val subMenu = selectedSubMenu ?: return
        val previous = getSelection()
        val download = ++downloadCount
        doInBackground<Pair<TicketTypeCategory, List<TicketType>>>()
            .onStart { viewBinding?.progressBar?.show() }
            .onExecute {
                val category = resolve(subMenu.ticketTypeCategoryLink)
                val zoneModel: ZoneModel = resolve(category.zoneModelLink)
                if (zoneSelection == null || zoneSelection.zoneModelType != zoneModel.type) {
                    zoneSelection = zoneModel.getDefaultZoneSelection()
                }
                val types = getTicketResources(category)
                types.forEach { type ->
                    try {
                        resolve(type.durationLink)
                    } catch (e: NoSuchLinkException) {
                        // A ticket type without a duration is shown with every duration.
                    }
                }
                Pair(category, types)
            }
            .onSuccess { (category, types) ->
                if (download != downloadCount || viewBinding == null) {
                    return@onSuccess
                }
                isRoundTripEnabled = category.isRoundTripEnabled
                isMultipleChoice = category.maximumQuantity > 1
                selections = types.sortedBy { it.sortOrder }
                    .map { TicketTypeSelection(category, it).restoreSelection(previous) }
                bindDurations()
                showTicketTypes()
                bind()
            }
            .onError { e ->
                if (isAdded) {
                    Toast.makeText(requireContext(), e.message ?: e.javaClass.simpleName, Toast.LENGTH_SHORT).show()
                }
            }
            .onEnd { viewBinding?.progressBar?.hide() }
            .start()
    }

    /** Fetches a link the first time it is read here; later reads use what it answered. */
    private fun <T> resolve(link: Link<T>): T = try {
        link.resource
    } catch (e: LinkNotResolvedException) {
        link.httpGet(api.client, api.getGson())
    }

    private fun durationOf(selection: TicketTypeSelection): TicketTypeDuration? = try {
        selection.ticketType.durationLink.resource
    } catch (e: Exception) {
        null
    }

    private fun bindDurations() {
        val durations = selections.mapNotNull { durationOf(it) }.distinctBy { it.id }
        durationAdapter.clear()
        durationAdapter.addAll(durations)
        val sorted = durationAdapter.items
        val index = sorted.indexOfFirst { it.id == selectedDurationId }.takeIf { it >= 0 } ?: 0
        selectedDurationId = sorted.getOrNull(index)?.id
        durationAdapter.setSelectedIndex(index)
        viewBinding.durationListWrapper.visibility = if (sorted.size > 1) View.VISIBLE else View.GONE
    }

    /** The ticket types of the chosen duration; the selection of other durations is let go. */
    private fun showTicketTypes() {
        val shown = selections.filter {
            val duration = durationOf(it)
            duration == null || selectedDurationId == null || duration.id == selectedDurationId
        }
        selections.filter { it !in shown }.forEach { it.amount = 0 }
        singleChoiceAdapter.clear()
        multiChoiceAdapter.clear()
        if (isMultipleChoice) {
            multiChoiceAdapter.addAll(shown)
            viewBinding.ticketTypeList.adapter = multiChoiceAdapter
        } else {
            singleChoiceAdapter.addAll(shown)
            viewBinding.ticketTypeList.adapter = singleChoiceAdapter
        }
        viewBinding.emptyView.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        viewBinding.emptyViewText.setText(
            if (zoneSelection != null && !zoneSelection.isZoneSelected) R.string.automat_choose_zones else R.string.automat_no_ticket_types
        )
    }

    override fun getSelection(): List<TicketTypeSelection> = selections

    override fun getPurchaseSumRaw(): Double = selections.sumOf { it.ticketType.price * it.amount }

    /** The discount note of the one ticket type chosen, when exactly one type is chosen. */
    override fun getSingleSelectionDiscount(): String? =
        selections.filter { it.amount > 0 }.singleOrNull()?.ticketType?.discountInfo

    /** Ticket types can go in and out of their sale hours, so the list is redrawn. */
    override fun onTimerTick() {
        viewBinding?.ticketTypeList?.adapter?.notifyDataSetChanged()
    }

    override fun getDivider(context: Context?): RecyclerView.ItemDecoration =
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

    override fun getBackgroundColorResId(): Int = R.color.background_color

    override fun getEmptyViewTextColorResId(): Int = R.color.black

    override fun getEmptyStateDrawableResId(): Int = R.drawable.empty_state_sad_mrticket

    companion object {
        @JvmStatic
        fun newInstance(menuPointId: String, isSimpleList: Boolean): PurchaseFragment =
            PurchaseFragment().apply { arguments = createArguments(menuPointId, isSimpleList) }
    }
}
