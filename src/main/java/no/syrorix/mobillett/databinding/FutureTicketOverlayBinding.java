/*
 * Binds the future ticket overlay layout: a LinearLayout root with an inner content LinearLayout
 * and two text views, one for overlay text and one for a ticket name. Both inflate overloads end
 * in bind. bind finds the three children by id in a fixed order and throws, naming the first one
 * absent, so a returned binding carries all three views non-null.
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

public final class FutureTicketOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout futureOverlayContent;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final TextView ticketName;

  /**
   * Private, so bind, and through it inflate, are the only ways to build a binding; each argument
   * has already been checked for null.
   */
  private FutureTicketOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout futureOverlayContent, @NonNull TextView overlayText,
      @NonNull TextView ticketName) {
    this.rootView = rootView;
    this.futureOverlayContent = futureOverlayContent;
    this.overlayText = overlayText;
    this.ticketName = ticketName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FutureTicketOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FutureTicketOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the overlay root, not the parent. Attaching
    // happens by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.future_ticket_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FutureTicketOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id still set. For example, if future_overlay_content and
    // overlay_text are found but ticket_name is missing, id ends as R.id.ticket_name and the
    // exception names it.
    missingId: {
      id = R.id.future_overlay_content;
      LinearLayout futureOverlayContent = ViewBindings.findChildViewById(rootView, id);
      if (futureOverlayContent == null) {
        break missingId;
      }

      id = R.id.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup succeeds; a root of another
      // type throws ClassCastException here.
      return new FutureTicketOverlayBinding((LinearLayout) rootView, futureOverlayContent,
          overlayText, ticketName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
