/*
 * Binds the payment_channel_selection_activity layout, whose root is itself a RecyclerView, so
 * getRoot and paymentChannelsList hand back the same object. Both inflate methods end in bind,
 * which can also be called directly on an already inflated view.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.syrorix.mobillett.R;

public final class PaymentChannelSelectionActivityBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView paymentChannelsList;

  private PaymentChannelSelectionActivityBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView paymentChannelsList) {
    this.rootView = rootView;
    this.paymentChannelsList = paymentChannelsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentChannelSelectionActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentChannelSelectionActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens afterwards through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.payment_channel_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentChannelSelectionActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a RecyclerView.
    RecyclerView paymentChannelsList = (RecyclerView) rootView;

    return new PaymentChannelSelectionActivityBinding((RecyclerView) rootView, paymentChannelsList);
  }
}
