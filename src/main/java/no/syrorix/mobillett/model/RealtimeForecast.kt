/*
 * Pairs one quay with the realtime departures listed for it.
 */
package no.syrorix.mobillett.model

data class RealtimeForecast(val quay: Quay, val departures: List<RealtimeDeparture>)
