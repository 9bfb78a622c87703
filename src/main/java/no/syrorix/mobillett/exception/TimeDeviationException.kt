/*
 * Exception about a time deviation whose message is supplied by the caller.
 */
package no.syrorix.mobillett.exception

class TimeDeviationException(message: String) : Exception(message)
