/*
 * Exception with a fixed not-logged-in message; FlexDiscountFragment shows no toast for this type.
 */
package no.syrorix.mobillett.exception

class NotLoggedInException : Exception("User is not logged in")
