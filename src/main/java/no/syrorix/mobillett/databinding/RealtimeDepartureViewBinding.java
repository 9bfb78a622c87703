/*
 * Binds the realtime_departure_view layout, a LinearLayout root with four TextView children. bind
 * looks them up in a fixed order: destination_display, estimated_departure_time, line_number, then
 * original_departure_time. The first one not found ends the search with a NullPointerException
 * carrying its resource name. Callers get a binding either from one of the inflate overloads or by
 * calling bind on an existing view.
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

public final class RealtimeDepartureViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView destinationDisplay;

  @NonNull
  public final TextView estimatedDepartureTime;

  @NonNull
  public final TextView lineNumber;

  @NonNull
  public final TextView originalDepartureTime;

  private RealtimeDepartureViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView destinationDisplay, @NonNull TextView estimatedDepartureTime,
      @NonNull TextView lineNumber, @NonNull TextView originalDepartureTime) {
    this.rootView = rootView;
    this.destinationDisplay = destinationDisplay;
    this.estimatedDepartureTime = estimatedDepartureTime;
    this.lineNumber = lineNumber;
    this.originalDepartureTime = originalDepartureTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimeDepartureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimeDepartureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here. The view is attached below
    // instead, so that inflate returns the new root for bind.
    View root = inflater.inflate(R.layout.realtime_departure_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeDepartureViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because id is reassigned before every lookup, a break reports the earliest missing view. If
    // line_number and original_departure_time are both absent, only line_number appears.
    missingId: {
      id = R.id.destination_display;
      TextView destinationDisplay = ViewBindings.findChildViewById(rootView, id);
      if (destinationDisplay == null) {
        break missingId;
      }

      id = R.id.estimated_departure_time;
      TextView estimatedDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDepartureTime == null) {
        break missingId;
      }

      id = R.id.line_number;
      TextView lineNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineNumber == null) {
        break missingId;
      }

      id = R.id.original_departure_time;
      TextView originalDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (originalDepartureTime == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new RealtimeDepartureViewBinding((LinearLayout) rootView, destinationDisplay,
          estimatedDepartureTime, lineNumber, originalDepartureTime);
    }
    // The message is built from the id held at the break, so it names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
