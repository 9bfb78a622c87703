/*
 * Binds a small RelativeLayout box holding a title and a subtitle text view. bind takes the root
 * itself as flexDiscount, then looks up subtitle and title, and constructs the binding only if
 * both exist. inflate feeds it a freshly inflated root.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class FlexDiscountInfoboxViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot() and flexDiscount are interchangeable.
   */
  @NonNull
  public final RelativeLayout flexDiscount;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FlexDiscountInfoboxViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flexDiscount, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.flexDiscount = flexDiscount;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexDiscountInfoboxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexDiscountInfoboxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the box's own root for bind. When an
    // attach is requested it follows, and parent must not be null.
    View root = inflater.inflate(R.layout.flex_discount_infobox_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexDiscountInfoboxViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root stands in for flexDiscount and is cast, not searched for. A root that is not a
      // RelativeLayout throws ClassCastException here, before either text view is checked. Every
      // break follows an assignment to id, so id is always set when the code after the block reads
      // it.
      RelativeLayout flexDiscount = (RelativeLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FlexDiscountInfoboxViewBinding((RelativeLayout) rootView, flexDiscount, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
