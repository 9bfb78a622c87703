/*
 * Gives typed access to the views of the credit card list layout: an add button, the card
 * RecyclerView and a progress overlay under a FrameLayout root. Either inflate overload creates
 * the tree and hands it to bind. bind resolves the three children by id in a fixed order and stops
 * at the first absent one, throwing a NullPointerException that names it. The single-argument
 * inflate leaves the root detached and without a parent.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

/**
 * A view binding for @layout/activity_creditcards_list.
 */
public final class ActivityCreditcardsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addCardButton;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  private ActivityCreditcardsListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addCardButton, @NonNull RecyclerView cardList,
      @NonNull ProgressOverlayView progressOverlay) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.cardList = cardList;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditcardsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditcardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params, and attaching is done separately; a null parent with
    // attachToParent true fails with NullPointerException.
    View root = inflater.inflate(R.layout.activity_creditcards_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditcardsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break jumps past the return to the error path, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.add_card_button;
      FloatingActionButton addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.card_list;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ActivityCreditcardsListBinding((FrameLayout) rootView, addCardButton, cardList,
          progressOverlay);
    }
    // Example: if progress_overlay is missing, the message ends with its resource name, of the
    // form package:id/progress_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
