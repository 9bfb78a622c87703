/*
 * Holds typed references to the views of the inflated zone bar layout, so callers do not need to
 * look them up by ID themselves. Both inflate methods build the view tree and pass it to bind.
 * bind finds each required child by ID in a fixed order and then calls the private constructor.
 * bind can also be called directly on a view inflated elsewhere. Two fields are child bindings for
 * nested layouts, and the root RelativeLayout is stored twice, as rootView and as zoneWrapper.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import no.syrorix.mobillett.R;

public final class ZoneBarViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton changeZoneButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView noZoneSelectedView;

  /**
   * Child binding made by passing the found view to SimpleZoneContentBinding.bind, so callers
   * reach that layout's own children through this object.
   */
  @NonNull
  public final SimpleZoneContentBinding simpleZoneLayout;

  @NonNull
  public final ZoneBarGridLayoutBinding zoneBarGridLayout;

  @NonNull
  public final FloatingActionButton zoneSwitchButton;

  /**
   * Same object as rootView, because bind casts the root itself into this field instead of
   * searching for it among the children.
   */
  @NonNull
  public final RelativeLayout zoneWrapper;

  private ZoneBarViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton changeZoneButton, @NonNull ImageView icon,
      @NonNull TextView noZoneSelectedView, @NonNull SimpleZoneContentBinding simpleZoneLayout,
      @NonNull ZoneBarGridLayoutBinding zoneBarGridLayout,
      @NonNull FloatingActionButton zoneSwitchButton, @NonNull RelativeLayout zoneWrapper) {
    this.rootView = rootView;
    this.changeZoneButton = changeZoneButton;
    this.icon = icon;
    this.noZoneSelectedView = noZoneSelectedView;
    this.simpleZoneLayout = simpleZoneLayout;
    this.zoneBarGridLayout = zoneBarGridLayout;
    this.zoneSwitchButton = zoneSwitchButton;
    this.zoneWrapper = zoneWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneBarViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneBarViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params and adding
    // the view happens separately below; if attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.zone_bar_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneBarViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that finds nothing breaks out of this labeled block, which skips the return and
    // reaches the exception below; the lookups run in the order written, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.change_zone_button;
      MaterialButton changeZoneButton = ViewBindings.findChildViewById(rootView, id);
      if (changeZoneButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.no_zone_selected_view;
      TextView noZoneSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (noZoneSelectedView == null) {
        break missingId;
      }

      id = R.id.simple_zone_layout;
      View simpleZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (simpleZoneLayout == null) {
        break missingId;
      }
      SimpleZoneContentBinding binding_simpleZoneLayout = SimpleZoneContentBinding.bind(simpleZoneLayout);

      id = R.id.zone_bar_grid_layout;
      View zoneBarGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneBarGridLayout == null) {
        break missingId;
      }
      ZoneBarGridLayoutBinding binding_zoneBarGridLayout = ZoneBarGridLayoutBinding.bind(zoneBarGridLayout);

      id = R.id.zone_switch_button;
      FloatingActionButton zoneSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (zoneSwitchButton == null) {
        break missingId;
      }

      // A cast, not a lookup, so a root that is not a RelativeLayout throws ClassCastException
      // rather than the missing-view exception.
      RelativeLayout zoneWrapper = (RelativeLayout) rootView;

      return new ZoneBarViewLayoutBinding((RelativeLayout) rootView, changeZoneButton, icon,
          noZoneSelectedView, binding_simpleZoneLayout, binding_zoneBarGridLayout,
          zoneSwitchButton, zoneWrapper);
    }
    // The stored ID is turned into its resource name, such as no.syrorix.mobillett:id/icon, so the
    // failure names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
