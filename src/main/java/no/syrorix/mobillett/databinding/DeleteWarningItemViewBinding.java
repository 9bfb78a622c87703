/*
 * Gives the delete_warning_item_view layout typed access to an icon, two text views and a nested
 * LinearLayout, all under a LinearLayout root. Inflation creates the layout and hands the root to
 * bind. bind finds the four children in a fixed order and throws on the first one absent. The
 * nested mobillett_account_warning_wrapper is a separate view below the root, found by its own ID,
 * and is not the root itself.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class DeleteWarningItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout mobillettAccountWarningWrapper;

  @NonNull
  public final TextView title;

  private DeleteWarningItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView message, @NonNull LinearLayout mobillettAccountWarningWrapper,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.mobillettAccountWarningWrapper = mobillettAccountWarningWrapper;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteWarningItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent skips parent-derived layout params and leaves attaching to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteWarningItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by inflate itself. The addView below does it when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.delete_warning_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteWarningItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The order is icon, message, mobillett_account_warning_wrapper, title. For example, if icon
    // and message exist but the wrapper does not, the exception names the wrapper, and title is
    // not checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.mobillett_account_warning_wrapper;
      // A view with this ID that is not a LinearLayout throws ClassCastException here, not the
      // missing-view exception.
      LinearLayout mobillettAccountWarningWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mobillettAccountWarningWrapper == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must also be a LinearLayout; the cast fails only after all four children were
      // found.
      return new DeleteWarningItemViewBinding((LinearLayout) rootView, icon, message,
          mobillettAccountWarningWrapper, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
