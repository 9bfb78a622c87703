/*
 * Two Robolectric tests that run under the app's own application class. The first stores a number,
 * password, payment method and user, logs out, then rereads storage to see what was wiped and that
 * the instance id stayed. The second points the root resource's menus link at a MockWebServer. It
 * checks that menu lookup finds a nested sub-menu id only after that link has been fetched.
 */
package no.syrorix.mobillett.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import no.syrorix.android.restserviceutils.GsonSingleton;
import no.syrorix.android.restserviceutils.resource.Link;
import no.syrorix.mobillett.api.serializer.LinkSerializer;
import no.syrorix.mobillett.exception.NotLoggedInException;
import no.syrorix.mobillett.model.PaymentChannel;
import no.syrorix.mobillett.model.RootResource;
import no.syrorix.mobillett.model.RootResource_LinkyExtKt;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.settings.StandInLogIn;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** What the application keeps of a log-in, and the menu lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobillettApplication.class)
public class MobillettApplicationTest {

    /**
     * Copies the shared Gson's settings and adds LinkSerializer for Link, the adapter through
     * which the root resource's links in the test JSON are read.
     */
    private static final Gson GSON = GsonSingleton.getInstance().newBuilder()
            .registerTypeAdapter(Link.class, new LinkSerializer())
            .create();

    private final MobillettApplication app = (MobillettApplication) RuntimeEnvironment.getApplication();

    @Test
    public void logOutForgetsCredentialsUserAndPaymentMethodButNotTheDevice() {
        StandInLogIn.installManifestProviders(app);
        Preferences prefs = app.getPrefs();
        String device = prefs.getInstanceId();
        prefs.setNumber("12345678");
        prefs.setPassword("secret");
        prefs.setSelectedPaymentMethod(GSON.fromJson("{\"id\": \"card\"}", PaymentChannel.class), null);
        app.setUser(new User());
        assertTrue(app.isLoggedIn());

        app.doLogOut();

        // A second Preferences instance reads the stored values anew, instead of using the object
        // app.getPrefs() returned.
        Preferences reread = new Preferences(app);
        assertFalse(app.isLoggedIn());
        assertEquals("", reread.getNumber());
        assertEquals("", reread.getPassword());
        assertEquals("", reread.getSelectedPaymentMethod().first);
        assertEquals(device, reread.getInstanceId());
        try {
            app.getUser_2();
            // Reached only if getUser_2 returns; the NotLoggedInException the test expects is
            // caught and ignored below.
            throw new AssertionError("a logged-out app has no user");
        } catch (NotLoggedInException expected) {
        }
    }

    @Test
    public void menuPointIsFoundAmongDownloadedMenusAndTheirSubMenus() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One top item whose sub-menu holds id 11; no top item has that id, so the lookup has
            // to search sub-menus to find it.
            server.enqueue(new MockResponse().setBody(
                    "{\"items\": [{\"id\": \"1\", \"appSection\": \"TICKETS\", \"subMenu\": [{\"id\": \"11\"}]}]}"));
            RootResource root = GSON.fromJson(
                    "{\"_links\": {\"menus\": {\"href\": \"" + server.url("/api/menus") + "\"}}}", RootResource.class);
            app.setRoot(root);
            assertNull(app.getMenuPoint("11"));

            // The fetched result is not kept: the assertions below rely on this fetch alone making
            // the menus known to the app.
            RootResource_LinkyExtKt.getMenusLink(root).httpGet(new OkHttpClient(), GSON);

            assertEquals("11", app.getMenuPoint("11").getId());
            assertNull(app.getMenuPoint("12"));
        }
    }
}
