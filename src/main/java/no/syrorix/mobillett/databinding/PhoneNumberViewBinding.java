/*
 * Binds the phone_number_view layout, a LinearLayout root with an ExposedDropdownMenu field cc, a
 * TextInputEditText and its TextInputLayout. bind finds the three children in the order cc,
 * phoneNumber, phoneNumberWrapper and stops at the first missing one, throwing a
 * NullPointerException that names it. Both inflate overloads create the root and then call bind.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.ExposedDropdownMenu;

public final class PhoneNumberViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExposedDropdownMenu cc;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberWrapper;

  private PhoneNumberViewBinding(@NonNull LinearLayout rootView, @NonNull ExposedDropdownMenu cc,
      @NonNull TextInputEditText phoneNumber, @NonNull TextInputLayout phoneNumberWrapper) {
    this.rootView = rootView;
    this.cc = cc;
    this.phoneNumber = phoneNumber;
    this.phoneNumberWrapper = phoneNumberWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the layout's root, which
    // bind could not use as this root. So attaching is done by hand below.
    View root = inflater.inflate(R.layout.phone_number_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so after a break it identifies the missing
    // view. With both phoneNumber and phoneNumberWrapper absent, only phoneNumber is reported.
    missingId: {
      id = R.id.cc;
      ExposedDropdownMenu cc = ViewBindings.findChildViewById(rootView, id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberWrapper;
      TextInputLayout phoneNumberWrapper = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberWrapper == null) {
        break missingId;
      }

      // All three children were found. The root cast throws ClassCastException for anything other
      // than a LinearLayout.
      return new PhoneNumberViewBinding((LinearLayout) rootView, cc, phoneNumber,
          phoneNumberWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
