/*
 * Binds the flex discount screen: a FrameLayout root holding a ScrollView, a set of text views and
 * progress views, rows of FlexDiscountListItemView, a LoginView and a ProgressOverlayView. inflate
 * creates the layout and hands its root to bind. bind looks every child up in a fixed order and
 * either builds the binding through the private constructor or throws, naming the first ID it
 * could not find. The resulting object only holds references; what is shown and the text placed in
 * each view are set by the code holding the binding.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.FlexDiscountListItemView;
import no.syrorix.mobillett.view.HeaderView;
import no.syrorix.mobillett.view.LoginView;

public final class FlexDiscountFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView contentWrapper;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView discountCurrent;

  @NonNull
  public final TextView discountMax;

  @NonNull
  public final TextView discountMid;

  @NonNull
  public final TextView discountMin;

  @NonNull
  public final FrameLayout discountProgress;

  @NonNull
  public final ProgressBar discountProgressBar;

  @NonNull
  public final LinearLayout discountProgressLabelWrapper;

  @NonNull
  public final TextView discountStart;

  @NonNull
  public final LinearLayout discountWrapper;

  @NonNull
  public final LinearLayout flexDiscountInfo;

  @NonNull
  public final HeaderView lastXDaysHeader;

  @NonNull
  public final LoginView loginView;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final TextView statsDisclaimer;

  @NonNull
  public final FlexDiscountListItemView statsSavings;

  @NonNull
  public final FlexDiscountListItemView statsSum;

  @NonNull
  public final FlexDiscountListItemView statsSumComparable;

  @NonNull
  public final FlexDiscountListItemView statsTicketCount;

  @NonNull
  public final TextView ticketsRequiredForMaxDiscount;

  /**
   * The adjacent TextView parameters (disclaimer through discountMin) and the four
   * FlexDiscountListItemView parameters share types. A reordering here or in bind still compiles
   * but assigns views to the wrong fields. Adding a view means adding a field, a parameter, an
   * assignment, a lookup and an argument, all in the same position.
   */
  private FlexDiscountFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView contentWrapper, @NonNull TextView disclaimer,
      @NonNull TextView discountCurrent, @NonNull TextView discountMax,
      @NonNull TextView discountMid, @NonNull TextView discountMin,
      @NonNull FrameLayout discountProgress, @NonNull ProgressBar discountProgressBar,
      @NonNull LinearLayout discountProgressLabelWrapper, @NonNull TextView discountStart,
      @NonNull LinearLayout discountWrapper, @NonNull LinearLayout flexDiscountInfo,
      @NonNull HeaderView lastXDaysHeader, @NonNull LoginView loginView,
      @NonNull ProgressOverlayView progressOverlay, @NonNull TextView statsDisclaimer,
      @NonNull FlexDiscountListItemView statsSavings, @NonNull FlexDiscountListItemView statsSum,
      @NonNull FlexDiscountListItemView statsSumComparable,
      @NonNull FlexDiscountListItemView statsTicketCount,
      @NonNull TextView ticketsRequiredForMaxDiscount) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.disclaimer = disclaimer;
    this.discountCurrent = discountCurrent;
    this.discountMax = discountMax;
    this.discountMid = discountMid;
    this.discountMin = discountMin;
    this.discountProgress = discountProgress;
    this.discountProgressBar = discountProgressBar;
    this.discountProgressLabelWrapper = discountProgressLabelWrapper;
    this.discountStart = discountStart;
    this.discountWrapper = discountWrapper;
    this.flexDiscountInfo = flexDiscountInfo;
    this.lastXDaysHeader = lastXDaysHeader;
    this.loginView = loginView;
    this.progressOverlay = progressOverlay;
    this.statsDisclaimer = statsDisclaimer;
    this.statsSavings = statsSavings;
    this.statsSum = statsSum;
    this.statsSumComparable = statsSumComparable;
    this.statsTicketCount = statsTicketCount;
    this.ticketsRequiredForMaxDiscount = ticketsRequiredForMaxDiscount;
  }

  /**
   * Narrows the interface's View return type to FrameLayout, so callers can use the root's
   * FrameLayout methods without a cast. It returns the exact view that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexDiscountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexDiscountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root instead of parent, which bind needs.
    // The root is added to parent afterwards when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.flex_discount_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexDiscountFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name. A layout missing several IDs reports only
      // the earliest in this order; for example, content_wrapper is reported before disclaimer,
      // and the later lookups are skipped.
      id = R.id.content_wrapper;
      ScrollView contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      // Each block repeats three steps: record the ID, search for it, break on null. The record
      // must come before the search, or the message would name the previous view.
      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.discount_current;
      TextView discountCurrent = ViewBindings.findChildViewById(rootView, id);
      if (discountCurrent == null) {
        break missingId;
      }

      id = R.id.discount_max;
      TextView discountMax = ViewBindings.findChildViewById(rootView, id);
      if (discountMax == null) {
        break missingId;
      }

      id = R.id.discount_mid;
      TextView discountMid = ViewBindings.findChildViewById(rootView, id);
      if (discountMid == null) {
        break missingId;
      }

      id = R.id.discount_min;
      TextView discountMin = ViewBindings.findChildViewById(rootView, id);
      if (discountMin == null) {
        break missingId;
      }

      id = R.id.discount_progress;
      FrameLayout discountProgress = ViewBindings.findChildViewById(rootView, id);
      if (discountProgress == null) {
        break missingId;
      }

      id = R.id.discount_progress_bar;
      ProgressBar discountProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (discountProgressBar == null) {
        break missingId;
      }

      id = R.id.discount_progress_label_wrapper;
      LinearLayout discountProgressLabelWrapper = ViewBindings.findChildViewById(rootView, id);
      if (discountProgressLabelWrapper == null) {
        break missingId;
      }

      id = R.id.discount_start;
      TextView discountStart = ViewBindings.findChildViewById(rootView, id);
      if (discountStart == null) {
        break missingId;
      }

      id = R.id.discount_wrapper;
      LinearLayout discountWrapper = ViewBindings.findChildViewById(rootView, id);
      if (discountWrapper == null) {
        break missingId;
      }

      id = R.id.flex_discount_info;
      LinearLayout flexDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (flexDiscountInfo == null) {
        break missingId;
      }

      id = R.id.last_x_days_header;
      HeaderView lastXDaysHeader = ViewBindings.findChildViewById(rootView, id);
      if (lastXDaysHeader == null) {
        break missingId;
      }

      // login_view and progress_overlay are declared with app-specific view classes. A view with
      // the right ID but another class fails at this assignment with ClassCastException, not with
      // the missing-view message.
      id = R.id.login_view;
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.stats_disclaimer;
      TextView statsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (statsDisclaimer == null) {
        break missingId;
      }

      id = R.id.stats_savings;
      FlexDiscountListItemView statsSavings = ViewBindings.findChildViewById(rootView, id);
      if (statsSavings == null) {
        break missingId;
      }

      id = R.id.stats_sum;
      FlexDiscountListItemView statsSum = ViewBindings.findChildViewById(rootView, id);
      if (statsSum == null) {
        break missingId;
      }

      id = R.id.stats_sum_comparable;
      FlexDiscountListItemView statsSumComparable = ViewBindings.findChildViewById(rootView, id);
      if (statsSumComparable == null) {
        break missingId;
      }

      id = R.id.stats_ticket_count;
      FlexDiscountListItemView statsTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (statsTicketCount == null) {
        break missingId;
      }

      // This is the last check. If only tickets_required_for_max_discount is absent, all twenty
      // earlier views are found and then discarded before the exception.
      id = R.id.tickets_required_for_max_discount;
      TextView ticketsRequiredForMaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ticketsRequiredForMaxDiscount == null) {
        break missingId;
      }

      // Reached only after every lookup found its view. The FrameLayout cast of the root runs
      // last, so a root of another type fails here with ClassCastException.
      return new FlexDiscountFragmentBinding((FrameLayout) rootView, contentWrapper, disclaimer,
          discountCurrent, discountMax, discountMid, discountMin, discountProgress,
          discountProgressBar, discountProgressLabelWrapper, discountStart, discountWrapper,
          flexDiscountInfo, lastXDaysHeader, loginView, progressOverlay, statsDisclaimer,
          statsSavings, statsSum, statsSumComparable, statsTicketCount, ticketsRequiredForMaxDiscount);
    }
    // The message names the resource, for example "no.syrorix.mobillett:id/login_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
