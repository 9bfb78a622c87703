package no.syrorix.mobillett.model

/**
 * The unit a ticket type duration is best shown in (preferredUnit).
 */
enum class DurationUnit {
    MINUTE,
    HOUR,
    DAY,
    MONTH
}
