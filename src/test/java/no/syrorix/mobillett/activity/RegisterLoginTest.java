/*
 * Runs the register, PIN and terms screens against a StandInServer on a local port, starting each
 * next screen from the intent the previous one recorded. The server's list of sent messages
 * provides the PIN, which sentPin reads, and the app's prefs and isLoggedIn show the outcome.
 * await pumps the main looper because the screens make their calls in the background and show the
 * results on the main thread. setUp sets the application's root from a new API before each test,
 * so screens that follow root links find it already loaded.
 */
package no.syrorix.mobillett.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import no.syrorix.android.restserviceutils.RestServiceAPIKt;
import no.syrorix.mobillett.R;
import no.syrorix.mobillett.settings.StandInLogIn;
import no.syrorix.mobillett.api.API;
import no.syrorix.mobillett.fragments.TicketListFragment;
import no.syrorix.mobillett.model.RootResource_LinkyExtKt;
import no.syrorix.mobillett.model.User;
import no.syrorix.mobillett.utility.MobillettApplication;
import standin.StandInServer;

/**
 * Register and log in with a phone number and the PIN the server sends by SMS, and accept
 * the terms when the server asks. The screens are started by the names the manifest gives
 * them, from the register screen that the log-in button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    /**
     * Screens are named by string, as the manifest names them, and start resolves them with
     * Class.forName.
     */
    private static final String PACKAGE = "no.syrorix.mobillett.activity.";

    private StandInServer server;
    private MobillettApplication app;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so each test talks to a server started
        // for it alone.
        server = StandInServer.start(18080);
        app = (MobillettApplication) RuntimeEnvironment.getApplication();
        // The start chain has loaded the root before any screen of the app is shown.
        app.setRoot(new API(app).getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void numberAndPinFromSmsLogTheUserInOnTheTicketsScreen() throws Exception {
        StandInLogIn.installManifestProviders(app);
        // A plain AppCompatActivity hosts TicketListFragment by itself; in this logged-out state
        // the fragment shows the log-in button clicked below.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity main = controller.get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TicketListFragment.Companion.newInstance(null)).commitNow();
        main.findViewById(R.id.login_button).performClick();
        // The host is paused and stopped, as when the register screen covers it, so that the later
        // restart().resume() brings it back as on a return from log-in.
        controller.pause().stop();

        // The intent the log-in button started must be the register screen intent that
        // pinScreenFor checks.
        Activity pin = pinScreenFor("40000001", shadowOf(main).getNextStartedActivity());
        type(pin, R.id.pin_code, sentPin());
        pin.findViewById(R.id.button).performClick();
        // Finishing marks the end of the background log-in call, and the assertions after this
        // line depend on it.
        await(pin::isFinishing);

        assertTrue(app.isLoggedIn());
        assertEquals("40000001", app.getPrefs().getNumber());
        // A non-empty password shows that a token was stored; after a refused PIN the other test
        // expects an empty string instead.
        assertFalse(app.getPrefs().getPassword().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // This user has accepted every term already.
        assertNull(shadowOf(pin).getNextStartedActivity());
        // Back on the tickets screen, it has left the log-in view for the user's tickets.
        controller.restart().resume();
        RecyclerView tickets = main.findViewById(R.id.ticket_list);
        // The list must be both shown and filled, since the tickets load only after the fragment
        // resumes.
        await(() -> tickets.isShown() && tickets.getAdapter().getItemCount() > 0);
        assertFalse(main.findViewById(R.id.login_view).isShown());
    }

    @Test
    public void wrongPinIsRefusedWithTheServersMessage() throws Exception {
        Activity pin = pinScreenFor("40000001");
        String sent = sentPin();
        // Changes only the first digit, 1 to 2 and anything else to 1, so the code always differs
        // from the sent one but keeps its length: 1234 becomes 2234, 5678 becomes 1678.
        type(pin, R.id.pin_code, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        pin.findViewById(R.id.button).performClick();
        TextInputLayout wrapper = pin.findViewById(R.id.pin_input_wrapper);
        await(() -> wrapper.getError() != null);

        // The error text is compared with the server's message, not with a string resource.
        assertEquals("Feil kode", wrapper.getError().toString());
        assertFalse(pin.isFinishing());
        assertFalse(app.isLoggedIn());
        // After a refused PIN the password pref stays empty, not null.
        assertEquals("", app.getPrefs().getPassword());
    }

    @Test
    public void emptyOrMalformedNumberIsCaughtBeforeAnyCall() throws Exception {
        Activity register = start(new Intent().setClassName(app, PACKAGE + "RegisterActivity"));
        TextInputLayout wrapper = register.findViewById(R.id.phoneNumberWrapper);

        // The empty number is refused on the screen itself, with the error_mobile_number_empty
        // text.
        type(register, R.id.phoneNumber, "");
        register.findViewById(R.id.register_button).performClick();
        assertEquals(register.getString(R.string.error_mobile_number_empty), wrapper.getError().toString());

        // A leading zero is refused as well, even though the remaining digits are valid.
        type(register, R.id.phoneNumber, "040000001");
        register.findViewById(R.id.register_button).performClick();
        assertEquals(register.getString(R.string.error_mobile_number_starts_with_zero), wrapper.getError().toString());

        // Idling first lets any posted work run, so the empty message list proves that no SMS was
        // asked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.messages().isEmpty());
        // Neither refused number started a next screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void termsAreAcceptedWhenTheServerAsks() throws Exception {
        // The server treats this number as a user who has not accepted all terms, unlike the
        // number in the first test.
        Activity pin = pinScreenFor("40000002");
        type(pin, R.id.pin_code, sentPin());
        pin.findViewById(R.id.button).performClick();
        await(pin::isFinishing);
        Intent termsIntent = shadowOf(pin).getNextStartedActivity();
        assertNotNull("a user who has not accepted the terms is shown them", termsIntent);

        Activity terms = start(termsIntent);
        View accept = terms.findViewById(R.id.accept);
        RecyclerView list = terms.findViewById(R.id.terms_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out so that getChildCount returns the rows whose check
        // boxes are ticked below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The mandatory term must be checked before the terms can be accepted.
        assertFalse(accept.isEnabled());
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkbox);
            // Only visible check boxes are ticked; rows with a hidden box are left as they are.
            if (box.getVisibility() == View.VISIBLE) {
                box.setChecked(true);
            }
        }
        assertTrue(accept.isEnabled());
        accept.performClick();
        await(terms::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // A new API reads the user back from the server, so the acceptance is checked where it was
        // stored and not in the screen's state.
        API api = new API(app);
        User user = RestServiceAPIKt.httpGet(RootResource_LinkyExtKt.getUserLink(api.getRoot()), api);
        assertTrue(user.hasAcceptedAllTerms());
    }

    /** Enters the number (country code +47) on the register screen and follows it to the PIN screen. */
    private Activity pinScreenFor(String number) throws Exception {
        return pinScreenFor(number, new Intent().setClassName(app, PACKAGE + "RegisterActivity"));
    }

    private Activity pinScreenFor(String number, Intent registerIntent) throws Exception {
        // Fails early if the caller passes an intent for any other screen, such as the one the
        // tickets screen started.
        assertEquals(PACKAGE + "RegisterActivity", registerIntent.getComponent().getClassName());
        Activity register = start(registerIntent);
        type(register, R.id.phoneNumber, number);
        register.findViewById(R.id.register_button).performClick();
        // The register screen finishes once the PIN has been sent and the next screen has been
        // started.
        await(register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        // The started intent must name RegisterPinActivity before the test starts it.
        assertEquals(PACKAGE + "RegisterPinActivity", next.getComponent().getClassName());
        return start(next);
    }

    /** The PIN code of the last SMS the server sent. */
    private String sentPin() {
        List<String> messages = server.messages();
        // Takes the trailing run of digits of the last message, so a message ending in 1234 yields
        // "1234"; no trailing digits fails the assertTrue below.
        Matcher m = Pattern.compile("(\\d+)$").matcher(messages.get(messages.size() - 1));
        assertTrue(m.find());
        return m.group(1);
    }

    /** Starts the screen the intent names, as Android does. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the component, so the test follows the real intents instead of
        // picking the classes itself.
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the views are ready for
        // findViewById.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the background work has shown its result. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most ten seconds, in rounds of ten milliseconds; on timeout the final check fails
        // with its message.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the screen did not get there in time", done.getAsBoolean());
    }
}
