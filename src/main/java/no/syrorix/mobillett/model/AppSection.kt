package no.syrorix.mobillett.model

/**
 * The part of the app a menu point opens. A value the app does not know is read as null, which
 * MenuPoint turns into UNKNOWN.
 */
enum class AppSection {
    TICKETS,
    PURCHASE,
    UNKNOWN
}
