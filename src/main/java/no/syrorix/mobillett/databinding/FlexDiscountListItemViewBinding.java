/*
 * Inflates or wraps the flex discount list item layout and exposes its root and four child views
 * as typed fields. Both inflate overloads pass the new root to bind. bind looks up each required
 * child by id and throws if one is absent, so every field of a returned binding is non-null. The
 * root also serves as clickableRoot, so getRoot() and clickableRoot return the same
 * RelativeLayout.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class FlexDiscountListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clickableRoot;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FlexDiscountListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clickableRoot, @NonNull TextView disclaimer,
      @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickableRoot = clickableRoot;
    this.disclaimer = disclaimer;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexDiscountListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexDiscountListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the item root rather than the
    // parent, while a non-null parent still supplies layout params. Attaching is then done by
    // hand. Passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.flex_discount_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexDiscountListItemViewBinding bind(@NonNull View rootView) {
    // The root itself is the clickable view, not a child. A root of another type throws
    // ClassCastException here, before any lookup runs.
    RelativeLayout clickableRoot = (RelativeLayout) rootView;

    int id;
    // Lookups run in a fixed order, and the first missing view breaks out with id still holding
    // its resource id. For example, a layout that lacks the icon leaves id = R.id.icon, and the
    // message names that resource.
    missingId: {
      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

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

      return new FlexDiscountListItemViewBinding((RelativeLayout) rootView, clickableRoot,
          disclaimer, icon, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
