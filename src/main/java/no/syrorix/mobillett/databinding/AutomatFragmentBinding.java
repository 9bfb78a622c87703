/*
 * Gives typed access to the eighteen named children of the automat fragment layout under its
 * FrameLayout root. These include two lists and their wrappers, the buy drawer, the blur views,
 * the empty-state views, two progress overlays, and the category, zone and round trip bars.
 * inflate builds the tree and passes the root to bind, which resolves every child by id in a fixed
 * order and throws on the first one missing. The binding only holds references; it sets no text,
 * adapters or listeners, and leaves that to its caller.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.view.BuyDrawer;
import no.syrorix.mobillett.view.RoundTripView;
import no.syrorix.mobillett.view.SubMenuBarView;
import no.syrorix.mobillett.view.ZoneBarView;

/**
 * A view binding for @layout/automat_fragment.
 */
public final class AutomatFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout automatWrapper;

  @NonNull
  public final FrameLayout blurRoot;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View blurView;

  @NonNull
  public final BuyDrawer buyDrawer;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final RecyclerView durationList;

  @NonNull
  public final LinearLayout durationListWrapper;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView emptyViewIllustration;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Declared as ProgressOverlayView, the same type as progressOverlay, but found under the
   * different id R.id.progress_bar.
   */
  @NonNull
  public final ProgressOverlayView progressBar;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final SubMenuBarView ticketTypeCategoryView;

  @NonNull
  public final RecyclerView ticketTypeList;

  @NonNull
  public final RelativeLayout ticketTypeListWrapper;

  @NonNull
  public final RoundTripView turReturView;

  @NonNull
  public final ZoneBarView zoneBarView;

  /**
   * Private, so instances come only from bind, after all eighteen lookups have succeeded.
   */
  private AutomatFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout automatWrapper, @NonNull FrameLayout blurRoot, @NonNull View blurView,
      @NonNull BuyDrawer buyDrawer, @NonNull TextView disclaimer,
      @NonNull RecyclerView durationList, @NonNull LinearLayout durationListWrapper,
      @NonNull LinearLayout emptyView, @NonNull ImageView emptyViewIllustration,
      @NonNull TextView emptyViewText, @NonNull CoordinatorLayout mainContent,
      @NonNull ProgressOverlayView progressBar, @NonNull ProgressOverlayView progressOverlay,
      @NonNull SubMenuBarView ticketTypeCategoryView, @NonNull RecyclerView ticketTypeList,
      @NonNull RelativeLayout ticketTypeListWrapper, @NonNull RoundTripView turReturView,
      @NonNull ZoneBarView zoneBarView) {
    this.rootView = rootView;
    this.automatWrapper = automatWrapper;
    this.blurRoot = blurRoot;
    this.blurView = blurView;
    this.buyDrawer = buyDrawer;
    this.disclaimer = disclaimer;
    this.durationList = durationList;
    this.durationListWrapper = durationListWrapper;
    this.emptyView = emptyView;
    this.emptyViewIllustration = emptyViewIllustration;
    this.emptyViewText = emptyViewText;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.progressOverlay = progressOverlay;
    this.ticketTypeCategoryView = ticketTypeCategoryView;
    this.ticketTypeList = ticketTypeList;
    this.ticketTypeListWrapper = ticketTypeListWrapper;
    this.turReturView = turReturView;
    this.zoneBarView = zoneBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.automat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static AutomatFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first and breaks out on null. For example, if empty_view_text is
    // missing, the ten lookups from automat_wrapper through empty_view_text run, the break leaves
    // id at R.id.empty_view_text, and the eight after it are never searched.
    missingId: {
      id = R.id.automat_wrapper;
      // The lookup result is cast to the local's declared type, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      LinearLayout automatWrapper = ViewBindings.findChildViewById(rootView, id);
      if (automatWrapper == null) {
        break missingId;
      }

      id = R.id.blur_root;
      FrameLayout blurRoot = ViewBindings.findChildViewById(rootView, id);
      if (blurRoot == null) {
        break missingId;
      }

      id = R.id.blur_view;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.buy_drawer;
      BuyDrawer buyDrawer = ViewBindings.findChildViewById(rootView, id);
      if (buyDrawer == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.duration_list;
      RecyclerView durationList = ViewBindings.findChildViewById(rootView, id);
      if (durationList == null) {
        break missingId;
      }

      id = R.id.duration_list_wrapper;
      LinearLayout durationListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (durationListWrapper == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_illustration;
      ImageView emptyViewIllustration = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewIllustration == null) {
        break missingId;
      }

      id = R.id.empty_view_text;
      TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressOverlayView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.ticket_type_category_view;
      SubMenuBarView ticketTypeCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeCategoryView == null) {
        break missingId;
      }

      id = R.id.ticket_type_list;
      RecyclerView ticketTypeList = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeList == null) {
        break missingId;
      }

      id = R.id.ticket_type_list_wrapper;
      RelativeLayout ticketTypeListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeListWrapper == null) {
        break missingId;
      }

      id = R.id.tur_retur_view;
      RoundTripView turReturView = ViewBindings.findChildViewById(rootView, id);
      if (turReturView == null) {
        break missingId;
      }

      id = R.id.zone_bar_view;
      ZoneBarView zoneBarView = ViewBindings.findChildViewById(rootView, id);
      if (zoneBarView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the arguments follow the constructor's order, which
      // matches the lookup order above.
      return new AutomatFragmentBinding((FrameLayout) rootView, automatWrapper, blurRoot, blurView,
          buyDrawer, disclaimer, durationList, durationListWrapper, emptyView,
          emptyViewIllustration, emptyViewText, mainContent, progressBar, progressOverlay,
          ticketTypeCategoryView, ticketTypeList, ticketTypeListWrapper, turReturView,
          zoneBarView);
    }
    // Turns the failed id into a name of the form package:id/empty_view_text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
