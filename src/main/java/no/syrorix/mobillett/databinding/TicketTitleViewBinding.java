/*
 * Binds a layout consisting only of a TextView root for a ticket title, with no child lookups, so
 * the binding is just a typed handle to that TextView.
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

public final class TicketTitleViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TicketTitleViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, then manual attachment when requested; parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.ticket_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTitleViewBinding bind(@NonNull View rootView) {
    // Fails fast with the message "rootView" for a null argument, since there are no child lookups
    // that would otherwise catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView or the cast throws ClassCastException.
    return new TicketTitleViewBinding((TextView) rootView);
  }
}
