/*
 * Holds typed references to the views of the zone map selection screen, for use in place of manual
 * ID lookups. Both inflate methods build the layout and hand its root to bind. bind checks the
 * thirteen required children one by one, casts the root into zoneMainView, and passes everything
 * to the private constructor. bind works the same on any already inflated view whose children
 * carry these IDs. The root RelativeLayout is reachable both through getRoot and through
 * zoneMainView.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.ZoneMapFooter;
import no.syrorix.mobillett.view.ZoneSearchView;

public final class ZoneMapSelectionActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton done;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final MaterialButton mapErrorButton;

  @NonNull
  public final TextView mapErrorText;

  @NonNull
  public final RelativeLayout mapErrorView;

  @NonNull
  public final FloatingActionButton myLocation;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final ZoneSearchView zoneListSearchView;

  /**
   * The same RelativeLayout as rootView, taken from the root by a cast in bind rather than found
   * as a child.
   */
  @NonNull
  public final RelativeLayout zoneMainView;

  @NonNull
  public final ZoneMapFooter zoneMapFooter;

  @NonNull
  public final FrameLayout zoneMapLayout;

  @NonNull
  public final RecyclerView zoneSearchList;

  @NonNull
  public final FloatingActionButton zoomIn;

  @NonNull
  public final FloatingActionButton zoomOut;

  private ZoneMapSelectionActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton done, @NonNull AppBarLayout mainAppbar,
      @NonNull MaterialButton mapErrorButton, @NonNull TextView mapErrorText,
      @NonNull RelativeLayout mapErrorView, @NonNull FloatingActionButton myLocation,
      @NonNull ProgressOverlayView progressOverlay, @NonNull ZoneSearchView zoneListSearchView,
      @NonNull RelativeLayout zoneMainView, @NonNull ZoneMapFooter zoneMapFooter,
      @NonNull FrameLayout zoneMapLayout, @NonNull RecyclerView zoneSearchList,
      @NonNull FloatingActionButton zoomIn, @NonNull FloatingActionButton zoomOut) {
    this.rootView = rootView;
    this.done = done;
    this.mainAppbar = mainAppbar;
    this.mapErrorButton = mapErrorButton;
    this.mapErrorText = mapErrorText;
    this.mapErrorView = mapErrorView;
    this.myLocation = myLocation;
    this.progressOverlay = progressOverlay;
    this.zoneListSearchView = zoneListSearchView;
    this.zoneMainView = zoneMainView;
    this.zoneMapFooter = zoneMapFooter;
    this.zoneMapLayout = zoneMapLayout;
    this.zoneSearchList = zoneSearchList;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneMapSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not taken from any container and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneMapSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a parent only supplies layout params; when attachToParent is true,
    // parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.zone_map_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneMapSelectionActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen lookups below breaks out of this labeled block on null, skipping the
    // return; id is set before every lookup, so after the break it names exactly the first view
    // not found, and later views are never checked.
    missingId: {
      id = R.id.done;
      FloatingActionButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.map_error_button;
      MaterialButton mapErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (mapErrorButton == null) {
        break missingId;
      }

      id = R.id.map_error_text;
      TextView mapErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mapErrorText == null) {
        break missingId;
      }

      id = R.id.map_error_view;
      RelativeLayout mapErrorView = ViewBindings.findChildViewById(rootView, id);
      if (mapErrorView == null) {
        break missingId;
      }

      id = R.id.my_location;
      FloatingActionButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.zone_list_search_view;
      ZoneSearchView zoneListSearchView = ViewBindings.findChildViewById(rootView, id);
      if (zoneListSearchView == null) {
        break missingId;
      }

      // The cast sits between lookups: with a root that is not a RelativeLayout, a missing view
      // among the first eight is still reported as missing, but otherwise ClassCastException is
      // thrown here before the last five lookups run.
      RelativeLayout zoneMainView = (RelativeLayout) rootView;

      id = R.id.zone_map_footer;
      ZoneMapFooter zoneMapFooter = ViewBindings.findChildViewById(rootView, id);
      if (zoneMapFooter == null) {
        break missingId;
      }

      id = R.id.zone_map_layout;
      FrameLayout zoneMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneMapLayout == null) {
        break missingId;
      }

      id = R.id.zone_search_list;
      RecyclerView zoneSearchList = ViewBindings.findChildViewById(rootView, id);
      if (zoneSearchList == null) {
        break missingId;
      }

      id = R.id.zoom_in;
      FloatingActionButton zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoom_out;
      FloatingActionButton zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // The root is cast again here, so the constructor receives the same object as rootView and
      // as zoneMainView.
      return new ZoneMapSelectionActivityBinding((RelativeLayout) rootView, done, mainAppbar,
          mapErrorButton, mapErrorText, mapErrorView, myLocation, progressOverlay,
          zoneListSearchView, zoneMainView, zoneMapFooter, zoneMapLayout, zoneSearchList, zoomIn,
          zoomOut);
    }
    // id still holds the ID that failed, for example no.syrorix.mobillett:id/zoom_out if only the last
    // lookup found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
