/*
 * Base activity for screens with a navigation drawer and a sliding favorites panel, which swaps
 * fragments into the fragment_content container by menu item id and keeps the checked item and
 * toolbar title in step. A login result leads to terms acceptance when needed and then to a
 * background download of ticket types and tickets. That download ends in a synchronous
 * "reload_tickets" local broadcast. On resume it refreshes the login and logout items and shows
 * queued extended messages one at a time in a full-screen dialog, marking each as read on the
 * server. Subclasses supply clearState and navigateToFrontPage.
 */
package no.syrorix.mobillett.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.IdRes;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.UpdateManager;

import no.syrorix.android.restserviceutils.RestServiceException;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.customviews.overlays.info.ExtendedMessageOverlay;
import no.syrorix.mobillett.fragments.AutomatFragmentZone;
import no.syrorix.mobillett.fragments.InfoAndPricesFragment_;
import no.syrorix.mobillett.fragments.SettingsFragment_;
import no.syrorix.mobillett.fragments.TicketPagerFragment_;
import no.syrorix.mobillett.geo.database.GeoDatabaseManager;
import no.syrorix.mobillett.interfaces.ExtendedMessageOverlayListener;
import no.syrorix.mobillett.model.ExtendedMessage;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.model.ZoneDataObject;
import no.syrorix.mobillett.utility.FavoriteTicketsHandler;
import no.syrorix.mobillett.utility.NotificationCreditCardUtility;
import no.syrorix.mobillett.utility.NotificationScheduledReceiver;
import no.syrorix.mobillett.view.favorites.FavoritesNavigationCallback;
import no.syrorix.mobillett.view.favorites.FavoritesNavigationView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class AbstractSideMenuActivity extends MainActivity implements ExtendedMessageOverlayListener, FavoritesNavigationCallback, NavigationView.OnNavigationItemSelectedListener {

	@ViewById(R.id.toolbar)
	protected Toolbar toolbar;

    @ViewById(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;

	@ViewById(R.id.favorite_nav_view)
	protected FavoritesNavigationView favoritesNavigationView;

	@ViewById(R.id.navigation_view)
	protected NavigationView navigationView;

	private static final String TAG = AbstractSideMenuActivity.class.getSimpleName();

	/**
	 * Dialog showing an extended message that the user needs to read
	 */
	private Dialog extendedMessageDialog;

	public static final int REQUEST_LOGIN = 0x0;
	public static final int REQUEST_TERMS = 0x1;

	/**
	 * Saved across recreation; 0 means no item has been chosen yet, which makes init pick a
	 * starting screen.
	 */
	@InstanceState
	protected int selectedMenuItemId = 0;

	/**
	 * Ticket to open in the ticket pager; navigateTo resets it to 0 once it has been handed over.
	 */
	@Extra
	protected int selectedTicketId;

	/**
	 * Created in startTicketDataDownload and dismissed in onTicketDataDownloadEnd after the
	 * background download.
	 */
	private ProgressDialog ticketDownloadProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Play Services is checked only when map zone support is enabled, and an error dialog is
        // shown if it is unavailable, but startup continues either way.
        if(getResources().getBoolean(R.bool.is_map_zone_support)) {
            int googlePlayServicesAvailability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

            if (googlePlayServicesAvailability != ConnectionResult.SUCCESS) {
                Dialog googleErrorDialog =
                        GooglePlayServicesUtil.getErrorDialog(googlePlayServicesAvailability, this, 1122);
                googleErrorDialog.show();
            }
        }
	}

	@AfterViews
	@SuppressWarnings("WeakerAccess")
	protected void init() {
		setSupportActionBar(toolbar);
		favoritesNavigationView.setMenuClickCallback(this);
		navigationView.setNavigationItemSelectedListener(this);

		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);

				// Any drawer movement closes the favorites panel, so the two are never open at the
				// same moment.
				if(favoritesNavigationView.isShown()) {
					favoritesNavigationView.hideMenu();
				}
			}
		};

		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		// initialize view with last selected item, or with initially selected item.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();

		// No attached fragments means a fresh start, so a screen is chosen. For example, with
		// selectedMenuItemId 0, no active tickets and selectedTicketId 0, the front page opens,
		// but a selectedTicketId of 5 opens the ticket pager. Otherwise the fragments were
		// restored and only the title is set again.
		if ((fragments == null) || (fragments.size() == 0)) {
			if (selectedMenuItemId != 0) {
				navigateTo(selectedMenuItemId);
			} else if (!mobillettApplication.hasActiveTickets() && (selectedTicketId == 0)) {
				navigateToFrontPage();
			} else {
				navigateTo(R.id.side_menu_item_tickets);
			}
		} else {
			MenuItem item = getMenu().findItem(getSelectedMenuItemId());

			// findItem returns null when the saved id has no item in the menu, such as 0, so the
			// title is then left as it is.
			if (item != null) {
				setTitle(item.getTitle());
			}
		}
	}

	protected int getSelectedMenuItemId() {
		return selectedMenuItemId;
	}

	protected void setSelectedMenuItemId(@IdRes int menuItemId) {
		selectedMenuItemId = menuItemId;

		// The id must belong to the navigation menu, because findItem returns null otherwise and
		// this call would throw.
		getMenu().findItem(menuItemId).setChecked(true);
	}

	public void setSelectedTicketId(int ticketId) {
		selectedTicketId = ticketId;
	}

	@Override
	public void onFavoritesNavigationItemClick(ZoneDataObject item) {

		favoritesNavigationView.hideMenu();

		AutomatFragmentZone automatZoneFragment = null;
		List<Fragment> fragments = getSupportFragmentManager().getFragments();

		// Takes the first attached AutomatFragmentZone. If none is attached, the click only closes
		// the panel.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);

			if (fragment instanceof AutomatFragmentZone) {
				automatZoneFragment = (AutomatFragmentZone) fragment;
				break;
			}
		}

		if (automatZoneFragment != null) {
			// The favorite is recorded first, and then the zone fragment is told about the
			// selection.
			FavoriteTicketsHandler.handleClusterZoneTicket(item, mobillettApplication);
			automatZoneFragment.onZoneSelected(item);
			favoritesNavigationView.hideMenu();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		updateLoginState();
		forceMenuUpdate();

		// Credit card notifications are checked only when no extended message dialog is showing or
		// has just been opened.
		if (!checkAndShowExtendedMessages()) {
			NotificationCreditCardUtility.checkNotificationsForCreditCards(mobillettApplication.getCreditCards(), mobillettApplication, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {

        // Back closes the drawer first, then pops one fragment and restores the selected item's
        // title. Only when the subclass reports that it did not move to the front page does the
        // default back handling run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			setTitle(getMenu().findItem(getSelectedMenuItemId()).getTitle());
		} else if (!navigateToFrontPage()) {
			super.onBackPressed();

			if(favoritesNavigationView.isShown()) {
				favoritesNavigationView.hideMenu();
			}
		}
	}

	protected abstract void clearState();

	protected abstract boolean navigateToFrontPage();

    public void navigateTo(@IdRes int menuItemId) {
        // Emptying the back stack first makes the target screen the new root. Ids not listed in
        // the switch change nothing further.
        clearFragmentBackStack();

		switch (menuItemId) {
			case R.id.side_menu_items_info:
				changeFragment(InfoAndPricesFragment_.builder().build(), menuItemId);
				break;
			case R.id.side_menu_items_login:
				// The login result arrives in onLoginResult, while the front page is shown behind
				// the login screen.
				LoginActivity_.intent(this).startForResult(REQUEST_LOGIN);
				navigateToFrontPage();
				break;
			case R.id.side_menu_item_tickets:
				changeFragment(TicketPagerFragment_.builder().selectedTicketId(selectedTicketId).build(), menuItemId);
				// Reset so that later navigations to tickets open the default ticket instead of
				// this one.
				selectedTicketId = 0;
				break;
			case R.id.side_menu_items_logout:
				// Logout requires confirmation, and the cancel button has no listener, so it only
				// dismisses the dialog.
				new AlertDialog.Builder(this).setTitle(R.string.msg_confirm_logout_title).setMessage(R.string.msg_confirm_logout).setNegativeButton(R.string.btn_cancel, null).setPositiveButton(R.string.btn_logout, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doLogOut();
					}
				}).show();

				break;
			case R.id.side_menu_item_settings:
				changeFragment(SettingsFragment_.builder().build(), menuItemId);
				break;
		}
	}


	public void changeFragment(Fragment fragment, int menuItemId) {
		changeFragment(fragment, menuItemId, null, false);
	}

	/**
	 * Replaces the content fragment, optionally adding a back stack entry named after the
	 * fragment's class. A null title falls back to the selected menu item's title, so the
	 * two-argument overload shows the menu title with no back stack entry.
	 */
	public void changeFragment(Fragment fragment, int menuItemId, String title, boolean addToBackStack) {
		Log.i(TAG, "changeFragment()");

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment);

		if (addToBackStack) {
			transaction.addToBackStack("" + fragment.getClass().getSimpleName());
		}

		transaction.commit();

		// commit is asynchronous, so the menu check and title change happen before the new
		// fragment is attached.
		setSelectedMenuItemId(menuItemId);
		setTitle(title == null ? getMenu().findItem(getSelectedMenuItemId()).getTitle() : title);
	}

	@Override
	public void onTimeChangedBroadcastReceived() {
		Log.e(TAG, "onTimeChangedBroadcastReceived");
		// Tickets are marked for a fresh fetch after a clock change.
		setTicketsFetchNeeded(true);
	}

	@SuppressWarnings("WeakerAccess")
	public void doLogOut() {
		logOutFromServer();

		mobillettApplication.setUser(null);

		mobillettApplication.getPrefs().emptyCredentials();
		mobillettApplication.clearTickets();
		GeoDatabaseManager.getInstance(mobillettApplication).wipeFavorites();
		NotificationScheduledReceiver.cancelAlarm(mobillettApplication);

		clearState();

		updateLoginState();
		forceMenuUpdate();

		navigateToFrontPage();
	}

	private void updateLoginState() {
		// Login and logout items are mutually exclusive: exactly one is visible and enabled, based
		// on whether a user is present.
		boolean loggedIn = mobillettApplication.getUser_2() != null;

		Menu menu = getMenu();
		menu.findItem(R.id.side_menu_items_login).setVisible(!loggedIn);
		menu.findItem(R.id.side_menu_items_login).setEnabled(!loggedIn);
		menu.findItem(R.id.side_menu_items_logout).setVisible(loggedIn);
		menu.findItem(R.id.side_menu_items_logout).setEnabled(loggedIn);
	}

	/**
	 * Empty here; forceMenuUpdate calls it first so subclasses can adjust item visibility before
	 * the refresh.
	 */
	protected void setVisibility() {
	}

	// Hack to get menu items to update to correct visible state
	private void forceMenuUpdate() {
		setVisibility();
		Menu menu = getMenu();
		// Needs a non-empty menu, because with no items the index is -1 and getItem throws.
		MenuItem mi = menu.getItem(menu.size() - 1);
		mi.setTitle(mi.getTitle());
	}

	@OnActivityResult(REQUEST_LOGIN)
	protected void onLoginResult(int resultCode) {
		// A successful login with unaccepted terms opens the terms screen, and one with accepted
		// terms downloads tickets. A cancelled login or a missing user does nothing.
		if (resultCode == RESULT_OK) {
			User user = mobillettApplication.getUser_2();

			if (user != null) {
				if (!user.isTermsAccepted()) {
					TermsActivity_.intent(this).startForResult(REQUEST_TERMS);
				} else {
					startTicketDataDownload();
				}
			}
		}
	}

	@OnActivityResult(REQUEST_TERMS)
	protected void onTermsResult(int resultCode) {
		if (resultCode == RESULT_OK) {
			startTicketDataDownload();
		} else {
			doLogOut();
		}
    }

	protected void startTicketDataDownload() {
		ticketDownloadProgress = createRegisteredLoadingDialog();
		downloadTicketData();
	}

	@Background
	protected void downloadTicketData() {
		// If either request throws, both lists are reset to empty so types and tickets never come
		// from different states. Favorites and the end step run in both cases, so the progress
		// dialog is dismissed.
		try {
			mobillettApplication.setTicketTypes(mobillettAPI.getTicketTypes().ticketTypes);
			mobillettApplication.setTickets(mobillettAPI.getTickets().ticketList);
		} catch (Exception e) {
			mobillettApplication.setTicketTypes(new ArrayList<>());
			mobillettApplication.setTickets(new ArrayList<>());
			onTicketDataDownloadError(e);
			e.printStackTrace();
		}

		FavoriteTicketsHandler.setFavouriteTickets(GeoDatabaseManager.getInstance(mobillettApplication), mobillettApplication);
		onTicketDataDownloadEnd();
	}

	@UiThread
	protected void onTicketDataDownloadError(Exception e) {
		Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@UiThread
	protected void onTicketDataDownloadEnd() {
        // sendBroadcastSync delivers to the registered receivers before returning, so tickets are
        // reloaded before the dialog closes.
        LocalBroadcastManager.getInstance(mobillettApplication).sendBroadcastSync(new Intent().setAction("reload_tickets"));
		dismissAndUnregisterDialog(ticketDownloadProgress);
	}

	protected Menu getMenu() {
		return navigationView.getMenu();
	}

	protected boolean checkAndShowExtendedMessages() {
		boolean extendedMessageIsShown = false;

		// An already visible message dialog counts as shown, so messages never stack.
		if ((extendedMessageDialog != null) && extendedMessageDialog.isShowing()) {
			return true;
		}

		// Needs queued messages and a logged-in user. Each call removes the first message and
		// marks it read in the background. With three queued messages, the first is shown and each
		// onFinishedExtendedMessage shows the next until the queue is empty.
		if ((mobillettApplication.getExtendedMessageArray() != null) && (mobillettApplication.getExtendedMessageArray().size() > 0) && (mobillettApplication.getUser_2() != null)) {
			final ExtendedMessage message = (ExtendedMessage) mobillettApplication.getExtendedMessageArray().get(0);
			mobillettApplication.getExtendedMessageArray().remove(message);

			setExtendMessageRead(message);

			// Full-screen translucent dialog; registering it lets dismissAndUnregisterDialog
			// release it later.
			extendedMessageDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			registerDialog(extendedMessageDialog);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.extended_message_overlay_layout, null);
			ExtendedMessageOverlay extendedMessageOverlay = (ExtendedMessageOverlay) view.findViewById(R.id.extendedMessageOverlay);
			extendedMessageOverlay.setExtendedMessageListener(this);
			extendedMessageOverlay.setExtendedMessage(message);
			extendedMessageDialog.setContentView(view);
			extendedMessageDialog.show();
			extendedMessageIsShown = true;
		}

		return extendedMessageIsShown;
	}

	@Override
	public void onFinishedExtendedMessage() {
		dismissAndUnregisterDialog(extendedMessageDialog);

		// Chains to the next queued message, if any.
		checkAndShowExtendedMessages();
	}

	@Background
	protected void setExtendMessageRead(ExtendedMessage extendedMessage) {
		// A failed read update is only printed, and the message has already left the local queue.
		try {
			mobillettAPI.setExtendMessageRead(extendedMessage.getmUserMessageId());
		} catch (RestServiceException e) {
			e.printStackTrace();
		}
	}

	public void toggleFavoriteSideView() {
		// The favorites panel toggles only while the drawer is closed, and it reloads its list
		// when it becomes visible.
		if(!drawerLayout.isDrawerOpen(GravityCompat.START)) {
			favoritesNavigationView.toggleMenu();

			if (favoritesNavigationView.isShown()) {
				favoritesNavigationView.refreshFavorites();
			}
		}
	}

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
		// The back stack is cleared and the drawer closed at once, while navigateTo runs 300 ms
		// later on this thread's looper. Returning true marks the item as selected.
		clearFragmentBackStack();
		drawerLayout.closeDrawers();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				navigateTo(menuItem.getItemId());
			}
		}, 300);

        return true;
    }

	private void clearFragmentBackStack() {
		FragmentManager fm = getSupportFragmentManager();

		// Pops every entry immediately, then puts an empty Fragment in the content area. Nothing
		// happens when the stack is empty.
		if (fm.getBackStackEntryCount() > 0) {
			int entryCount = fm.getBackStackEntryCount();
			for (int i = 0; i < entryCount; i++) {
				fm.popBackStackImmediate();
			}

			fm.beginTransaction().replace(R.id.fragment_content, new Fragment()).commit();
		}
	}

	private void checkForUpdates() {
		String token = getString(R.string.hockey_app_token);

		if (!token.equals("")) {
			UpdateManager.register(this, token);
		}
	}
}
