/*
 * Inflates or binds the login_view layout and checks that its button and text exist, returning one
 * object with typed references to them and to the root LinearLayout. Both inflate overloads end in
 * bind, which looks up each required id under the root in turn and throws at the first one that is
 * missing.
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
 * Holds typed references to the views in R.layout.login_view.
 */
public final class LoginViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextView loginText;

  private LoginViewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton loginButton,
      @NonNull TextView loginText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginText = loginText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added below, so bind always gets the layout's own
    // root. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still holding the view that was not
    // found. For example, a missing login_text gives a message naming login_text.
    missingId: {
      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new LoginViewBinding((LinearLayout) rootView, loginButton, loginText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
