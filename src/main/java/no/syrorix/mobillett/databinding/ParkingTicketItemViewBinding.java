/*
 * Binds one permit row's layout to typed fields for its eleven views: the add-car button, the car
 * list, a ParkingProgressView, the expiryTitle layout and seven text views. inflate builds
 * R.layout.parking_ticket_item_view and passes the root to bind, which looks each view up by id in
 * field order. A binding is made only when all eleven are found. The first id without a view stops
 * the lookup and is reported by resource name in a NullPointerException, and the root itself is
 * held privately and given out through getRoot.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.ParkingProgressView;

/**
 * Views of one parking permit row (parking_ticket_item_view). expiryTitle sits in a FrameLayout, whose
 * layout params ParkingTicketItemView changes.
 */
public final class ParkingTicketItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCarButton;

  @NonNull
  public final RecyclerView carList;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView expiredLabel;

  @NonNull
  public final TextView expiryDate;

  /**
   * Typed as a LinearLayout, so bind fails with a ClassCastException if the view with id
   * expiry_title is of another type.
   */
  @NonNull
  public final LinearLayout expiryTitle;

  @NonNull
  public final TextView expiryTitleLeft;

  @NonNull
  public final TextView expiryTitleUnit;

  @NonNull
  public final TextView expiryTitleValue;

  @NonNull
  public final ParkingProgressView parkingProgressView;

  @NonNull
  public final TextView validIn;

  private ParkingTicketItemViewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addCarButton, @NonNull RecyclerView carList, @NonNull TextView description, @NonNull TextView expiredLabel, @NonNull TextView expiryDate, @NonNull LinearLayout expiryTitle, @NonNull TextView expiryTitleLeft, @NonNull TextView expiryTitleUnit, @NonNull TextView expiryTitleValue, @NonNull ParkingProgressView parkingProgressView, @NonNull TextView validIn) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.carList = carList;
    this.description = description;
    this.expiredLabel = expiredLabel;
    this.expiryDate = expiryDate;
    this.expiryTitle = expiryTitle;
    this.expiryTitleLeft = expiryTitleLeft;
    this.expiryTitleUnit = expiryTitleUnit;
    this.expiryTitleValue = expiryTitleValue;
    this.parkingProgressView = parkingProgressView;
    this.validIn = validIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingTicketItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to inflate only for the root's layout params; the root joins it just when
   * attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ParkingTicketItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parking_ticket_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingTicketItemViewBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a break leaves the block it holds the id of
    // the view that was missing. With several missing, the earliest in field order is reported,
    // for example car_list ahead of valid_in.
    int id;
    missingId: {
      id = R.id.add_car_button;
      MaterialButton addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.car_list;
      RecyclerView carList = ViewBindings.findChildViewById(rootView, id);
      if (carList == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expired_label;
      TextView expiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiredLabel == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.expiry_title;
      LinearLayout expiryTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiryTitle == null) {
        break missingId;
      }

      id = R.id.expiry_title_left;
      TextView expiryTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (expiryTitleLeft == null) {
        break missingId;
      }

      id = R.id.expiry_title_unit;
      TextView expiryTitleUnit = ViewBindings.findChildViewById(rootView, id);
      if (expiryTitleUnit == null) {
        break missingId;
      }

      id = R.id.expiry_title_value;
      TextView expiryTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (expiryTitleValue == null) {
        break missingId;
      }

      // ParkingProgressView is looked up and cast like the standard views; a view of another type
      // with this id fails the assignment.
      id = R.id.parking_progress_view;
      ParkingProgressView parkingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (parkingProgressView == null) {
        break missingId;
      }

      id = R.id.valid_in;
      TextView validIn = ViewBindings.findChildViewById(rootView, id);
      if (validIn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ParkingTicketItemViewBinding((LinearLayout) rootView, addCarButton, carList, description, expiredLabel, expiryDate, expiryTitle, expiryTitleLeft, expiryTitleUnit, expiryTitleValue, parkingProgressView, validIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
