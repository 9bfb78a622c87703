/*
 * Lets the user pick single-trip ticket types on a wheel, set a count for each, see a running
 * price total for the current zone and start a purchase. Prices are fetched on a background thread
 * for the current zone object. The result keeps the counters of matching earlier types, and the
 * adapter is then refilled through the application's getTicketTypes for the single and boat/ferry
 * single categories. Counter clicks, resume, and the local broadcasts "reload_funds" and
 * "reload_userdata" all end in updateViews, which recalculates the total and rebinds the buy
 * button, zone bar and empty view. Picking a new zone in another activity replaces the zone
 * object, saves it to preferences and starts a new price download.
 */
package no.syrorix.mobillett.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.StringRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.activity.AbstractSideMenuActivity;
import no.syrorix.mobillett.activity.ActivityRequestCodes;
import no.syrorix.mobillett.activity.MobillettActivity;
import no.syrorix.mobillett.adapter.TicketTypeAdapter;
import no.syrorix.mobillett.geo.database.GeoDatabaseManager;
import no.syrorix.mobillett.interfaces.ZoneBarListener;
import no.syrorix.mobillett.model.PaymentDataObject;
import no.syrorix.mobillett.model.PaymentEnum;
import no.syrorix.mobillett.model.TicketType;
import no.syrorix.mobillett.model.TicketTypeCategoryEnum;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.model.wrapper.TicketTypeWrapper;
import no.syrorix.mobillett.prefs.SimpleZonePreferences_;
import no.syrorix.mobillett.utility.FormatTools;
import no.syrorix.mobillett.utility.MobillettApplication;
import no.syrorix.mobillett.utility.Preferences;
import no.syrorix.mobillett.view.BuyButton;
import no.syrorix.mobillett.view.ZoneBarView;
import no.syrorix.mobillett.wheel.OnWheelChangedListener;
import no.syrorix.mobillett.wheel.WheelView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Fragment class generated on by the annotation framework; the menu and layout resources are
 * inflated from these annotations.
 */
@OptionsMenu(R.menu.automat_menu)
@EFragment(R.layout.automat_fragment_zone)
public class AutomatFragmentZone extends AutomatPurchaseFragment implements ZoneBarListener {

    private static final String TAG = AutomatFragmentZone.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult in onZoneChangeClicked and matched by the
     * onZoneSelected(int, Intent) result handler.
     */
    private static final int REQUEST_ZONE_SELECTION = 8819;

    @ViewById(R.id.wheel)
    protected WheelView wheel;

    /**
     * Saved and restored across recreation by the annotation framework; the whole list is replaced
     * after each successful download and each adapter refresh.
     */
    @InstanceState
    protected ArrayList<TicketType> ticketTypes;

    /**
     * Created in onCreate before the views exist; its selected index decides which type the
     * increase and decrease buttons change.
     */
    protected TicketTypeAdapter adapter;

    @ViewById(R.id.ticket_progress_bar)
    protected ProgressBar progressBar;

    @ViewById(R.id.empty_view)
    protected TextView emptyView;

    @ViewById(R.id.buy_button)
    protected BuyButton buyButton;

    @ViewById(R.id.zone_bar_view)
    protected ZoneBarView zoneBarView;

    /**
     * Cancelled at the end of each download when it is set.
     */
    protected ProgressDialog dialog;
    private IntentFilter intentFilter;
    /**
     * Registered in onResume and unregistered in onPause, so broadcasts only refresh the views
     * while the fragment is resumed.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new TicketTypeAdapter(getContext());

        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState; a restored zone replaces
            // whatever zoneDataObject held.
            ZoneDataObject saved = (ZoneDataObject) savedInstanceState.getSerializable("no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT");
            if (saved != null) {
                zoneDataObject = saved;
            }
        } else {
            // On a fresh start the download runs in the background, and the list is seeded at once
            // from the application so the wheel has entries before the response arrives.
            downloadTicketTypes();
            ticketTypes = getTicketTypes();
        }

        // The timestamp is set on restore too, even though no download is started on that path.
        MobillettApplication.lastTicketTypeFetchTimestamp = System.currentTimeMillis();

        // Selects the first entry only when there is at least one type; with an empty list the
        // selection is left as it is.
        if (ticketTypes != null && ticketTypes.size() > 0) {
            adapter.updateSelected(0);
        }

        // Both actions lead to the same view refresh.
        this.intentFilter = new IntentFilter();
        intentFilter.addAction("reload_funds");
        intentFilter.addAction("reload_userdata");
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateViews();
            }
        };
    }

    @AfterViews
    protected void init() {

        wheel.setViewAdapter(adapter);
        // Keeps the adapter's selected index in step with the wheel position, then redraws the
        // wheel so its items render with the new selection.
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (adapter != null)
                    adapter.updateSelected(newValue);

                wheel.invalidateWheel(false);

            }
        });

        // When no zone was restored, the zone bar's default for single tickets is used.
        if (zoneDataObject == null) {
            zoneDataObject = zoneBarView.getDefaultZoneDataObject(TicketTypeCategoryEnum.SINGLE);
        }

        // The bar gets this fragment as listener only when zone selection is enabled for single
        // tickets; otherwise the zone callbacks below are not wired from here.
        if (zoneBarView.isZoneSelectionEnabled(TicketTypeCategoryEnum.SINGLE)) {
            zoneBarView.setListener(this);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // LocalBroadcastManager keeps one instance per application, so registering with the
        // activity and unregistering with the application object in onPause reach the same
        // manager.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
        // The adapter is refreshed first so that updateViews sums over the current list.
        updateTicketAdapter();
        updateViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(mobillettApplication).unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreate reads back.
        outState.putSerializable("no.syrorix.mobillett.model.ZoneDataObject.extra.ZONE_DATA_OBJECT", zoneDataObject);
        super.onSaveInstanceState(outState);
    }

    /**
     * Posted to the UI thread and dropped if the fragment is detached; hides the wheel while
     * loading and clears earlier error text.
     */
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void onDownloadTicketTypesStart() {
        progressBar.setVisibility(View.VISIBLE);
        wheel.setVisibility(View.GONE);
        emptyView.setText("");
    }

    /**
     * Runs off the UI thread. A response with types and no error goes to the success callback.
     * Types with an error show the server's message. A null wrapper, null types or a
     * RestServiceException show the generic string resource. The end callback follows each of
     * these outcomes.
     */
    @Background
    protected void downloadTicketTypes() {
        onDownloadTicketTypesStart();
        try {
            TicketTypeWrapper ticketTypeWrapper = mobillettAPI.checkSinglePrices(zoneDataObject);
            if (ticketTypeWrapper != null && ticketTypeWrapper.ticketTypes != null) {
                if (ticketTypeWrapper.error == null) {
                    onDownloadTicketTypesSuccess(ticketTypeWrapper.ticketTypes);
                } else {
                    onDownloadTicketTypesError(ticketTypeWrapper.error);
                }
            } else {
                onDownloadTicketTypesError(R.string.error_fetch_tickettypes);
            }
        } catch (RestServiceException e) {
            onDownloadTicketTypesError(R.string.error_fetch_tickettypes);
        }
        onDownloadTicketTypesEnd();
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void onDownloadTicketTypesSuccess(List<TicketType> returnedTicketTypes) {
        // Carries counters over to the new objects by TicketType equality. For example, if an
        // equal type had a counter of 2 in the old list, the returned object also gets 2.
        for (TicketType ticketType : returnedTicketTypes) {
            // if ticketType exists - set previous counter
            if (ticketTypes.contains(ticketType)) {
                ticketType.setCounter(ticketTypes.get(ticketTypes.indexOf(ticketType)).getCounter());
            }
        }
        // After this assignment updateTicketAdapter passes the new list to the application through
        // getTicketTypes.
        ticketTypes = new ArrayList<>(returnedTicketTypes);
        updateTicketAdapter();
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void onDownloadTicketTypesError(@StringRes int errorMessageId) {
        emptyView.setText(errorMessageId);
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void onDownloadTicketTypesError(String errorMessage) {
        emptyView.setText(errorMessage);
    }

    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    protected void onDownloadTicketTypesEnd() {
        // The wheel is shown again after errors as well as after success.
        progressBar.setVisibility(View.GONE);
        wheel.setVisibility(View.VISIBLE);
        if (dialog != null) {
            dialog.cancel();
        }
        updateViews();

        // invalidate the wheel once more after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    wheel.invalidateWheel(false);
                }
            }
        }, 200);
    }

    @Override
    protected void clearViews() {
        // Sets every counter back to zero, then recomputes the total and rebinds the views.
        if (ticketTypes != null) {
            for (TicketType ticketType : ticketTypes) {
                ticketType.resetCounter();
            }
        }
        updateViews();
    }

    @OptionsItem(R.id.action_favorite_parent)
    protected void onFavoriteActionClick() {
        // Toggles the favourites side view only when the host is a side-menu activity and the
        // fragment is attached.
        if (getActivity() instanceof AbstractSideMenuActivity && isAdded())
            ((AbstractSideMenuActivity) getActivity()).toggleFavoriteSideView();
    }

    //********** Functions related to the wheel adapter ********** START

    private void updateTicketAdapter() {
        if (adapter != null && wheel != null) {
            // The old selected index is read before the list is replaced so the selection can
            // survive the refresh.
            int selectedIndex = adapter.getSelectedIndex();

            ticketTypes = getTicketTypes();

            adapter.addAll(ticketTypes, zoneDataObject);

            // Uses <= because an index equal to the size is also out of range. For example, with
            // selected index 4 and only 3 types, 3 <= 4, so the selection resets to 0.
            if (ticketTypes.size() <= selectedIndex) {
                wheel.setCurrentItem(0);
                adapter.updateSelected(0);
            } else {
                adapter.updateSelected(selectedIndex);
            }

            wheel.invalidateWheel(false);
        }
    }

    @Override
    protected List<TicketType> getTypes() {
        return ticketTypes;
    }

    @Override
    protected String getAccumulatedSum() {
        return FormatTools.monetary(accumulatedSum);
    }

    protected ArrayList<TicketType> getTicketTypes() {
        // Only these two categories are requested from the application.
        List<TicketTypeCategoryEnum> requiredCategories = Arrays.asList(
                TicketTypeCategoryEnum.SINGLE,
                TicketTypeCategoryEnum.BOAT_FERRY_SINGLE);
        return mobillettApplication.getTicketTypes(ticketTypes, requiredCategories);
    }

    //********** Functions related to the wheel adapter ********** END


    // *** Functions related to counter button and updating views *** START

    @Click(R.id.button_increase)
    protected void increaseButtonClicked() {
        // Does nothing when the adapter has no selection, for example with an empty list.
        if (adapter.getSelected() != null) {
            adapter.getSelected().increase();
            updateViews();
        }
    }

    @Click(R.id.button_decrease)
    protected void decreaseButtonClicked() {
        if (adapter.getSelected() != null) {
            adapter.getSelected().decrease();
            updateViews();
        }
    }

    /**
     * Does nothing when the fragment is not attached. The total is computed first because
     * buyButton.bind reads accumulatedSum.
     */
    protected void updateViews() {
        if (isAdded()) {
            calculateTotalSum();

            if (buyButton != null) {
                buyButton.bind(accumulatedSum, mobillettApplication.getUser_2(), mobillettApplication.getPrefs().getPaymentChannel());
            }
            zoneBarView.bind(zoneDataObject);
            wheel.invalidateWheel(false);
            // The empty view appears only when there are no types, so an error text set there is
            // visible only then.
            emptyView.setVisibility(getTypes().size() != 0 ? View.GONE : View.VISIBLE);
        }
    }

    protected void calculateTotalSum() {

        // A resource flag chooses between zone-distance pricing and plain channel pricing.
        boolean mapSupport = getResources().getBoolean(R.bool.is_map_zone_support);

        String zoneDistance = null;

        // if map support
        if (mapSupport && ticketTypes != null) {
            accumulatedSum = 0;
            // The loop reads a snapshot of the list.
            ArrayList<TicketType> copyOfTickets = new ArrayList<>(ticketTypes);

            float price;
            PaymentEnum preferredPaymentChannel;
            for (TicketType tt : copyOfTickets) {
                // Types are skipped, adding nothing, when there is no zone or its distance is
                // negative.
                if (tt != null && zoneDataObject != null && zoneDataObject.getZoneDistance() >= 0) {
                    // distance 1 for STOR area, distance from map otherwise
                    zoneDistance = zoneDataObject.isStorZoneArea()
                            ? "1"
                            : String.valueOf(zoneDataObject.getZoneDistance());
                    preferredPaymentChannel = mobillettApplication.getPrefs().getPaymentChannel();

                    price = tt
                            .getPriceForChannelAndZoneNumber(zoneDistance, preferredPaymentChannel);
                    // Fallback order: the price for the zone distance, then the price for zone
                    // "1", then the channel price, and the chosen value is multiplied by the
                    // counter. For example, distance 3 with no zone-3 price, a zone-1 price of 40
                    // and a counter of 2 adds 80.
                    if (price == -1) {
                        price = tt.getPriceForChannelAndZoneNumber("1", preferredPaymentChannel);
                        if (price == -1) {
                            price = tt.getPriceForChannel(preferredPaymentChannel);
                        }
                        price *= tt.getCounter();
                    } else {
                        // When a zone price exists, it is multiplied by the counter.
                        price *= tt.getCounter();
                    }
                    accumulatedSum += price;
                }
            }
        } else {
            // Without map support, the total is the channel price times the counter, summed over
            // all non-null types.
            accumulatedSum = 0;

            if (ticketTypes != null) {
                for (TicketType tt : ticketTypes) {
                    if (tt != null) {
                        accumulatedSum += tt.getPriceForChannel(mobillettApplication
                                .getPrefs().getPaymentChannel())
                                * tt.getCounter();
                    }
                }
            }
        }
    }

    // *** Functions related to counter button and updating views *** END


    // *** Functions related to make purchase *** START

    @Override
    protected String getPurchaseItemsString(List<TicketType> ticketTypeItems) {
        // Adds one formatted template entry for each type with a positive counter, and only when a
        // zone is selected. The price shown is the unit price, found with the same fallback chain
        // as the total. The template gets the count, the name and either the formatted price or
        // "0,00" when the price is -1.
        String ticketTypeItemString;
        String purchaseItemStringTemplate = getResources().getString(R.string.msg_purchase_item_template);
        String purchaseItemString = "";
        Preferences preferences = mobillettApplication.getPrefs();
        for (int i = 0; i < ticketTypeItems.size(); i++) {
            TicketType tt = ticketTypeItems.get(i);
            if (tt.getCounter() > 0 && zoneDataObject.isZoneSelected()) {
                float price;
                if (zoneDataObject.isZoneSelected()) {
                    price = tt.getPriceForChannelAndZoneNumber(String.valueOf(zoneDataObject.getZoneDistance()), preferences.getPaymentChannel());
                    if (price == -1) {
                        price = tt.getPriceForChannelAndZoneNumber("1", preferences.getPaymentChannel());
                        if (price == -1) {
                            price = tt.getPriceForChannel(preferences.getPaymentChannel());
                        }
                    }
                } else {
                    price = tt.getPriceForChannelAndZoneNumber("1", preferences.getPaymentChannel());
                    if (price == -1) {
                        price = tt.getPriceForChannel(preferences.getPaymentChannel());
                    }
                }

                ticketTypeItemString = String.format(purchaseItemStringTemplate,
                        tt.getCounter() + "",
                        tt.getName(),
                        price != -1 ? FormatTools.monetary(price) : "0,00");
                purchaseItemString += ticketTypeItemString;
            }
        }
        return purchaseItemString;
    }

    @Override
    protected void finalizeAfterPurchasing(Context context) {
        // After the base class handling, the application's stored single zone is cleared and the
        // adapter refreshed.
        super.finalizeAfterPurchasing(context);

        mobillettApplication.setSingleZoneDataObject(null);

        updateTicketAdapter();

        GeoDatabaseManager geoDatabaseManager = GeoDatabaseManager.getInstance(context);
        if (zoneDataObject != null) {
            // A copy is used so that setting names does not change the current zone. For non-boat
            // zones the from and to names are looked up by id in the geo database before the copy
            // is passed to increaseFavouritesbyList.
            ZoneDataObject lastPurchase = zoneDataObject.copy();

            if (!lastPurchase.isBoatTransport()) {
                lastPurchase.setZoneFromName(geoDatabaseManager.getZoneName(lastPurchase.getZoneFromId()));
                lastPurchase.setZoneToName(geoDatabaseManager.getZoneName(lastPurchase.getZoneToId()));
            }

            geoDatabaseManager.increaseFavouritesbyList(Arrays.asList(lastPurchase));
        }
    }

    @Override
    protected void startPurchasingProcess(boolean useCreditCard, List<TicketType> tickets) {
        cancelDialog();

        // The payment carries the tickets, the preferred channel and the current zone; a card is
        // attached only for card payments.
        PaymentDataObject.PaymentDataObjectBuilder pdb = new PaymentDataObject.PaymentDataObjectBuilder()
                .types(TicketType.createPaymentList(tickets))
                .paymentChannel(mobillettApplication.getPrefs().getPaymentChannel())
                .zoneObject(zoneDataObject);

        if (useCreditCard) {
            pdb.card(selectedCard);
        }

        // The loading dialog is assigned before the request is sent.
        progressDialog = MobillettActivity.createLoadingDialog(getActivity());
        buyTicketRequest(getActivity().getApplicationContext(), pdb.build());
    }

    // *** Functions related to make purchase *** END


    // *** Functions related to select zone *** START

    @Override
    public void onZoneSwitchDirectionClicked() {
        // The direction is switched only when a zone is selected.
        if (zoneDataObject.isZoneSelected()) {
            zoneDataObject.switchDirection();
        }
    }

    @Override
    public void onZoneChangeClicked() {
        Intent intent = zoneBarView.getZoneSelectionIntent(getActivity(), zoneDataObject, TicketTypeCategoryEnum.SINGLE);
        // Nothing is started when the zone bar returns no intent.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_ZONE_SELECTION);
        }
    }

    @OnActivityResult(REQUEST_ZONE_SELECTION)
    protected void onZoneSelected(int resultCode, Intent data) {
        // Only an OK result with a zone in its data reaches the zone handler.
        if (resultCode == Activity.RESULT_OK) {
            if (zoneBarView.getZoneDataObject(data) != null) {
                onZoneSelected(zoneBarView.getZoneDataObject(data));
            }
        }
    }

    /**
     * Replaces the zone, stores it in the application, saves its from-id and stor-zone name in the
     * simple-zone preferences, then downloads prices for the new zone.
     */
    public void onZoneSelected(ZoneDataObject zone) {
        Log.d(TAG, zone.toString());
        zoneDataObject = zone;
        mobillettApplication.setSingleZoneDataObject(zone);

        new SimpleZonePreferences_(getContext()).edit()
                .lastUsedSimpleZoneId().put(zoneDataObject.getZoneFromId())
                .lastUsedSimpleZoneName().put(zoneDataObject.getStorZoneName())
                .apply();

        downloadTicketTypes();
    }

    // *** Functions related to select zone *** END


    // *** Functions related to activity results *** START

    @OnActivityResult(REQUEST_CARD_LIST)
    public void onCreditCardListResult(int resultCode) {
        // When the card list returns OK, the single purchase runs again with the current types;
        // the second argument is true only for a boat-transport zone.
        if (resultCode == Activity.RESULT_OK) {
            doSinglePurchase(ticketTypes,
                    zoneDataObject != null && zoneDataObject.isBoatTransport());
        }
    }

    @OnActivityResult(ActivityRequestCodes.REFILL_ACTIVITY_CODE)
    public void onRefillResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // The refill result retries the purchase in the same way as the card-list result.
            doSinglePurchase(ticketTypes,
                    zoneDataObject != null && zoneDataObject.isBoatTransport());
        }
    }

    // *** Functions related to activity results *** END
}
