/*
 * Holds typed references to the views of the security_activity layout: a FrameLayout root with
 * three option rows, their radio buttons, a fingerprint status text, two buttons and a progress
 * overlay. An instance comes either from inflate, which builds the layout and hands the new root
 * to bind, or from bind on an already inflated tree. bind resolves every child by id once, so the
 * public fields need no later lookup and are never null on a returned instance.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class SecurityActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton changeCodeButton;

  @NonNull
  public final TextView fingerprintStatus;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final RadioButton radioButtonBiometric;

  @NonNull
  public final RadioButton radioButtonNoSecurity;

  @NonNull
  public final RadioButton radioButtonPurchaseCode;

  @NonNull
  public final LinearLayout securityBiometric;

  @NonNull
  public final RelativeLayout securityNone;

  @NonNull
  public final LinearLayout securityPurchaseCode;

  @NonNull
  public final MaterialButton settingsButton;

  /**
   * Private, so instances come only from bind, after every argument has been found in the root's
   * tree.
   */
  private SecurityActivityBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton changeCodeButton, @NonNull TextView fingerprintStatus,
      @NonNull ProgressOverlayView progressOverlay, @NonNull RadioButton radioButtonBiometric,
      @NonNull RadioButton radioButtonNoSecurity, @NonNull RadioButton radioButtonPurchaseCode,
      @NonNull LinearLayout securityBiometric, @NonNull RelativeLayout securityNone,
      @NonNull LinearLayout securityPurchaseCode, @NonNull MaterialButton settingsButton) {
    this.rootView = rootView;
    this.changeCodeButton = changeCodeButton;
    this.fingerprintStatus = fingerprintStatus;
    this.progressOverlay = progressOverlay;
    this.radioButtonBiometric = radioButtonBiometric;
    this.radioButtonNoSecurity = radioButtonNoSecurity;
    this.radioButtonPurchaseCode = radioButtonPurchaseCode;
    this.securityBiometric = securityBiometric;
    this.securityNone = securityNone;
    this.securityPurchaseCode = securityPurchaseCode;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is not attached anywhere and its XML layout attributes are
   * not resolved against a container.
   */
  @NonNull
  public static SecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and attaches by hand afterwards. When attaching,
   * LayoutInflater would return parent instead, and bind needs the layout's own root. parent is
   * still passed so the root gets layout params suited to it. If attachToParent is true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static SecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, the same as the field order. The first id not
   * found ends the search, so only that one is reported even if several are absent.
   */
  @NonNull
  public static SecurityActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, keeping its id.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still holds the id that failed.
      id = R.id.change_code_button;
      MaterialButton changeCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCodeButton == null) {
        break missingId;
      }

      id = R.id.fingerprint_status;
      TextView fingerprintStatus = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintStatus == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.radio_button_biometric;
      RadioButton radioButtonBiometric = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBiometric == null) {
        break missingId;
      }

      id = R.id.radio_button_no_security;
      RadioButton radioButtonNoSecurity = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNoSecurity == null) {
        break missingId;
      }

      id = R.id.radio_button_purchase_code;
      RadioButton radioButtonPurchaseCode = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPurchaseCode == null) {
        break missingId;
      }

      id = R.id.security_biometric;
      LinearLayout securityBiometric = ViewBindings.findChildViewById(rootView, id);
      if (securityBiometric == null) {
        break missingId;
      }

      id = R.id.security_none;
      RelativeLayout securityNone = ViewBindings.findChildViewById(rootView, id);
      if (securityNone == null) {
        break missingId;
      }

      id = R.id.security_purchase_code;
      LinearLayout securityPurchaseCode = ViewBindings.findChildViewById(rootView, id);
      if (securityPurchaseCode == null) {
        break missingId;
      }

      id = R.id.settings_button;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the cast requires the layout's root to
      // be a FrameLayout.
      return new SecurityActivityBinding((FrameLayout) rootView, changeCodeButton, fingerprintStatus,
          progressOverlay, radioButtonBiometric, radioButtonNoSecurity, radioButtonPurchaseCode,
          securityBiometric, securityNone, securityPurchaseCode, settingsButton);
    }
    // getResourceName turns the int id into its package:type/name form, so a missing settings
    // button reads as a name ending in id/settings_button rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so a layout lacking any of these ids fails at bind time
    // rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
