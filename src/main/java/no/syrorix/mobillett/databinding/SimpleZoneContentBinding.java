/*
 * Binds the simple_zone_content layout, a LinearLayout root holding a header and a title TextView,
 * into one object with direct fields for both texts. inflate creates the view tree and passes its
 * root to bind, which finds the two TextViews by id and throws if either is absent.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class SimpleZoneContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleZoneHeader;

  @NonNull
  public final TextView simpleZoneTitle;

  private SimpleZoneContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleZoneHeader, @NonNull TextView simpleZoneTitle) {
    this.rootView = rootView;
    this.simpleZoneHeader = simpleZoneHeader;
    this.simpleZoneTitle = simpleZoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleZoneContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleZoneContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately below, so the binding
    // wraps the new LinearLayout even when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_zone_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleZoneContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, keeping its id.
    int id;
    missingId: {
      // The header is checked before the title, so if both are missing the error names
      // simple_zone_header.
      id = R.id.simple_zone_header;
      TextView simpleZoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleZoneHeader == null) {
        break missingId;
      }

      id = R.id.simple_zone_title;
      TextView simpleZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleZoneTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SimpleZoneContentBinding((LinearLayout) rootView, simpleZoneHeader,
          simpleZoneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
