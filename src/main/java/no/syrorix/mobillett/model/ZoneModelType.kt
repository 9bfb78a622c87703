package no.syrorix.mobillett.model

/**
 * How the zones of a ticket type category are chosen. NONE means no zone selection at all.
 */
enum class ZoneModelType {
    NONE,
    SINGLE,
    CITY_MODEL,
    STANDARD_ZONES,
    STOP_TO_STOP
}
