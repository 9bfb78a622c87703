package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

/**
 * Views for the city zone list screen, rooted at a FrameLayout. Both children are required.
 */
public final class CityZoneListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final RecyclerView simpleZoneListView;

  private CityZoneListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressOverlayView progressOverlay, @NonNull RecyclerView simpleZoneListView) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
    this.simpleZoneListView = simpleZoneListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityZoneListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters. A true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CityZoneListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.city_zone_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityZoneListActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There are only two lookups. If progress_overlay is missing, simple_zone_list_view is never
    // checked and is not named in the error.
    missingId: {
      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.simple_zone_list_view;
      RecyclerView simpleZoneListView = ViewBindings.findChildViewById(rootView, id);
      if (simpleZoneListView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so any other root type throws ClassCastException here.
      return new CityZoneListActivityBinding((FrameLayout) rootView, progressOverlay,
          simpleZoneListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
