/*
 * Binds the buy drawer layout's views to typed fields under a RelativeLayout root: a buy button, a
 * drag handle and a payment options list. inflate creates the layout and passes its root to bind.
 * bind looks up each child by id and either returns a complete binding or throws, naming the first
 * missing view.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.BuyButton;

public final class BuyDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BuyButton buyButton;

  @NonNull
  public final ImageButton buyDrawerDragHandle;

  @NonNull
  public final RecyclerView paymentOptionsList;

  private BuyDrawerBinding(@NonNull RelativeLayout rootView, @NonNull BuyButton buyButton,
      @NonNull ImageButton buyDrawerDragHandle, @NonNull RecyclerView paymentOptionsList) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.buyDrawerDragHandle = buyDrawerDragHandle;
    this.paymentOptionsList = paymentOptionsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater ignores the root's layout parameters and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here. Attaching is done separately
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.buy_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The three lookups run in order and stop at the first null, leaving id on that view for the
    // message below.
    missingId: {
      id = R.id.buy_button;
      BuyButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buy_drawer_drag_handle;
      ImageButton buyDrawerDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (buyDrawerDragHandle == null) {
        break missingId;
      }

      id = R.id.payment_options_list;
      RecyclerView paymentOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsList == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new BuyDrawerBinding((RelativeLayout) rootView, buyButton, buyDrawerDragHandle,
          paymentOptionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
