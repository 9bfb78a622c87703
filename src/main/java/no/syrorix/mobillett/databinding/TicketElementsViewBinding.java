/*
 * Adds the ticket_elements_view layout into a required parent and binds a category header, a
 * LinearLayout wrapper, a TicketElementView sum and an underline view. The parent becomes the
 * binding's root. inflate attaches first and then calls bind, which looks up the four children in
 * order. It either returns a binding with all four or throws for the first one missing, naming its
 * resource.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.TicketElementView;

public final class TicketElementsViewBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view given to bind; no view of its own is
   * created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView ticketCategoryHeader;

  @NonNull
  public final LinearLayout ticketElementsWrapper;

  @NonNull
  public final TicketElementView ticketSum;

  @NonNull
  public final View ticketSumUnderline;

  private TicketElementsViewBinding(@NonNull View rootView,
      @NonNull TextView ticketCategoryHeader, @NonNull LinearLayout ticketElementsWrapper,
      @NonNull TicketElementView ticketSum, @NonNull View ticketSumUnderline) {
    this.rootView = rootView;
    this.ticketCategoryHeader = ticketCategoryHeader;
    this.ticketElementsWrapper = ticketElementsWrapper;
    this.ticketSum = ticketSum;
    this.ticketSumUnderline = ticketSumUnderline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketElementsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nothing to inflate into and nothing to bind, so null is rejected
    // first.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the layout's views to parent immediately, so adding the result again
    // would be wrong.
    inflater.inflate(R.layout.ticket_elements_view, parent);
    // Searches among parent's children and keeps the first view with each id. If a parent already
    // holds an earlier copy of this layout, its views may be the ones returned.
    return bind(parent);
  }

  @NonNull
  public static TicketElementsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ticket_category_header;
      TextView ticketCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (ticketCategoryHeader == null) {
        break missingId;
      }

      id = R.id.ticket_elements_wrapper;
      LinearLayout ticketElementsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ticketElementsWrapper == null) {
        break missingId;
      }

      id = R.id.ticket_sum;
      // A view with id ticket_sum that is not a TicketElementView throws ClassCastException here
      // instead of breaking out.
      TicketElementView ticketSum = ViewBindings.findChildViewById(rootView, id);
      if (ticketSum == null) {
        break missingId;
      }

      id = R.id.ticket_sum_underline;
      View ticketSumUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ticketSumUnderline == null) {
        break missingId;
      }

      // rootView is stored uncast, so any view type works as the root.
      return new TicketElementsViewBinding(rootView, ticketCategoryHeader, ticketElementsWrapper,
          ticketSum, ticketSumUnderline);
    }
    // For example, if only ticket_sum_underline is missing, the message names
    // R.id.ticket_sum_underline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
