package no.syrorix.mobillett.utility;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import io.tempo.Tempo;
import no.syrorix.android.restserviceutils.exceptions.LinkNotResolvedException;
import no.syrorix.android.restserviceutils.exceptions.NoSuchLinkException;
import no.syrorix.mobillett.exception.NotLoggedInException;
import no.syrorix.mobillett.model.MenuPoint;
import no.syrorix.mobillett.model.PaymentMethodCreditCard;
import no.syrorix.mobillett.model.RootResource;
import no.syrorix.mobillett.model.RootResource_LinkyExtKt;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.notification.NotificationHelper;
import no.syrorix.mobillett.usecase.StartActiveTicketNotificationUseCase;
import no.syrorix.mobillett.R;

/**
 * The application: holds the root resource of the API and the logged-in user (UserApplication)
 * while the app runs, and the app's preferences.
 */
public class MobillettApplication extends UserApplication {

    private RootResource root;

    private Preferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.INSTANCE.createNotificationChannels(this);
        // The app's clock (Time.nowAdjusted) follows the server's time.
        Tempo.INSTANCE.initialize(this, getString(R.string.api_url));
    }

    /**
     * Null until the root has been downloaded, and again after a failed download.
     */
    public RootResource getRoot() {
        return root;
    }

    public void setRoot(RootResource root) {
        this.root = root;
    }

    /**
     * The user, for where one is required.
     *
     * @throws NotLoggedInException if no user is logged in
     */
    public User getUser_2() throws NotLoggedInException {
        return getUser();
    }

    /**
     * The logged-in user's stored cards; empty when no user is logged in or the cards are not
     * downloaded.
     */
    public List<PaymentMethodCreditCard> getCreditCards() {
        try {
            return getUser_2().getCreditCards();
        } catch (NotLoggedInException | NoSuchLinkException | LinkNotResolvedException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Dips to whole pixels at the screen's density, e.g. 10 dips at density 2.0 give 20 px.
     */
    public static int convertFromDipsToPixels(int dips) {
        return Math.round(dips * Resources.getSystem().getDisplayMetrics().density);
    }

    public synchronized Preferences getPrefs() {
        if (prefs == null) {
            prefs = new Preferences(this);
        }
        return prefs;
    }

    public boolean isLoggedIn() {
        return hasUser();
    }

    /**
     * Forgets what log-in stored: the credentials, the user and the chosen payment method, and ends
     * the ongoing-ticket notifications.
     */
    public void doLogOut() {
        Preferences preferences = getPrefs();
        preferences.setNumber("");
        preferences.setPassword("");
        preferences.clearSelectedPaymentMethod();
        forgetUser();
        // With no tickets the use case only cancels its work, which ends the ongoing-ticket notifications.
        new StartActiveTicketNotificationUseCase().invoke(this, java.util.Collections.emptyList());
    }

    /**
     * Finds a menu point, or a sub menu point, by id among the root's menus, which must have been
     * downloaded. Null when there is no such point or the menus are not there.
     */
    public MenuPoint getMenuPoint(String id) {
        if (root == null) {
            return null;
        }
        try {
            return MenuPoint.findMenuPoint(RootResource_LinkyExtKt.getMenusLink(root).getResource().getItems(), id);
        } catch (NoSuchLinkException | LinkNotResolvedException e) {
            return null;
        }
    }
}
