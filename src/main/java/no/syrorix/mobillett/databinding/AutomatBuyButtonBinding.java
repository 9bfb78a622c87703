/*
 * Binds the buy button layout: a FrameLayout root holding a title, a discounts text, a progress
 * bar and two texts for the purchase account and sum. inflate creates the tree and defers to bind.
 * bind resolves the five children by id, one after another, and either builds the binding or
 * throws a NullPointerException naming the first missing id. The constructor is private and the
 * fields are final, so any binding in hand has all five views non-null.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

/**
 * A view binding for @layout/automat_buy_button.
 */
public final class AutomatBuyButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonTitle;

  @NonNull
  public final TextView discounts;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView purchaseAccount;

  @NonNull
  public final TextView purchaseSum;

  private AutomatBuyButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonTitle,
      @NonNull TextView discounts, @NonNull ProgressBar progressBar,
      @NonNull TextView purchaseAccount, @NonNull TextView purchaseSum) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.discounts = discounts;
    this.progressBar = progressBar;
    this.purchaseAccount = purchaseAccount;
    this.purchaseSum = purchaseSum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomatBuyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomatBuyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here; the root is added afterwards when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.automat_buy_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomatBuyButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each of the five lookups, so at a break it names the failed child;
    // for example, a layout lacking purchase_account exits with id equal to R.id.purchase_account,
    // and purchase_sum is never searched.
    missingId: {
      id = R.id.button_title;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.discounts;
      TextView discounts = ViewBindings.findChildViewById(rootView, id);
      if (discounts == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchase_account;
      TextView purchaseAccount = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAccount == null) {
        break missingId;
      }

      id = R.id.purchase_sum;
      TextView purchaseSum = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSum == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AutomatBuyButtonBinding((FrameLayout) rootView, buttonTitle, discounts,
          progressBar, purchaseAccount, purchaseSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
