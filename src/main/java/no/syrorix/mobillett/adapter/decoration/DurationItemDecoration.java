/*
 * Pads list items so that the gaps between and around them share the space the items leave free,
 * never going below a minimum padding.
 */
package no.syrorix.mobillett.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import no.syrorix.mobillett.R;

public class DurationItemDecoration extends RecyclerView.ItemDecoration {

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		Context context = view.getContext();
		int count = parent.getLayoutManager().getItemCount();
		int parentWidth = parent.getWidth();
		int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.duration_item_size);
		int minPadding = context.getResources().getDimensionPixelSize(R.dimen.duration_item_padding);
		int additionalPadding = parentWidth - itemWidth * count - parent.getPaddingLeft() - parent.getPaddingRight();
		// Example: a width of 1000 with no parent padding and three items of 200 leaves 400, split
		// over four gaps as 100 each. The first item gets 100 on both sides and the others 100 on
		// the right. Items wider than the parent make the spare space negative, so the minimum
		// applies. Dividing by count + 1 also avoids division by zero when the list is empty.
		int padding = Math.max(additionalPadding / (count + 1), minPadding);

		// Only the first item takes left padding, since each item's right padding already fills
		// the gap before the next.
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.left = padding;
		}
		outRect.right = padding;
	}
}
