/*
 * Gives the delete_account_activity layout typed access to six child views under a FrameLayout
 * root: two buttons, a text view, a progress overlay, an image and a RecyclerView. Each inflate
 * overload inflates the layout and passes the root to bind. bind finds all six children in a fixed
 * order and builds the binding only if every one is present. Otherwise it throws, naming the first
 * ID it could not find. The children are exposed as final public fields.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class DeleteAccountActivityBinding implements ViewBinding {
  /**
   * The root is typed as FrameLayout so that getRoot can return that type, and bind enforces it
   * with a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button deleteAccountButton;

  @NonNull
  public final TextView generalWarning;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final ImageView warningImage;

  @NonNull
  public final RecyclerView warningList;

  private DeleteAccountActivityBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelButton, @NonNull Button deleteAccountButton,
      @NonNull TextView generalWarning, @NonNull ProgressOverlayView progressOverlay,
      @NonNull ImageView warningImage, @NonNull RecyclerView warningList) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteAccountButton = deleteAccountButton;
    this.generalWarning = generalWarning;
    this.progressOverlay = progressOverlay;
    this.warningImage = warningImage;
    this.warningList = warningList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root in XML are not turned into real params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false. Attaching is done by the addView below, and only
    // when requested. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.delete_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountActivityBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run cancel_button, delete_account_button, general_warning, progress_overlay,
    // warning_image, warning_list. For example, if the first three are found but progress_overlay
    // is missing, id is R.id.progress_overlay at the break. The exception names that ID, and the
    // last two views are never looked up.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      Button deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.general_warning;
      TextView generalWarning = ViewBindings.findChildViewById(rootView, id);
      if (generalWarning == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      // The lookup is generic, so a view with this ID that is not a ProgressOverlayView fails with
      // a ClassCastException here, not with the missing-view message.
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.warning_image;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      id = R.id.warning_list;
      RecyclerView warningList = ViewBindings.findChildViewById(rootView, id);
      if (warningList == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all six lookups succeed. A wrong root type is
      // therefore reported only when no child is missing.
      return new DeleteAccountActivityBinding((FrameLayout) rootView, cancelButton,
          deleteAccountButton, generalWarning, progressOverlay, warningImage, warningList);
    }
    // getResourceName converts the integer ID into its resource name so the exception names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
