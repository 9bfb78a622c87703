/*
 * Adds extra space before the first item and after the last item of a RecyclerView, along the axis
 * given by orientation, and leaves all other items and sides unchanged. Margins are resolved from
 * dimension resources once, at construction.
 */
package no.syrorix.mobillett.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class FirstLastItemSpacesDecoration(
    context: Context,
    private val orientation: Orientation,
    @DimenRes startMarginRes: Int,
    @DimenRes endMarginRes: Int
) : RecyclerView.ItemDecoration() {

    /**
     * A resource id of 0 means no margin, so getDimensionPixelSize is skipped for it.
     */
    private val startMargin: Int = if (startMarginRes != 0) context.resources.getDimensionPixelSize(startMarginRes) else 0
    private val endMargin: Int = if (endMarginRes != 0) context.resources.getDimensionPixelSize(endMarginRes) else 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val isFirst = parent.getChildAdapterPosition(view) == 0
        // Both flags can be true at once. With itemCount 1, position 0 is both first and last, so
        // it gets both margins. With itemCount 5, only position 4 is last.
        val isLast = parent.getChildAdapterPosition(view) == state.itemCount - 1

        // HORIZONTAL pads left and right, and VERTICAL pads top and bottom. The other sides of
        // outRect are not set here.
        when (orientation) {
            Orientation.HORIZONTAL -> {
                if (isFirst) {
                    outRect.left = startMargin
                }
                if (isLast) {
                    outRect.right = endMargin
                }
            }
            Orientation.VERTICAL -> {
                if (isFirst) {
                    outRect.top = startMargin
                }
                if (isLast) {
                    outRect.bottom = endMargin
                }
            }
        }
    }

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }
}
