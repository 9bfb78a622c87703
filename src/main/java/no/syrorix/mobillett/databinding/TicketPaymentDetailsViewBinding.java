/*
 * Binds the ticket payment details views, including the operator logo, organisation number,
 * payment method, payment date, tax and tax base, by inflating the layout straight into a
 * caller-supplied parent. bind is then run on that parent. Unlike the attach-optional bindings,
 * this one has no inflate overload without a parent, and its root is the parent container rather
 * than a new view. bind checks all six views in order and throws naming the first missing one.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.mobillett.R;

public final class TicketPaymentDetailsViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind was given, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView operatorLogo;

  @NonNull
  public final TextView operatorOrgNr;

  @NonNull
  public final TextView paidWith;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView taxBase;

  private TicketPaymentDetailsViewBinding(@NonNull View rootView, @NonNull ImageView operatorLogo,
      @NonNull TextView operatorOrgNr, @NonNull TextView paidWith, @NonNull TextView paymentDate,
      @NonNull TextView tax, @NonNull TextView taxBase) {
    this.rootView = rootView;
    this.operatorLogo = operatorLogo;
    this.operatorOrgNr = operatorOrgNr;
    this.paidWith = paidWith;
    this.paymentDate = paymentDate;
    this.tax = tax;
    this.taxBase = taxBase;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketPaymentDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it; a null parent is rejected up
    // front with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent immediately. Binding then
    // searches parent, so getRoot returns the same container the caller passed in.
    inflater.inflate(R.layout.ticket_payment_details_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TicketPaymentDetailsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return with id still set to the lookup that failed. Lookup order
    // runs from operator_logo through tax_base, which decides which id is reported when several
    // are missing.
    missingId: {
      id = R.id.operator_logo;
      ImageView operatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (operatorLogo == null) {
        break missingId;
      }

      id = R.id.operator_org_nr;
      TextView operatorOrgNr = ViewBindings.findChildViewById(rootView, id);
      if (operatorOrgNr == null) {
        break missingId;
      }

      id = R.id.paid_with;
      TextView paidWith = ViewBindings.findChildViewById(rootView, id);
      if (paidWith == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.tax_base;
      TextView taxBase = ViewBindings.findChildViewById(rootView, id);
      if (taxBase == null) {
        break missingId;
      }

      // No cast here, because the root is kept as a plain View, so any view type can be bound as
      // long as the six children exist under it.
      return new TicketPaymentDetailsViewBinding(rootView, operatorLogo, operatorOrgNr, paidWith,
          paymentDate, tax, taxBase);
    }
    // Example: without a tax base view, id is R.id.tax_base and the exception message ends in
    // ":id/tax_base".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
