/*
 * Creates a VehicleAdapter through a static factory; the empty init hook adds no further setup.
 */
package no.syrorix.mobillett.adapter;

import android.content.Context;

public final class VehicleAdapter_ extends VehicleAdapter {
    private Context context_;

    private VehicleAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static VehicleAdapter_ getInstance_(Context context) {
        return new VehicleAdapter_(context);
    }

    private void init_() {
    }

    /**
     * Swaps only the stored context; the list's own context stays the one passed at construction.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
