package no.syrorix.mobillett.utility

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo

/**
 * The default centre position reuses one shared instance, and other positions allocate a new
 * modifier.
 */
internal fun Modifier.squareSize(position: Float = 0.5f) = this.then(
    if (position == 0.5f) SquareSizeCenter
    else {
        createSquareSizeModifier(position)
    }
)

private val SquareSizeCenter = createSquareSizeModifier(0.5f)

private fun createSquareSizeModifier(position: Float): SquareSizeModifier {
    val waveStretch = position

    // debugInspectorInfo only records data when inspector info is enabled.
    return SquareSizeModifier(waveStretch, debugInspectorInfo {
        name = "squareSize"
        properties["position"] = position
    })
}
