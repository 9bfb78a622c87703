/*
 * Holds typed references to the children of the car list layout, so callers can use them without
 * repeated lookups. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by id and either returns a binding over the FrameLayout root or throws an
 * exception naming the first child it could not find. Fields are final and set only by the private
 * constructor, so a binding exists only after every lookup has succeeded.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.SimpleListItemView;

/**
 * A view binding for @layout/activity_car_list.
 */
public final class ActivityCarListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleListItemView addCarButton;

  @NonNull
  public final RecyclerView carList;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  private ActivityCarListBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleListItemView addCarButton, @NonNull RecyclerView carList,
      @NonNull NestedScrollView content, @NonNull ProgressOverlayView progressOverlay) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.carList = carList;
    this.content = content;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root the parent's layout
    // params; the root is added below only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the missing
    // view; for example, when car_list is absent, id holds R.id.car_list.
    missingId: {
      id = R.id.add_car_button;
      SimpleListItemView addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.car_list;
      RecyclerView carList = ViewBindings.findChildViewById(rootView, id);
      if (carList == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityCarListBinding((FrameLayout) rootView, addCarButton, carList, content,
          progressOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into text of the form package:id/car_list for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
