/*
 * Binds the qr_activity layout, a CoordinatorLayout root that also appears as wrapper, holding a
 * progress bar, two text views and an image view. bind searches the four children in field order
 * and, through the labeled block, turns the first null result into a NullPointerException naming
 * that id. The inflate overloads create the root view and hand it to bind.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class QrActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView qrCipher;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView qrSerial;

  @NonNull
  public final CoordinatorLayout wrapper;

  private QrActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView qrCipher, @NonNull ImageView qrImage, @NonNull TextView qrSerial,
      @NonNull CoordinatorLayout wrapper) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.qrCipher = qrCipher;
    this.qrImage = qrImage;
    this.qrSerial = qrSerial;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the new root. Attachment
    // is therefore left to the addView call below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.qr_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup. For example, with qr_image and qr_serial both missing,
    // the break happens at qr_image and that id is the one reported.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qr_cipher;
      TextView qrCipher = ViewBindings.findChildViewById(rootView, id);
      if (qrCipher == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.qr_serial;
      TextView qrSerial = ViewBindings.findChildViewById(rootView, id);
      if (qrSerial == null) {
        break missingId;
      }

      // There is no lookup for the root: it is reused as wrapper, and the cast throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout wrapper = (CoordinatorLayout) rootView;

      return new QrActivityBinding((CoordinatorLayout) rootView, progressBar, qrCipher, qrImage,
          qrSerial, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
