/*
 * Binds a transport types layout with a LinearLayout root that contains a list LinearLayout and
 * two TransportMeanView instances. Both inflate overloads reduce to bind. bind requires all three
 * views under the root, checks them in order and throws with the first missing id's name. It casts
 * the root to LinearLayout when building the binding.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.TransportMeanView;

public final class TicketTransportTypesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separate from rootView; both are LinearLayouts, but this is a child found by id.
   */
  @NonNull
  public final LinearLayout list;

  @NonNull
  public final TransportMeanView transportType;

  /**
   * Its id is transport_type2, which is distinct from transport_type, so the two fields always
   * refer to different views.
   */
  @NonNull
  public final TransportMeanView transportType2;

  private TicketTransportTypesViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout list, @NonNull TransportMeanView transportType,
      @NonNull TransportMeanView transportType2) {
    this.rootView = rootView;
    this.list = list;
    this.transportType = transportType;
    this.transportType2 = transportType2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTransportTypesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTransportTypesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the LinearLayout root itself is returned, then attaches it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ticket_transport_types_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTransportTypesViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Looks up list, then transport_type, then transport_type2; a break at any step leaves id on
    // the failing one and skips to the error path.
    missingId: {
      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.transport_type;
      TransportMeanView transportType = ViewBindings.findChildViewById(rootView, id);
      if (transportType == null) {
        break missingId;
      }

      id = R.id.transport_type2;
      TransportMeanView transportType2 = ViewBindings.findChildViewById(rootView, id);
      if (transportType2 == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout; otherwise the cast throws
      // ClassCastException even though all three children were found.
      return new TicketTransportTypesViewBinding((LinearLayout) rootView, list, transportType,
          transportType2);
    }
    // For example, a missing second transport view leaves id at R.id.transport_type2 and the
    // message ends in ":id/transport_type2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
