/*
 * Inflates or wraps the subusers_activity layout and keeps typed references to its FrameLayout
 * root and six child views. The inflate overloads delegate to bind. bind looks up the children in
 * a fixed order and either builds the binding with all six or throws for the first one absent, so
 * a caller never holds a binding with some views unset. The fields are final and all point into
 * the single tree given to bind.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.SimpleListItemView;

public final class SubusersActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleListItemView addSubuser;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final LinearLayout listWrapper;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final TextView subUserHelp;

  @NonNull
  public final RecyclerView subusersList;

  private SubusersActivityBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleListItemView addSubuser, @NonNull NestedScrollView content,
      @NonNull LinearLayout listWrapper, @NonNull ProgressOverlayView progressOverlay,
      @NonNull TextView subUserHelp, @NonNull RecyclerView subusersList) {
    this.rootView = rootView;
    this.addSubuser = addSubuser;
    this.content = content;
    this.listWrapper = listWrapper;
    this.progressOverlay = progressOverlay;
    this.subUserHelp = subUserHelp;
    this.subusersList = subusersList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubusersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form is the same as passing no parent and false, so the returned root
    // stands alone until someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubusersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to the inflater. Attaching is done separately
    // below so that bind always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.subusers_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubusersActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_subuser;
      // The type comes from the assignment. If a view with id add_subuser exists but is not a
      // SimpleListItemView, a ClassCastException is thrown instead of the missing-id exception.
      SimpleListItemView addSubuser = ViewBindings.findChildViewById(rootView, id);
      if (addSubuser == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list_wrapper;
      LinearLayout listWrapper = ViewBindings.findChildViewById(rootView, id);
      if (listWrapper == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.sub_user_help;
      TextView subUserHelp = ViewBindings.findChildViewById(rootView, id);
      if (subUserHelp == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor means all six lookups returned non-null
      // views.
      id = R.id.subusers_list;
      RecyclerView subusersList = ViewBindings.findChildViewById(rootView, id);
      if (subusersList == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails here with ClassCastException,
      // even though all children were found.
      return new SubusersActivityBinding((FrameLayout) rootView, addSubuser, content, listWrapper,
          progressOverlay, subUserHelp, subusersList);
    }
    // For example, if content and everything before it are found but list_wrapper is not, id
    // equals R.id.list_wrapper and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
