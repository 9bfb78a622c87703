/*
 * Keeps the app's screens in one list used as a single back stack, and plays each step through
 * direct calls on views, menus, services and the WebView client, not through touch or key events.
 * After every step, settle() runs the main looper and follows starts and finishes until 400 ms
 * pass with nothing to do or 20 s run out.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the Android device: boots the app under Robolectric as Android does (the application
 * class and the launcher activity come from the manifest), then plays the steps a person does, one per
 * line, from the file named by the system property host.steps (a named pipe works for typing them live).
 * After each step it prints what the screen shows and writes a PNG of the window to target/host/.
 * It starts the stand-in server (stubs/server) first. No step calls the app's classes directly.
 *
 * Steps: tap ID|TEXT, type ID TEXT, back, drawer [end], menu TEXT, scroll ID POSITION, wait, screenshot NAME,
 * web [FIELD=VALUE ...], open URI (as another app would hand it over), push KEY=VALUE ... (a push
 * message, as the push service hands it over), notification (taps the newest notification), # comment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowMovie.class)
public class AppHost {

    /** One activity on the back stack, and where its result goes. */
    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Entry resultTo;
        Intent intent;
        int requestCode = -1;

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new LinkedHashMap<>();
    private int serviceStarts;
    private Application app;
    private int shot;
    private int toastsShown;
    private String webPage;
    private String webHtml;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("host.steps");
        StandInServer server = StandInServer.start(Integer.getInteger("standin.port", 18080));
        try {
            app = RuntimeEnvironment.getApplication();
            // As on a phone, the app's process is named after its package (Robolectric leaves it
            // null), so WorkManager knows it runs in the default process and runs work itself.
            app.getApplicationInfo().processName = app.getPackageName();
            // Runs after Robolectric has already called the application's onCreate; on a phone,
            // every manifest provider's onCreate comes before the application's.
            installProviders();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("The manifest names no launcher activity");
            }
            start(launch, null, -1);
            settle();
            show("start");
            if (steps != null) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        Files.newInputStream(Paths.get(steps)), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        line = line.trim();
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue;
                        }
                        System.out.println("> " + line);
                        try {
                            step(line);
                        } catch (RuntimeException e) {
                            System.out.println("! " + e);
                        }
                        settle();
                        show(line);
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                tap(arg);
                break;
            case "type": {
                String[] parts = arg.split("\\s+", 2);
                View view = byId(parts[0]);
                view.requestFocus();
                ((EditText) view).setText(parts.length > 1 ? parts[1] : "");
                break;
            }
            case "back":
                if (dialog() != null) {
                    dialog().onBackPressed();
                } else {
                    // As a phone's back key: the screen's own onBackPressed, not only the dispatcher's callbacks.
                    top().onBackPressed();
                }
                break;
            case "drawer": {
                DrawerLayout drawer = find(root(), DrawerLayout.class);
                // "drawer end" swipes in from the right edge; a drawer the app locked does not move.
                int edge = arg.equals("end") ? GravityCompat.END : GravityCompat.START;
                if (drawer.getDrawerLockMode(edge) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    System.out.println("! the drawer is locked");
                } else {
                    drawer.openDrawer(edge, false);
                }
                break;
            }
            case "menu":
                menu(arg);
                break;
            case "scroll": {
                String[] parts = arg.split("\\s+");
                ((RecyclerView) byId(parts[0])).scrollToPosition(Integer.parseInt(parts[1]));
                break;
            }
            case "wait":
                // Time passes for the app's background threads and for what it posted with a delay.
                for (long left = arg.isEmpty() ? 500 : Long.parseLong(arg); left > 0; left -= 50) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    followStarts();
                }
                break;
            case "screenshot":
                png(arg.isEmpty() ? "screenshot" : arg);
                break;
            case "web":
                web(arg);
                break;
            case "open":
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)), null, -1);
                break;
            case "push":
                push(arg);
                break;
            case "notification":
                tapNotification();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    /** Creates the content providers the manifest declares (WorkManager's start-up), as Android does at start. */
    @SuppressWarnings("unchecked")
    private void installProviders() throws Exception {
        android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo provider : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(provider.name))
                    .create(provider);
        }
    }

    // ---- the back stack, as Android keeps it

    private Activity top() {
        return stack.get(stack.size() - 1).activity();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry from, int requestCode) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                // On a phone the app's startActivity would throw ActivityNotFoundException here;
                // the start was only recorded, so the app goes on and this note is all.
                System.out.println("! no activity of the app handles " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        if (!component.getPackageName().equals(app.getPackageName())) {
            // A phone would open the other app; here the app's screens stay as they were.
            System.out.println("! leaves the app: " + intent);
            return;
        }
        int launchMode;
        try {
            launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            launchMode = android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        }
        // Every launch mode but standard acts as singleTop: singleTask and singleInstance, which
        // on a phone also reuse an instance lower down or in a task of its own, reuse only the
        // screen on top.
        if (launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE && !stack.isEmpty()
                && top().getClass().getName().equals(component.getClassName())) {
            // singleTop (and the like): the screen on top takes the intent itself.
            stack.get(stack.size() - 1).controller.pause().newIntent(intent).resume();
            return;
        }
        Entry entry = new Entry();
        entry.intent = intent;
        entry.requestCode = requestCode;
        entry.resultTo = from;
        // Of the intent's flags only FORWARD_RESULT and CLEAR_TASK change the stack here,
        // CLEAR_TASK even without FLAG_ACTIVITY_NEW_TASK, which Android needs alongside it;
        // CLEAR_TOP, SINGLE_TOP and the rest start a screen as a plain start does.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && from != null) {
            entry.resultTo = from.resultTo;
            entry.requestCode = from.requestCode;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).controller.pause().stop().destroy();
            }
        } else if (!stack.isEmpty() && !top().isFinishing()) {
            // The old top stops before the new screen exists; on a phone it pauses, the new screen
            // is created and resumed, and only then does the old one stop.
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        entry.controller = Robolectric.buildActivity(cls, intent);
        stack.add(entry);
        entry.controller.setup();
    }

    /** Runs what the app queued, follows the activities it starts and finishes, until nothing is left. */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20_000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = false;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (RuntimeException e) {
                    // What fails only in Robolectric's shadows (a toast with no text) is reported,
                    // and the app goes on as on a phone; the app's own failures end the run.
                    StackTraceElement[] where = e.getStackTrace();
                    if (where.length == 0 || !where[0].getClassName().startsWith("org.robolectric.shadows.")) {
                        throw e;
                    }
                    System.out.println("! " + e);
                }
                busy = true;
            }
            busy |= followStarts();
            busy |= followFinishes();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean followStarts() throws ClassNotFoundException {
        boolean any = false;
        // Robolectric logs each start in two lists shared by the whole app: the one with request
        // codes is followed, and the same start is taken off the other. The starter is the top.
        ShadowActivity.IntentForResult next;
        while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            start(next.intent, stack.get(stack.size() - 1), next.requestCode);
            any = true;
        }
        Intent fromApp;
        while ((fromApp = shadowOf(app).getNextStartedActivity()) != null) {
            start(fromApp, null, -1);
            any = true;
        }
        // Services the app starts (WorkManager's foreground service) run as the phone runs them.
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(service, 0);
            if (info == null || info.serviceInfo == null) {
                System.out.println("! no service of the app handles " + service);
                continue;
            }
            String name = info.serviceInfo.name;
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(
                        (Class<? extends android.app.Service>) Class.forName(name), service).create());
            }
            // Each service is built once and never destroyed by the host, so one that calls
            // stopSelf stays created and the next start reaches the same instance with a new start
            // id.
            services.get(name).withIntent(service).startCommand(0, ++serviceStarts);
            any = true;
        }
        return any;
    }

    private boolean followFinishes() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.activity().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // The finished screen is destroyed first and the result reaches the one below before
            // its onRestart. On a phone the result comes just before onResume, and the finished
            // screen is stopped and destroyed after the one below has resumed.
            entry.controller.pause().stop().destroy();
            if (entry.resultTo != null && entry.requestCode >= 0 && stack.contains(entry.resultTo)) {
                ShadowActivity finished = shadowOf(entry.activity());
                shadowOf(entry.resultTo.activity()).receiveResult(entry.intent, finished.getResultCode(),
                        finished.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.restart().resume();
            }
            any = true;
        }
        return any;
    }

    // ---- what a person sees and touches

    private Dialog dialog() {
        // The newest dialog is on top.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(shown);
        for (Dialog dialog : shown) {
            if (dialog.isShowing() && dialog.getOwnerActivity() != null && dialog.getOwnerActivity() != top()) {
                continue;
            }
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View byId(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        View view = id == 0 ? null : root().findViewById(id);
        // An id not in the dialog is looked up in the screen behind it, which a modal dialog on a
        // phone keeps touches from reaching.
        if (view == null && dialog() != null && id != 0) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + name + " on the screen");
        }
        return view;
    }

    private void tap(String target) {
        if (tapPopup(target)) {
            return;
        }
        View view;
        try {
            view = byId(target);
        } catch (IllegalArgumentException e) {
            view = byText(root(), target);
            if (view == null) {
                throw new IllegalArgumentException("nothing on the screen reads or is called " + target);
            }
        }
        // A finger on a control reaches the button inside it before the control's parents.
        View inside = view.isClickable() ? null : clickableInside(view);
        View clickable = inside != null ? inside : clickableOf(view);
        View touched = clickable.isClickable() ? clickable : view;
        if (!touched.isEnabled()) {
            // A phone ignores a touch on a disabled view.
            System.out.println("! disabled");
            return;
        }
        if (view.isFocusableInTouchMode()) {
            // A touch on a field gives it the focus before the click.
            view.requestFocus();
        }
        // performClick runs the click listener without touch events, so touch listeners and
        // pressed states never see the tap; a view found by id need not be shown to be tapped.
        touched.performClick();
    }

    /** The view itself when it takes taps, else the row it lies in that does. */
    private static View clickableOf(View view) {
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        return clickable;
    }

    /** The first shown view inside the view that takes taps, or null. */
    private static View clickableInside(View view) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View inside = !child.isShown() ? null : child.isClickable() ? child : clickableInside(child);
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    private boolean tapPopup(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup == null || !shadowOf(popup).isShowing()) {
            return false;
        }
        MenuItem item = itemByTitle(popup.getMenu(), title);
        if (item == null) {
            return false;
        }
        popup.dismiss();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        return true;
    }

    private void menu(String title) {
        NavigationView navigation = find(top().getWindow().getDecorView(), NavigationView.class);
        MenuItem item = navigation == null ? null : itemByTitle(navigation.getMenu(), title);
        if (item != null) {
            navigation.getMenu().performIdentifierAction(item.getItemId(), 0);
            return;
        }
        Menu options = shadowOf(top()).getOptionsMenu();
        item = options == null ? null : itemByTitle(options, title);
        if (item == null) {
            throw new IllegalArgumentException("no menu item " + title);
        }
        // Called directly, so a click listener set on the item itself is not run, although a
        // phone's menu would run it first.
        top().onOptionsItemSelected(item);
    }

    private static MenuItem itemByTitle(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase(title)) {
                return item;
            }
            if (item.hasSubMenu()) {
                MenuItem sub = itemByTitle(item.getSubMenu(), title);
                if (sub != null) {
                    return sub;
                }
            }
        }
        return null;
    }

    /** The view reading TEXT that a person would tap: one that takes taps (or lies in a row that does), not a text field. */
    private static View byText(View root, String text) {
        List<View> reading = new ArrayList<>();
        collectText(root, text, reading);
        for (View view : reading) {
            if (clickableOf(view).isClickable()) {
                return view;
            }
        }
        return reading.isEmpty() ? null : reading.get(0);
    }

    private static void collectText(View view, String text, List<View> reading) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText)
                && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            reading.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text, reading);
            }
        }
    }

    private static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the browser part: a WebView's page is loaded from the server, its form submitted

    private void web(String arg) throws IOException {
        WebView webView = find(top().getWindow().getDecorView(), WebView.class);
        if (webView == null) {
            throw new IllegalArgumentException("no web page on the screen");
        }
        String page = shadowOf(webView).getLastLoadedUrl();
        String html = page(page);
        // A form without an action posts to the page itself.
        Matcher form = Pattern.compile("<form[^>]*?(?:action=\"([^\"]*)\"[^>]*)?>", Pattern.CASE_INSENSITIVE).matcher(html);
        if (!form.find()) {
            throw new IllegalArgumentException("the page " + page + " has no form");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        // Only the first form is read, its method is ignored, and every named input on the page is
        // posted, unchecked boxes and all submit buttons included. A browser posts just that
        // form's fields, leaves unchecked boxes out and names only the button pressed. No script
        // on the page runs.
        Matcher input = Pattern.compile("<input[^>]*name=\"([^\"]*)\"[^>]*?(?:value=\"([^\"]*)\")?[^>]*>",
                Pattern.CASE_INSENSITIVE).matcher(html);
        while (input.find()) {
            fields.put(input.group(1), input.group(2) == null ? "" : input.group(2));
        }
        for (String pair : arg.isEmpty() ? new String[0] : arg.split("\\s+")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection post = open(new URL(new URL(page), form.group(1) == null ? "" : form.group(1)).toString(), body.toString());
        String location = post.getHeaderField("Location");
        System.out.println("  web: " + page + " -> " + post.getResponseCode() + " " + location);
        if (location == null) {
            // The answer is the page the WebView shows now.
            webHtml = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the URL-string form of shouldOverrideUrlLoading is called, so a client that
        // overrides only the WebResourceRequest form is passed over and the page loads.
        if (location != null && !shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location)) {
            webView.loadUrl(location);
        }
    }

    /** The page the WebView loaded, fetched once, as the browser fetched it when the app loaded it. */
    private String page(String url) throws IOException {
        if (url != null && !url.equals(webPage)) {
            webPage = url;
            webHtml = new String(open(url, null).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        return webHtml;
    }

    /** What a person reads on a page: its text without the markup. */
    private static String pageText(String html) {
        // Only these five entities are decoded; any other is shown as written, where a browser
        // shows the character.
        return html.replaceAll("(?is)<(script|style|title)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    private static HttpURLConnection open(String url, String formBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (formBody != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        connection.getResponseCode();
        return connection;
    }

    // ---- the push service: hands a message to the app's messaging service, found in the manifest

    private void push(String arg) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(event, 0);
        if (info == null || info.serviceInfo == null) {
            throw new IllegalStateException("The manifest names no messaging service");
        }
        // KEY=VALUE or KEY="a value with spaces", as the message's data
        Bundle data = new Bundle();
        Matcher pair = Pattern.compile("([^\\s=]+)=(?:\"([^\"]*)\"|(\\S*))").matcher(arg);
        while (pair.find()) {
            data.putString(pair.group(1), pair.group(2) != null ? pair.group(2) : pair.group(3));
        }
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data);
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        org.robolectric.android.controller.ServiceController<? extends Service> controller =
                Robolectric.buildService(cls, message).create();
        // the service handles a message on a thread of its own
        Thread delivery = new Thread(() -> ((FirebaseMessagingService) controller.get()).handleIntent(message));
        delivery.start();
        delivery.join();
        controller.destroy();
    }

    /** A person taps the newest notification: its intent is sent. */
    private void tapNotification() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        if (manager.getActiveNotifications().length == 0) {
            throw new IllegalArgumentException("no notification is shown");
        }
        android.service.notification.StatusBarNotification newest = manager.getActiveNotifications()[0];
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getNotification().when > newest.getNotification().when) {
                newest = shown;
            }
        }
        PendingIntent content = newest.getNotification().contentIntent;
        Intent intent = shadowOf(content).getSavedIntent();
        if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getTag(), newest.getId());
        }
        if (shadowOf(content).isActivityIntent()) {
            start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1);
        } else {
            content.send();
        }
    }

    // ---- output

    private void show(String step) throws IOException {
        if (stack.isEmpty()) {
            System.out.println("(the app has no screen open)");
            return;
        }
        endDrawerSlides();
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName()
                + (dialog() != null ? " + dialog" : "") + " | " + top().getTitle() + "\n");
        describe(top().getWindow().getDecorView(), out, 1);
        if (dialog() != null) {
            out.append("  -- dialog --\n");
            describe(dialog().getWindow().getDecorView(), out, 1);
        }
        for (android.service.notification.StatusBarNotification shown
                : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Bundle extras = shown.getNotification().extras;
            out.append("  (notification) ").append(extras.getCharSequence(NotificationCompat.EXTRA_TITLE))
                    .append(" | ").append(extras.getCharSequence(NotificationCompat.EXTRA_TEXT)).append('\n');
        }
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            out.append("  (toast) ").append((Object) ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text")).append('\n');
        }
        WebView webView = dialog() == null ? find(top().getWindow().getDecorView(), WebView.class) : null;
        if (webView != null && webView.isShown() && shadowOf(webView).getLastLoadedUrl() != null) {
            out.append("  (web page) ").append(pageText(page(shadowOf(webView).getLastLoadedUrl()))).append('\n');
        }
        System.out.print(out);
        png(String.format("step-%03d", shot++));
    }

    /** A drawer on a phone slides to its end by itself: a slide under way is ended where it goes. */
    private void endDrawerSlides() {
        DrawerLayout drawer = find(top().getWindow().getDecorView(), DrawerLayout.class);
        for (String side : new String[]{"mLeftDragger", "mRightDragger"}) {
            androidx.customview.widget.ViewDragHelper dragger = drawer == null ? null : ReflectionHelpers.getField(drawer, side);
            if (dragger != null && dragger.getViewDragState() == androidx.customview.widget.ViewDragHelper.STATE_SETTLING) {
                dragger.abort();
                drawer.requestLayout();
            }
        }
    }

    private void describe(View view, StringBuilder out, int depth) {
        if (!view.isShown()) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = app.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append("  ".repeat(depth)).append(id.isEmpty() ? "-" : id).append(' ')
                    .append(view.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text).append('"');
            }
            if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                out.append(" [checked]");
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, depth + 1);
            }
        }
    }

    private void png(String name) throws IOException {
        View decor = root();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/host");
        dir.mkdirs();
        try (FileOutputStream file = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
