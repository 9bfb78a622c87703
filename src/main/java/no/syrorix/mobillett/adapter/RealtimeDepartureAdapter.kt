/*
 * Declares an empty class with no members; an instance has only the behaviour of Any.
 */
package no.syrorix.mobillett.adapter

class RealtimeDepartureAdapter {

}
