/*
 * Wraps the rebuy_dialog_layout view tree so callers get its root as a typed LinearLayout, with no
 * child views exposed. Both inflate paths end in bind, which only checks for null and casts the
 * root, so a root of another class fails with ClassCastException.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.syrorix.mobillett.R;

public final class RebuyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RebuyDialogLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RebuyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RebuyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from it. The attach
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rebuy_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebuyDialogLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RebuyDialogLayoutBinding((LinearLayout) rootView);
  }
}
