/*
 * Wraps the ticket_control_view layout, whose whole content is a single ImageButton root. This
 * binding exposes no child fields, so callers reach the button only through getRoot.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.syrorix.mobillett.R;

public final class TicketControlViewBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private TicketControlViewBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent and without attaching, leaving the button's layout params to
    // the container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticket_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketControlViewBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because the cast below would let null through without
    // error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than an ImageButton throws ClassCastException.
    return new TicketControlViewBinding((ImageButton) rootView);
  }
}
