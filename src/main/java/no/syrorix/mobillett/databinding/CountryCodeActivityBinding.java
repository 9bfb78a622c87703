/*
 * Gives the country_code_activity layout typed access to its three child views: a text view, a
 * RecyclerView and a progress overlay, all under a FrameLayout root. Each inflate overload creates
 * the layout and hands the new root to bind. bind checks the three child IDs in order and throws
 * on the first one it cannot find. The binding keeps the root and the three children in final
 * fields and exposes the children directly.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class CountryCodeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  private CountryCodeActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView,
      @NonNull RecyclerView listView, @NonNull ProgressOverlayView progressOverlay) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listView = listView;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root from the XML, and the
    // caller becomes responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here but attachment is false, so parent can supply layout params without
    // the view being added yet. Adding happens separately and only when asked. If attachToParent
    // is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.country_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run empty_view, list_view, progress_overlay. When several views are missing,
    // only the first in this order appears in the exception.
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

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout, even
      // when every child ID was found.
      return new CountryCodeActivityBinding((FrameLayout) rootView, emptyView, listView,
          progressOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
