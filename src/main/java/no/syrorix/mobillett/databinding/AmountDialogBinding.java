/*
 * Holds the views of the amount dialog layout, under a LinearLayout root: an editable amount
 * field, its TextInputLayout amountWrapper and a TextView of amounts. bind finds each view by id
 * in that order and returns the binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first one missing. inflate is the entry point when starting from
 * the layout, and bind is the entry point when the view tree already exists.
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
import com.google.android.material.textfield.TextInputLayout;

import no.syrorix.mobillett.R;

/**
 * A view binding for @layout/amount_dialog.
 */
public final class AmountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final TextInputLayout amountWrapper;

  @NonNull
  public final TextView amounts;

  private AmountDialogBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText amount,
      @NonNull TextInputLayout amountWrapper, @NonNull TextView amounts) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountWrapper = amountWrapper;
    this.amounts = amounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent for layout params but is not attached; when attachToParent
    // is true it is then added, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.amount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips the return and falls to the throw below, with id left at
    // the lookup that returned null.
    missingId: {
      id = R.id.amount;
      TextInputEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_wrapper;
      TextInputLayout amountWrapper = ViewBindings.findChildViewById(rootView, id);
      if (amountWrapper == null) {
        break missingId;
      }

      id = R.id.amounts;
      TextView amounts = ViewBindings.findChildViewById(rootView, id);
      if (amounts == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new AmountDialogBinding((LinearLayout) rootView, amount, amountWrapper, amounts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
