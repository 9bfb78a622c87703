/*
 * Declares a final class with no body or members.
 */
package no.syrorix.mobillett.view

class RealtimeView
