package no.syrorix.mobillett.fragments

import android.os.Bundle
import android.view.View
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager

import no.syrorix.android.restserviceutils.httpGet
import no.syrorix.android.restserviceutils.httpPost
import no.syrorix.android.restserviceutils.task.BackgroundLoader
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask
import no.syrorix.mobillett.R
import no.syrorix.mobillett.adapter.ParkingOptionAdapter
import no.syrorix.mobillett.adapter.ParkingTicketAdapter
import no.syrorix.mobillett.api.SkanparkAPI
import no.syrorix.mobillett.databinding.ParkingFragmentBinding
import no.syrorix.mobillett.dialog.CarSelectionDialog
import no.syrorix.mobillett.dialog.EditCarDialog
import no.syrorix.mobillett.interfaces.ParkingTicketClickListener
import no.syrorix.mobillett.model.Car
import no.syrorix.mobillett.model.ParkingOption
import no.syrorix.mobillett.model.ParkingTicket
import no.syrorix.mobillett.model.SwapCarRequest
import no.syrorix.mobillett.model.getCarsLink
import no.syrorix.mobillett.model.getParkingOptionsLink
import no.syrorix.mobillett.model.getParkingPermitsLink
import no.syrorix.mobillett.model.getSwapCarLink

/**
 * The parking screen: the user's parking permits with their cars and remaining time, and the
 * parking options. Every parking call goes through SkanparkAPI with the parking token that
 * API.updateSkanparkTokenOnBackgroundThread fetches.
 */
class ParkingFragment : MobillettFragment(R.layout.parking_fragment), ParkingTicketClickListener {

    private val viewBinding by FragmentViewBindingDelegate(ParkingFragmentBinding::class.java, this)

    private lateinit var skanparkApi: SkanparkAPI
    private lateinit var ticketAdapter: ParkingTicketAdapter
    private lateinit var optionAdapter: ParkingOptionAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        skanparkApi = SkanparkAPI(requireContext())
        // The listener is set before any row is made, since the adapters hand it out at creation.
        ticketAdapter = ParkingTicketAdapter(requireContext()).also { it.listener = this }
        optionAdapter = ParkingOptionAdapter(requireContext()).also { it.listener = this }
        viewBinding.parkingTicketList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.parkingTicketList.adapter = ticketAdapter
        viewBinding.parkingOptionList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.parkingOptionList.adapter = optionAdapter
    }

    override fun onResume() {
        super.onResume()
        if (app.isLoggedIn) {
            load(null)
        } else {
            showMessage(R.string.parking_log_in_first)
        }
    }

    override fun onAddCarClick() {
        EditCarDialog.create(requireContext(), app.root?.parkingTermsVersion ?: 0) { car ->
            load { addCar(car) }
        }
    }

    override fun onSwapCarClick(ticket: ParkingTicket, car: Car) {
        // The cars that are not on the permit already; the car list was fetched with the permits.
        val onTicket = ticket.cars?.map { it.registrationNumber } ?: emptyList()
        val cars = app.user.cars.filter { it.registrationNumber !in onTicket }
        CarSelectionDialog.create(requireContext(), cars, app.root?.parkingTermsVersion ?: 0) { selected, isNew ->
            load {
                if (isNew) {
                    addCar(selected)
                }
                app.user.getSwapCarLink().httpPost(skanparkApi, SwapCarRequest(ticket.id, car.registrationNumber, selected.registrationNumber))
            }
        }
    }

    private fun addCar(car: Car) {
        app.user.getCarsLink().httpPost(skanparkApi, car)
    }

    /**
     * Runs the action first, when given, then fetches the cars, permits and options again.
     */
    private fun load(action: (() -> Unit)?) {
        BackgroundLoader(
            object : SimpleBackgroundTask<Pair<List<ParkingTicket>, List<ParkingOption>>>() {
                override fun onLoadExecute(): Pair<List<ParkingTicket>, List<ParkingOption>> {
                    api.updateSkanparkTokenOnBackgroundThread()
                    action?.invoke()
                    val user = app.user
                    // Fetched so that User.getCars() can read it afterwards.
                    user.getCarsLink().httpGet(skanparkApi)
                    return Pair(user.getParkingPermitsLink().httpGet(skanparkApi).items, user.getParkingOptionsLink().httpGet(skanparkApi).items)
                }

                override fun onLoadStart() {
                    super.onLoadStart()
                    viewBinding.progressOverlay.show()
                }

                override fun onLoadSuccess(data: Pair<List<ParkingTicket>, List<ParkingOption>>) {
                    super.onLoadSuccess(data)
                    if (!isAdded) {
                        return
                    }
                    ticketAdapter.clear()
                    ticketAdapter.addAll(data.first)
                    optionAdapter.clear()
                    optionAdapter.addAll(data.second)
                    if (data.first.isEmpty()) {
                        showMessage(R.string.parking_no_permits)
                    } else {
                        viewBinding.parkingMessage.visibility = View.GONE
                    }
                }

                override fun onLoadError(e: Exception) {
                    context?.let { Toast.makeText(it, e.message ?: "Unknown error", Toast.LENGTH_SHORT).show() }
                }

                override fun onLoadEnd() {
                    super.onLoadEnd()
                    // The fragment may be gone when the load ends.
                    if (isAdded) {
                        viewBinding.progressOverlay.hide()
                    }
                }
            }
        ).start()
    }

    private fun showMessage(text: Int) {
        viewBinding.parkingMessage.setText(text)
        viewBinding.parkingMessage.visibility = View.VISIBLE
    }
}
