/*
 * Binds the views of the basic ticket overlay layout to typed public fields. inflate adds the
 * layout's views straight into a parent the caller supplies and passes that parent to bind. bind
 * looks up each child by id and either builds the instance or throws if one is missing.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.mobillett.R;

public final class BasicTicketOverlayLayoutBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent itself, not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton overlayButton;

  @NonNull
  public final LinearLayout overlayContent;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final TextView overlayText;

  private BasicTicketOverlayLayoutBinding(@NonNull View rootView,
      @NonNull MaterialButton overlayButton, @NonNull LinearLayout overlayContent,
      @NonNull ImageView overlayImage, @NonNull TextView overlayText) {
    this.rootView = rootView;
    this.overlayButton = overlayButton;
    this.overlayContent = overlayContent;
    this.overlayImage = overlayImage;
    this.overlayText = overlayText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicTicketOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are added to parent rather than to a new root, so a null parent is rejected at
    // once with an exception naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the new views, so its return value is not
    // needed.
    inflater.inflate(R.layout.basic_ticket_overlay_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BasicTicketOverlayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so only the first missing view is reported. If overlay_image
    // is absent, id still holds R.id.overlay_image when the block breaks, and overlay_text is
    // never searched.
    missingId: {
      id = R.id.overlay_button;
      MaterialButton overlayButton = ViewBindings.findChildViewById(rootView, id);
      if (overlayButton == null) {
        break missingId;
      }

      id = R.id.overlay_content;
      LinearLayout overlayContent = ViewBindings.findChildViewById(rootView, id);
      if (overlayContent == null) {
        break missingId;
      }

      id = R.id.overlay_image;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.overlay_text;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      return new BasicTicketOverlayLayoutBinding(rootView, overlayButton, overlayContent,
          overlayImage, overlayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
