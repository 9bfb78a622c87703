/*
 * Gives typed access to zone_bar_grid_layout, a TableLayout root holding two TextViews, zone_from
 * and zone_to. Inflation always ends in bind, which finds both texts by id and throws naming the
 * first missing one. The root is then exposed both as getRoot and as zoneToFromLayout.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class ZoneBarGridLayoutBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView zoneFrom;

  @NonNull
  public final TextView zoneTo;

  /**
   * Same TableLayout object as rootView; it is taken from the root, not looked up.
   */
  @NonNull
  public final TableLayout zoneToFromLayout;

  private ZoneBarGridLayoutBinding(@NonNull TableLayout rootView, @NonNull TextView zoneFrom,
      @NonNull TextView zoneTo, @NonNull TableLayout zoneToFromLayout) {
    this.rootView = rootView;
    this.zoneFrom = zoneFrom;
    this.zoneTo = zoneTo;
    this.zoneToFromLayout = zoneToFromLayout;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneBarGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneBarGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; with attachToParent true a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.zone_bar_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneBarGridLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.zone_from;
      TextView zoneFrom = ViewBindings.findChildViewById(rootView, id);
      if (zoneFrom == null) {
        break missingId;
      }

      id = R.id.zone_to;
      TextView zoneTo = ViewBindings.findChildViewById(rootView, id);
      if (zoneTo == null) {
        break missingId;
      }

      // The root itself needs no lookup. Both casts here throw ClassCastException if the root is
      // not a TableLayout, but only after zone_from and zone_to were found.
      TableLayout zoneToFromLayout = (TableLayout) rootView;

      return new ZoneBarGridLayoutBinding((TableLayout) rootView, zoneFrom, zoneTo,
          zoneToFromLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
