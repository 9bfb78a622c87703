/*
 * An immutable Listable holding a fixed title, subtitle and icon resource id; every getter ignores
 * the Context it is passed.
 */
package no.syrorix.mobillett.model;

import android.content.Context;

import no.syrorix.android.architectureutils.model.Listable;

public class ListData implements Listable {

    private final String title;
    private final String subTitle;
    private final int    iconResId;

    public ListData(String title, String subTitle, int iconResId) {
        this.title = title;
        this.subTitle = subTitle;
        this.iconResId = iconResId;
    }

    @Override
    public String getTitle(final Context context) {

        return title;
    }

    @Override
    public String getSubTitle(final Context context) {

        return this.subTitle;
    }

    @Override
    public int getIconResourceId(final Context context) {

        return iconResId;
    }
}
