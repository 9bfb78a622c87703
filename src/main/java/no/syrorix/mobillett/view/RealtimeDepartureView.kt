/*
 * Declares an open class with no body, which can be subclassed.
 */
package no.syrorix.mobillett.view

open class RealtimeDepartureView
