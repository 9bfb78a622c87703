/*
 * Binds the sub_menu_bar_view layout: a LinearLayout root containing an icon, a title, a subtitle
 * and a change button. bind finds the four children by id. It also exposes the root a second time
 * as ticketTypeCategoryBarViewWrapper, so the same LinearLayout is reachable through that field
 * and through getRoot. Both inflate overloads end in bind, which throws naming the first required
 * id it cannot find.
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

import com.google.android.material.button.MaterialButton;

import no.syrorix.mobillett.R;

public final class SubMenuBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton changeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  /**
   * Refers to the same object as rootView; bind fills it from a cast of the root, not from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout ticketTypeCategoryBarViewWrapper;

  @NonNull
  public final TextView title;

  private SubMenuBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton changeButton, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull LinearLayout ticketTypeCategoryBarViewWrapper, @NonNull TextView title) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.icon = icon;
    this.subtitle = subtitle;
    this.ticketTypeCategoryBarViewWrapper = ticketTypeCategoryBarViewWrapper;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubMenuBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubMenuBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_menu_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubMenuBarViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, keeping its id.
    int id;
    missingId: {
      id = R.id.change_button;
      MaterialButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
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

      // The wrapper is the root itself, so it needs no lookup or null check and id is left
      // unchanged; the next step sets id again before title is searched.
      LinearLayout ticketTypeCategoryBarViewWrapper = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the wrapper, so both fields always
      // point to the same LinearLayout.
      return new SubMenuBarViewBinding((LinearLayout) rootView, changeButton, icon, subtitle,
          ticketTypeCategoryBarViewWrapper, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
