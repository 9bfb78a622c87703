/*
 * Wraps the force update fragment layout. Its root is itself a ForceUpdateView, so the binding
 * holds that single view and looks up no children; inflate always ends in bind.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.ForceUpdateView;

public final class ForceUpdateFragmentBinding implements ViewBinding {
  @NonNull
  private final ForceUpdateView rootView;

  private ForceUpdateFragmentBinding(@NonNull ForceUpdateView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ForceUpdateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root instead of the parent. When
    // asked, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.force_update_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceUpdateFragmentBinding bind(@NonNull View rootView) {
    // Null input fails fast with the message "rootView". A root that is not a ForceUpdateView
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ForceUpdateFragmentBinding((ForceUpdateView) rootView);
  }
}
