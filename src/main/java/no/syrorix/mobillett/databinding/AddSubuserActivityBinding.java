/*
 * Binds the add subuser layout, whose LinearLayout root holds a button, a name text field and a
 * phone number view. inflate produces the tree, and bind resolves the children by id, throwing on
 * the first one it cannot find. The phone number child is wrapped in its own
 * PhoneNumberViewBinding, so callers reach its inner views through that nested binding and not
 * through fields here.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import no.syrorix.mobillett.R;

/**
 * A view binding for @layout/add_subuser_activity.
 */
public final class AddSubuserActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addSubuserButton;

  @NonNull
  public final TextInputEditText nameView;

  /**
   * Built from the view found under R.id.phone_number_view by PhoneNumberViewBinding.bind.
   */
  @NonNull
  public final PhoneNumberViewBinding phoneNumberView;

  private AddSubuserActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addSubuserButton, @NonNull TextInputEditText nameView,
      @NonNull PhoneNumberViewBinding phoneNumberView) {
    this.rootView = rootView;
    this.addSubuserButton = addSubuserButton;
    this.nameView = nameView;
    this.phoneNumberView = phoneNumberView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSubuserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSubuserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to produce layout params; attaching happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_subuser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSubuserActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.add_subuser_button;
      MaterialButton addSubuserButton = ViewBindings.findChildViewById(rootView, id);
      if (addSubuserButton == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextInputEditText nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.phone_number_view;
      // Kept as a plain View because it is only handed to PhoneNumberViewBinding.bind below.
      View phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; anything it throws
      // propagates as is and does not become this method's missing-id message.
      PhoneNumberViewBinding binding_phoneNumberView = PhoneNumberViewBinding.bind(phoneNumberView);

      return new AddSubuserActivityBinding((LinearLayout) rootView, addSubuserButton, nameView,
          binding_phoneNumberView);
    }
    // id holds whichever of the three lookups broke out, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
