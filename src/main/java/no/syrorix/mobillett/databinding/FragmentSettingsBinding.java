/*
 * Binds the settings screen layout, a FrameLayout root holding twenty-two required child views:
 * list rows, two toggle rows, a login view, a header, a progress overlay, sub-user texts and
 * wrapper, a chip and a button. Callers either inflate the layout or pass an existing root to
 * bind. Both paths reach bind, which resolves the children one at a time in the order of the
 * fields and builds the binding only when every lookup succeeds. The binding takes its references
 * once, in bind, and never looks views up again afterwards.
 */
package no.syrorix.mobillett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.HeaderView;
import no.syrorix.mobillett.view.LoginView;
import no.syrorix.mobillett.view.SimpleListItemView;
import no.syrorix.mobillett.view.ToggleListItemView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot(). Unlike the children, the root is not a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToggleListItemView autoreceipt;

  @NonNull
  public final SimpleListItemView cars;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final SimpleListItemView creditCards;

  @NonNull
  public final SimpleListItemView email;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LoginView loginView;

  @NonNull
  public final SimpleListItemView notifications;

  @NonNull
  public final Chip parentUserChip;

  @NonNull
  public final HeaderView parkingHeader;

  @NonNull
  public final SimpleListItemView paymentChannel;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final SimpleListItemView refill;

  @NonNull
  public final MaterialButton removeParentUserButton;

  @NonNull
  public final SimpleListItemView security;

  @NonNull
  public final ToggleListItemView showOngoingTicketNotifications;

  @NonNull
  public final TextView subUserInfo1;

  @NonNull
  public final TextView subUserInfo2;

  @NonNull
  public final RelativeLayout subUserWrapper;

  @NonNull
  public final SimpleListItemView subUsers;

  @NonNull
  public final TextView title;

  @NonNull
  public final SimpleListItemView username;

  /**
   * Only stores references; every null check happens in bind before this runs. Being private, the
   * constructor can be reached only through bind, and so through inflate.
   */
  private FragmentSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull ToggleListItemView autoreceipt, @NonNull SimpleListItemView cars,
      @NonNull LinearLayout contentWrapper, @NonNull SimpleListItemView creditCards,
      @NonNull SimpleListItemView email, @NonNull ImageView icon, @NonNull LoginView loginView,
      @NonNull SimpleListItemView notifications, @NonNull Chip parentUserChip,
      @NonNull HeaderView parkingHeader, @NonNull SimpleListItemView paymentChannel,
      @NonNull ProgressOverlayView progressOverlay, @NonNull SimpleListItemView refill,
      @NonNull MaterialButton removeParentUserButton, @NonNull SimpleListItemView security,
      @NonNull ToggleListItemView showOngoingTicketNotifications, @NonNull TextView subUserInfo1,
      @NonNull TextView subUserInfo2, @NonNull RelativeLayout subUserWrapper,
      @NonNull SimpleListItemView subUsers, @NonNull TextView title,
      @NonNull SimpleListItemView username) {
    this.rootView = rootView;
    this.autoreceipt = autoreceipt;
    this.cars = cars;
    this.contentWrapper = contentWrapper;
    this.creditCards = creditCards;
    this.email = email;
    this.icon = icon;
    this.loginView = loginView;
    this.notifications = notifications;
    this.parentUserChip = parentUserChip;
    this.parkingHeader = parkingHeader;
    this.paymentChannel = paymentChannel;
    this.progressOverlay = progressOverlay;
    this.refill = refill;
    this.removeParentUserButton = removeParentUserButton;
    this.security = security;
    this.showOngoingTicketNotifications = showOngoingTicketNotifications;
    this.subUserInfo1 = subUserInfo1;
    this.subUserInfo2 = subUserInfo2;
    this.subUserWrapper = subUserWrapper;
    this.subUsers = subUsers;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params until a caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater hands back the settings root rather than the parent,
    // while a non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Manual attach after inflating. A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value survives the break and
    // identifies the view that was not found.
    int id;
    missingId: {
      // First lookup. If autoreceipt is absent, the block exits here and none of the later views
      // is searched.
      id = R.id.autoreceipt;
      ToggleListItemView autoreceipt = ViewBindings.findChildViewById(rootView, id);
      if (autoreceipt == null) {
        break missingId;
      }

      id = R.id.cars;
      SimpleListItemView cars = ViewBindings.findChildViewById(rootView, id);
      if (cars == null) {
        break missingId;
      }

      id = R.id.content_wrapper;
      LinearLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.credit_cards;
      SimpleListItemView creditCards = ViewBindings.findChildViewById(rootView, id);
      if (creditCards == null) {
        break missingId;
      }

      id = R.id.email;
      SimpleListItemView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.login_view;
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.notifications;
      SimpleListItemView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.parent_user_chip;
      Chip parentUserChip = ViewBindings.findChildViewById(rootView, id);
      if (parentUserChip == null) {
        break missingId;
      }

      id = R.id.parking_header;
      HeaderView parkingHeader = ViewBindings.findChildViewById(rootView, id);
      if (parkingHeader == null) {
        break missingId;
      }

      id = R.id.payment_channel;
      SimpleListItemView paymentChannel = ViewBindings.findChildViewById(rootView, id);
      if (paymentChannel == null) {
        break missingId;
      }

      // The lookup's result type is set by the assignment. A view that has this id but is of
      // another class fails with ClassCastException, not with the missing-view message.
      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.refill;
      SimpleListItemView refill = ViewBindings.findChildViewById(rootView, id);
      if (refill == null) {
        break missingId;
      }

      id = R.id.remove_parent_user_button;
      MaterialButton removeParentUserButton = ViewBindings.findChildViewById(rootView, id);
      if (removeParentUserButton == null) {
        break missingId;
      }

      id = R.id.security;
      SimpleListItemView security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.show_ongoing_ticket_notifications;
      // Same ToggleListItemView type as autoreceipt, so only the id separates the two toggles.
      ToggleListItemView showOngoingTicketNotifications = ViewBindings.findChildViewById(rootView, id);
      if (showOngoingTicketNotifications == null) {
        break missingId;
      }

      id = R.id.sub_user_info1;
      TextView subUserInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (subUserInfo1 == null) {
        break missingId;
      }

      id = R.id.sub_user_info2;
      TextView subUserInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (subUserInfo2 == null) {
        break missingId;
      }

      id = R.id.sub_user_wrapper;
      RelativeLayout subUserWrapper = ViewBindings.findChildViewById(rootView, id);
      if (subUserWrapper == null) {
        break missingId;
      }

      id = R.id.sub_users;
      SimpleListItemView subUsers = ViewBindings.findChildViewById(rootView, id);
      if (subUsers == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      SimpleListItemView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The root's cast to FrameLayout
      // also happens here.
      return new FragmentSettingsBinding((FrameLayout) rootView, autoreceipt, cars, contentWrapper,
          creditCards, email, icon, loginView, notifications, parentUserChip, parkingHeader,
          paymentChannel, progressOverlay, refill, removeParentUserButton, security,
          showOngoingTicketNotifications, subUserInfo1, subUserInfo2, subUserWrapper, subUsers,
          title, username);
    }
    // Converts the numeric id left from the failed lookup into its full resource name. For
    // example, a layout without the username row leaves id = R.id.username, and the message ends
    // with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partly filled binding, so no caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
