/*
 * Gives the duration_item_view layout, whose root is itself a RadioButton, a binding. The same
 * view is exposed twice, as getRoot and as radioButton. Either inflate overload creates the layout
 * and passes its root to bind, which checks the root without doing any ID lookup.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class DurationItemViewBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton radioButton;

  private DurationItemViewBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment; the caller must add the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The addView below does that, and it requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.duration_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationItemViewBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly, because the casts below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the radio button is the root, so radioButton and rootView refer to
    // the same object. A root that is not a RadioButton throws ClassCastException here.
    RadioButton radioButton = (RadioButton) rootView;

    return new DurationItemViewBinding((RadioButton) rootView, radioButton);
  }
}
