/*
 * Binds a layout that consists of a single TextView used as a menu item's action view, with no
 * child lookups, so the binding only exposes that TextView as its root.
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

public final class TicketListMenuItemActionViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Only field is the root, because the layout has no id'd children to look up.
   */
  private TicketListMenuItemActionViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketListMenuItemActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketListMenuItemActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.ticket_list_menu_item_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketListMenuItemActionViewBinding bind(@NonNull View rootView) {
    // Explicit null check so a null argument fails right here with the message "rootView", not
    // later inside the cast or a caller.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView; any other view type throws ClassCastException.
    return new TicketListMenuItemActionViewBinding((TextView) rootView);
  }
}
