/*
 * Gives typed access to two TextViews, ticket expiry and zone text, that ticket_zone_view adds to
 * an existing parent. Its only inflate attaches the layout's content to the given parent and then
 * binds that parent, which becomes the root. bind alone works on any parent that already holds
 * both children.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class TicketZoneViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView ticketExpiry;

  @NonNull
  public final TextView ticketZoneText;

  private TicketZoneViewBinding(@NonNull View rootView, @NonNull TextView ticketExpiry,
      @NonNull TextView ticketZoneText) {
    this.rootView = rootView;
    this.ticketExpiry = ticketExpiry;
    this.ticketZoneText = ticketZoneText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketZoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at runtime, so a null parent is rejected here by name instead of
    // failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ticket_zone_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TicketZoneViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ticket_expiry;
      TextView ticketExpiry = ViewBindings.findChildViewById(rootView, id);
      if (ticketExpiry == null) {
        break missingId;
      }

      id = R.id.ticket_zone_text;
      TextView ticketZoneText = ViewBindings.findChildViewById(rootView, id);
      if (ticketZoneText == null) {
        break missingId;
      }

      // The parent is stored uncast. A root that is not a ViewGroup has no children to search and
      // ends in the exception for ticket_expiry.
      return new TicketZoneViewBinding(rootView, ticketExpiry, ticketZoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
