/*
 * Subclass created only through getInstance_, since its constructor is private, that keeps the
 * given context; init_ does nothing, so rebind only replaces the stored context.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;

public final class SubUserArrayAdapter_
		extends SubUserArrayAdapter {
	
	private Context context_;

	private SubUserArrayAdapter_(
			Context context) {
		super(context);
		context_ = context;
		init_();
	}

	public static SubUserArrayAdapter_ getInstance_(
			Context context) {
		return new SubUserArrayAdapter_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}
}
