/*
 * Gives the edit_creditcard_dialog layout typed access to a nickname input field and three text
 * views under a LinearLayout root. The root is also exposed a second time as llCreditcardRoot.
 * Each inflate overload creates the layout and passes the root to bind. bind checks the nickname
 * ID first, then takes llCreditcardRoot from the root itself, then checks the three text view IDs.
 * If any of these IDs is missing, it throws naming that ID. getRoot and llCreditcardRoot always
 * return the same object.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class EditCreditcardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etCreditcardDialogNickname;

  /**
   * Assigned from the root in bind rather than found by ID, so it is never a separate child view.
   */
  @NonNull
  public final LinearLayout llCreditcardRoot;

  @NonNull
  public final TextView tvCreditcardDialogExpiry;

  @NonNull
  public final TextView tvCreditcardDialogInfo;

  @NonNull
  public final TextView tvCreditcardDialogMask;

  private EditCreditcardDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etCreditcardDialogNickname,
      @NonNull LinearLayout llCreditcardRoot, @NonNull TextView tvCreditcardDialogExpiry,
      @NonNull TextView tvCreditcardDialogInfo, @NonNull TextView tvCreditcardDialogMask) {
    this.rootView = rootView;
    this.etCreditcardDialogNickname = etCreditcardDialogNickname;
    this.llCreditcardRoot = llCreditcardRoot;
    this.tvCreditcardDialogExpiry = tvCreditcardDialogExpiry;
    this.tvCreditcardDialogInfo = tvCreditcardDialogInfo;
    this.tvCreditcardDialogMask = tvCreditcardDialogMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCreditcardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCreditcardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.edit_creditcard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCreditcardDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nickname field is looked up before the root is cast. If it is missing, the
      // missing-view exception is thrown even when the root is not a LinearLayout.
      id = R.id.etCreditcardDialogNickname;
      TextInputEditText etCreditcardDialogNickname = ViewBindings.findChildViewById(rootView, id);
      if (etCreditcardDialogNickname == null) {
        break missingId;
      }

      // The root layout itself is the llCreditcardRoot view
      LinearLayout llCreditcardRoot = (LinearLayout) rootView;

      // The root cast has already run at this point. A root that is not a LinearLayout therefore
      // fails with ClassCastException before the three text views are checked, and only the
      // nickname lookup precedes it.
      id = R.id.tvCreditcardDialogExpiry;
      TextView tvCreditcardDialogExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditcardDialogExpiry == null) {
        break missingId;
      }

      id = R.id.tvCreditcardDialogInfo;
      TextView tvCreditcardDialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditcardDialogInfo == null) {
        break missingId;
      }

      id = R.id.tvCreditcardDialogMask;
      // If tvCreditcardDialogExpiry and tvCreditcardDialogInfo are found but this view is not, id
      // still holds R.id.tvCreditcardDialogMask at the break, so the exception names it.
      TextView tvCreditcardDialogMask = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditcardDialogMask == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through llCreditcardRoot, so both
      // fields end up holding the same LinearLayout.
      return new EditCreditcardDialogBinding((LinearLayout) rootView, etCreditcardDialogNickname,
          llCreditcardRoot, tvCreditcardDialogExpiry, tvCreditcardDialogInfo,
          tvCreditcardDialogMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
