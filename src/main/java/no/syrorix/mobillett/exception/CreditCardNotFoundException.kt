/*
 * Exception carrying the fixed message that a credit card was not found.
 */
package no.syrorix.mobillett.exception

class CreditCardNotFoundException : Exception ("Credit card not found")
