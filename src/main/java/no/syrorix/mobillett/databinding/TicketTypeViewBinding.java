/*
 * Gives typed access to ticket_type_view, a LinearLayout root holding an ImageView badge and a
 * TextView name. Inflation always ends in bind, which looks up the two children by id and throws
 * naming the first one missing.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class TicketTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView name;

  /**
   * Same object as the root returned by getRoot, so changes made through either reference affect
   * one view.
   */
  @NonNull
  public final LinearLayout wrapper;

  private TicketTypeViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
      @NonNull TextView name, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.badge = badge;
    this.name = name;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; a true attachToParent with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.ticket_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTypeViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The wrapper needs no lookup because it is the root itself. This cast and the one below
      // throw ClassCastException only after badge and name were found.
      LinearLayout wrapper = (LinearLayout) rootView;

      return new TicketTypeViewBinding((LinearLayout) rootView, badge, name, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
