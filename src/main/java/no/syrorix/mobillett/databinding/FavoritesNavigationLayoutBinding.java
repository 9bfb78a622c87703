/*
 * Binds a screen section inside a LinearLayout root: a title text view, a RecyclerView, a second
 * text view and a FrameLayout wrapper. Callers obtain it through inflate or bind. bind looks up
 * the four views in order and fails on the first absent one, so a binding in hand always has every
 * field set. Nothing here sets content or visibility; that is left to whoever holds the binding.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class FavoritesNavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout toolbarWrapper;

  /**
   * emptyView and titleView are both TextView, so the compiler would not catch the two being
   * swapped between this signature and the call in bind. Keep the orders matched.
   */
  private FavoritesNavigationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyView, @NonNull RecyclerView listView, @NonNull TextView titleView,
      @NonNull FrameLayout toolbarWrapper) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listView = listView;
    this.titleView = titleView;
    this.toolbarWrapper = toolbarWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the new root, not parent. The addView that follows
    // attaches it only when asked, and in that case it needs a non-null parent.
    View root = inflater.inflate(R.layout.favorites_navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesNavigationLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar_wrapper;
      FrameLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWrapper == null) {
        break missingId;
      }

      return new FavoritesNavigationLayoutBinding((LinearLayout) rootView, emptyView, listView,
          titleView, toolbarWrapper);
    }
    // Only reached through a break, so id names the first of empty_view, list_view, title_view and
    // toolbar_wrapper that was absent, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
