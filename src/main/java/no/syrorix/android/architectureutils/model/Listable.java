package no.syrorix.android.architectureutils.model;

import android.content.Context;

/**
 * An item that a list row can show: a title, a subtitle and an icon. An icon id of 0 means no
 * icon.
 */
public interface Listable {

    String getTitle(Context context);

    String getSubTitle(Context context);

    int getIconResourceId(Context context);
}
