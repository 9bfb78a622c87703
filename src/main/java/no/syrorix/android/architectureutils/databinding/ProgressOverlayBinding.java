/*
 * Wraps the progress overlay layout, whose root is a FrameLayout, in a binding object. Both
 * inflate methods inflate the layout unattached and then bind its root. bind only casts the root
 * to FrameLayout, so binding a view of any other type throws ClassCastException.
 */
package no.syrorix.android.architectureutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.syrorix.android.architectureutils.R;

/**
 * A view binding for @layout/progress_overlay. The layout has no views with ids, so the binding
 * holds its root only.
 */
public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ProgressOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the root itself is returned. A non-null parent
    // still supplies the layout parameters, and the view is added to it below only when asked.
    View root = inflater.inflate(R.layout.progress_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ProgressOverlayBinding((FrameLayout) rootView);
  }
}
