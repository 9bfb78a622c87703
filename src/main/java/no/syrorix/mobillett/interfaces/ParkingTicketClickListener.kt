package no.syrorix.mobillett.interfaces

import no.syrorix.mobillett.model.Car
import no.syrorix.mobillett.model.ParkingTicket

/**
 * Clicks on the parking screen's rows: add a car (a permit's or an option's button) and swap a car
 * on a permit.
 */
interface ParkingTicketClickListener {
    fun onAddCarClick()

    fun onSwapCarClick(ticket: ParkingTicket, car: Car)
}
