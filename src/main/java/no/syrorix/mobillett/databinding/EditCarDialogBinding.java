/*
 * Gives the edit_car_dialog layout typed access to four child views under a ScrollView root: two
 * TextInputEditText fields, a TextInputLayout and a text view. The inflate overloads create the
 * layout, optionally attach it to a parent, and pass the root to bind. bind finds the four
 * children by ID in a fixed order and builds the binding only when all are present. Otherwise it
 * throws, naming the first missing ID. registrationNumberWrapper and registrationNumber are looked
 * up separately by their own IDs, so each field holds whatever view carries that ID.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class EditCarDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText nick;

  @NonNull
  public final TextInputEditText registrationNumber;

  @NonNull
  public final TextInputLayout registrationNumberWrapper;

  @NonNull
  public final TextView termsView;

  private EditCarDialogBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText nick,
      @NonNull TextInputEditText registrationNumber,
      @NonNull TextInputLayout registrationNumberWrapper, @NonNull TextView termsView) {
    this.rootView = rootView;
    this.nick = nick;
    this.registrationNumber = registrationNumber;
    this.registrationNumberWrapper = registrationNumberWrapper;
    this.termsView = termsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below attaches when asked, which
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.edit_car_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCarDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order is nick, registration_number, registration_number_wrapper, terms_view. For
    // example, if nick and registration_number are found but the wrapper is missing, the message
    // names registration_number_wrapper, and terms_view is not checked.
    missingId: {
      id = R.id.nick;
      TextInputEditText nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.registration_number;
      TextInputEditText registrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumber == null) {
        break missingId;
      }

      id = R.id.registration_number_wrapper;
      // A view with this ID that is not a TextInputLayout throws ClassCastException, not the
      // missing-view exception.
      TextInputLayout registrationNumberWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumberWrapper == null) {
        break missingId;
      }

      id = R.id.terms_view;
      TextView termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after every lookup succeeded. A wrong root type is
      // reported only when no child is missing.
      return new EditCarDialogBinding((ScrollView) rootView, nick, registrationNumber,
          registrationNumberWrapper, termsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
