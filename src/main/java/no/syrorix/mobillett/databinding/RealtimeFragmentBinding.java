/*
 * Binds the realtime_fragment layout, a LinearLayout root with seven required children: a
 * MaterialButton, three RecyclerViews (favorites, nearby, search_results), a ProgressOverlayView,
 * a FrameLayout and a NestedScrollView. bind checks them one at a time in the order of its id
 * assignments and throws a NullPointerException naming the first id whose lookup returns null, so
 * a partial binding is never built. Both inflate overloads only create the root view and pass it
 * to bind.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class RealtimeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton enableNearbyButton;

  @NonNull
  public final RecyclerView favorites;

  @NonNull
  public final RecyclerView nearby;

  @NonNull
  public final ProgressOverlayView nearbyProgress;

  @NonNull
  public final FrameLayout nearbyWrapper;

  @NonNull
  public final NestedScrollView pageContent;

  @NonNull
  public final RecyclerView searchResults;

  private RealtimeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton enableNearbyButton, @NonNull RecyclerView favorites,
      @NonNull RecyclerView nearby, @NonNull ProgressOverlayView nearbyProgress,
      @NonNull FrameLayout nearbyWrapper, @NonNull NestedScrollView pageContent,
      @NonNull RecyclerView searchResults) {
    this.rootView = rootView;
    this.enableNearbyButton = enableNearbyButton;
    this.favorites = favorites;
    this.nearby = nearby;
    this.nearbyProgress = nearbyProgress;
    this.nearbyWrapper = nearbyWrapper;
    this.pageContent = pageContent;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand, since passing it to the inflater would make the call
    // return the parent rather than this layout's root. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.realtime_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported when several are missing. With both
    // nearby_progress and page_content absent, the break happens at nearby_progress.
    missingId: {
      id = R.id.enable_nearby_button;
      MaterialButton enableNearbyButton = ViewBindings.findChildViewById(rootView, id);
      if (enableNearbyButton == null) {
        break missingId;
      }

      id = R.id.favorites;
      RecyclerView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.nearby;
      RecyclerView nearby = ViewBindings.findChildViewById(rootView, id);
      if (nearby == null) {
        break missingId;
      }

      id = R.id.nearby_progress;
      // The result is cast to the variable's type, so a view with this id but of another type
      // throws ClassCastException rather than breaking out.
      ProgressOverlayView nearbyProgress = ViewBindings.findChildViewById(rootView, id);
      if (nearbyProgress == null) {
        break missingId;
      }

      id = R.id.nearby_wrapper;
      FrameLayout nearbyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nearbyWrapper == null) {
        break missingId;
      }

      id = R.id.page_content;
      NestedScrollView pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // Every field is non-null at this point. The only remaining failure is a ClassCastException
      // if the root is not a LinearLayout.
      return new RealtimeFragmentBinding((LinearLayout) rootView, enableNearbyButton, favorites,
          nearby, nearbyProgress, nearbyWrapper, pageContent, searchResults);
    }
    // id still holds the value assigned just before the failed lookup, which getResourceName turns
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
