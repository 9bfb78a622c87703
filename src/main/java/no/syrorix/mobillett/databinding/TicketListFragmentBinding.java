/*
 * Binds the ticket list screen layout, whose root is a RelativeLayout, to typed references for its
 * two ticket-filter radio buttons, empty view, login view, progress bar, selection frame and
 * RecyclerView. Inflation goes through bind. bind looks up seven views in order and constructs the
 * binding only when all are present; otherwise it throws naming the first missing id.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.LoginView;

/**
 * Holds the list screen's views once bind has confirmed each one exists, so a fragment can use
 * these fields without null checks.
 */
public final class TicketListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton activeTickets;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RadioButton expiredTickets;

  @NonNull
  public final LoginView loginView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout selection;

  @NonNull
  public final RecyclerView ticketList;

  private TicketListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton activeTickets, @NonNull LinearLayout emptyView,
      @NonNull RadioButton expiredTickets, @NonNull LoginView loginView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout selection,
      @NonNull RecyclerView ticketList) {
    this.rootView = rootView;
    this.activeTickets = activeTickets;
    this.emptyView = emptyView;
    this.expiredTickets = expiredTickets;
    this.loginView = loginView;
    this.progressBar = progressBar;
    this.selection = selection;
    this.ticketList = ticketList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root. Attaching is then
    // done explicitly, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ticket_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order from active_tickets to ticket_list. A break at any step
    // keeps id at the failing id and jumps past the return to the error path.
    missingId: {
      id = R.id.active_tickets;
      RadioButton activeTickets = ViewBindings.findChildViewById(rootView, id);
      if (activeTickets == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.expired_tickets;
      RadioButton expiredTickets = ViewBindings.findChildViewById(rootView, id);
      if (expiredTickets == null) {
        break missingId;
      }

      id = R.id.login_view;
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selection;
      FrameLayout selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.ticket_list;
      RecyclerView ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }

      // Casting requires the root passed to bind to be a RelativeLayout; binding any other root
      // type throws ClassCastException.
      return new TicketListFragmentBinding((RelativeLayout) rootView, activeTickets, emptyView,
          expiredTickets, loginView, progressBar, selection, ticketList);
    }
    // Turns the numeric id into its resource name, for example "...:id/progress_bar" if the
    // progress bar is absent, and throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
