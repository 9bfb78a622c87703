/*
 * Binds the refill_select_payment_method_activity layout, rooted at a FrameLayout, to typed fields
 * for a scrolling content wrapper, a list, a progress overlay, the refill amount text, a title
 * wrapper and a second text view. Both inflate overloads inflate without attaching, add the root
 * to the parent only on request, and then call bind. This makes bind the single place where views
 * are resolved. bind checks six ids in order and either returns a fully populated binding or
 * throws NullPointerException naming the first missing id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

public final class RefillSelectPaymentMethodActivityBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout. getRoot returns it with this narrower type instead of
   * ViewBinding's View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView contentWrapper;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final TextView refillAmount;

  @NonNull
  public final LinearLayout titleWrapper;

  @NonNull
  public final TextView tvRefillCardAmountIs;

  private RefillSelectPaymentMethodActivityBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView contentWrapper, @NonNull RecyclerView listView,
      @NonNull ProgressOverlayView progressOverlay, @NonNull TextView refillAmount,
      @NonNull LinearLayout titleWrapper, @NonNull TextView tvRefillCardAmountIs) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.listView = listView;
    this.progressOverlay = progressOverlay;
    this.refillAmount = refillAmount;
    this.titleWrapper = titleWrapper;
    this.tvRefillCardAmountIs = tvRefillCardAmountIs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefillSelectPaymentMethodActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefillSelectPaymentMethodActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes layout params. Attaching is done by addView below,
    // which requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.refill_select_payment_method_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefillSelectPaymentMethodActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // Lookup order matches the constructor's argument order. A layout missing several of these
    // views reports only the earliest one, starting with content_wrapper.
    missingId: {
      id = R.id.content_wrapper;
      NestedScrollView contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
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

      id = R.id.refill_amount;
      TextView refillAmount = ViewBindings.findChildViewById(rootView, id);
      if (refillAmount == null) {
        break missingId;
      }

      id = R.id.title_wrapper;
      LinearLayout titleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }

      id = R.id.tvRefillCardAmountIs;
      TextView tvRefillCardAmountIs = ViewBindings.findChildViewById(rootView, id);
      if (tvRefillCardAmountIs == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout and runs only after all six children were found.
      return new RefillSelectPaymentMethodActivityBinding((FrameLayout) rootView, contentWrapper,
          listView, progressOverlay, refillAmount, titleWrapper, tvRefillCardAmountIs);
    }
    // id holds the last id assigned before the break. For example, it is R.id.refill_amount when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
