/*
 * Binds a route layout with a LinearLayout root holding from and to address TextViews. Inflation
 * can be detached or attached on request, and both paths go through bind, which requires both text
 * views and throws naming the first one missing.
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

public final class TicketRouteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromAddress;

  @NonNull
  public final TextView toAddress;

  private TicketRouteViewBinding(@NonNull LinearLayout rootView, @NonNull TextView fromAddress,
      @NonNull TextView toAddress) {
    this.rootView = rootView;
    this.fromAddress = fromAddress;
    this.toAddress = toAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketRouteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketRouteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, returning the LinearLayout root, then adds it to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ticket_route_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketRouteViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // from_address is checked before to_address, which decides which name is reported if both are
    // missing.
    missingId: {
      id = R.id.from_address;
      TextView fromAddress = ViewBindings.findChildViewById(rootView, id);
      if (fromAddress == null) {
        break missingId;
      }

      id = R.id.to_address;
      TextView toAddress = ViewBindings.findChildViewById(rootView, id);
      if (toAddress == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; other root types throw
      // ClassCastException.
      return new TicketRouteViewBinding((LinearLayout) rootView, fromAddress, toAddress);
    }
    // Example: with the to-address view absent, id is R.id.to_address and the message ends in
    // ":id/to_address".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
