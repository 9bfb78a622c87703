/*
 * Clips a view to a rounded rectangle. Corners can be limited to the top, the bottom or none by
 * stretching the rectangle past the view's edges.
 */
package no.syrorix.mobillett.utility

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedCornersOutlineProvider (
    val radius: Int,
    val type: Type = Type.BOTH
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = view.resources.getDimension(radius)

        // With an 8px radius and height 100, TOP_ONLY sets the bottom to 108, pushing the lower
        // corners out of view.
        val topOffset = if (type == Type.TOP_ONLY || type == Type.NONE) radius else 0.0f

        val bottomOffset = if (type == Type.BOTTOM_ONLY || type == Type.NONE) radius else 0.0f

        outline.setRoundRect(
            0,
            -bottomOffset.toInt(),
            view.width,
            (view.height + topOffset).toInt(),
            radius
        )
    }

    enum class Type {
        BOTH,
        TOP_ONLY,
        BOTTOM_ONLY,
        NONE
    }
}
