/*
 * Runs an abstract ticket-purchase screen. It keeps the chosen sub-menu, the zone selection and
 * the round-trip flag, and shows them in the bound views. Subclasses list the ticket types and
 * count what was picked through abstract hooks. While the fragment is resumed, local broadcasts
 * for zone, favorite, funds and user reloads rebind the views and, except for funds, fetch ticket
 * types again. A purchase goes from the buy button to a background order summary, then a payment
 * check, a confirmation dialog, authentication and finally the background ticket order. The
 * buy-drawer price is refreshed by a delayed background call, and only the newest request may
 * update the button.
 */
package no.syrorix.mobillett.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import no.syrorix.android.architectureutils.activityarguments.IntentExtKt;
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException;
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.android.restserviceutils.exceptions.RestServiceException;
import no.syrorix.android.restserviceutils.task.BackgroundLoader;
import no.syrorix.android.restserviceutils.task.SimpleBackgroundTask;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.CreditCardListActivity;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.activity.RefillSelectAmountActivity;
import no.syrorix.mobillett.activity.RegisterActivity;
import no.syrorix.mobillett.activity.SideMenuActivity;
import no.syrorix.mobillett.activity.SubMenuSelectionActivity;
import no.syrorix.mobillett.adapter.layoutmanager.TicketTypeListLayoutManager;
import no.syrorix.mobillett.broadcast.AutomatBroadcastReceiver;
import no.syrorix.mobillett.databinding.AutomatFragmentBinding;
import no.syrorix.mobillett.dialog.ConfirmationDialogFragment;
import no.syrorix.mobillett.exception.NotLoggedInException;
import no.syrorix.mobillett.exception.PaymentChannelNotFoundException;
import no.syrorix.mobillett.fingerprint.UnifiedAuthenticator;
import no.syrorix.mobillett.interfaces.PaymentListener;
import no.syrorix.mobillett.interfaces.PaymentMethod;
import no.syrorix.mobillett.interfaces.ZoneBarListener;
import no.syrorix.mobillett.lifecycle.TimerLifecycleObserver;
import no.syrorix.mobillett.model.AppSection;
import no.syrorix.mobillett.model.Favorite;
import no.syrorix.mobillett.model.MenuPoint;
import no.syrorix.mobillett.model.OrderSummaryAmountOnlyResponse;
import no.syrorix.mobillett.model.OrderSummaryRequest;
import no.syrorix.mobillett.model.OrderSummaryResponse;
import no.syrorix.mobillett.model.PaymentChannel;
import no.syrorix.mobillett.model.PaymentChannelType;
import no.syrorix.mobillett.model.PaymentMethodCreditCard;
import no.syrorix.mobillett.model.ResourceCollection_PaymentChannel;
import no.syrorix.mobillett.model.RootResource_LinkyExtKt;
import no.syrorix.mobillett.model.TicketOrderRequest;
import no.syrorix.mobillett.model.TicketOrderResponse;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.TicketTypeCategory;
import no.syrorix.mobillett.model.TicketTypeSelection;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.model.User_LinkyExtKt;
import no.syrorix.mobillett.model.ZoneModel;
import no.syrorix.mobillett.model.ZoneModelType;
import no.syrorix.mobillett.model.ZoneSelection;
import no.syrorix.mobillett.prefs.PurchasePreferences;
import no.syrorix.mobillett.prefs.SecurityPreferences;
import no.syrorix.mobillett.utility.FavoriteTicketsHandler;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.utility.LastSelectionHandler;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.PaymentHelper;
import no.syrorix.mobillett.utility.ZoneModelIntentProvider;
import no.syrorix.mobillett.view.BuyDrawer;
import no.syrorix.mobillett.watcher.BlurringBottomSheetCallback;

/**
 * Subclasses supply the ticket list and selection through the abstract methods at the end. This
 * base class calls them from bind, from the price and order flows, and from lifecycle callbacks.
 */
public abstract class AutomatFragment extends MobillettFragment implements ZoneBarListener, BuyDrawer.BuyDrawerListener {

    /**
     * Request code for SubMenuSelectionActivity. It is the only code onActivityResult below acts
     * on.
     */
    private static final int REQUEST_TICKET_TYPE_CATEGORY_SELECTION = 2;
    /**
     * Used when opening the credit-card and refill screens. onActivityResult here sends this code,
     * like 4 below, to its default branch.
     */
    public static final int REQUEST_CONFIRM_CAN_PAY = 3;
    public static final int REQUEST_EXTERNAL_PAYMENT = 4;

    /**
     * Argument keys written by createArguments and read back in onCreate.
     */
    private static final String EXTRA_MENU_POINT_ID = "no.syrorix.mobillett.extra.MENU_POINT_ID";
    private static final String EXTRA_IS_SIMPLE_LIST = "no.syrorix.mobillett.extra.IS_SIMPLE_LIST";

    /**
     * May be null after a state restore or during onSubMenuPointSelected. onResume sets it to a
     * NONE selection when no last selection is stored. Several callers, such as
     * getTicketResources, read it without a null check.
     */
    protected ZoneSelection zoneSelection;

    /**
     * Comes from the arguments. It keys the stored last selections and favorites, and it is used
     * to look up the menu through app.getMenuPoint.
     */
    protected String menuPointId;
    /**
     * Null until onResume picks the default sub-menu or a favorite or last selection sets one. The
     * methods that persist selections dereference it directly.
     */
    protected MenuPoint selectedSubMenu;

    /**
     * Read only in bind, where it controls whether the round-trip toggle is shown and enabled. It
     * is also saved and restored with the instance state.
     */
    protected boolean isRoundTripEnabled;
    /**
     * Sent with the order summary, the price check and the ticket order. For ticket-type queries
     * it counts only when the category itself allows round trips.
     */
    protected boolean isRoundTrip = false;
    /**
     * When true, the category bar is hidden unless the menu has more than one sub-menu (see bind).
     */
    protected boolean isSimpleList;

    protected PurchasePreferences purchasePrefs;
    protected SecurityPreferences securityPrefs;

    /**
     * Null between onDestroyView and the next onCreateView. Code that can run late checks isAdded
     * or this field before touching views.
     */
    protected AutomatFragmentBinding viewBinding;

    private IntentFilter intentFilter;
    /**
     * Created in onCreate and registered only from onResume to onPause.
     */
    private BroadcastReceiver receiver;

    /**
     * Builds the two-entry bundle that onCreate reads back through the EXTRA_ keys.
     */
    protected static Bundle createArguments(String menuPointId, boolean isSimpleList) {
        Bundle bundle = new Bundle(2);
        bundle.putString(EXTRA_MENU_POINT_ID, menuPointId);
        bundle.putBoolean(EXTRA_IS_SIMPLE_LIST, isSimpleList);
        return bundle;
    }

    /**
     * Saves the user's choices. menuPointId and isSimpleList are not saved, because onCreate reads
     * them again from the arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedSubMenu", selectedSubMenu);
        outState.putSerializable("zoneSelection", zoneSelection);
        outState.putBoolean("isRoundTripEnabled", isRoundTripEnabled);
        outState.putBoolean("isRoundTrip", isRoundTrip);
    }

    /**
     * Restores saved choices first and then reads the arguments. It needs an attached context,
     * because both preference objects are built from requireContext.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedSubMenu = (MenuPoint) savedInstanceState.getSerializable("selectedSubMenu");
            zoneSelection = (ZoneSelection) savedInstanceState.getSerializable("zoneSelection");
            isRoundTripEnabled = savedInstanceState.getBoolean("isRoundTripEnabled");
            isRoundTrip = savedInstanceState.getBoolean("isRoundTrip");
        }
        Bundle args = getArguments();
        if (args != null) {
            menuPointId = args.getString(EXTRA_MENU_POINT_ID);
            isSimpleList = args.getBoolean(EXTRA_IS_SIMPLE_LIST);
        }

        purchasePrefs = new PurchasePreferences(requireContext());
        securityPrefs = new SecurityPreferences(requireContext());

        // These are the actions the receiver below reacts to. They reach it only while it is
        // registered between onResume and onPause.
        intentFilter = new IntentFilter();
        intentFilter.addAction("reload_funds");
        intentFilter.addAction("reload_userdata");
        intentFilter.addAction("no.syrorix.mobillett.action.ZONE_SELECTED");
        intentFilter.addAction("no.syrorix.mobillett.action.FAVORITE_SELECTED");
        // Asks the lifecycle observer to call the subclass's onTimerTick on a one-minute period
        // (TimeUnit gives 60000 ms).
        getLifecycle().addObserver(new TimerLifecycleObserver(
                TimeUnit.MINUTES.toMillis(1),
                () -> {
                    onTimerTick();
                    return Unit.INSTANCE;
                }
        ));
        // The UI work in each callback is posted to the activity's UI thread. It is skipped
        // entirely once the fragment has no activity.
        receiver = new AutomatBroadcastReceiver(new AutomatBroadcastReceiver.Listener() {
            @Override
            public void onZoneSelected(ZoneSelection zoneSelection) {
                // Stores and persists the zone at once, so the posted rebind and ticket reload
                // below see the new selection.
                AutomatFragment.this.onZoneSelected(zoneSelection);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        reBind();
                        downloadTicketTypes();
                    });
                }
            }

            @Override
            public void onFavoriteSelected(Favorite favorite) {
                // Stops early when detached, because the code below uses viewBinding and the app's
                // root menus.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Looks up the favorite's sub-menu id in the root menu tree. If nothing
                    // matches, both the sub-menu and the zone stay as they were.
                    MenuPoint point = MenuPoint.findMenuPoint(
                            RootResource_LinkyExtKt.getMenusLink(app.getRoot())
                                    .getResource().getItems(),
                            favorite.getSubMenuPoint()
                    );

                    if (point != null) {
                        AutomatFragment.this.onFavoriteSelected(point, favorite);
                    }

                    // Undoes what fetchOrderSummary's onLoadStart set: it hides the progress
                    // overlay and makes the main content accessible again.
                    viewBinding.mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    viewBinding.progressOverlay.hide();
                    bind();
                } catch (NoSuchLinkException | LinkNotResolvedException ignored) {
                }
                // Runs even when the menus link could not be resolved, so the views and ticket
                // types are still refreshed.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        reBind();
                        downloadTicketTypes();
                    });
                }
            }

            @Override
            public void onFundsReload() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        reBind();
                    });
                }
            }

            @Override
            public void onUserStatusReload() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        reBind();
                        downloadTicketTypes();
                    });
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = AutomatFragmentBinding.inflate(getLayoutInflater(), container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns off item animations for the ticket-type list.
        viewBinding.ticketTypeList.setItemAnimator(null);
        viewBinding.ticketTypeList.setLayoutManager(
                new TicketTypeListLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        );
        viewBinding.ticketTypeList.addItemDecoration(getDivider(getContext()));
        // Wraps the Java call in a Kotlin function that returns Unit, which is the listener type
        // the category view takes.
        viewBinding.ticketTypeCategoryView.setOnTicketTypeCategoryBarClickListener(() -> {
            onTicketTypeCategoryBarClick();
            return Unit.INSTANCE;
        });

        viewBinding.buyDrawer.setListener(this);
        viewBinding.turReturView.setListener(this::onRoundTripClick);
        viewBinding.blurView.setOnClickListener(v -> viewBinding.buyDrawer.collapse());

        setColors();

        // This listener runs once. It removes itself first and then sets the wrapper's bottom
        // margin to the buy drawer's button height, a value known only after layout.
        viewBinding.automatWrapper.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewBinding.automatWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewBinding.automatWrapper.getLayoutParams();
                        lp.bottomMargin = viewBinding.buyDrawer.getButtonHeight();
                        viewBinding.automatWrapper.setLayoutParams(lp);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // getInstance uses the application context, so the onPause call that passes app
        // unregisters from the same manager.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

        // Reloads the payment channels before bind reads the selected channel for the drawer
        // label.
        viewBinding.buyDrawer.loadPaymentChannels(false);
        bind();
        viewBinding.buyDrawer.collapse();

        // Fetches the last selection stored for this menu point, passing null as the sub-menu id,
        // and broadcasts it as a favorite. The receiver registered above then applies it, so
        // registration has to come first. When nothing is stored, getLastSelection throws
        // NoSuchElementException.
        try {
            broadcastFavoriteSelected(getContext(), LastSelectionHandler.getLastSelection(getContext(), menuPointId, null));
        } catch (NoSuchElementException e) {
            try {
                // Fallback: takes the menu's default sub-menu only if none is chosen yet, and
                // always resets the zone to a NONE selection.
                MenuPoint menu = app.getMenuPoint(menuPointId);
                if (menu != null && selectedSubMenu == null) {
                    selectedSubMenu = MenuPoint.findMenuPoint(menu.getSubMenus(), menu.getDefaultSubMenuId());
                }
                zoneSelection = new ZoneSelection(ZoneModelType.NONE);
                bind();
                downloadTicketTypes();

            } catch (IndexOutOfBoundsException i) {
                i.printStackTrace();
            }
        }

        // The order matters. The reset may clear a credit-card channel whose cards have all
        // expired, and the next call then fills the now-empty choice with the server's default.
        resetDefaultPaymentChannelIfNoValidCards();

        applyDefaultPaymentChannelIfNoneSelected();
    }

    /**
     * Returns Unit because it is used as a Kotlin function reference. It fetches ticket types
     * again but does not call bind.
     */
    private Unit onRoundTripClick(Boolean roundTrip) {
        isRoundTrip = roundTrip;
        downloadTicketTypes();
        return Unit.INSTANCE;
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding with the view. Loaders that end later check isAdded or this field
        // before touching it.
        viewBinding = null;
    }

    /**
     * Colors and the empty-state image come from the subclass's resource ids.
     */
    private void setColors() {
        viewBinding.ticketTypeListWrapper.setBackgroundColor(ContextCompat.getColor(requireContext(), getBackgroundColorResId()));
        viewBinding.emptyViewText.setTextColor(ContextCompat.getColor(requireContext(), getEmptyViewTextColorResId()));
        viewBinding.emptyViewIllustration.setImageResource(getEmptyStateDrawableResId());
    }

    /**
     * Collapses the drawer and passes on its boolean result.
     */
    public boolean closeBuyDrawer() {
        return viewBinding.buyDrawer.collapse();
    }

    /**
     * Sends through the application context, so any context works. Every registered receiver for
     * this action gets the favorite, including this fragment's own receiver.
     */
    public static void broadcastFavoriteSelected(Context context, Favorite favorite) {
        Intent intent = new Intent();
        intent.setAction("no.syrorix.mobillett.action.FAVORITE_SELECTED");
        intent.putExtra("no.syrorix.mobillett.model.Favorite.extra.FAVORITE_DATA", favorite);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Returns ticket types only when a category is given and it either has no zone model or a zone
     * is selected. Otherwise it returns an empty list, and an unresolved link also gives an empty
     * list. It uses the saved payment channel and method ids. For example, if the user chose round
     * trip but the category does not allow it, false is sent. zoneSelection must be non-null
     * whenever the category is non-null.
     */
    protected List<TicketType> getTicketResources(TicketTypeCategory ticketTypeCategory) throws RestServiceException, NoSuchLinkException {
        try {
            if (ticketTypeCategory != null && (ticketTypeCategory.getZoneModelLink().getResource().getType().equals(ZoneModelType.NONE) || zoneSelection.isZoneSelected())) {
                return ticketTypeCategory.getTicketTypesLink(
                        app.getPrefs().getSelectedPaymentMethod().first,
                        app.getPrefs().getSelectedPaymentMethod().second,
                        zoneSelection.getId(true),
                        zoneSelection.getId(false),
                        ticketTypeCategory.isRoundTripEnabled() && isRoundTrip
                ).httpGet(api.getClient(), api.getGson()).getItems();
            }
        } catch (LinkNotResolvedException e) {
            // This should be an empty list, not an error
        }
        return new ArrayList<>();
    }

    /**
     * Called after a change of zone, round trip, payment choice or user state. Subclasses fetch
     * and show the list.
     */
    protected abstract void downloadTicketTypes();

    /**
     * Shows the overlay, then builds the summary request in the background and posts it. When the
     * user has no order-summary link, it builds an offline summary from the category and the
     * selection instead. A success goes on to the payment checks. Any exception, including a null
     * selectedSubMenu, ends in onLoadError as a toast.
     */
    protected void fetchOrderSummary(final PaymentChannel paymentChannel, final String paymentMethodId) {
        BackgroundLoader<OrderSummaryResponse> orderSummary = new BackgroundLoader<>(new SimpleBackgroundTask<OrderSummaryResponse>() {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                viewBinding.mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                viewBinding.progressOverlay.show();
            }

            @Override
            public OrderSummaryResponse onLoadExecute() throws Exception {
                TicketTypeCategory category = selectedSubMenu.getTicketTypeCategoryLink().getResource();
                List<OrderSummaryRequest.OrderElement> orderElements = new ArrayList<>();
                // Only positive amounts become order elements. For example, type A with 2 and type
                // B with 0 give a single element (A, 2).
                for (TicketTypeSelection selection : getSelection()) {
                    if (selection.getAmount() > 0) {
                        orderElements.add(new OrderSummaryRequest.OrderElement(
                                selection.getTicketType().getId(),
                                selection.getAmount()
                        ));
                    }
                }
                OrderSummaryRequest purchaseSumRequest = new OrderSummaryRequest(
                        paymentChannel.getId(),
                        paymentMethodId,
                        zoneSelection.getId(true),
                        zoneSelection.getId(false),
                        category.getOperatorId(),
                        orderElements,
                        isRoundTrip
                );

                try {
                    return User_LinkyExtKt.getOrderSummaryLink(app.getUser_2()).httpPost(
                            api.getClient(),
                            api.getGson(),
                            purchaseSumRequest
                    );
                } catch (NoSuchLinkException e) {
                    return OrderSummaryResponse.Companion.getOfflineInstance(category, getSelection());
                }
            }

            @Override
            public void onLoadSuccess(OrderSummaryResponse orderSummaryResponse) {
                super.onLoadSuccess(orderSummaryResponse);
                checkPurchaseAmountLimits(orderSummaryResponse, paymentChannel, paymentMethodId);
            }

            @Override
            public void onLoadError(Exception e) {
                // The fragment may be gone by the time the background work fails, so no toast is
                // shown then.
                if (!isAdded()) {
                    return;
                }
                Context context = getContext();
                if (context != null) {
                    Toast toast = Toast.makeText(context, e.getMessage() != null ? e.getMessage() : "Unknown error", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            @Override
            public void onLoadEnd() {
                // Skips the view reset once detached, because viewBinding may already be null.
                if (!isAdded()) {
                    return;
                }
                viewBinding.progressOverlay.hide();
                viewBinding.mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        });

        orderSummary.start();
    }

    /**
     * PaymentHelper picks one of three outcomes. It asks for a new card or a refill, both opened
     * with REQUEST_CONFIRM_CAN_PAY, or it reports that the payment is ready. In that last case the
     * dialog gets the method id passed back by the helper, not the original one.
     */
    private void checkPurchaseAmountLimits(final OrderSummaryResponse orderSummaryResponse, final PaymentChannel selectedPaymentChannel, final String paymentMethodId) {
        PaymentHelper.INSTANCE.startPurchase(
                (MobillettActivity) requireActivity(),
                this,
                new PaymentListener() {
                    @Override
                    public void onNewCreditCardRequired() {
                        Intent creditCardIntent = new Intent(requireContext(), CreditCardListActivity.class);

                        // Puts CreditCardListActivity's arguments into the intent under the
                        // activity_arguments key.
                        IntentExtKt.putArguments(creditCardIntent, new CreditCardListActivity.Arguments(true, true), "activity_arguments");
                        startActivityForResult(creditCardIntent, REQUEST_CONFIRM_CAN_PAY);
                    }

                    @Override
                    public void onRefillRequired() {
                        Intent intent = new Intent(requireContext(), RefillSelectAmountActivity.class);
                        startActivityForResult(intent, REQUEST_CONFIRM_CAN_PAY);
                    }

                    @Override
                    public void onPaymentReadyToBeProcessed(String paymentMethodId) {
                        showConfirmationDialog(selectedPaymentChannel, paymentMethodId, orderSummaryResponse);
                    }
                },
                orderSummaryResponse,
                selectedPaymentChannel,
                paymentMethodId
        );
    }

    /**
     * Builds the confirmation dialog from the current selection, zone, category and summary, with
     * a "charge" line plus a trailing period. Confirming starts authentication and the order with
     * the same channel and method. "My tickets" casts the host to SideMenuActivity, and that cast
     * throws if the host is another activity type. Failures to resolve a link show a toast.
     */
    private void showConfirmationDialog(PaymentChannel selectedPaymentChannel, String paymentMethodId, OrderSummaryResponse orderSummaryResponse) {
        try {
            ConfirmationDialogFragment.Companion.newInstance(
                    getSelection(),
                    zoneSelection,
                    selectedSubMenu.getTicketTypeCategoryLink().getResource(),
                    selectedPaymentChannel,
                    paymentMethodId,
                    isRoundTrip,
                    getString(R.string.charge_x, PaymentChannel.Companion.getPaymentChannelName(
                            selectedPaymentChannel,
                            paymentMethodId
                    )) + "."
            ).setOrderSummaryResponse(orderSummaryResponse)
                    .setListener(new ConfirmationDialogFragment.OnConfirmListener() {
                        @Override
                        public void onConfirmClick(double sentPurchaseAmount) {
                            startPurchasingProcess(selectedPaymentChannel, paymentMethodId);
                        }

                        @Override
                        public void onMyTicketsClick() {
                            if (isAdded()) {
                                SideMenuActivity menuActivity = (SideMenuActivity) getActivity();
                                menuActivity.navigateTo(AppSection.TICKETS);
                            }
                        }
                    })
                    .show(getActivity().getSupportFragmentManager(), "confirmation_dialog");
        } catch (NoSuchLinkException | LinkNotResolvedException e) {
            if (isAdded()) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void startPurchasingProcess(PaymentChannel selectedPaymentChannel, String paymentMethodId) {
        if (!isAdded()) {
            return;
        }
        UnifiedAuthenticator.INSTANCE.authenticate(getActivity(), securityPrefs.getSecurityType(), () -> {
            TicketOrderRequest orderRequest = new TicketOrderRequest(
                    getSelection(),
                    selectedPaymentChannel,
                    paymentMethodId,
                    zoneSelection,
                    isRoundTrip
            );
            orderRequest.setExternalAppPaymentCallbackUrl(getString(R.string.external_payment_app_redirect_scheme) + "://");
            buyTicketRequest(orderRequest, selectedPaymentChannel);
        });
    }

    /**
     * Posts the ticket order in the background. On an account channel it downloads the funds again
     * after the order, before returning. On success it saves the favorite and hands the response
     * to PaymentHelper for any external confirmation, using REQUEST_EXTERNAL_PAYMENT. A
     * RestServiceException shows its message as a toast. Any other exception shows a dialog that
     * leads to the tickets section.
     */
    protected void buyTicketRequest(final TicketOrderRequest orderRequest, final PaymentChannel selectedPaymentChannel) {
        BackgroundLoader<TicketOrderResponse> ticketOrder = new BackgroundLoader<>(new SimpleBackgroundTask<TicketOrderResponse>() {
            @Override
            public void onLoadStart() {
                super.onLoadStart();
                if (isAdded()) {
                    PurchasePreferences purchasePreferences = new PurchasePreferences(requireContext());
                    // Marks a purchase as in progress in the purchase preferences as the order
                    // starts. Nothing in this class clears the mark.
                    purchasePreferences.setPurchaseInProgress(true);

                    viewBinding.mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    viewBinding.progressOverlay.show();
                }
            }

            @Override
            public void onLoadEnd() {
                super.onLoadEnd();
                if (isAdded()) {
                    viewBinding.progressOverlay.hide();
                    viewBinding.mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
            }

            @Override
            public TicketOrderResponse onLoadExecute() throws Exception {
                TicketOrderResponse result = User_LinkyExtKt.getTicketOrderLink(app.getUser_2()).httpPost(api.getClient(), api.getGson(), orderRequest);
                if (PaymentChannelType.ACCOUNT.equals(selectedPaymentChannel.getType())) {
                    app.getUser_2().downloadFunds(api);
                }
                return result;
            }

            @Override
            public void onLoadSuccess(TicketOrderResponse response) {
                super.onLoadSuccess(response);
                onPurchaseFinished();
                PaymentHelper.INSTANCE.confirmOrderExternallyOrError(
                        getActivity(),
                        response,
                        error -> {
                            if (isAdded()) {
                                // Uses the application context for the toast, while isAdded still
                                // guards the getString call.
                                Toast.makeText(
                                        app,
                                        getString(R.string.order_confirmation_failed) + "\n" + error.getMessage(),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        },
                        selectedPaymentChannel,
                        REQUEST_EXTERNAL_PAYMENT
                );
            }

            @Override
            public void onLoadError(Exception e) {
                super.onLoadError(e);
                if (isAdded()) {

                    if (!(e instanceof RestServiceException)) {
                        // Taken before the dialog is shown. The button handler still checks
                        // isAdded before it navigates.
                        SideMenuActivity menuActivity = (SideMenuActivity) requireActivity();
                        new AlertDialog.Builder(requireActivity())
                                .setTitle(R.string.msg_refetch_tickets_title)
                                .setMessage(R.string.msg_refetch_tickets_message)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    dialog.dismiss();
                                    if (isAdded()) {
                                        menuActivity.navigateTo(AppSection.TICKETS);
                                    }
                                })
                                .show();
                    } else {
                        Context context = getContext();
                        if (isAdded() && context != null) {
                            String message = e.getMessage();
                            final Toast toast = Toast.makeText(context, message != null ? message : "Unknown error", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                }

            }
        });
        ticketOrder.start();
    }

    /**
     * Saves the bought combination of menu point, sub-menu id, title and zone as a favorite. It
     * needs a non-null selectedSubMenu.
     */
    protected void onPurchaseFinished() {
        if (isAdded()) {
            FavoriteTicketsHandler.putFavorite(getContext(), menuPointId, selectedSubMenu.getId(), selectedSubMenu.getTitle(), zoneSelection);
        }
    }

    /**
     * Clicking the drag handle does nothing here.
     */
    @Override
    public void onDragHandleClick() {
    }

    /**
     * Flips the direction only for a selected zone, but it always persists the selection and
     * fetches the ticket types. selectedSubMenu must be set.
     */
    @Override
    public void onZoneSwitchDirectionClicked() {
        if (zoneSelection != null && zoneSelection.isZoneSelected()) {
            zoneSelection.switchDirection();
        }
        LastSelectionHandler.putSelection(getContext(), menuPointId, selectedSubMenu.getId(), zoneSelection);
        downloadTicketTypes();
    }

    /**
     * Opens the zone picker for the current category's zone model. A missing sub-menu
     * (NullPointerException) or an unresolved link is only printed, and no picker opens.
     */
    @Override
    public void onZoneChangeClicked() {
        try {
            ZoneModel zoneModel = selectedSubMenu.getTicketTypeCategoryLink().getResource().getZoneModelLink().getResource();

            Intent zoneSelectionIntent = ZoneModelIntentProvider.INSTANCE.getZoneSelectionIntent(this, zoneSelection, zoneModel);

            zoneChangeLauncher.launch(zoneSelectionIntent);

        } catch (LinkNotResolvedException | NoSuchLinkException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. Only RESULT_OK with data applies the returned zone
     * through onZoneSelected.
     */
    private final ActivityResultLauncher<Intent> zoneChangeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (Activity.RESULT_OK == result.getResultCode()) {
            Intent data = result.getData();
            if (data != null) {
                onZoneSelected((ZoneSelection) data.getSerializableExtra("no.syrorix.mobillett.model.ZoneSelection.extra.ZONE_SELECTION"));
            }
        }
    });

    /**
     * Stores the zone, persists it under the menu point and current sub-menu id, and rebinds. It
     * does not fetch ticket types, so callers that need new types do that themselves.
     */
    protected void onZoneSelected(ZoneSelection zoneSelection) {
        this.zoneSelection = zoneSelection;
        LastSelectionHandler.putSelection(getContext(), menuPointId, selectedSubMenu.getId(), zoneSelection);
        bind();
    }

    protected void onFavoriteSelected(MenuPoint selectedSubMenuPoint, Favorite favorite) {
        // Sets the sub-menu first, so onZoneSelected persists the zone under the favorite's
        // sub-menu id.
        this.selectedSubMenu = selectedSubMenuPoint;
        onZoneSelected(favorite.getSelection());
    }

    public void onTicketTypeCategoryBarClick() {
        final Intent intent = new Intent(getActivity(), SubMenuSelectionActivity.class);
        // Passes the whole menu point, so the picker can offer its sub-menus.
        intent.putExtra("no.syrorix.mobillett.extra.SUB_MENU_POINT", app.getMenuPoint(menuPointId));
        this.startActivityForResult(intent, REQUEST_TICKET_TYPE_CATEGORY_SELECTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_TICKET_TYPE_CATEGORY_SELECTION:
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras count as an empty bundle, so selected is null and the result
                    // is ignored.
                    Bundle bundle = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                    final MenuPoint selected = (MenuPoint) bundle.getSerializable("no.syrorix.mobillett.extra.SUB_MENU_POINT");
                    if (selected != null) {
                        onSubMenuPointSelected(selected);
                    }
                }
                break;
            default:
                // Unhandled request code
                break;
        }
    }

    /**
     * Restores the zone last used with the new sub-menu, or falls back to a NONE selection, and
     * stores that choice again. The views are not rebound here. For example, a sub-menu last used
     * with a selected zone pair gets that pair back, while a never-used one starts with NONE.
     */
    private void onSubMenuPointSelected(MenuPoint selected) {
        this.selectedSubMenu = selected;
        this.zoneSelection = null;
        try {
            this.zoneSelection = LastSelectionHandler.getLastSelection(getContext(), menuPointId, this.selectedSubMenu.getId()).getSelection();
        } catch (NoSuchElementException ignored) {
        }
        if (this.zoneSelection == null) {
            this.zoneSelection = new ZoneSelection(ZoneModelType.NONE);
        }
        LastSelectionHandler.putSelection(getContext(), menuPointId, this.selectedSubMenu.getId(), this.zoneSelection);
    }

    /**
     * Does nothing without a view. The disclaimer is hidden when it is empty or cannot be
     * resolved, including when no sub-menu is chosen.
     */
    protected void bind() {
        if (viewBinding == null) {
            return;
        }
        String disclaimer = "";
        try {
            disclaimer = selectedSubMenu.getTicketTypeCategoryLink().getResource().getDisclaimer();
        } catch (NullPointerException | NoSuchLinkException | LinkNotResolvedException ignored) {
        }
        viewBinding.disclaimer.setVisibility(TextUtils.isEmpty(disclaimer) ? View.GONE : View.VISIBLE);
        viewBinding.disclaimer.setText(disclaimer);

        viewBinding.ticketTypeCategoryView.bind(selectedSubMenu);
        viewBinding.ticketTypeCategoryView.setEnabled(true);
        viewBinding.zoneBarView.setZoneBarListener(this);
        viewBinding.zoneBarView.bind(zoneSelection);
        viewBinding.zoneBarView.setEnabled(true);

        viewBinding.turReturView.setVisibility(isRoundTripEnabled ? View.VISIBLE : View.GONE);
        viewBinding.turReturView.setEnabled(isRoundTripEnabled);
        viewBinding.turReturView.bind(isRoundTrip);

        bindBuyDrawer();

        MenuPoint menu = app.getMenuPoint(menuPointId);

        // A plain list always shows the category bar. A simple list shows it only when the menu
        // has more than one sub-menu. For example, isSimpleList true with one sub-menu hides it.
        // Either way, the bar is selectable only with two or more sub-menus.
        viewBinding.ticketTypeCategoryView.setVisibility(!isSimpleList || (menu != null && menu.getSubMenus().size() > 1) ? View.VISIBLE : View.GONE);
        viewBinding.ticketTypeCategoryView.setSelectable(menu != null && menu.getSubMenus().size() > 1);

        // Only an expandable drawer gets the blurring callback. Otherwise any earlier callback is
        // removed by setting null.
        if (viewBinding.buyDrawer.isExpandable()) {
            viewBinding.buyDrawer.setBottomSheetCallback(new BlurringBottomSheetCallback(
                    viewBinding.blurRoot,
                    viewBinding.blurView,
                    viewBinding.buyDrawer
            ));
        } else {
            viewBinding.buyDrawer.setBottomSheetCallback(null);
        }
    }

    /**
     * The subclass's current rows, with their amounts, in any order. They are read many times, on
     * the main thread and inside background work.
     */
    protected abstract List<TicketTypeSelection> getSelection();

    /**
     * The locally computed total for the current selection. It is shown at once, before any server
     * price check.
     */
    protected abstract double getPurchaseSumRaw();

    /**
     * Discount text for the current selection. It may be null, as getPurchaseSumAsync accepts.
     */
    protected abstract String getSingleSelectionDiscount();

    /**
     * Shows the local price at once, then stamps the update time in the preferences. With more
     * than one ticket and a positive sum, it schedules a server price check after 500 ms. For
     * example, one adult ticket does not check, but two tickets totalling 80 do. The stamp is
     * written in every case, so a check still pending from an earlier bind sees a newer value and
     * stops.
     */
    private void bindBuyDrawer() {
        double purchaseSum = getPurchaseSumRaw();
        String discountInfo = getSingleSelectionDiscount();
        updatePriceAndDiscountOnButton(purchaseSum, discountInfo);

        long updateTime = SystemClock.elapsedRealtimeNanos();
        Map<String, Integer> selectionMap = new HashMap<>();
        int selectedCount = 0;
        for (TicketTypeSelection selection : getSelection()) {
            selectionMap.put(selection.getTicketType().getId(), selection.getAmount());
            selectedCount += selection.getAmount();
        }

        purchasePrefs.setLastBuyButtonUpdate(updateTime);

        if (!(purchaseSum > 0 && selectedCount > 1)) {
            // No need to fetch price when only 1 (or 0) tickets were selected
            viewBinding.buyDrawer.setIsLoadingPrice(false);
        } else {
            checkPriceWithDelay(
                    updateTime,
                    500,
                    purchaseSum,
                    discountInfo,
                    selectionMap,
                    app.getPrefs().getSelectedPaymentMethod().first,
                    app.getPrefs().getSelectedPaymentMethod().second
            );
        }
    }

    /**
     * Acts as a debounce. After the delay the check runs only if the fragment is attached and
     * updateTime is still the stored stamp, and the callback checks both again before it updates
     * the button. For example, two binds 300 ms apart leave only the second stamp valid, so the
     * first runnable returns without a request.
     */
    private void checkPriceWithDelay(long updateTime, int millisToWait, double purchaseSum, String discountInfo, Map<String, Integer> selectionMap, String paymentChannelId, String paymentMethodId) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (!isAdded()) {
                // Canceled because fragment is being destroyed
                return;
            }
            if (updateTime != purchasePrefs.getLastBuyButtonUpdate()) {
                // Canceled because a newer check was initiated
                return;
            }
            getPurchaseSumAsync(
                    purchaseSum,
                    discountInfo,
                    selectionMap,
                    paymentChannelId,
                    paymentMethodId,
                    answer -> {
                        if (!isAdded()) {
                            // The fragment has been removed
                            return Unit.INSTANCE;
                        }
                        if (updateTime != purchasePrefs.getLastBuyButtonUpdate()) {
                            // Canceled because a newer check was initiated
                            return Unit.INSTANCE;
                        }
                        updatePriceAndDiscountOnButton(answer.getAmount(), answer.getDiscountInfo());
                        viewBinding.buyDrawer.setIsLoadingPrice(false);
                        return Unit.INSTANCE;
                    }
            );
        }, millisToWait);
    }

    /**
     * The purchase price is asynchronously fetched and only when price is successfully returned
     * is the price layout made visible again.
     */
    protected void getPurchaseSumAsync(double rawPurchaseSum, String rawDiscountInfo, Map<String, Integer> selectionMap, String paymentChannelId, String paymentMethodId, Function1<OrderSummaryAmountOnlyResponse, Unit> asyncCallback) {
        // Shows the loading state, then builds the request from the positive amounts in
        // selectionMap and posts it to the purchase-amount link. Zone, operator and round trip are
        // read from the fields when the request is built, while the selection and payment ids were
        // captured when the check was scheduled.
        BackgroundLoader<OrderSummaryAmountOnlyResponse> priceLoader = new BackgroundLoader<>(
                new SimpleBackgroundTask<OrderSummaryAmountOnlyResponse>() {

                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // The loading state is cleared by the callback in checkPriceWithDelay
                        // when that check is still the latest, or in onLoadError.
                        viewBinding.buyDrawer.setIsLoadingPrice(true);
                    }

                    @Override
                    public OrderSummaryAmountOnlyResponse onLoadExecute() throws Exception {
                        try {
                            Log.w("SELECTION", "onLoadExecute");
                            Log.w("SELECTION", "" + selectionMap.get("1"));
                            Thread.sleep(1000);
                            Log.w("SELECTION", "" + selectionMap.get("1"));

                            // An empty channel id takes the IllegalArgumentException path below,
                            // so the button keeps the local price instead of showing an error.
                            if (paymentChannelId.isEmpty()) {
                                throw new IllegalArgumentException("Payment channel not selected");
                            }

                            MobillettApplication app = (MobillettApplication) getContext().getApplicationContext();
                            User user = app.getUser_2();

                            List<OrderSummaryRequest.OrderElement> elements = new ArrayList<>();
                            for (Map.Entry<String, Integer> entry : selectionMap.entrySet()) {
                                if (entry.getValue() > 0) {
                                    elements.add(new OrderSummaryRequest.OrderElement(entry.getKey(), entry.getValue()));
                                }
                            }
                            if (elements.size() == 0) {
                                Log.e("getPurchaseSumAsync", "Elements array contains no elements");
                            }

                            OrderSummaryRequest purchaseSumRequest = new OrderSummaryRequest(
                                    paymentChannelId,
                                    paymentMethodId,
                                    zoneSelection.getId(true),
                                    zoneSelection.getId(false),
                                    selectedSubMenu.getTicketTypeCategoryLink().getResource().getOperatorId(),
                                    elements,
                                    isRoundTrip
                            );
                            return User_LinkyExtKt.getPurchaseAmountLink(user).httpPost(api.getClient(), api.getGson(), purchaseSumRequest);

                        } catch (IllegalArgumentException | NoSuchLinkException | NotLoggedInException e) {
                            // With an empty channel id, a missing link or a logged-out user, the
                            // result is the local raw sum and discount.
                            if (rawDiscountInfo != null) {
                                return new OrderSummaryAmountOnlyResponse(rawPurchaseSum, rawDiscountInfo);
                            } else {
                                return new OrderSummaryAmountOnlyResponse(rawPurchaseSum, null);
                            }
                        }
                    }

                    @Override
                    public void onLoadError(Exception e) {
                        if (viewBinding != null) {
                            viewBinding.buyDrawer.setIsLoadingPrice(false);
                        }
                        Context context = getContext();
                        if (isAdded() && context != null) {
                            String message = e.getMessage();
                            final Toast toast = Toast.makeText(context, message != null ? message : "Unknown error", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    @Override
                    public void onLoadSuccess(OrderSummaryAmountOnlyResponse response) {
                        // The callback decides whether this answer is still current before it
                        // updates the button.
                        super.onLoadSuccess(response);
                        asyncCallback.invoke(response);
                    }
                }
        );
        priceLoader.start();
    }

    /**
     * Starts from the "pull to select" label. A known account channel shows the account name with
     * formatted funds, plus a separate accessible text. Any other known channel shows a "charge"
     * label. user is set before the channel lookup, so a failed lookup still tells the drawer that
     * a user is logged in, with the default label.
     */
    private void updatePriceAndDiscountOnButton(Double purchaseSum, String discountInfo) {
        String channelNamePullToSelect = getString(R.string.pull_to_select_payment_channel);
        String channelNamePullToSelectAccessibility = getString(R.string.pull_to_select_payment_channel);
        User user = null;

        try {
            user = app.getUser_2();
            PaymentChannel channel = PaymentChannel.Companion.getSelectedPaymentChannel(app);
            String paymentMethodId = app.getPrefs().getSelectedPaymentMethod().second;

            if (PaymentChannelType.UNKNOWN != channel.getType()) {
                if (PaymentChannelType.ACCOUNT == channel.getType()) {
                    channelNamePullToSelect = getString(R.string.automat_funds, user.getAccount().getName(), user.getFundsFormatted());
                    channelNamePullToSelectAccessibility = getString(R.string.automat_funds_accessibility, user.getAccount().getName(), FormatTools.monetaryAccessibility(requireContext(), user.getFunds()));
                } else {
                    channelNamePullToSelect = getString(R.string.charge_x, PaymentChannel.Companion.getPaymentChannelName(channel, paymentMethodId));
                    channelNamePullToSelectAccessibility = getString(R.string.charge_x, PaymentChannel.Companion.getPaymentChannelName(channel, paymentMethodId));
                }
            }
        } catch (NotLoggedInException | NoSuchLinkException | LinkNotResolvedException | PaymentChannelNotFoundException ignored) {
        }

        viewBinding.buyDrawer.bind(purchaseSum, user != null, hasSelection(), discountInfo, channelNamePullToSelect, channelNamePullToSelectAccessibility);
    }

    /**
     * True as soon as any row has a positive amount. An empty selection list gives false.
     */
    protected boolean hasSelection() {
        for (TicketTypeSelection selection : getSelection()) {
            if (selection.getAmount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads the payment channels so that bind shows their current state.
     */
    protected void reBind() {
        viewBinding.buyDrawer.loadPaymentChannels(false);
        bind();
    }

    /**
     * Acts only when the channel id or method id differs from the saved pair, with both method ids
     * allowed to be null. It saves, rebinds and fetches ticket types, unless a zoned model has no
     * zone selected, in which case getTicketResources would return an empty list anyway.
     * paymentChannel must not be null.
     */
    @Override
    public void onPaymentSelected(final PaymentChannel paymentChannel, final PaymentMethod paymentMethod) {
        String newPaymentMethodId = paymentMethod != null ? paymentMethod.getPaymentMethodId() : null;
        String oldChannelId = app.getPrefs().getSelectedPaymentMethod().first;
        String oldPaymentMethodId = app.getPrefs().getSelectedPaymentMethod().second;

        boolean mustUpdatePaymentChannel = !paymentChannel.getId().equals(oldChannelId);
        boolean mustUpdatePaymentMethod = !Objects.equals(newPaymentMethodId, oldPaymentMethodId);

        if (mustUpdatePaymentChannel || mustUpdatePaymentMethod) {
            app.getPrefs().setSelectedPaymentMethod(paymentChannel, paymentMethod);

            bind();
            if (zoneSelection == null
                    || ZoneModelType.NONE.equals(zoneSelection.getZoneModelType())
                    || zoneSelection.isZoneSelected()
            ) {
                downloadTicketTypes();
            }
        }
    }

    /**
     * A logged-out user is sent to registration, started from the activity with request code 0, so
     * this fragment does not get that result. With no selection, a toast is shown. If the selected
     * channel cannot be resolved, the drawer expands so the user can choose one.
     */
    @Override
    public void onBuyButtonClick() {
        if (!app.isLoggedIn()) {
            requireActivity().startActivityForResult(new Intent(requireContext(), RegisterActivity.class), 0);
        } else if (!hasSelection()) {
            Toast.makeText(getActivity(), getString(R.string.msg_buy_notype), Toast.LENGTH_LONG).show();
        } else {
            try {
                fetchOrderSummary(PaymentChannel.Companion.getSelectedPaymentChannel(app), app.getPrefs().getSelectedPaymentMethod().second);
            } catch (PaymentChannelNotFoundException | LinkNotResolvedException | NoSuchLinkException | NotLoggedInException e) {
                viewBinding.buyDrawer.expand();
            }
        }
    }

    /**
     * The server timeout 0 means one day (1440 minutes). The credit-card choice is cleared only
     * when the last automatic change is older than the timeout and no card is unexpired. For
     * example, with a 1440-minute timeout, a change stamped more than 86400 s ago and only expired
     * cards clears the choice and stamps the time. An empty card list counts as having no valid
     * card.
     */
    protected void resetDefaultPaymentChannelIfNoValidCards() {
        try {
            int defaultResetTimeoutInMinutes = User_LinkyExtKt.getPaymentChannelsLink(app.getUser_2())
                    .getResource().defaultResetTimeoutInMinutes;

            if (defaultResetTimeoutInMinutes == 0) {
                defaultResetTimeoutInMinutes = (int) TimeUnit.DAYS.toMinutes(1);
            }

            PurchasePreferences prefs = new PurchasePreferences(requireContext());
            Long deltaTime = (System.currentTimeMillis() / 1000) - (defaultResetTimeoutInMinutes * 60);

            if (prefs.getLastPaymentChannelAutoChangeTimestampInSeconds() < deltaTime
                    && PaymentChannel.Companion.getSelectedPaymentChannel(app).getType() == PaymentChannelType.CREDITCARD) {

                List<PaymentMethodCreditCard> cards = app.getUser_2().getCreditCards();
                boolean anyUnexpiredCard = false;

                for (PaymentMethodCreditCard card : cards) {
                    if (!card.isExpired()) {
                        anyUnexpiredCard = true;
                        break;
                    }
                }
                if (!anyUnexpiredCard) {
                    app.getPrefs().clearSelectedPaymentMethod();

                    prefs.setLastPaymentChannelAutoChangeTimestampInSeconds(System.currentTimeMillis() / 1000);
                }
            }

        } catch (PaymentChannelNotFoundException | LinkNotResolvedException | NoSuchLinkException | NotLoggedInException e) {
            // Only the logged-out case is logged; the other failures leave the choice unchanged.
            if (e instanceof NotLoggedInException) {
                Log.e("User", ((NotLoggedInException) e).getMessage());
            }
        }
    }

    /**
     * Applies the server's default channel only when no channel id is saved. It picks the
     * channel's first payment method, or null when it has none, and stamps the time, which holds
     * off the reset above for one timeout window.
     */
    protected void applyDefaultPaymentChannelIfNoneSelected() {
        try {
            final ResourceCollection_PaymentChannel paymentChannelCollection = User_LinkyExtKt.getPaymentChannelsLink(app.getUser_2()).getResource();
            final String defaultPaymentChannel = paymentChannelCollection.defaultPaymentChannel;
            if (app.getPrefs().getSelectedPaymentMethod().first.isEmpty() && defaultPaymentChannel != null) {
                final PaymentChannel pc = PaymentChannel.Companion.getPaymentChannelById(app, defaultPaymentChannel);
                final List<PaymentMethod> paymentMethods = pc.getPaymentMethods();
                app.getPrefs().setSelectedPaymentMethod(pc, paymentMethods.size() > 0 ? paymentMethods.get(0) : null);

                new PurchasePreferences(requireContext())
                        .setLastPaymentChannelAutoChangeTimestampInSeconds(System.currentTimeMillis() / 1000);
            }
        } catch (LinkNotResolvedException | NoSuchLinkException | NotLoggedInException | PaymentChannelNotFoundException e) {
            if (e instanceof NotLoggedInException) {
                Log.e("User", ((NotLoggedInException) e).getMessage());
            }
        }
    }

    /**
     * Called once a minute by the lifecycle observer set up in onCreate.
     */
    protected abstract void onTimerTick();

    /**
     * The divider is added to the ticket-type list in onViewCreated.
     */
    protected abstract RecyclerView.ItemDecoration getDivider(Context context);

    /**
     * This resource id and the next two are applied by setColors during onViewCreated.
     */
    protected abstract int getBackgroundColorResId();

    protected abstract int getEmptyViewTextColorResId();

    protected abstract int getEmptyStateDrawableResId();
}
