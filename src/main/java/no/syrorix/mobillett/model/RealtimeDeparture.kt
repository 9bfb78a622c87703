/*
 * Holds one departure: line, destination text, estimated and original times, and a realtime flag.
 */
package no.syrorix.mobillett.model

data class RealtimeDeparture(
    val lineId: String,
    val destinationDisplay: String,
    val estimatedDeparture: String,
    val originalDeparture: String,
    val isRealtime: Boolean
)
