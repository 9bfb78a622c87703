/*
 * Binds the school_permit_ticket_item_view_content layout, rooted at a LinearLayout, to typed
 * fields for an info button, a progress bar view and nine ticket views. These cover comment,
 * control, disclaimer, holder, type label, route, title, transport types and validity. inflate
 * inflates without attaching, adds the root to the given parent only on request, and delegates to
 * bind. bind resolves the eleven child ids one after another and returns a binding only when all
 * are present. The first missing id ends the search and is named in a NullPointerException.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.TicketCommentView;
import no.syrorix.mobillett.view.TicketControlView;
import no.syrorix.mobillett.view.TicketDisclaimerView;
import no.syrorix.mobillett.view.TicketHolderView;
import no.syrorix.mobillett.view.TicketProgressBarView;
import no.syrorix.mobillett.view.TicketRouteView;
import no.syrorix.mobillett.view.TicketTitleView;
import no.syrorix.mobillett.view.TicketTransportTypesView;
import no.syrorix.mobillett.view.TicketTypeLabelView;
import no.syrorix.mobillett.view.TicketValidityView;

public final class SchoolPermitTicketItemViewContentBinding implements ViewBinding {
  /**
   * Root of the content view tree, exposed through getRoot typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final TicketProgressBarView progressBar;

  @NonNull
  public final TicketCommentView ticketComment;

  @NonNull
  public final TicketControlView ticketControl;

  @NonNull
  public final TicketDisclaimerView ticketDisclaimer;

  @NonNull
  public final TicketHolderView ticketHolder;

  @NonNull
  public final TicketTypeLabelView ticketLabel;

  @NonNull
  public final TicketRouteView ticketRoute;

  @NonNull
  public final TicketTitleView ticketTitle;

  @NonNull
  public final TicketTransportTypesView ticketTransportTypes;

  @NonNull
  public final TicketValidityView ticketValidity;

  /**
   * Private; bind is the only caller, and it supplies all eleven views non-null along with the
   * cast root.
   */
  private SchoolPermitTicketItemViewContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton infoButton, @NonNull TicketProgressBarView progressBar,
      @NonNull TicketCommentView ticketComment, @NonNull TicketControlView ticketControl,
      @NonNull TicketDisclaimerView ticketDisclaimer, @NonNull TicketHolderView ticketHolder,
      @NonNull TicketTypeLabelView ticketLabel, @NonNull TicketRouteView ticketRoute,
      @NonNull TicketTitleView ticketTitle,
      @NonNull TicketTransportTypesView ticketTransportTypes,
      @NonNull TicketValidityView ticketValidity) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.progressBar = progressBar;
    this.ticketComment = ticketComment;
    this.ticketControl = ticketControl;
    this.ticketDisclaimer = ticketDisclaimer;
    this.ticketHolder = ticketHolder;
    this.ticketLabel = ticketLabel;
    this.ticketRoute = ticketRoute;
    this.ticketTitle = ticketTitle;
    this.ticketTransportTypes = ticketTransportTypes;
    this.ticketValidity = ticketValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolPermitTicketItemViewContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolPermitTicketItemViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params for the root. Attaching
    // happens through addView below, so attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.school_permit_ticket_item_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolPermitTicketItemViewContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // Lookups follow declaration order. For example, if the first six views exist but ticket_label
    // does not, id is R.id.ticket_label at the break. The route, title, transport types and
    // validity lookups are then skipped.
    missingId: {
      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      TicketProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ticket_comment;
      TicketCommentView ticketComment = ViewBindings.findChildViewById(rootView, id);
      if (ticketComment == null) {
        break missingId;
      }

      id = R.id.ticket_control;
      TicketControlView ticketControl = ViewBindings.findChildViewById(rootView, id);
      if (ticketControl == null) {
        break missingId;
      }

      id = R.id.ticket_disclaimer;
      TicketDisclaimerView ticketDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (ticketDisclaimer == null) {
        break missingId;
      }

      id = R.id.ticket_holder;
      TicketHolderView ticketHolder = ViewBindings.findChildViewById(rootView, id);
      if (ticketHolder == null) {
        break missingId;
      }

      id = R.id.ticket_label;
      TicketTypeLabelView ticketLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabel == null) {
        break missingId;
      }

      id = R.id.ticket_route;
      TicketRouteView ticketRoute = ViewBindings.findChildViewById(rootView, id);
      if (ticketRoute == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      TicketTitleView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.ticket_transport_types;
      TicketTransportTypesView ticketTransportTypes = ViewBindings.findChildViewById(rootView, id);
      if (ticketTransportTypes == null) {
        break missingId;
      }

      id = R.id.ticket_validity;
      TicketValidityView ticketValidity = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidity == null) {
        break missingId;
      }

      // The root cast runs only after all eleven children were found. A root of another class
      // throws ClassCastException instead of the missing-view exception.
      return new SchoolPermitTicketItemViewContentBinding((LinearLayout) rootView, infoButton,
          progressBar, ticketComment, ticketControl, ticketDisclaimer, ticketHolder, ticketLabel,
          ticketRoute, ticketTitle, ticketTransportTypes, ticketValidity);
    }
    // Reached only through a break. getResourceName converts the id left there into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
