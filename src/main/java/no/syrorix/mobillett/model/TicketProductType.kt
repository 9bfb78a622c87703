package no.syrorix.mobillett.model

/**
 * The product a ticket was sold as. School permits are shown differently from standard tickets.
 */
enum class TicketProductType {
    STANDARD,
    SCHOOL
}
