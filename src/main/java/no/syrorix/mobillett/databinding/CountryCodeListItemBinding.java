/*
 * Gives the country_code_list_item layout typed access to two text views under a LinearLayout
 * root. Inflation creates the layout and passes its root to bind. bind requires both child IDs to
 * be present and reports the first one it cannot find. Both fields and the root are fixed when the
 * binding is constructed.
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

import no.syrorix.mobillett.R;

@SuppressWarnings("unused")
public final class CountryCodeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView countryCodeName;

  private CountryCodeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryCode, @NonNull TextView countryCodeName) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryCodeName = countryCodeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-derived layout params, and the
    // caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; the view is added to it further down, and only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.country_code_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeListItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is country_code, then country_code_name. If both are missing, only country_code is
    // named.
    missingId: {
      id = R.id.country_code;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_code_name;
      TextView countryCodeName = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeName == null) {
        break missingId;
      }

      // Any root that is not a LinearLayout fails here with ClassCastException, after both lookups
      // have succeeded.
      return new CountryCodeListItemBinding((LinearLayout) rootView, countryCode, countryCodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
