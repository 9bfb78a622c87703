/*
 * Binds the views of a car item layout to typed fields under a LinearLayout root: a change-car
 * text view and the nick and regnr text views. inflate produces the root, and bind fills the
 * fields by id lookup or throws on the first missing one.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class CarOnTicketItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeCarButton;

  @NonNull
  public final TextView nick;

  @NonNull
  public final TextView regnr;

  private CarOnTicketItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeCarButton, @NonNull TextView nick, @NonNull TextView regnr) {
    this.rootView = rootView;
    this.changeCarButton = changeCarButton;
    this.nick = nick;
    this.regnr = regnr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOnTicketItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOnTicketItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added afterwards, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.car_on_ticket_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOnTicketItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id naming that view. For example, a layout without regnr
    // stops after nick is found and reports R.id.regnr.
    missingId: {
      id = R.id.change_car_button;
      TextView changeCarButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCarButton == null) {
        break missingId;
      }

      id = R.id.nick;
      TextView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.regnr;
      TextView regnr = ViewBindings.findChildViewById(rootView, id);
      if (regnr == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new CarOnTicketItemViewBinding((LinearLayout) rootView, changeCarButton, nick, regnr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
