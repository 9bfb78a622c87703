/*
 * Binds a ticket progress layout that shows a candy bar view, remaining time value and unit,
 * status label and the wrappers around them. The layout is inflated directly into a required
 * parent, and the binding is built on that parent. bind resolves seven views in a fixed order; the
 * first one missing stops the lookup and produces a named NullPointerException. The root exposed
 * by getRoot is the parent container itself, not a separate inflated view.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.CandyBarView;

public final class TicketProgressBarViewBinding implements ViewBinding {
  /**
   * Plain View type, since it is whatever container bind received, which is the inflate parent on
   * that path.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CandyBarView candyBar;

  @NonNull
  public final LinearLayout countdownWrapper;

  @NonNull
  public final TextView remainderUnit;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final LinearLayout remainingTitleWrapper;

  @NonNull
  public final LinearLayout remainingWrapper;

  @NonNull
  public final TextView statusLabel;

  private TicketProgressBarViewBinding(@NonNull View rootView, @NonNull CandyBarView candyBar,
      @NonNull LinearLayout countdownWrapper, @NonNull TextView remainderUnit,
      @NonNull TextView remainingTime, @NonNull LinearLayout remainingTitleWrapper,
      @NonNull LinearLayout remainingWrapper, @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.candyBar = candyBar;
    this.countdownWrapper = countdownWrapper;
    this.remainderUnit = remainderUnit;
    this.remainingTime = remainingTime;
    this.remainingTitleWrapper = remainingTitleWrapper;
    this.remainingWrapper = remainingWrapper;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketProgressBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws immediately with the message "parent"; there is no detached inflation
    // path for this layout.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag attaches the content to parent, so
    // bind(parent) can find all children under it.
    inflater.inflate(R.layout.ticket_progress_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TicketProgressBarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Order runs candy_bar, countdown_wrapper, remainder_unit, remaining_time,
    // remaining_title_wrapper, remaining_wrapper, status_label. If both remaining_time and
    // status_label were missing, only remaining_time would be reported.
    missingId: {
      id = R.id.candy_bar;
      CandyBarView candyBar = ViewBindings.findChildViewById(rootView, id);
      if (candyBar == null) {
        break missingId;
      }

      id = R.id.countdown_wrapper;
      LinearLayout countdownWrapper = ViewBindings.findChildViewById(rootView, id);
      if (countdownWrapper == null) {
        break missingId;
      }

      id = R.id.remainder_unit;
      TextView remainderUnit = ViewBindings.findChildViewById(rootView, id);
      if (remainderUnit == null) {
        break missingId;
      }

      id = R.id.remaining_time;
      TextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.remaining_title_wrapper;
      LinearLayout remainingTitleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (remainingTitleWrapper == null) {
        break missingId;
      }

      id = R.id.remaining_wrapper;
      LinearLayout remainingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (remainingWrapper == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded. The root keeps its View type, so no cast can
      // fail here.
      return new TicketProgressBarViewBinding(rootView, candyBar, countdownWrapper, remainderUnit,
          remainingTime, remainingTitleWrapper, remainingWrapper, statusLabel);
    }
    // Converts the failed id to a name such as "...:id/status_label" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
