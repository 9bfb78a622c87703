/*
 * Wraps the ticket_disclaimer_view layout, a single TextView root. bind null-checks and casts that
 * root, then stores it twice, as rootView and as theFinePrint.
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

public final class TicketDisclaimerViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView, not a child view.
   */
  @NonNull
  public final TextView theFinePrint;

  private TicketDisclaimerViewBinding(@NonNull TextView rootView,
      @NonNull TextView theFinePrint) {
    this.rootView = rootView;
    this.theFinePrint = theFinePrint;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDisclaimerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketDisclaimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it only on request. Passing parent still
    // applies its layout params.
    View root = inflater.inflate(R.layout.ticket_disclaimer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDisclaimerViewBinding bind(@NonNull View rootView) {
    // There are no child lookups to catch a null root, so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not a TextView.
    TextView theFinePrint = (TextView) rootView;
    return new TicketDisclaimerViewBinding((TextView) rootView, theFinePrint);
  }
}
