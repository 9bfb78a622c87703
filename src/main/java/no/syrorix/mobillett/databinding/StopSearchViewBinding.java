/*
 * Holds the views of the stop_search_view layout: a LinearLayout row with a search icon, an
 * EditText for the query, a ProgressBar and an ImageButton to clear the search. inflate builds the
 * tree, and bind resolves the four children by id into final fields. bind throws with the resource
 * name of the first child it cannot find.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class StopSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText stopSearchQuery;

  private StopSearchViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton clearSearch,
      @NonNull ProgressBar progressBar, @NonNull ImageView searchIcon,
      @NonNull EditText stopSearchQuery) {
    this.rootView = rootView;
    this.clearSearch = clearSearch;
    this.progressBar = progressBar;
    this.searchIcon = searchIcon;
    this.stopSearchQuery = stopSearchQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; passing true with a null parent reaches
    // parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.stop_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopSearchViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below, keeping its id.
    int id;
    missingId: {
      // Lookups run in the alphabetical order of the field names, so with several ids missing the
      // error names whichever comes first, for example clear_search.
      id = R.id.clear_search;
      ImageButton clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.stop_search_query;
      // Typed as EditText, so callers can read and watch the query text directly through
      // stopSearchQuery.
      EditText stopSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (stopSearchQuery == null) {
        break missingId;
      }

      return new StopSearchViewBinding((LinearLayout) rootView, clearSearch, progressBar,
          searchIcon, stopSearchQuery);
    }
    // Only the id that failed is reported; ids later in the block are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
