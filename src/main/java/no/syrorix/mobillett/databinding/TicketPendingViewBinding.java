/*
 * Binds the pending-state views, a message TextView and a ProgressBar, by inflating the layout
 * directly into a required parent and then binding that parent. The binding's root is therefore
 * the caller's container. bind fails with the name of the first of the two views it cannot find.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class TicketPendingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView pendingMessage;

  @NonNull
  public final ProgressBar pendingProgress;

  private TicketPendingViewBinding(@NonNull View rootView, @NonNull TextView pendingMessage,
      @NonNull ProgressBar pendingProgress) {
    this.rootView = rootView;
    this.pendingMessage = pendingMessage;
    this.pendingProgress = pendingProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketPendingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null parent is rejected with the message "parent" before inflation, because the content must
    // be attached somewhere.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent, so the lookups in bind find the message and
    // progress views under parent.
    inflater.inflate(R.layout.ticket_pending_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TicketPendingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // pending_message is checked before pending_progress, so if both are missing the message names
    // pending_message.
    missingId: {
      id = R.id.pending_message;
      TextView pendingMessage = ViewBindings.findChildViewById(rootView, id);
      if (pendingMessage == null) {
        break missingId;
      }

      id = R.id.pending_progress;
      ProgressBar pendingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pendingProgress == null) {
        break missingId;
      }

      // The root is stored as given and not cast.
      return new TicketPendingViewBinding(rootView, pendingMessage, pendingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
