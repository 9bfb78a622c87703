package no.syrorix.mobillett.model

/**
 * Something shown in a list sorted by its sort order; lower first.
 */
interface ISort {
    fun getSortOrder(): Int
}
