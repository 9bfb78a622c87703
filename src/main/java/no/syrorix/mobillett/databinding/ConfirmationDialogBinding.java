/*
 * Binds the confirmation dialog layout's views to typed fields under a ScrollView root. These are
 * top and bottom texts, confirmation, retry and my-tickets buttons, a ticket elements view, a
 * content wrapper, an error view, an existing ticket warning and a progress view. inflate creates
 * the layout and passes its root to bind. bind resolves all ten ids in order before building the
 * instance, so any binding it returns has every field filled, and the first missing id ends in an
 * exception naming that resource. The fields are final, so each stays tied to the view found at
 * bind time.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.TicketElementsView;

public final class ConfirmationDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final MaterialButton confirmationButton;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final TicketElementsView elements;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout existingTicketWarning;

  @NonNull
  public final MaterialButton myTicketsButton;

  @NonNull
  public final ProgressOverlayView progressView;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final TextView topText;

  private ConfirmationDialogBinding(@NonNull ScrollView rootView, @NonNull TextView bottomText,
      @NonNull MaterialButton confirmationButton, @NonNull LinearLayout contentWrapper,
      @NonNull TicketElementsView elements, @NonNull LinearLayout errorView,
      @NonNull LinearLayout existingTicketWarning, @NonNull MaterialButton myTicketsButton,
      @NonNull ProgressOverlayView progressView, @NonNull MaterialButton retryButton,
      @NonNull TextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.confirmationButton = confirmationButton;
    this.contentWrapper = contentWrapper;
    this.elements = elements;
    this.errorView = errorView;
    this.existingTicketWarning = existingTicketWarning;
    this.myTicketsButton = myTicketsButton;
    this.progressView = progressView;
    this.retryButton = retryButton;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent; in this case the inflater ignores the root's layout
    // parameters from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true the root is added to
    // parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A single id variable serves all ten lookups, and each break leaves it on the view just
    // searched. For example, a layout lacking both error_view and top_text reports only
    // R.id.error_view, since error_view comes fifth and top_text last.
    missingId: {
      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.confirmation_button;
      MaterialButton confirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButton == null) {
        break missingId;
      }

      id = R.id.content_wrapper;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      // findChildViewById returns its result typed by inference. A view with this id but another
      // class therefore fails with ClassCastException at this assignment rather than returning
      // null.
      id = R.id.elements;
      TicketElementsView elements = ViewBindings.findChildViewById(rootView, id);
      if (elements == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.existing_ticket_warning;
      LinearLayout existingTicketWarning = ViewBindings.findChildViewById(rootView, id);
      if (existingTicketWarning == null) {
        break missingId;
      }

      id = R.id.my_tickets_button;
      MaterialButton myTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (myTicketsButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressOverlayView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.top_text;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root must be a ScrollView or the cast
      // throws.
      return new ConfirmationDialogBinding((ScrollView) rootView, bottomText, confirmationButton,
          contentWrapper, elements, errorView, existingTicketWarning, myTicketsButton, progressView,
          retryButton, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
