/*
 * Binds the receipt_dialog layout, whose root is a LinearLayout, to typed references for its email
 * input field and for the root itself. Both inflate overloads end in bind. bind looks up the email
 * field by id and throws NullPointerException naming that id when it is absent. The binding holds
 * only the views it is given.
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

import no.syrorix.mobillett.R;

public final class ReceiptDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etReceiptDialogEmail;

  @NonNull
  public final LinearLayout llReceiptRoot;

  private ReceiptDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etReceiptDialogEmail, @NonNull LinearLayout llReceiptRoot) {
    this.rootView = rootView;
    this.etReceiptDialogEmail = etReceiptDialogEmail;
    this.llReceiptRoot = llReceiptRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Adding to it happens below, so
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.receipt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.etReceiptDialogEmail;
      TextInputEditText etReceiptDialogEmail = ViewBindings.findChildViewById(rootView, id);
      if (etReceiptDialogEmail == null) {
        break missingId;
      }

      // llReceiptRoot is not searched for: it is the same object as rootView, so getRoot and this
      // field return the one LinearLayout.
      LinearLayout llReceiptRoot = (LinearLayout) rootView;

      return new ReceiptDialogBinding((LinearLayout) rootView, etReceiptDialogEmail,
          llReceiptRoot);
    }
    // Reached only after a break, when id holds the email field's id. getResourceName turns that
    // id into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
