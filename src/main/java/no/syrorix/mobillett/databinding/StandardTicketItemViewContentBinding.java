/*
 * Binds standard_ticket_item_view_content, a LinearLayout holding the parts of a ticket display:
 * payment details, a progress bar, type, zone and element views, and a fine-print TextView. Five
 * of the six children are custom view classes from the app's view package. bind looks up each one
 * by id, and assigning ViewBindings' generic result casts it to the declared type. A layout
 * missing any of them makes bind throw, naming the first absent id. On success the fields give
 * direct, non-null access with no further lookups.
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
import no.syrorix.mobillett.view.TicketElementsView;
import no.syrorix.mobillett.view.TicketPaymentDetailsView;
import no.syrorix.mobillett.view.TicketProgressBarView;
import no.syrorix.mobillett.view.TicketTypeView;
import no.syrorix.mobillett.view.TicketZoneView;

public final class StandardTicketItemViewContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TicketPaymentDetailsView paymentDetailsView;

  @NonNull
  public final TicketProgressBarView progressBar;

  @NonNull
  public final TextView theFinePrint;

  @NonNull
  public final TicketElementsView ticketElements;

  @NonNull
  public final TicketTypeView ticketTypeView;

  @NonNull
  public final TicketZoneView ticketZoneView;

  private StandardTicketItemViewContentBinding(@NonNull LinearLayout rootView,
      @NonNull TicketPaymentDetailsView paymentDetailsView,
      @NonNull TicketProgressBarView progressBar, @NonNull TextView theFinePrint,
      @NonNull TicketElementsView ticketElements, @NonNull TicketTypeView ticketTypeView,
      @NonNull TicketZoneView ticketZoneView) {
    this.rootView = rootView;
    this.paymentDetailsView = paymentDetailsView;
    this.progressBar = progressBar;
    this.theFinePrint = theFinePrint;
    this.ticketElements = ticketElements;
    this.ticketTypeView = ticketTypeView;
    this.ticketZoneView = ticketZoneView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardTicketItemViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardTicketItemViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but without attaching lets the root take layout params from
    // that parent, while bind still receives the LinearLayout itself.
    View root = inflater.inflate(R.layout.standard_ticket_item_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardTicketItemViewContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, keeping its id.
    int id;
    missingId: {
      id = R.id.payment_details_view;
      // If a view with this id exists but is not a TicketPaymentDetailsView, the implicit cast of
      // findChildViewById's generic result throws ClassCastException instead of taking the
      // missing-view path.
      TicketPaymentDetailsView paymentDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      TicketProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // theFinePrint is the only plain TextView among the children. Like the others it is
      // required, so a layout without it cannot be bound.
      id = R.id.the_fine_print;
      TextView theFinePrint = ViewBindings.findChildViewById(rootView, id);
      if (theFinePrint == null) {
        break missingId;
      }

      id = R.id.ticket_elements;
      TicketElementsView ticketElements = ViewBindings.findChildViewById(rootView, id);
      if (ticketElements == null) {
        break missingId;
      }

      id = R.id.ticket_type_view;
      TicketTypeView ticketTypeView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeView == null) {
        break missingId;
      }

      id = R.id.ticket_zone_view;
      TicketZoneView ticketZoneView = ViewBindings.findChildViewById(rootView, id);
      if (ticketZoneView == null) {
        break missingId;
      }

      // Reached after all six lookups succeed, in the order payment details, progress bar, fine
      // print, elements, type, zone. A missing id is reported in the same order.
      return new StandardTicketItemViewContentBinding((LinearLayout) rootView, paymentDetailsView,
          progressBar, theFinePrint, ticketElements, ticketTypeView, ticketZoneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
