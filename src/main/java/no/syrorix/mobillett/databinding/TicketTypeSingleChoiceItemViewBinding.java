/*
 * Gives typed access to seven views that ticket_type_single_choice_item_view adds to an existing
 * parent: a radio button, an image, a LinearLayout wrapper and texts for name, price, availability
 * time and disclaimer. Its only inflate places the layout's content straight into the caller's
 * parent and then binds that parent, so the parent itself becomes the root. bind can also be
 * called on a parent that already holds these children.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import no.syrorix.mobillett.R;

public final class TicketTypeSingleChoiceItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView availabilityTime;

  @NonNull
  public final ImageView blockSelection;

  @NonNull
  public final MaterialRadioButton ticketSelect;

  @NonNull
  public final TextView ticketTypeDisclaimer;

  @NonNull
  public final TextView ticketTypeName;

  @NonNull
  public final TextView ticketTypePrice;

  @NonNull
  public final LinearLayout wrapper;

  private TicketTypeSingleChoiceItemViewBinding(@NonNull View rootView,
      @NonNull TextView availabilityTime, @NonNull ImageView blockSelection,
      @NonNull MaterialRadioButton ticketSelect, @NonNull TextView ticketTypeDisclaimer,
      @NonNull TextView ticketTypeName, @NonNull TextView ticketTypePrice,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.availabilityTime = availabilityTime;
    this.blockSelection = blockSelection;
    this.ticketSelect = ticketSelect;
    this.ticketTypeDisclaimer = ticketTypeDisclaimer;
    this.ticketTypeName = ticketTypeName;
    this.ticketTypePrice = ticketTypePrice;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTypeSingleChoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null parent into a
    // clear NullPointerException before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, and bind then scans parent's
    // children in order. Inflating twice into the same parent therefore binds the views of the
    // first copy.
    inflater.inflate(R.layout.ticket_type_single_choice_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TicketTypeSingleChoiceItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.availability_time;
      TextView availabilityTime = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTime == null) {
        break missingId;
      }

      id = R.id.block_selection;
      ImageView blockSelection = ViewBindings.findChildViewById(rootView, id);
      if (blockSelection == null) {
        break missingId;
      }

      id = R.id.ticket_select;
      MaterialRadioButton ticketSelect = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelect == null) {
        break missingId;
      }

      id = R.id.ticket_type_disclaimer;
      TextView ticketTypeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeDisclaimer == null) {
        break missingId;
      }

      id = R.id.ticket_type_name;
      TextView ticketTypeName = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeName == null) {
        break missingId;
      }

      id = R.id.ticket_type_price;
      TextView ticketTypePrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypePrice == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The parent is passed to the constructor as given, with no cast, so any ViewGroup holding
      // the seven children works. A non-ViewGroup root has no children to search and ends in the
      // missing-view exception for availability_time.
      return new TicketTypeSingleChoiceItemViewBinding(rootView, availabilityTime, blockSelection,
          ticketSelect, ticketTypeDisclaimer, ticketTypeName, ticketTypePrice, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
