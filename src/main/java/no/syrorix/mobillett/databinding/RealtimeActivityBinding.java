/*
 * Binds the realtime_activity layout, a LinearLayout root holding one RecyclerView, realtime_list.
 * bind finds that list or throws a NullPointerException naming its id, and both inflate overloads
 * end in bind.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class RealtimeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView realtimeList;

  private RealtimeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView realtimeList) {
    this.rootView = rootView;
    this.realtimeList = realtimeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that the root, not the parent, reaches bind. With
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.realtime_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A null result breaks to the shared exit with id still set to realtime_list.
    missingId: {
      id = R.id.realtime_list;
      RecyclerView realtimeList = ViewBindings.findChildViewById(rootView, id);
      if (realtimeList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RealtimeActivityBinding((LinearLayout) rootView, realtimeList);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
