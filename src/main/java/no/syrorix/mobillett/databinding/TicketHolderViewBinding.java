/*
 * Wraps the ticket_holder_view layout, whose only view is a TextView root. No child fields exist;
 * callers use getRoot for the text.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.syrorix.mobillett.R;

public final class TicketHolderViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TicketHolderViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the TextView is returned standalone with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches only on request, so bind always gets the TextView itself.
    View root = inflater.inflate(R.layout.ticket_holder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketHolderViewBinding bind(@NonNull View rootView) {
    // The cast below would accept null, so the null check here is what rejects it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new TicketHolderViewBinding((TextView) rootView);
  }
}
