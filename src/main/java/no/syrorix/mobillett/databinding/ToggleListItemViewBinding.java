/*
 * Gives typed access to toggle_list_item_view: a RelativeLayout root with an icon, title and
 * subtitle texts and a SwitchMaterial. Both inflate overloads build the tree and pass it to bind.
 * bind casts the root, finds the four children by id in a fixed order and throws naming the first
 * missing one. The root is exposed twice, as getRoot and as clickableRoot.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import no.syrorix.mobillett.R;

public final class ToggleListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same RelativeLayout object as rootView; no child lookup produces it.
   */
  @NonNull
  public final RelativeLayout clickableRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwitchMaterial switchButton;

  @NonNull
  public final TextView title;

  private ToggleListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clickableRoot, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull SwitchMaterial switchButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickableRoot = clickableRoot;
    this.icon = icon;
    this.subtitle = subtitle;
    this.switchButton = switchButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToggleListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params even when not attached; attaching with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.toggle_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleListItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before a missing child can be reported.
      RelativeLayout clickableRoot = (RelativeLayout) rootView;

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

      // For example, if icon and subtitle are found but switch_button is absent, the block exits
      // with id set to R.id.switch_button and title is never looked up.
      id = R.id.switch_button;
      SwitchMaterial switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ToggleListItemViewBinding((RelativeLayout) rootView, clickableRoot, icon, subtitle,
          switchButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
