/*
 * Binds the register_activity layout, rooted at a FrameLayout, to typed fields for a phone-number
 * section, a privacy-policy text, a progress overlay, a register button and a help text. The
 * phone-number section is located by id as a plain View and handed to PhoneNumberViewBinding.bind.
 * The resulting nested binding is stored in place of the view. The other lookups follow the
 * pattern of stopping at the first absent id and reporting it in a NullPointerException.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class RegisterActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhoneNumberViewBinding phoneNumberView;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextView tvRegisterKeyHelp;

  private RegisterActivityBinding(@NonNull FrameLayout rootView,
      @NonNull PhoneNumberViewBinding phoneNumberView, @NonNull TextView privacyPolicyText,
      @NonNull ProgressOverlayView progressOverlay, @NonNull MaterialButton registerButton,
      @NonNull TextView tvRegisterKeyHelp) {
    this.rootView = rootView;
    this.phoneNumberView = phoneNumberView;
    this.privacyPolicyText = privacyPolicyText;
    this.progressOverlay = progressOverlay;
    this.registerButton = registerButton;
    this.tvRegisterKeyHelp = tvRegisterKeyHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent requires a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.phone_number_view;
      // Fetched as a plain View because its own children are resolved by the nested binding, not
      // by this method.
      View phoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }
      // The nested bind runs before privacy_policy_text is looked up. Whatever it does with the
      // section happens even if a later view here turns out to be missing.
      PhoneNumberViewBinding binding_phoneNumberView = PhoneNumberViewBinding.bind(phoneNumberView);

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.tvRegisterKeyHelp;
      TextView tvRegisterKeyHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterKeyHelp == null) {
        break missingId;
      }

      // The phone section is passed as its nested binding, not as the View found above. The root
      // cast requires a FrameLayout.
      return new RegisterActivityBinding((FrameLayout) rootView, binding_phoneNumberView,
          privacyPolicyText, progressOverlay, registerButton, tvRegisterKeyHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
