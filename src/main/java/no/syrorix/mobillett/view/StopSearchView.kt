/*
 * Empty open class with no members; subclasses supply everything.
 */
package no.syrorix.mobillett.view

open class StopSearchView
