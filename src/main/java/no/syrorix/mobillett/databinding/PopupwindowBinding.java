/*
 * Binds the popupwindow layout, whose root view is also exposed as popuplayout, so both fields and
 * getRoot refer to one object. There are no children to look up, and the root is kept as a plain
 * View without any cast.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.syrorix.mobillett.R;

public final class PopupwindowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View popuplayout;

  private PopupwindowBinding(@NonNull View rootView, @NonNull View popuplayout) {
    this.rootView = rootView;
    this.popuplayout = popuplayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand afterwards, since attaching during inflation would make inflate
    // return the parent rather than this root.
    View root = inflater.inflate(R.layout.popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View popuplayout = rootView;

    return new PopupwindowBinding(rootView, popuplayout);
  }
}
