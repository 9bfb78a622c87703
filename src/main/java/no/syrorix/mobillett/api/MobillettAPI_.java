/*
 * Builds a MobillettAPI for a context, and on rebind runs the same setup again. That setup stores
 * the context, creates a new generated service for it, and then calls init.
 */
package no.syrorix.mobillett.api;

import android.content.Context;

public final class MobillettAPI_ extends MobillettAPI {

	private Context context_;

	private MobillettAPI_(Context context) {
		context_ = context;
		init_();
	}

	public static MobillettAPI_ getInstance_(Context context) {
		return new MobillettAPI_(context);
	}

	private void init_() {
		context = context_;
		service = new MobillettService_(context_);
		// Runs last, so init sees both the context and the service already set.
		init();
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
