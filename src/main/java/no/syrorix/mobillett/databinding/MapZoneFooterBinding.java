/*
 * Inflates or binds map_zone_footer and checks that its zone info text exists. Both inflate
 * overloads pass the inflated root to bind. bind returns the binding only when the view is found,
 * and otherwise throws with the resource name of the missing id.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

/**
 * Holds typed references into map_zone_footer: the zone info text under a LinearLayout root.
 */
public final class MapZoneFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView zoneInfo;

  private MapZoneFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView zoneInfo) {
    this.rootView = rootView;
    this.zoneInfo = zoneInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapZoneFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapZoneFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind receives the footer's root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.map_zone_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapZoneFooterBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block makes a missing view skip the return and fall through to the throw.
    missingId: {
      id = R.id.zone_info;
      TextView zoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (zoneInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new MapZoneFooterBinding((LinearLayout) rootView, zoneInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
