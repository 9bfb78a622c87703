/*
 * Exception for a missing payment channel, created without any message text.
 */
package no.syrorix.mobillett.exception

class PaymentChannelNotFoundException : Exception()
