/*
 * Lists three app features: rating, parking and ongoing ticket.
 */
package no.syrorix.mobillett.model

enum class Feature {
    RATING,
    PARKING,
    ONGOING_TICKET
}
