/*
 * Binds the captcha activity layout's views to typed fields under a LinearLayout root: a cancel
 * button, a web view, a progress overlay and a toolbar. Both inflate paths create the layout and
 * end in bind. bind resolves every id before constructing the binding, so callers never get one
 * with a null field. A missing view ends in an exception that names its resource.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class CaptchaActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final WebView externalPaymentWebView;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final Toolbar toolbar;

  private CaptchaActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull WebView externalPaymentWebView,
      @NonNull ProgressOverlayView progressOverlay, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.externalPaymentWebView = externalPaymentWebView;
    this.progressOverlay = progressOverlay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller is left to attach getRoot to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the same path serves both values of
    // attachToParent. parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.captcha_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters only for the message. With both the web view and the toolbar missing, id is
    // left at R.id.external_payment_web_view and only that name is reported.
    missingId: {
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.external_payment_web_view;
      WebView externalPaymentWebView = ViewBindings.findChildViewById(rootView, id);
      if (externalPaymentWebView == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CaptchaActivityBinding((LinearLayout) rootView, buttonCancel,
          externalPaymentWebView, progressOverlay, toolbar);
    }
    // getResourceName turns the int id into its full package:type/name form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
