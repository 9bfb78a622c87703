/*
 * Binds one parking option row's layout to typed fields for its button and two texts. inflate
 * builds R.layout.parking_option_item_view and hands the root to bind, which finds add_car_button,
 * message and title in that order. The binding is made only if all three exist; otherwise a
 * NullPointerException names the first id that has no view.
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
import com.google.android.material.button.MaterialButton;

import no.syrorix.mobillett.R;

/**
 * Views of one parking option row (parking_option_item_view): title, message and its add-car button.
 */
public final class ParkingOptionItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCarButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after all three views are found.
   */
  private ParkingOptionItemViewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addCarButton, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingOptionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; the root is added to it afterwards
   * only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ParkingOptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parking_option_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingOptionItemViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the message after the block names the missing view, for
    // example message when the button is found but the message text is not.
    int id;
    missingId: {
      id = R.id.add_car_button;
      MaterialButton addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ParkingOptionItemViewBinding((LinearLayout) rootView, addCarButton, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
