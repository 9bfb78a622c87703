/*
 * Gives typed access to the seven views of ticket_type_multi_choice_item_view: a LinearLayout root
 * with amount, price, name and info texts, an image, a name wrapper and a remove button. Inflation
 * always ends in bind, which looks the children up in a fixed order and builds the holder only
 * when all of them are present. The fields are final and set once, so a holder stays tied to the
 * single tree it was bound to.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class TicketTypeMultiChoiceItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageButton removeButton;

  /**
   * Looked up below the root by id, so it is a different LinearLayout from the one getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout ticketNameWrapper;

  @NonNull
  public final TextView ticketTypeInfo;

  @NonNull
  public final ImageView tickettypeImage;

  @NonNull
  public final TextView tickettypePrice;

  @NonNull
  public final TextView tickettypeText;

  private TicketTypeMultiChoiceItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull ImageButton removeButton,
      @NonNull LinearLayout ticketNameWrapper, @NonNull TextView ticketTypeInfo,
      @NonNull ImageView tickettypeImage, @NonNull TextView tickettypePrice,
      @NonNull TextView tickettypeText) {
    this.rootView = rootView;
    this.amount = amount;
    this.removeButton = removeButton;
    this.ticketNameWrapper = ticketNameWrapper;
    this.ticketTypeInfo = ticketTypeInfo;
    this.tickettypeImage = tickettypeImage;
    this.tickettypePrice = tickettypePrice;
    this.tickettypeText = tickettypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketTypeMultiChoiceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketTypeMultiChoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent even when not attached; attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ticket_type_multi_choice_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketTypeMultiChoiceItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters only for the error. Lookups run amount, remove_button, ticket_name_wrapper,
    // ticket_type_info, tickettype_image, tickettype_price, tickettype_text, and the first null
    // stops the walk. For example, if the first four are found and tickettype_image is absent, id
    // still holds R.id.tickettype_image on exit. The message then names that resource, and the
    // later ids are never checked.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.ticket_name_wrapper;
      LinearLayout ticketNameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ticketNameWrapper == null) {
        break missingId;
      }

      id = R.id.ticket_type_info;
      TextView ticketTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeInfo == null) {
        break missingId;
      }

      id = R.id.tickettype_image;
      ImageView tickettypeImage = ViewBindings.findChildViewById(rootView, id);
      if (tickettypeImage == null) {
        break missingId;
      }

      id = R.id.tickettype_price;
      TextView tickettypePrice = ViewBindings.findChildViewById(rootView, id);
      if (tickettypePrice == null) {
        break missingId;
      }

      id = R.id.tickettype_text;
      TextView tickettypeText = ViewBindings.findChildViewById(rootView, id);
      if (tickettypeText == null) {
        break missingId;
      }

      return new TicketTypeMultiChoiceItemViewBinding((LinearLayout) rootView, amount, removeButton,
          ticketNameWrapper, ticketTypeInfo, tickettypeImage, tickettypePrice, tickettypeText);
    }
    // getResourceName turns the numeric id into the readable package:type/name form, so the
    // message says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
