/*
 * Boots the app from the launcher intent through SplashScreenActivity into SideMenuActivity
 * against a StandInServer, and checks the branches decided at start: the server's menu with the
 * tickets, a forced update, the terms screen for a user with terms left, the flex discount entry
 * for a logged-in user, and the parking entry. Some tests rewrite the root of the server's seed
 * file into a temp file named by the standin.seed property. stopServer stops the server and clears
 * that property so it cannot leak into the next test. await pumps the main looper until a value is
 * non-null.
 */
package no.syrorix.mobillett.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import no.syrorix.mobillett.R;
import no.syrorix.mobillett.settings.StandInLogIn;
import no.syrorix.mobillett.fragments.FlexDiscountFragment;
import no.syrorix.mobillett.fragments.ForceUpdateFragment;
import no.syrorix.mobillett.fragments.TicketListFragment;
import no.syrorix.mobillett.utility.MobillettApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The start: from the launcher to the side menu, and the branches the start holds. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Cleared even when the test never set it; clearing an absent property does nothing.
        System.clearProperty("standin.seed");
    }

    private static <T> T await(Supplier<T> what) throws InterruptedException {
        // 500 rounds of 20 ms give about ten seconds before the timeout error.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Boots from the manifest's launcher; returns the intent the splash screen went on with. */
    private Intent launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, while the activity built with it is
        // SplashScreenActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // The splash screen moves on only after its start work, so the next started intent is
        // awaited rather than read at once.
        return await(() -> shadowOf(splash).getNextStartedActivity());
    }

    private static SideMenuActivity sideMenu(Intent intent) throws Exception {
        SideMenuActivity activity = Robolectric.buildActivity(SideMenuActivity.class, intent).setup().get();
        // The side menu counts as ready once a fragment sits in fragment_content.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content));
        return activity;
    }

    private static List<String> drawerTitles(SideMenuActivity activity) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are left out, so a title absent from this list may still be in the
            // menu, hidden.
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    @Test
    public void launcherOpensSideMenuWithServerMenuAndTickets() throws Exception {
        server = StandInServer.start(18080);
        Intent next = launch();
        assertEquals(SideMenuActivity.class.getName(), next.getComponent().getClassName());

        SideMenuActivity activity = sideMenu(next);
        List<String> titles = drawerTitles(activity);
        // containsAll allows extra entries; on failure the message is the full list of titles.
        assertTrue(titles.toString(), titles.containsAll(List.of("Buss", "Sentrum", "My tickets", "Log in")));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(shown instanceof TicketListFragment);
    }

    /** The stand-in server's seed with the root resource changed. */
    private void startServerWithRoot(java.util.function.Consumer<JsonObject> change) throws Exception {
        // The path is relative to the working directory of the test run.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the root object is changed; the rest of the seed is written back as read.
        change.accept(seed.getAsJsonObject("root"));
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Set before StandInServer.start, so the start can pick up the changed seed.
        System.setProperty("standin.seed", file.getPath());
        server = StandInServer.start(18080);
    }

    @Test
    public void forcedUpdateIsShownInsteadOfTheTickets() throws Exception {
        JsonObject forceUpdate = new JsonObject();
        forceUpdate.addProperty("text", "Update the app to go on buying tickets");
        forceUpdate.addProperty("link", "https://example.invalid/update");
        // Adds to the root a forceUpdate object holding a text and a link.
        startServerWithRoot(root -> root.add("forceUpdate", forceUpdate));

        SideMenuActivity activity = sideMenu(launch());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(shown instanceof ForceUpdateFragment);
        TextView notice = activity.findViewById(R.id.update_notice);
        // The notice shows the root's forceUpdate text as given.
        assertEquals("Update the app to go on buying tickets", notice.getText().toString());
    }

    @Test
    public void userWhoHasNotAcceptedTheTermsIsAskedFirst() throws Exception {
        server = StandInServer.start(18080);
        MobillettApplication app = (MobillettApplication) RuntimeEnvironment.getApplication();
        // The saved number and password make the launch run as this user, who has terms left to
        // accept.
        app.getPrefs().setNumber("40000002");
        app.getPrefs().setPassword("token-ola-1");
        Intent next = launch();
        assertEquals(TermsActivity.class.getName(), next.getComponent().getClassName());
        // The user is already loaded when the terms screen is chosen.
        assertNotNull(app.getUser());
    }

    @Test
    public void flexDiscountIsOfferedOnlyToALoggedInUserAndShowsTheirDiscount() throws Exception {
        server = StandInServer.start(18080);
        // Logged out, the drawer has no visible Flex discount entry.
        assertFalse(drawerTitles(sideMenu(launch())).contains("Flex discount"));

        MobillettApplication app = (MobillettApplication) RuntimeEnvironment.getApplication();
        StandInLogIn.installManifestProviders(app);
        app.getPrefs().setNumber("40000001");
        app.getPrefs().setPassword("token-kari-1");
        SideMenuActivity activity = sideMenu(launch());
        assertTrue(drawerTitles(activity).contains("Flex discount"));
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.side_menu_item_flex_discount, 0);
        // Kari has bought 3 of the 20 single tickets that give the 40 % maximum.
        TextView current = await(() -> activity.findViewById(R.id.discount_current));
        // The view exists before its text, which appears once the discount has loaded; this second
        // await waits for non-empty text.
        await(() -> current.getText().length() > 0 ? current : null);
        // 3 of 20 times 40 % is 6 %, shown with two decimals.
        assertEquals("6.00%", current.getText().toString());
    }

    @Test
    public void leavingFlexDiscountWhileItLoadsIsSafe() throws Exception {
        server = StandInServer.start(18080);
        // The test has no assertion: it passes if adding and at once removing the fragment,
        // together with the loads that started, throws nothing.
        StandInLogIn.INSTANCE.logIn("40000001", "token-kari-1");
        FragmentManager fragments = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        Fragment flex = new FlexDiscountFragment();
        StandInLogIn.runLoadsStartedBy(() -> {
            fragments.beginTransaction().add(android.R.id.content, flex).commitNow();
            fragments.beginTransaction().remove(flex).commitNow();
        });
    }

    @Test
    public void parkingIsHiddenWhenTheServerDoesNotEnableIt() throws Exception {
        startServerWithRoot(root -> {
            com.google.gson.JsonArray features = new com.google.gson.JsonArray();
            // enabledFeatures lists only RATING and parkingEnabled is false, so the drawer must
            // not show Parking.
            features.add("RATING");
            root.add("enabledFeatures", features);
            root.addProperty("parkingEnabled", false);
        });

        assertFalse(drawerTitles(sideMenu(launch())).contains("Parking"));
    }
}
