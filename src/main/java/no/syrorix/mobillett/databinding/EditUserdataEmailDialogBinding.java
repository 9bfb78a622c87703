/*
 * Wraps the email dialog layout so callers reach its email input field and privacy text through
 * typed fields instead of repeated lookups. Callers either inflate the layout, which then binds
 * the new root, or bind a root they already have; both paths end in bind, which checks every
 * required child and constructs the object only when all are present. The root LinearLayout is
 * held twice, privately as rootView and publicly as llUserDataRoot, because the root itself stands
 * in for that view.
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

import com.google.android.material.textfield.TextInputEditText;

import no.syrorix.mobillett.R;

public final class EditUserdataEmailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etUserDataDialogEmail;

  @NonNull
  public final LinearLayout llUserDataRoot;

  @NonNull
  public final TextView privacyPolicyText;

  private EditUserdataEmailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etUserDataDialogEmail, @NonNull LinearLayout llUserDataRoot,
      @NonNull TextView privacyPolicyText) {
    this.rootView = rootView;
    this.etUserDataDialogEmail = etUserDataDialogEmail;
    this.llUserDataRoot = llUserDataRoot;
    this.privacyPolicyText = privacyPolicyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditUserdataEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUserdataEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself rather than the parent,
    // so bind always gets the layout's own root. The parent still supplies layout parameters, and
    // the view is added by hand below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.edit_userdata_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUserdataEmailDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.etUserDataDialogEmail;
      TextInputEditText etUserDataDialogEmail = ViewBindings.findChildViewById(rootView, id);
      if (etUserDataDialogEmail == null) {
        break missingId;
      }

      // The root is taken as this view rather than searched for. A root that is not a LinearLayout
      // fails here with ClassCastException, before privacy_policy_text is checked.
      LinearLayout llUserDataRoot = (LinearLayout) rootView;

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      return new EditUserdataEmailDialogBinding((LinearLayout) rootView, etUserDataDialogEmail,
          llUserDataRoot, privacyPolicyText);
    }
    // The message carries the full resource name, for example
    // "no.syrorix.mobillett:id/privacy_policy_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
