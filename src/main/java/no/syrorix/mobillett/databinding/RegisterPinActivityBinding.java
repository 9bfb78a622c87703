/*
 * Binds the register_pin_activity layout, rooted at a FrameLayout, to typed fields for a button, a
 * ScrollView content wrapper, an intro text, a PIN edit field with its TextInputLayout wrapper,
 * and a progress overlay. inflate inflates without attaching, adds the root to the parent only on
 * request, and hands it to bind. bind resolves six ids in a fixed order. It either returns a
 * binding holding all of them or throws NullPointerException naming the first id it could not
 * find.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class RegisterPinActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ScrollView contentWrapper;

  @NonNull
  public final TextView introView;

  /**
   * The edit field and its wrapper are resolved separately through their own ids, so the layout
   * must give both an id for bind to succeed.
   */
  @NonNull
  public final TextInputEditText pinCode;

  @NonNull
  public final TextInputLayout pinInputWrapper;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  /**
   * Private, so instances come only from bind, which passes views after checking each for null.
   */
  private RegisterPinActivityBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull ScrollView contentWrapper, @NonNull TextView introView,
      @NonNull TextInputEditText pinCode, @NonNull TextInputLayout pinInputWrapper,
      @NonNull ProgressOverlayView progressOverlay) {
    this.rootView = rootView;
    this.button = button;
    this.contentWrapper = contentWrapper;
    this.introView = introView;
    this.pinCode = pinCode;
    this.pinInputWrapper = pinInputWrapper;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterPinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterPinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params. The root is added to it explicitly when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.register_pin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterPinActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // For example, with button, content_wrapper and intro_view present but pin_code absent, id is
    // R.id.pin_code at the break. pin_input_wrapper and progress_overlay are then not looked up.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content_wrapper;
      ScrollView contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.intro_view;
      TextView introView = ViewBindings.findChildViewById(rootView, id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.pin_code;
      TextInputEditText pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      id = R.id.pin_input_wrapper;
      TextInputLayout pinInputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pinInputWrapper == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      // Building the binding also casts the root, which must be a FrameLayout for this to succeed.
      return new RegisterPinActivityBinding((FrameLayout) rootView, button, contentWrapper,
          introView, pinCode, pinInputWrapper, progressOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
