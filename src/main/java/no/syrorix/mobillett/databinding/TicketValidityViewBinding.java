/*
 * Wraps ticket_validity_view, whose whole content is a single TextView root, so the binding
 * exposes nothing but getRoot.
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

public final class TicketValidityViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TicketValidityViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketValidityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketValidityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ticket_validity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketValidityViewBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so the only checks are this null test, which the @NonNull
    // annotation does not perform at runtime, and the cast below. The cast throws
    // ClassCastException for a root that is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TicketValidityViewBinding((TextView) rootView);
  }
}
