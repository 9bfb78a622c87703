/*
 * Formats an amount as kroner text, putting a minus sign and a space before negative values.
 */
package no.syrorix.mobillett.utility.ext

import no.syrorix.mobillett.utility.FormatTools
import kotlin.math.abs

fun Double.toMonetary(): String =
    "${if(this<0) "\u2212 " else ""}kr ${FormatTools.monetary(abs(this))}"
