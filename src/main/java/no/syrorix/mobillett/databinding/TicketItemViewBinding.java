/*
 * Binds the ticket item layout, whose root is a FrameLayout, to typed references for its
 * countdown, overlays, popup menu controls, ticket content views, pending view and blur overlay.
 * Both inflate overloads end in bind. bind looks up each view under the root in a fixed order and
 * builds the binding only when all ten are found. If one is missing, it throws with that view's
 * resource name. The references are final and set once, so a binding keeps pointing at the same
 * view objects for its whole life.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.CountDownView;
import no.syrorix.mobillett.view.FutureTicketOverlay;
import no.syrorix.mobillett.view.InactiveTicketOverlay;
import no.syrorix.mobillett.view.SchoolPermitTicketItemViewContent;
import no.syrorix.mobillett.view.StandardTicketItemViewContent;
import no.syrorix.mobillett.view.TicketPendingView;
import no.syrorix.mobillett.view.UnownedTicketOverlay;

/**
 * Instances exist only through bind, so every public field is non-null for as long as the binding
 * is used.
 */
public final class TicketItemViewBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it already typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CountDownView countdown;

  @NonNull
  public final FutureTicketOverlay futureOverlay;

  @NonNull
  public final InactiveTicketOverlay inactiveOverlay;

  /**
   * Typed as a plain View because it is only looked up by id and no subclass behaviour is needed
   * through the binding.
   */
  @NonNull
  public final View popupMenuAnchor;

  @NonNull
  public final ImageButton popupMenuButton;

  @NonNull
  public final SchoolPermitTicketItemViewContent schoolPermitTicketContent;

  @NonNull
  public final StandardTicketItemViewContent standardTicketContent;

  @NonNull
  public final TicketPendingView ticketPendingView;

  @NonNull
  public final UnownedTicketOverlay unownedOverlay;

  @NonNull
  public final FrameLayout whiteBlurOverlay;

  /**
   * Private so the only way in is bind, which has already checked each argument against null
   * before calling here.
   */
  private TicketItemViewBinding(@NonNull FrameLayout rootView, @NonNull CountDownView countdown,
      @NonNull FutureTicketOverlay futureOverlay, @NonNull InactiveTicketOverlay inactiveOverlay,
      @NonNull View popupMenuAnchor, @NonNull ImageButton popupMenuButton,
      @NonNull SchoolPermitTicketItemViewContent schoolPermitTicketContent,
      @NonNull StandardTicketItemViewContent standardTicketContent,
      @NonNull TicketPendingView ticketPendingView, @NonNull UnownedTicketOverlay unownedOverlay,
      @NonNull FrameLayout whiteBlurOverlay) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.futureOverlay = futureOverlay;
    this.inactiveOverlay = inactiveOverlay;
    this.popupMenuAnchor = popupMenuAnchor;
    this.popupMenuButton = popupMenuButton;
    this.schoolPermitTicketContent = schoolPermitTicketContent;
    this.standardTicketContent = standardTicketContent;
    this.ticketPendingView = ticketPendingView;
    this.unownedOverlay = unownedOverlay;
    this.whiteBlurOverlay = whiteBlurOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to resolve the root's layout parameters
   * against and attaches nothing.
   */
  @NonNull
  public static TicketItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root instead of the parent.
    // Passing parent still lets the root's layout params be built for that container. When
    // attachToParent is true, parent must be non-null, because the addView below runs on it.
    View root = inflater.inflate(R.layout.ticket_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any lookup leaves the block early and skips the return, which leads to the
    // throw. At that point id still holds the id that failed, so the message names the first
    // missing view in lookup order. Only one view is reported even if several are absent.
    missingId: {
      id = R.id.countdown;
      // findChildViewById searches the root's descendants and returns null when nothing matches; a
      // matching view of the wrong type surfaces as a ClassCastException here instead.
      CountDownView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.future_overlay;
      FutureTicketOverlay futureOverlay = ViewBindings.findChildViewById(rootView, id);
      if (futureOverlay == null) {
        break missingId;
      }

      id = R.id.inactive_overlay;
      InactiveTicketOverlay inactiveOverlay = ViewBindings.findChildViewById(rootView, id);
      if (inactiveOverlay == null) {
        break missingId;
      }

      id = R.id.popup_menu_anchor;
      View popupMenuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      id = R.id.popup_menu_button;
      ImageButton popupMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuButton == null) {
        break missingId;
      }

      id = R.id.school_permit_ticket_content;
      SchoolPermitTicketItemViewContent schoolPermitTicketContent = ViewBindings.findChildViewById(rootView, id);
      if (schoolPermitTicketContent == null) {
        break missingId;
      }

      id = R.id.standard_ticket_content;
      StandardTicketItemViewContent standardTicketContent = ViewBindings.findChildViewById(rootView, id);
      if (standardTicketContent == null) {
        break missingId;
      }

      id = R.id.ticket_pending_view;
      TicketPendingView ticketPendingView = ViewBindings.findChildViewById(rootView, id);
      if (ticketPendingView == null) {
        break missingId;
      }

      id = R.id.unowned_overlay;
      UnownedTicketOverlay unownedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unownedOverlay == null) {
        break missingId;
      }

      id = R.id.white_blur_overlay;
      FrameLayout whiteBlurOverlay = ViewBindings.findChildViewById(rootView, id);
      if (whiteBlurOverlay == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a FrameLayout; any other root type throws
      // ClassCastException after all lookups have succeeded.
      return new TicketItemViewBinding((FrameLayout) rootView, countdown, futureOverlay,
          inactiveOverlay, popupMenuAnchor, popupMenuButton, schoolPermitTicketContent,
          standardTicketContent, ticketPendingView, unownedOverlay, whiteBlurOverlay);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing future overlay
    // produces a message ending in ":id/future_overlay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
