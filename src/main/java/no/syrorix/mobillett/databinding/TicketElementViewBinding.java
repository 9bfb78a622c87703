/*
 * Adds the ticket_element_view layout straight into a parent that the caller must supply, and
 * binds its three text views. Unlike the other bindings, the root is the parent passed in. inflate
 * attaches first and then calls bind on that parent, so the children are looked up among the
 * parent's children, and any missing one ends in a NullPointerException naming its id.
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

public final class TicketElementViewBinding implements ViewBinding {
  /**
   * This holds the parent given to inflate, or whatever view was passed to bind, and not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView ticketElementAmount;

  @NonNull
  public final TextView ticketElementQuantity;

  @NonNull
  public final TextView ticketElementTitle;

  private TicketElementViewBinding(@NonNull View rootView,
      @NonNull TextView ticketElementAmount, @NonNull TextView ticketElementQuantity,
      @NonNull TextView ticketElementTitle) {
    this.rootView = rootView;
    this.ticketElementAmount = ticketElementAmount;
    this.ticketElementQuantity = ticketElementQuantity;
    this.ticketElementTitle = ticketElementTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketElementViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, since the layout is inflated into it and then becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate always attaches, so the inflated views are already children of
    // parent when bind runs.
    inflater.inflate(R.layout.ticket_element_view, parent);
    // The lookups return the first matching child. If parent already held views with these ids,
    // the binding may point at those instead of the ones just added.
    return bind(parent);
  }

  @NonNull
  public static TicketElementViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ticket_element_amount;
      TextView ticketElementAmount = ViewBindings.findChildViewById(rootView, id);
      if (ticketElementAmount == null) {
        break missingId;
      }

      id = R.id.ticket_element_quantity;
      TextView ticketElementQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ticketElementQuantity == null) {
        break missingId;
      }

      id = R.id.ticket_element_title;
      TextView ticketElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketElementTitle == null) {
        break missingId;
      }

      // No cast is needed here because the root is kept as a plain View.
      return new TicketElementViewBinding(rootView, ticketElementAmount, ticketElementQuantity,
          ticketElementTitle);
    }
    // If ticket_element_quantity is missing, id equals R.id.ticket_element_quantity when this
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
