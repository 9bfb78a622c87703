/*
 * Ties the parking screen's layout to typed fields for its four views. inflate builds the view
 * tree from R.layout.parking_fragment and passes its root to bind, which looks each view up by id
 * and makes a binding only when all four are found. bind can also be called on its own for a tree
 * that already exists. The first id with no view stops the lookup with a NullPointerException
 * naming that id's resource name, so no binding ever holds a missing view.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;

/**
 * Views of the parking screen (parking_fragment): the user's permits, the parking options, a message
 * and the progress overlay.
 */
public final class ParkingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView parkingOptionList;

  @NonNull
  public final TextView parkingMessage;

  @NonNull
  public final RecyclerView parkingTicketList;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private ParkingFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView parkingOptionList, @NonNull TextView parkingMessage, @NonNull RecyclerView parkingTicketList, @NonNull ProgressOverlayView progressOverlay) {
    this.rootView = rootView;
    this.parkingOptionList = parkingOptionList;
    this.parkingMessage = parkingMessage;
    this.parkingTicketList = parkingTicketList;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate with attach set to false so the root gets layout params made
   * for that parent, and only then is the root added by hand; attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static ParkingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parking_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingFragmentBinding bind(@NonNull View rootView) {
    // id keeps the id of the last lookup, so after a break it names the missing view; the lookups
    // run in field order, so with both lists missing only parking_option_list is reported.
    int id;
    missingId: {
      id = R.id.parking_option_list;
      RecyclerView parkingOptionList = ViewBindings.findChildViewById(rootView, id);
      if (parkingOptionList == null) {
        break missingId;
      }

      id = R.id.parking_message;
      TextView parkingMessage = ViewBindings.findChildViewById(rootView, id);
      if (parkingMessage == null) {
        break missingId;
      }

      id = R.id.parking_ticket_list;
      RecyclerView parkingTicketList = ViewBindings.findChildViewById(rootView, id);
      if (parkingTicketList == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ParkingFragmentBinding((FrameLayout) rootView, parkingOptionList, parkingMessage, parkingTicketList, progressOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
