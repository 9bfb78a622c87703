/*
 * Open subclass of MobillettActivity that adds no behaviour of its own.
 */
package no.syrorix.mobillett.activity

@Suppress("LeakingThis")
open class RealtimeActivity :
    MobillettActivity()
