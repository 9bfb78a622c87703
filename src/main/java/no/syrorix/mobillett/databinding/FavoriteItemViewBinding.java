/*
 * Binds a list item made of a header view and an embedded grid, whose own views are reached
 * through the nested ZoneBarGridLayoutBinding held in grid. bind finds the grid's container view
 * and hands it to that class's bind. Only then does it check for the header, building this binding
 * once both succeed.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.HeaderView;

public final class FavoriteItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZoneBarGridLayoutBinding grid;

  @NonNull
  public final HeaderView titleView;

  private FavoriteItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ZoneBarGridLayoutBinding grid, @NonNull HeaderView titleView) {
    this.rootView = rootView;
    this.grid = grid;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favorite_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.grid;
      View grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }
      // The grid is bound as soon as its container is found. Any failure inside
      // ZoneBarGridLayoutBinding.bind therefore comes from that call and is raised before
      // title_view is looked up.
      ZoneBarGridLayoutBinding binding_grid = ZoneBarGridLayoutBinding.bind(grid);

      id = R.id.title_view;
      HeaderView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeeded.
      return new FavoriteItemViewBinding((LinearLayout) rootView, binding_grid, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
