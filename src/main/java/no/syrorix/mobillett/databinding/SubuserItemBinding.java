/*
 * Inflates or wraps the subuser_item layout and holds typed references to its RelativeLayout root
 * and five child views. Both inflate overloads end in bind, which does all the lookups, so callers
 * get the same object whichever way they start. A binding is built only when every child is found;
 * otherwise bind throws and names the first id it could not find.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import no.syrorix.mobillett.R;

public final class SubuserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View popupAnchor;

  @NonNull
  public final ImageButton popupMenuButton;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView subuserName;

  @NonNull
  public final TextView subuserStatus;

  private SubuserItemBinding(@NonNull RelativeLayout rootView, @NonNull View popupAnchor,
      @NonNull ImageButton popupMenuButton, @NonNull CircleImageView profileImage,
      @NonNull TextView subuserName, @NonNull TextView subuserStatus) {
    this.rootView = rootView;
    this.popupAnchor = popupAnchor;
    this.popupMenuButton = popupMenuButton;
    this.profileImage = profileImage;
    this.subuserName = subuserName;
    this.subuserStatus = subuserStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubuserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without a parent and without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubuserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached and passes parent only so that its layout params are
    // applied; attaching happens through addView below. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.subuser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubuserItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.popup_anchor;
      View popupAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupAnchor == null) {
        break missingId;
      }

      id = R.id.popup_menu_button;
      // The lookup is generic, so a view with this id that is not an ImageButton throws
      // ClassCastException here rather than breaking out.
      ImageButton popupMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuButton == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.subuser_name;
      TextView subuserName = ViewBindings.findChildViewById(rootView, id);
      if (subuserName == null) {
        break missingId;
      }

      id = R.id.subuser_status;
      TextView subuserStatus = ViewBindings.findChildViewById(rootView, id);
      if (subuserStatus == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing child is reported before a root that
      // is not a RelativeLayout, which would throw ClassCastException.
      return new SubuserItemBinding((RelativeLayout) rootView, popupAnchor, popupMenuButton,
          profileImage, subuserName, subuserStatus);
    }
    // id still holds the lookup that failed. For example, if the first two are found, it is
    // R.id.profile_image, and getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
