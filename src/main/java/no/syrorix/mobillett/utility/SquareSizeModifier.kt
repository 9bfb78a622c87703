/*
 * Adds a squareSize layout modifier that gives content a square box. The common centred case
 * reuses one shared instance, while any other position builds a new one on each call. Each
 * instance carries debug inspector info under the name squareSize.
 */
package no.syrorix.mobillett.utility

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Constraints

internal fun Modifier.squareSize(position: Float = 0.5f) = this.then(
    if (position == 0.5f) SquareSizeCenter
    else {
        createSquareSizeModifier(position)
    }
)

private val SquareSizeCenter = createSquareSizeModifier(0.5f)

private fun createSquareSizeModifier(position: Float): SquareSizeModifier {
    return SquareSizeModifier(position, debugInspectorInfo {
        name = "squareSize"
        properties["position"] = position
    })
}

/**
 * Lays its content out in a square as large as the content's longer side, the content placed at
 * `position` (0 = start/top, 0.5 = centred, 1 = end/bottom) along the shorter side.
 */
private class SquareSizeModifier(
    private val position: Float,
    inspectorInfo: InspectorInfo.() -> Unit
) : LayoutModifier, InspectorValueInfo(inspectorInfo) {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // The child is measured with the incoming constraints, not forced into a square.
        val placeable = measurable.measure(constraints)
        // Child 40x100 in 0..300 constraints: side 100, placed at x 30, y 0. With maxWidth 80 the
        // side becomes 80 and y becomes -10, so the content overflows the square equally on both
        // sides.
        val side = maxOf(placeable.width, placeable.height)
            .coerceAtLeast(maxOf(constraints.minWidth, constraints.minHeight)).coerceAtMost(minOf(constraints.maxWidth, constraints.maxHeight))
        return layout(side, side) {
            placeable.place(((side - placeable.width) * position).toInt(), ((side - placeable.height) * position).toInt())
        }
    }
}
