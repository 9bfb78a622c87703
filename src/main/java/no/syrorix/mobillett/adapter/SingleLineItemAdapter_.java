/*
 * Generic subclass created only through getInstance_, since its constructor is private, that keeps
 * the given context; init_ does nothing, so rebind only replaces the stored context.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;

public final class SingleLineItemAdapter_<T>
		extends SingleLineItemAdapter<T> {
	
	private Context context_;

	private SingleLineItemAdapter_(
			Context context) {
		super(context);
		context_ = context;
		init_();
	}

	public static <T> SingleLineItemAdapter_<T> getInstance_(
			Context context) {
		return new SingleLineItemAdapter_<>(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}
}
