/*
 * Inflates or wraps the terms_activity layout and keeps its FrameLayout root with three children:
 * an extended floating action button, a progress overlay and a RecyclerView. Both inflate paths
 * call bind, which checks the three children in order and builds the binding only when all exist.
 * Otherwise it throws with the resource name of the first one not found.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class TermsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton accept;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final RecyclerView termsList;

  private TermsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton accept, @NonNull ProgressOverlayView progressOverlay,
      @NonNull RecyclerView termsList) {
    this.rootView = rootView;
    this.accept = accept;
    this.progressOverlay = progressOverlay;
    this.termsList = termsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and false, so the returned root is neither attached nor
    // given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so that bind always gets the inflated root. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.terms_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.accept;
      // Because of the assignment, a view with id accept that is not an
      // ExtendedFloatingActionButton throws ClassCastException here.
      ExtendedFloatingActionButton accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.terms_list;
      RecyclerView termsList = ViewBindings.findChildViewById(rootView, id);
      if (termsList == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new TermsActivityBinding((FrameLayout) rootView, accept, progressOverlay, termsList);
    }
    // If only terms_list is missing, id equals R.id.terms_list and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
