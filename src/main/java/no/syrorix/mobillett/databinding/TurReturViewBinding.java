/*
 * Gives typed access to tur_retur_view, a RadioGroup root holding two MaterialRadioButtons,
 * one_way and round_trip. Inflation always ends in bind, which finds both buttons by id and builds
 * the holder, or throws naming the first one missing.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import no.syrorix.mobillett.R;

public final class TurReturViewBinding implements ViewBinding {
  /**
   * Typed as RadioGroup, so callers can use group methods such as check and
   * getCheckedRadioButtonId through getRoot.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final MaterialRadioButton oneWay;

  @NonNull
  public final MaterialRadioButton roundTrip;

  private TurReturViewBinding(@NonNull RadioGroup rootView, @NonNull MaterialRadioButton oneWay,
      @NonNull MaterialRadioButton roundTrip) {
    this.rootView = rootView;
    this.oneWay = oneWay;
    this.roundTrip = roundTrip;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static TurReturViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurReturViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching happens below when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.tur_retur_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurReturViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.one_way;
      MaterialRadioButton oneWay = ViewBindings.findChildViewById(rootView, id);
      if (oneWay == null) {
        break missingId;
      }

      // Reached only after one_way was found. If round_trip is absent, id now holds
      // R.id.round_trip and the message names it.
      id = R.id.round_trip;
      MaterialRadioButton roundTrip = ViewBindings.findChildViewById(rootView, id);
      if (roundTrip == null) {
        break missingId;
      }

      // The RadioGroup cast follows the lookups, so a root of another type throws
      // ClassCastException only when both buttons exist.
      return new TurReturViewBinding((RadioGroup) rootView, oneWay, roundTrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
