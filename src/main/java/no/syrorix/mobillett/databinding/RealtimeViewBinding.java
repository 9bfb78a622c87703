/*
 * Binds the realtime_view layout, a LinearLayout root exposed a second time as root, containing a
 * RecyclerView for departures and two TextViews for the stop. bind searches departures_list,
 * stop_direction and stop_name in that order and throws a NullPointerException naming the first
 * that is missing. The inflate overloads create the root and delegate to bind.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class RealtimeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView departuresList;

  /**
   * Same object as rootView, filled in by bind without a lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView stopDirection;

  @NonNull
  public final TextView stopName;

  private RealtimeViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView departuresList, @NonNull LinearLayout root,
      @NonNull TextView stopDirection, @NonNull TextView stopName) {
    this.rootView = rootView;
    this.departuresList = departuresList;
    this.root = root;
    this.stopDirection = stopDirection;
    this.stopName = stopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching is done below so that inflate
    // hands back the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.realtime_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.departures_list;
      RecyclerView departuresList = ViewBindings.findChildViewById(rootView, id);
      if (departuresList == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after departures_list has been found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.stop_direction;
      TextView stopDirection = ViewBindings.findChildViewById(rootView, id);
      if (stopDirection == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      return new RealtimeViewBinding((LinearLayout) rootView, departuresList, root, stopDirection,
          stopName);
    }
    // Reports the id that was current at the break, for example stop_direction when both stop
    // texts are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
