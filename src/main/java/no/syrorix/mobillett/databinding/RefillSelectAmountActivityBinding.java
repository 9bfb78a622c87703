/*
 * Binds the refill_select_amount_activity layout, rooted at a NestedScrollView, to typed fields
 * for its amount list, custom amount item, two funds text views and title wrapper. Callers either
 * inflate the layout or pass an existing root to bind. Both paths run the same five lookups in a
 * fixed order and build the binding only when every view is found. The first absent view stops the
 * search and yields a NullPointerException whose message names that view's id resource.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.SingleLineItemView;

public final class RefillSelectAmountActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView amountList;

  @NonNull
  public final SingleLineItemView customAmount;

  @NonNull
  public final TextView fundsTitle;

  @NonNull
  public final TextView fundsView;

  @NonNull
  public final LinearLayout titleWrapper;

  /**
   * Private, so every instance comes from bind and carries only views that bind found non-null.
   */
  private RefillSelectAmountActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView amountList, @NonNull SingleLineItemView customAmount,
      @NonNull TextView fundsTitle, @NonNull TextView fundsView,
      @NonNull LinearLayout titleWrapper) {
    this.rootView = rootView;
    this.amountList = amountList;
    this.customAmount = customAmount;
    this.fundsTitle = fundsTitle;
    this.fundsView = fundsView;
    this.titleWrapper = titleWrapper;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefillSelectAmountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefillSelectAmountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation. The root is added to it
    // only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.refill_select_amount_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefillSelectAmountActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the missing view.
    int id;
    // Lookups run in field order. For example, if amount_list and custom_amount exist but
    // funds_title does not, the break leaves id at R.id.funds_title. funds_view and title_wrapper
    // are then not searched, and the message names funds_title.
    missingId: {
      id = R.id.amount_list;
      RecyclerView amountList = ViewBindings.findChildViewById(rootView, id);
      if (amountList == null) {
        break missingId;
      }

      id = R.id.custom_amount;
      SingleLineItemView customAmount = ViewBindings.findChildViewById(rootView, id);
      if (customAmount == null) {
        break missingId;
      }

      id = R.id.funds_title;
      TextView fundsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fundsTitle == null) {
        break missingId;
      }

      id = R.id.funds_view;
      TextView fundsView = ViewBindings.findChildViewById(rootView, id);
      if (fundsView == null) {
        break missingId;
      }

      id = R.id.title_wrapper;
      LinearLayout titleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }

      // The root cast needs the inflated root to be a NestedScrollView. Another root class throws
      // ClassCastException here even when all five children were found.
      return new RefillSelectAmountActivityBinding((NestedScrollView) rootView, amountList,
          customAmount, fundsTitle, fundsView, titleWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
