/*
 * Wraps the single_line_item_view layout, whose root is itself the TextView exposed as itemName,
 * so binding needs no child lookup.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.syrorix.mobillett.R;

public final class SingleLineItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemName;

  private SingleLineItemViewBinding(@NonNull TextView rootView, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLineItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleLineItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_line_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLineItemViewBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the id lookup used in the other bindings. Without it, a
    // null root would pass both casts and produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemName and the root are the same object; the cast throws ClassCastException if the layout
    // root is not a TextView.
    TextView itemName = (TextView) rootView;

    return new SingleLineItemViewBinding((TextView) rootView, itemName);
  }
}
