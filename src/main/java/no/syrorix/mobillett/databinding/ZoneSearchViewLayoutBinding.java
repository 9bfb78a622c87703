/*
 * Binds the zone search layout after it has been inflated straight into a container supplied by
 * the caller. Unlike bindings that own a root view, the container itself becomes the root, so the
 * only inflate method requires a parent and then binds from it. bind looks up nine required
 * children in a fixed order and stops at the first one that is missing. A successful bind stores
 * the root uncast, together with the typed children, through the private constructor.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.SearchViewLabel;

public final class ZoneSearchViewLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was passed to bind; when created through
   * inflate it is the caller's parent, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout focusDummy;

  @NonNull
  public final LinearLayout searchWrapper;

  @NonNull
  public final ImageButton zoneClearFromLayout;

  @NonNull
  public final ImageButton zoneClearToLayout;

  @NonNull
  public final SearchViewLabel zoneFromLabel;

  @NonNull
  public final EditText zoneFromSearchView;

  @NonNull
  public final FloatingActionButton zoneSwitchButton;

  @NonNull
  public final SearchViewLabel zoneToLabel;

  @NonNull
  public final EditText zoneToSearchView;

  private ZoneSearchViewLayoutBinding(@NonNull View rootView, @NonNull FrameLayout focusDummy,
      @NonNull LinearLayout searchWrapper, @NonNull ImageButton zoneClearFromLayout,
      @NonNull ImageButton zoneClearToLayout, @NonNull SearchViewLabel zoneFromLabel,
      @NonNull EditText zoneFromSearchView, @NonNull FloatingActionButton zoneSwitchButton,
      @NonNull SearchViewLabel zoneToLabel, @NonNull EditText zoneToSearchView) {
    this.rootView = rootView;
    this.focusDummy = focusDummy;
    this.searchWrapper = searchWrapper;
    this.zoneClearFromLayout = zoneClearFromLayout;
    this.zoneClearToLayout = zoneClearToLayout;
    this.zoneFromLabel = zoneFromLabel;
    this.zoneFromSearchView = zoneFromSearchView;
    this.zoneSwitchButton = zoneSwitchButton;
    this.zoneToLabel = zoneToLabel;
    this.zoneToSearchView = zoneToSearchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views are placed directly into parent and parent becomes the binding root, so
    // without it there is nothing to bind from; this fails early with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null;
    // its return value is not kept because bind then searches from parent.
    inflater.inflate(R.layout.zone_search_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ZoneSearchViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any of the nine lookups breaks out of this block past the return; id
    // keeps the ID of that lookup, so the exception below names the first view not found.
    missingId: {
      id = R.id.focus_dummy;
      FrameLayout focusDummy = ViewBindings.findChildViewById(rootView, id);
      if (focusDummy == null) {
        break missingId;
      }

      id = R.id.search_wrapper;
      LinearLayout searchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.id.zone_clear_from_layout;
      ImageButton zoneClearFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneClearFromLayout == null) {
        break missingId;
      }

      id = R.id.zone_clear_to_layout;
      ImageButton zoneClearToLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneClearToLayout == null) {
        break missingId;
      }

      id = R.id.zone_from_label;
      SearchViewLabel zoneFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (zoneFromLabel == null) {
        break missingId;
      }

      id = R.id.zone_from_search_view;
      EditText zoneFromSearchView = ViewBindings.findChildViewById(rootView, id);
      if (zoneFromSearchView == null) {
        break missingId;
      }

      id = R.id.zone_switch_button;
      FloatingActionButton zoneSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (zoneSwitchButton == null) {
        break missingId;
      }

      id = R.id.zone_to_label;
      SearchViewLabel zoneToLabel = ViewBindings.findChildViewById(rootView, id);
      if (zoneToLabel == null) {
        break missingId;
      }

      id = R.id.zone_to_search_view;
      EditText zoneToSearchView = ViewBindings.findChildViewById(rootView, id);
      if (zoneToSearchView == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View whose children have these IDs is accepted
      // as the root, with no ClassCastException possible.
      return new ZoneSearchViewLayoutBinding(rootView, focusDummy, searchWrapper,
          zoneClearFromLayout, zoneClearToLayout, zoneFromLabel, zoneFromSearchView,
          zoneSwitchButton, zoneToLabel, zoneToSearchView);
    }
    // getResourceName turns the ID of the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
