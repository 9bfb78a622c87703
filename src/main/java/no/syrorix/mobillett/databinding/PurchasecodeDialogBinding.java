/*
 * Binds the purchasecode_dialog layout: a LinearLayout root, exposed again as llPurchaseCodeRoot,
 * containing one TextInputEditText. bind looks up only that edit text and throws a
 * NullPointerException naming its id when it is missing. The inflate overloads just produce the
 * root and delegate.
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

public final class PurchasecodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etPurchaseCodeDialogCode;

  @NonNull
  public final LinearLayout llPurchaseCodeRoot;

  private PurchasecodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etPurchaseCodeDialogCode,
      @NonNull LinearLayout llPurchaseCodeRoot) {
    this.rootView = rootView;
    this.etPurchaseCodeDialogCode = etPurchaseCodeDialogCode;
    this.llPurchaseCodeRoot = llPurchaseCodeRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasecodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasecodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given but attachToParent is false, the parent only shapes layout params.
    // attachToParent true also requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.purchasecode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasecodeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etPurchaseCodeDialogCode;
      TextInputEditText etPurchaseCodeDialogCode = ViewBindings.findChildViewById(rootView, id);
      if (etPurchaseCodeDialogCode == null) {
        break missingId;
      }

      // The root doubles as llPurchaseCodeRoot, so it is cast rather than searched for. A root
      // that is not a LinearLayout throws ClassCastException here, after the edit text lookup has
      // already passed.
      LinearLayout llPurchaseCodeRoot = (LinearLayout) rootView;

      return new PurchasecodeDialogBinding((LinearLayout) rootView, etPurchaseCodeDialogCode,
          llPurchaseCodeRoot);
    }
    // Only etPurchaseCodeDialogCode can be reported, since it is the single lookup that breaks
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
