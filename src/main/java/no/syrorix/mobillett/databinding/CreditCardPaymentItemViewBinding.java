/*
 * Gives the credit_card_payment_item_view layout typed access to five child views: four text views
 * and an image. As in the countdown binding, inflate requires a parent. It adds the layout's views
 * into that parent and binds the parent itself, so getRoot is the caller's view. bind takes any
 * View and checks the five IDs in a fixed order. It throws on the first ID it cannot find.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class CreditCardPaymentItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView mask;

  @NonNull
  public final TextView nick;

  @NonNull
  public final TextView overlayText;

  private CreditCardPaymentItemViewBinding(@NonNull View rootView, @NonNull TextView expiry,
      @NonNull ImageView logo, @NonNull TextView mask, @NonNull TextView nick,
      @NonNull TextView overlayText) {
    this.rootView = rootView;
    this.expiry = expiry;
    this.logo = logo;
    this.mask = mask;
    this.nick = nick;
    this.overlayText = overlayText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardPaymentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation; without a parent the inflated views would have
    // no container, and bind would have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views into parent.
    inflater.inflate(R.layout.credit_card_payment_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CreditCardPaymentItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a break reports the first missing view. For
    // example, if expiry and logo are found but mask is not, the message names mask, and nick and
    // overlay_text are never searched for.
    missingId: {
      id = R.id.expiry;
      TextView expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mask;
      TextView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.nick;
      TextView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      // No narrowing cast is applied, so any View type is accepted as the root.
      return new CreditCardPaymentItemViewBinding((View) rootView, expiry, logo, mask, nick,
          overlayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
