/*
 * Declares an open class with no members or behaviour.
 */
package no.syrorix.mobillett.api

open class RealtimeApi {

}
