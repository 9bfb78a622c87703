/*
 * Gives the creditcard_dialog_list layout typed access to a floating action button and a
 * RecyclerView, both under a NestedScrollView root. The inflate overloads create the layout,
 * optionally add it to a parent, and pass the root to bind. bind checks the two child IDs in order
 * and throws on the first one missing. The root is kept as a NestedScrollView, so getRoot returns
 * that concrete type.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class CreditcardDialogListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final RecyclerView list;

  private CreditcardDialogListBinding(@NonNull NestedScrollView rootView,
      @NonNull FloatingActionButton add, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.add = add;
    this.list = list;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditcardDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, XML layout params on the root are not applied, and the caller must attach
    // the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditcardDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off lets parent shape the layout params. The optional addView
    // below then does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.creditcard_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditcardDialogListBinding bind(@NonNull View rootView) {
    int id;
    // add is checked before list. If both are missing, the exception names add only.
    missingId: {
      id = R.id.add;
      FloatingActionButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // NestedScrollView.
      return new CreditcardDialogListBinding((NestedScrollView) rootView, add, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
