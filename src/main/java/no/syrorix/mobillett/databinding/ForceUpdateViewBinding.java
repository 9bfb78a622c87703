/*
 * Binds the force update view layout: a RelativeLayout root that holds two buttons and a notice
 * text. Inflation and binding follow one path, inflate then bind. bind resolves each child by id,
 * so it returns a binding only when all three views are found and throws otherwise.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.mobillett.R;

public final class ForceUpdateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton toTicketListButton;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final TextView updateNotice;

  private ForceUpdateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton toTicketListButton, @NonNull MaterialButton updateButton,
      @NonNull TextView updateNotice) {
    this.rootView = rootView;
    this.toTicketListButton = toTicketListButton;
    this.updateButton = updateButton;
    this.updateNotice = updateNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns this layout's root rather than the parent.
    // Attaching happens by hand just below, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.force_update_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceUpdateViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still set to the missing view's id,
    // which is then turned into its resource name for the exception. For example, with both
    // buttons present but no notice, the message names R.id.update_notice.
    missingId: {
      id = R.id.to_ticket_list_button;
      MaterialButton toTicketListButton = ViewBindings.findChildViewById(rootView, id);
      if (toTicketListButton == null) {
        break missingId;
      }

      id = R.id.update_button;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_notice;
      TextView updateNotice = ViewBindings.findChildViewById(rootView, id);
      if (updateNotice == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root of the wrong type therefore
      // surfaces as ClassCastException rather than as the missing-view error.
      return new ForceUpdateViewBinding((RelativeLayout) rootView, toTicketListButton, updateButton,
          updateNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
