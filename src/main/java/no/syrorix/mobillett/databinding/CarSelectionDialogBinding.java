/*
 * Binds the ten views of the car selection dialog layout to typed fields under a NestedScrollView
 * root. These are a list, an add-car button and sub-dialog, text inputs for nick and registration
 * number with the latter's wrapper, save and cancel buttons, a progress view and a terms text.
 * Callers get an instance only through inflate or bind. inflate builds the view tree and hands its
 * root to bind, which resolves every id in a fixed order and throws on the first one not found.
 * The fields are final and set once, so the binding always refers to the views it was built from.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class CarSelectionDialogBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot needs no cast; bind enforces that type with its cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FloatingActionButton addCarButton;

  @NonNull
  public final FrameLayout addCarSubDialog;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextInputEditText nick;

  @NonNull
  public final ProgressOverlayView progressView;

  @NonNull
  public final TextInputEditText registrationNumber;

  @NonNull
  public final TextInputLayout registrationNumberWrapper;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView termsView;

  private CarSelectionDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull FloatingActionButton addCarButton, @NonNull FrameLayout addCarSubDialog,
      @NonNull MaterialButton cancelButton, @NonNull RecyclerView list,
      @NonNull TextInputEditText nick, @NonNull ProgressOverlayView progressView,
      @NonNull TextInputEditText registrationNumber,
      @NonNull TextInputLayout registrationNumberWrapper, @NonNull MaterialButton saveButton,
      @NonNull TextView termsView) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.addCarSubDialog = addCarSubDialog;
    this.cancelButton = cancelButton;
    this.list = list;
    this.nick = nick;
    this.progressView = progressView;
    this.registrationNumber = registrationNumber;
    this.registrationNumberWrapper = registrationNumberWrapper;
    this.saveButton = saveButton;
    this.termsView = termsView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the scroll view root itself. Attaching it to a window or container is the caller's
    // job unless inflate was asked to attach it.
    return rootView;
  }

  @NonNull
  public static CarSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater ignores the root's layout parameters and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. attachToParent true then calls addView on parent,
    // which must be non-null.
    View root = inflater.inflate(R.layout.car_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarSelectionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ten lookups run in the order the fields are declared, and the first null leaves id on that
    // view. If both nick and save_button are missing, only the nick resource name is reported.
    missingId: {
      id = R.id.add_car_button;
      // findChildViewById searches below the root and returns null rather than throwing when an id
      // is absent, which is what drives the break.
      FloatingActionButton addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.add_car_sub_dialog;
      FrameLayout addCarSubDialog = ViewBindings.findChildViewById(rootView, id);
      if (addCarSubDialog == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nick;
      TextInputEditText nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressOverlayView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.registration_number;
      TextInputEditText registrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumber == null) {
        break missingId;
      }

      id = R.id.registration_number_wrapper;
      TextInputLayout registrationNumberWrapper = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumberWrapper == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.terms_view;
      TextView termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast assumes the inflated root is a
      // NestedScrollView.
      return new CarSelectionDialogBinding((NestedScrollView) rootView, addCarButton,
          addCarSubDialog, cancelButton, list, nick, progressView, registrationNumber,
          registrationNumberWrapper, saveButton, termsView);
    }
    // Reached only through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
