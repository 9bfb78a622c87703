/*
 * STAND-IN for the app's backend (the ticketing REST service), which cannot be had here.
 * A small working server on the JDK's com.sun.net.httpserver with Gson. It keeps its state in memory,
 * loaded at start from one seed file (system property standin.seed, default stubs/server/seed.json),
 * and computes every answer from that state and the request. Port: system property standin.port
 * (default 18080); base path /api/. Wire format, pages and what it logs: README.md, "The server (stubs/server)".
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Store.Fail;
import standin.Store.Line;
import standin.Store.Summary;

import static standin.Store.arr;
import static standin.Store.find;
import static standin.Store.number;
import static standin.Store.text;

public final class StandInServer {

    private static final String BASE = "/api/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An answer that is not JSON. */
    private record Answer(int status, String contentType, byte[] body, String location) {
        static Answer html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                    + esc(title) + "</h1>" + body + "</body></html>";
            return new Answer(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
        }

        static Answer redirect(String location) {
            return new Answer(302, "text/html; charset=utf-8",
                    ("<a href=\"" + esc(location) + "\">" + esc(location) + "</a>").getBytes(StandardCharsets.UTF_8), location);
        }

        static Answer image(String type, byte[] bytes) {
            return new Answer(200, type, bytes, null);
        }
    }

    /** One request: its method, path match, headers, query, body, and the base for absolute links. */
    private final class Req {
        final HttpExchange ex;
        final String method;
        final Matcher match;
        final Map<String, String> query;
        final String body;
        final String base;
        JsonObject user;

        Req(HttpExchange ex, Matcher match) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.match = match;
            this.query = form(ex.getRequestURI().getRawQuery());
            this.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + BASE;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String device() {
            return header("WTW-Device");
        }

        JsonObject json() {
            try {
                JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                if (!e.isJsonObject()) {
                    throw new Fail(400, store.say("errorInvalidRequest"));
                }
                return e.getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof Fail f) {
                    throw f;
                }
                throw new Fail(400, store.say("errorInvalidRequest"));
            }
        }

        String group(int i) {
            return URLDecoder.decode(match.group(i), StandardCharsets.UTF_8);
        }
    }

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, boolean authed, Handler handler) {
    }

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StandInServer(int port, Path seed) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        defineRoutes();
        http.start();
        System.out.println("[standin] serving " + seed + " on http://127.0.0.1:" + port() + BASE);
    }

    /** Starts a server on the port (0: any free port) with the seed of the standin.seed property. */
    public static synchronized StandInServer start(int port) throws IOException {
        return new StandInServer(port, Path.of(System.getProperty("standin.seed", "stubs/server/seed.json")));
    }

    /** Stops the server. */
    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the SMS gateway and the mail server delivered so far, oldest first (also in the log). */
    public List<String> messages() {
        synchronized (store.outbox) {
            return new ArrayList<>(store.outbox);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("standin.port", 18080));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (ex) {
            Object result;
            int status = 200;
            try {
                if (!path.startsWith(BASE)) {
                    throw new Fail(404, store.say("errorNotFound"));
                }
                String rest = path.substring(BASE.length());
                Route route = null;
                Matcher match = null;
                boolean pathKnown = false;
                for (Route r : routes) {
                    Matcher m = r.path().matcher(rest);
                    if (m.matches()) {
                        pathKnown = true;
                        if (r.method().equals(ex.getRequestMethod())) {
                            route = r;
                            match = m;
                            break;
                        }
                    }
                }
                if (route == null) {
                    throw new Fail(pathKnown ? 405 : 404, store.say("errorNotFound"));
                }
                Req req = new Req(ex, match);
                synchronized (store) {
                    if (route.authed()) {
                        String bearer = req.header("Authorization");
                        // the parking client sends only the parking token the user's link gave
                        req.user = req.header("WTW-User") == null && bearer != null && bearer.startsWith("Bearer ")
                                ? store.byParkingToken(bearer.substring(7))
                                : store.authenticate(req.header("WTW-User"), req.header("WTW-Token"));
                        store.registerPushToken(req.user, req.device(), req.header("WTW-Push-Token"));
                    }
                    result = route.handler().handle(req);
                }
            } catch (Fail f) {
                status = f.status;
                JsonObject error = new JsonObject();
                error.addProperty("code", f.status);
                error.addProperty("message", f.getMessage());
                // header bytes go out as written: UTF-8, as the app's OkHttp reads header lines
                ex.getResponseHeaders().add("x-wtw-errormessage",
                        new String(f.getMessage().getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
                result = error;
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                JsonObject error = new JsonObject();
                error.addProperty("code", 500);
                error.addProperty("message", String.valueOf(e));
                result = error;
            }
            System.out.println("[standin] " + ex.getRequestMethod() + " " + path + " -> " + (result == null ? 204 : status));
            if (result == null) {
                ex.sendResponseHeaders(204, -1);
                return;
            }
            byte[] body;
            String type;
            if (result instanceof Answer a) {
                body = a.body();
                type = a.contentType();
                status = a.status();
                if (a.location() != null) {
                    ex.getResponseHeaders().add("Location", a.location());
                }
            } else {
                body = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void on(String method, String path, boolean authed, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), authed, handler));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Adds {"_links": {rel: {"href": base + path}}} entries; a path with "://" or ":" scheme is kept. */
    private static JsonObject link(JsonObject resource, String base, String rel, String path) {
        if (!resource.has("_links")) {
            resource.add("_links", new JsonObject());
        }
        JsonObject href = new JsonObject();
        href.addProperty("href", path.contains("://") ? path : base + path);
        resource.getAsJsonObject("_links").add(rel, href);
        return resource;
    }

    private static JsonObject collection(JsonArray items, String base, String self) {
        JsonObject c = new JsonObject();
        c.add("items", items);
        return link(c, base, "self", self);
    }

    /** A copy of a seed object without the keys that are the server's own. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (o.has(key)) {
                copy.add(key, o.get(key).deepCopy());
            }
        }
        return copy;
    }

    // ---------------------------------------------------------------- routes

    private void defineRoutes() {
        JsonObject s = store.state;

        on("GET", "", false, r -> {
            JsonObject root = pick(s.getAsJsonObject("root"), "forceUpdate", "parkingTermsVersion", "parkingEnabled",
                    "ratingEnabled", "enabledFeatures");
            root.addProperty("serverTime", System.currentTimeMillis());
            root.add("texts", s.get("texts").deepCopy());
            link(root, r.base, "self", "");
            link(root, r.base, "user", "user");
            link(root, r.base, "countryCodes", "countrycodes");
            link(root, r.base, "privacyPolicy", "privacy");
            link(root, r.base, "pinCodeChallenge", "pincode");
            link(root, r.base, "infopageSections", "infopages");
            link(root, r.base, "contactLinks", "contactlinks");
            return link(root, r.base, "menus", "menus");
        });
        // information pages and contact channels
        on("GET", "infopages", false, r -> collection(s.get("infopageSections").deepCopy().getAsJsonArray(), r.base, "infopages"));
        on("GET", "contactlinks", false, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(s, "contactLinks")) {
                JsonObject out = pick(e.getAsJsonObject(), "name", "sortOrder", "type", "data");
                items.add(link(out, r.base, "icon", "icons/" + enc(text(e.getAsJsonObject(), "icon")) + ".png"));
            }
            return collection(items, r.base, "contactlinks");
        });
        on("GET", "countrycodes", false, r -> collection(s.get("countryCodes").deepCopy().getAsJsonArray(), r.base, "countrycodes"));
        on("GET", "privacy", false, r -> Answer.html(store.say("privacyTitle"), "<p>" + esc(store.say("privacyBody")) + "</p>"));

        // registration and log-in by PIN code
        on("POST", "pincode", false, r -> {
            JsonObject c = store.challenge(r.json());
            JsonObject answer = new JsonObject();
            answer.addProperty("smsSenderNumber", text(store.settings(), "smsSenderNumber"));
            if (c.get("captchaRequired").getAsBoolean()) {
                link(answer, r.base, "captcha", "pincode/" + text(c, "id") + "/captcha");
            }
            return link(answer, r.base, "pinCodeVerification", "pincode/" + text(c, "id") + "/verification");
        });
        on("GET", "pincode/([^/]+)/captcha", false, r -> {
            JsonObject c = store.challengeById(r.group(1));
            return Answer.html(store.say("captchaTitle"), "<form method=\"post\"><label>" + esc(store.say("captchaQuestion",
                    store.captchaQuestion(c))) + " <input name=\"answer\" inputmode=\"numeric\"></label>"
                    + "<button type=\"submit\">OK</button></form>");
        });
        on("POST", "pincode/([^/]+)/captcha", false, r -> {
            JsonObject c = store.challengeById(r.group(1));
            return Answer.redirect(store.solveCaptcha(c, form(r.body).get("answer"))
                    ? "mobillett:success?challenge=" + enc(text(c, "id")) : "mobillett:failed");
        });
        on("POST", "pincode/([^/]+)/verification", false, r -> {
            JsonObject credentials = store.verify(store.challengeById(r.group(1)), r.json());
            return link(credentials, r.base, "user", "user");
        });

        // menus, categories, zones, ticket types
        on("GET", "menus", false, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement m : arr(s, "menus")) {
                items.add(menuPoint(m.getAsJsonObject(), r.base));
            }
            return collection(items, r.base, "menus");
        });
        on("GET", "categories/([^/]+)", false, r -> {
            JsonObject c = store.category(r.group(1));
            JsonObject out = pick(c, "id", "allowedPaymentChannels", "disclaimer", "isRoundTripEnabled", "maximumQuantity",
                    "operatorId", "purchaseDisclaimer", "sortOrder", "name");
            link(out, r.base, "self", "categories/" + enc(text(c, "id")));
            link(out, r.base, "zoneModel", "zonemodels/" + enc(text(c, "zoneModel")));
            link(out, r.base, "ticketTypes", "categories/" + enc(text(c, "id")) + "/tickettypes");
            return link(out, r.base, "icon", "icons/" + enc(text(c, "icon")) + ".png");
        });
        on("GET", "categories/([^/]+)/tickettypes", false, r -> {
            JsonObject c = store.category(r.group(1));
            String channel = r.query.get("paymentChannel");
            if (channel != null && !channel.isEmpty() && !arr(c, "allowedPaymentChannels").contains(new com.google.gson.JsonPrimitive(channel))) {
                throw new Fail(400, store.say("errorChannelNotAllowed"));
            }
            boolean roundTrip = "true".equals(r.query.get("isRoundTrip"));
            int zones = store.zonesFor(c, r.query.get("fromId"), r.query.get("toId"));
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(s, "ticketTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (text(c, "id").equals(text(t, "ticketTypeCategoryId"))) {
                    JsonObject out = pick(t, "id", "name", "completeName", "disclaimer", "discountInfo", "ticketTypeInfo",
                            "ticketTypeInfoVoiceOver", "sortOrder", "ticketTypeCategoryId", "availableFromTime", "availableToTime");
                    out.addProperty("price", store.unitPrice(c, t, zones, roundTrip));
                    out.addProperty("numberOfZones", zones);
                    link(out, r.base, "duration", "durations/" + enc(text(t, "duration")));
                    items.add(link(out, r.base, "icon", "icons/" + enc(text(t, "icon")) + ".png"));
                }
            }
            return collection(items, r.base, "categories/" + enc(text(c, "id")) + "/tickettypes");
        });
        on("GET", "durations/([^/]+)", false, r -> {
            JsonObject d = find(arr(s, "durations"), "id", r.group(1));
            if (d == null) {
                throw new Fail(404, store.say("errorNotFound"));
            }
            return link(d.deepCopy(), r.base, "self", "durations/" + enc(r.group(1)));
        });
        on("GET", "zonemodels/([^/]+)", false, r -> {
            JsonObject m = store.zoneModel(r.group(1));
            JsonObject out = pick(m, "type", "name", "sortOrder", "zoneRelations", "numberOfZonesMatrix", "defaultSelection");
            link(out, r.base, "self", "zonemodels/" + enc(r.group(1)));
            return link(out, r.base, "geojson", "zonemodels/" + enc(r.group(1)) + "/geojson");
        });
        on("GET", "zonemodels/([^/]+)/geojson", false, r -> geoJson(store.zoneModel(r.group(1))));
        on("GET", "icons/([^/]+)\\.png", false, r -> Answer.image("image/png", Images.icon(r.group(1))));
        on("GET", "operators/([^/]+)/logo\\.png", false, r -> {
            JsonObject op = find(arr(s, "operators"), "id", r.group(1));
            if (op == null) {
                throw new Fail(404, store.say("errorNotFound"));
            }
            return Answer.image("image/png", Images.icon(text(op, "name")));
        });
        on("GET", "terms/([^/]+)", false, r -> {
            JsonObject t = find(arr(s, "terms"), "termsKey", r.group(1));
            if (t == null) {
                throw new Fail(404, store.say("errorNotFound"));
            }
            return Answer.html(text(t, "title"), "<p>" + esc(text(t, "moreInfo")) + "</p>");
        });

        // the user
        on("GET", "user", true, r -> user(r.user, r.base));
        on("DELETE", "user", true, r -> {
            store.deleteUser(r.user);
            return null;
        });
        on("PUT", "user", true, r -> {
            store.updateUser(r.user, r.json());
            return user(r.user, r.base);
        });
        on("DELETE", "users/([^/]+)", true, r -> {
            store.leaveParent(r.user, r.group(1));
            return null;
        });
        on("POST", "user/account/refill", true, r -> orderAnswer(store.refill(r.user, r.json()), r));
        on("GET", "users/([^/]+)", true, r -> {
            JsonObject other = store.userById(r.group(1));
            if (other == null || !(r.group(1).equals(text(r.user, "parentUserId")) || r.user == other)) {
                throw new Fail(404, store.say("errorNotFound"));
            }
            JsonObject out = pick(other, "id", "mobileCc", "mobileNumber");
            out.addProperty("countryCode", text(other, "mobileCc"));
            return link(out, r.base, "self", "users/" + enc(r.group(1)));
        });
        on("GET", "user/paymentchannels", true, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(s, "paymentChannels")) {
                JsonObject ch = e.getAsJsonObject();
                JsonObject out = pick(ch, "id", "name", "description", "sortOrder", "typeString", "canUseForRefill");
                link(out, r.base, "data", "user/paymentchannels/" + enc(text(ch, "id")));
                items.add(link(out, r.base, "icon", "icons/" + enc(text(ch, "icon")) + ".png"));
            }
            JsonObject c = collection(items, r.base, "user/paymentchannels");
            JsonObject defaults = s.getAsJsonObject("paymentChannelDefaults");
            c.add("default", defaults.get("default"));
            c.add("defaultResetTimeout", defaults.get("defaultResetTimeout"));
            return c;
        });
        on("GET", "user/paymentchannels/([^/]+)", true, r -> paymentMethods(r.user, r.group(1), r.base));
        on("PUT", "user/creditcards/([^/]+)", true, r -> {
            JsonObject card = store.method(r.user, "creditCards", "id", r.group(1));
            String name = text(r.json(), "name");
            if (name == null || name.isBlank()) {
                throw new Fail(400, store.say("errorCardName"));
            }
            card.addProperty("name", name.trim());
            return card(card, r.base);
        });
        on("DELETE", "user/creditcards/([^/]+)", true, r -> {
            arr(r.user, "creditCards").remove(store.method(r.user, "creditCards", "id", r.group(1)));
            return null;
        });
        on("GET", "cards/([^/]+)", false, r -> {
            store.cardSessionUser(r.group(1));
            return Answer.html(store.say("addCardTitle"), "<form method=\"post\">"
                    + "<p><label>" + esc(store.say("addCardNumber")) + " <input name=\"number\" inputmode=\"numeric\"></label></p>"
                    + "<p><label>" + esc(store.say("addCardMonth")) + " <input name=\"month\" size=\"2\"></label> "
                    + "<label>" + esc(store.say("addCardYear")) + " <input name=\"year\" size=\"4\"></label></p>"
                    + "<p><label>" + esc(store.say("addCardName")) + " <input name=\"name\"></label></p>"
                    + "<button type=\"submit\" name=\"action\" value=\"add\">OK</button> "
                    + "<button type=\"submit\" name=\"action\" value=\"cancel\">" + esc(store.say("cancel")) + "</button></form>");
        });
        // Adding a card is card billing, which cannot be had: the page always ends unpaid, no card added.
        on("POST", "cards/([^/]+)", false, r -> {
            store.cardSessionUser(r.group(1));
            return Answer.redirect("mobillett:transcancel");
        });

        // tickets
        on("GET", "user/tickets", true, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(r.user, "tickets")) {
                items.add(ticket(e.getAsJsonObject(), r));
            }
            JsonObject c = collection(items, r.base, "user/tickets");
            c.addProperty("showFlexDiscountInfo", store.flexPeriod(r.user)[0] > 0);
            return c;
        });
        on("GET", "user/tickets/([^/]+)", true, r -> ticket(store.ticket(r.user, r.group(1)), r));
        on("POST", "user/tickets/([^/]+)/receipt", true, r -> {
            store.mailReceipt(r.user, store.ticket(r.user, r.group(1)), text(r.json(), "email"));
            return null;
        });
        on("POST", "user/tickets/([^/]+)/move", true, r -> {
            JsonObject t = store.ticket(r.user, r.group(1));
            store.moveToDevice(t, r.device());
            return ticket(t, r);
        });
        on("POST", "user/tickets/([^/]+)/activate", true, r -> {
            JsonObject t = store.ticket(r.user, r.group(1));
            store.activate(t);
            return ticket(t, r);
        });
        on("POST", "user/tickets/([^/]+)/rebuy", true,
                r -> orderAnswer(store.rebuy(r.user, store.ticket(r.user, r.group(1)), r.json(), r.device()), r));
        on("GET", "user/tickets/([^/]+)/qr\\.png", true, r -> {
            JsonObject t = store.ticket(r.user, r.group(1));
            return Answer.image("image/png", Images.qr(text(t, "serial") + ";" + text(t, "controlCode") + ";"
                    + number(t, "validFrom") + ";" + number(t, "validTo")));
        });
        on("GET", "user/tickets/([^/]+)/security\\.gif", true, r -> {
            JsonObject t = store.ticket(r.user, r.group(1));
            return Answer.image("image/gif", Images.animation(controlColor(t), text(t, "controlCode")));
        });
        on("GET", "user/flexdiscount", true, r -> flexInfo(r.user, r.base));

        // prices and orders
        on("POST", "user/ordersummary", true, r -> {
            Summary sum = store.summarize(r.user, r.json());
            JsonObject out = new JsonObject();
            JsonArray elements = new JsonArray();
            for (Line line : sum.lines()) {
                JsonObject e = new JsonObject();
                e.addProperty("name", text(line.type(), "name"));
                e.addProperty("amount", line.total());
                e.addProperty("quantity", line.quantity());
                elements.add(e);
            }
            out.add("elements", elements);
            out.add("discounts", sum.discounts());
            out.add("fees", sum.fees());
            out.addProperty("disclaimer", text(sum.category(), "purchaseDisclaimer"));
            out.addProperty("amount", sum.amount());
            boolean active = false;
            for (JsonElement e : arr(r.user, "tickets")) {
                active |= store.isActive(e.getAsJsonObject()) && text(sum.category(), "id").equals(text(e.getAsJsonObject(), "categoryId"));
            }
            out.addProperty("hasActiveTickets", active);
            JsonObject warning = paymentWarning(r.user, sum, text(r.json(), "paymentMethodId"));
            if (warning != null) {
                out.add("paymentMethodWarning", warning);
            }
            return out;
        });
        on("POST", "user/purchaseamount", true, r -> {
            Summary sum = store.summarize(r.user, r.json());
            JsonObject out = new JsonObject();
            out.addProperty("amount", sum.amount());
            out.addProperty("discountInfo", sum.discounts().size() > 0 ? text(sum.discounts().get(0).getAsJsonObject(), "name") : null);
            return out;
        });
        on("POST", "user/ticketorder", true, r -> orderAnswer(store.order(r.user, r.json(), r.device()), r));
        on("POST", "user/orders/([^/]+)/complete", true, r -> {
            JsonObject order = store.orderById(r.group(1));
            if (!text(r.user, "id").equals(text(order, "userId"))) {
                throw new Fail(404, store.say("errorNotFound"));
            }
            if (!order.get("paid").getAsBoolean()) {
                throw new Fail(402, store.say("errorBillingUnpaid"));
            }
            return null;
        });
        on("GET", "orders/([^/]+)/terminal", false, r -> {
            JsonObject order = store.orderById(r.group(1));
            return Answer.html(store.say("terminalTitle"), "<p>" + esc(store.say("terminalAmount", number(order, "amount")))
                    + "</p><form method=\"post\"><button type=\"submit\">" + esc(store.say("terminalPay")) + "</button></form>");
        });
        // card payment is billing: the terminal never takes the money, the order stays unpaid
        on("POST", "orders/([^/]+)/terminal", false, r -> {
            store.orderById(r.group(1));
            return Answer.redirect("mobillett:transcancel");
        });
        on("GET", "orders/([^/]+)/app", false, r -> {
            JsonObject order = store.orderById(r.group(1));
            return Answer.html(store.say("externalAppTitle"), "<p>" + esc(store.say("terminalAmount", number(order, "amount")))
                    + "</p><form method=\"post\"><button type=\"submit\">" + esc(store.say("terminalPay")) + "</button></form>");
        });
        // the external payment app is billing too: it returns to the app with a status that is not "paid"
        on("POST", "orders/([^/]+)/app", false, r -> {
            JsonObject order = store.orderById(r.group(1));
            String callback = text(order.getAsJsonObject("request"), "externalAppPaymentCallbackUrl");
            return Answer.redirect((callback == null ? "mobillett://" : callback) + "?status=302&orderId=" + enc(r.group(1)));
        });

        // terms, delete warnings, parking, cars, sub users
        on("GET", "user/terms", true, r -> {
            JsonArray items = new JsonArray();
            JsonObject accepted = r.user.has("acceptedTerms") ? r.user.getAsJsonObject("acceptedTerms") : new JsonObject();
            for (JsonElement e : arr(s, "terms")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject out = pick(t, "termsKey", "title", "body", "acceptanceText", "withCheckbox", "moreInfoLinkText");
                if (accepted.has(text(t, "termsKey"))) {
                    out.add("acceptedDateTime", accepted.get(text(t, "termsKey")));
                }
                items.add(link(out, r.base, "moreInfo", "terms/" + enc(text(t, "termsKey"))));
            }
            JsonObject c = collection(items, r.base, "user/terms");
            c.addProperty("acceptButton", store.say("termsAcceptButton"));
            return link(c, r.base, "consent", "user/terms/consent");
        });
        on("POST", "user/terms/consent", true, r -> {
            store.consent(r.user, arr(r.json(), "termsKeys"));
            return null;
        });
        on("GET", "user/deletewarnings", true, r -> {
            JsonArray items = new JsonArray();
            for (Object[] w : store.deleteWarnings(r.user)) {
                JsonObject out = new JsonObject();
                out.addProperty("title", store.say(w[0] + "Title"));
                out.addProperty("message", store.say(w[0] + "Message", w[2]));
                out.addProperty("preventsDeletion", (Boolean) w[1]);
                items.add(link(out, r.base, "icon", "icons/" + w[0] + ".png"));
            }
            return collection(items, r.base, "user/deletewarnings");
        });
        on("GET", "user/parkingtoken", true, r -> link(store.parkingToken(r.user), r.base, "self", "user/parkingtoken"));
        on("GET", "user/cars", true, r -> collection(arr(r.user, "cars").deepCopy(), r.base, "user/cars"));
        on("POST", "user/cars", true, r -> {
            store.addCar(r.user, r.json());
            return collection(arr(r.user, "cars").deepCopy(), r.base, "user/cars");
        });
        on("GET", "user/parkingoptions", true, r -> collection(s.get("parkingOptions").deepCopy().getAsJsonArray(), r.base, "user/parkingoptions"));
        on("POST", "user/parkingpermits/swapcar", true, r -> {
            store.swapCar(r.user, r.json());
            return parkingPermits(r);
        });
        on("GET", "user/parkingpermits", true, this::parkingPermits);
        on("GET", "user/subusers", true, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : arr(r.user, "subUsers")) {
                JsonObject out = e.getAsJsonObject().deepCopy();
                items.add(link(out, r.base, "self", "user/subusers/" + enc(text(out, "id"))));
            }
            return collection(items, r.base, "user/subusers");
        });
        on("POST", "user/subusers", true, r -> {
            JsonObject out = store.addSubUser(r.user, r.json()).deepCopy();
            return link(out, r.base, "self", "user/subusers/" + enc(text(out, "id")));
        });
        on("DELETE", "user/subusers/([^/]+)", true, r -> {
            store.removeSubUser(r.user, r.group(1));
            return null;
        });
    }

    private JsonObject parkingPermits(Req r) {
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(r.user, "parkingPermits")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject out = pick(p, "parkingPermitId", "name", "description", "validFromTime", "validToTime", "maxNumberOfCars");
            JsonArray cars = new JsonArray();
            for (JsonElement reg : arr(p, "cars")) {
                JsonObject car = find(arr(r.user, "cars"), "registrationNumber", reg.getAsString());
                cars.add(car == null ? JsonNull.INSTANCE : car.deepCopy());
            }
            out.add("cars", cars);
            items.add(out);
        }
        return collection(items, r.base, "user/parkingpermits");
    }

    // ---------------------------------------------------------------- resources

    private JsonObject menuPoint(JsonObject m, String base) {
        JsonObject out = pick(m, "id", "defaultSubMenuId", "displayName", "description", "appSection", "sortOrder");
        if (m.has("subMenu")) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : arr(m, "subMenu")) {
                subs.add(menuPoint(e.getAsJsonObject(), base));
            }
            out.add("subMenu", subs);
        }
        if (text(m, "ticketTypeCategory") != null) {
            link(out, base, "ticketTypeCategory", "categories/" + enc(text(m, "ticketTypeCategory")));
        }
        if (text(m, "app") != null) {
            link(out, base, "app", text(m, "app"));
        }
        return link(out, base, "icon", "icons/" + enc(text(m, "icon")) + ".png");
    }

    private JsonObject user(JsonObject user, String base) {
        JsonObject out = pick(user, "email", "hasAutoReceipt");
        out.addProperty("id", Integer.parseInt(text(user, "id")));
        boolean active = false;
        for (JsonElement e : arr(user, "tickets")) {
            active |= store.isActive(e.getAsJsonObject());
        }
        out.addProperty("hasActiveTickets", active);
        out.addProperty("hasAcceptedAllTerms", store.openTerms(user).isEmpty());
        link(out, base, "self", "user");
        link(out, base, "paymentChannels", "user/paymentchannels");
        if (text(user, "parentUserId") != null) {
            link(out, base, "parentUser", "users/" + enc(text(user, "parentUserId")));
        }
        link(out, base, "tickets", "user/tickets");
        link(out, base, "flexDiscountInfo", "user/flexdiscount");
        link(out, base, "cars", "user/cars");
        link(out, base, "parkingPermits", "user/parkingpermits");
        link(out, base, "parkingOptions", "user/parkingoptions");
        link(out, base, "swapCar", "user/parkingpermits/swapcar");
        link(out, base, "orderSummary", "user/ordersummary");
        link(out, base, "ticketOrder", "user/ticketorder");
        link(out, base, "purchaseAmount", "user/purchaseamount");
        link(out, base, "terms", "user/terms");
        link(out, base, "deletewarnings", "user/deletewarnings");
        link(out, base, "parkingToken", "user/parkingtoken");
        link(out, base, "addCreditCard", "cards/" + store.cardSession(user));
        return link(out, base, "subUsers", "user/subusers");
    }

    private JsonObject card(JsonObject card, String base) {
        JsonObject out = pick(card, "id", "cardIssuer", "name", "mask", "expiry");
        out.addProperty("isExpired", store.cardExpired(card));
        link(out, base, "self", "user/creditcards/" + enc(text(card, "id")));
        return link(out, base, "icon", "icons/" + enc(String.valueOf(text(card, "cardIssuer")).toLowerCase()) + ".png");
    }

    private JsonObject paymentMethods(JsonObject user, String channelId, String base) {
        JsonObject channel = store.channel(channelId);
        if (channel == null) {
            throw new Fail(404, store.say("errorNotFound"));
        }
        JsonArray items = new JsonArray();
        switch (text(channel, "typeString")) {
            case "ACCOUNT" -> {
                if (user.has("account")) {
                    items.add(link(user.getAsJsonObject("account").deepCopy(), base, "refill", "user/account/refill"));
                }
            }
            case "CREDITCARD" -> arr(user, "creditCards").forEach(c -> items.add(card(c.getAsJsonObject(), base)));
            case "SMS" -> arr(user, "sms").forEach(m -> items.add(m.deepCopy()));
            case "EXTERNAL_APP" -> arr(user, "externalApps").forEach(m -> items.add(link(
                    pick(m.getAsJsonObject(), "paymentMethodId", "appBundleId"), base, "externalPaymentAppDownloadURL",
                    text(m.getAsJsonObject(), "downloadUrl"))));
            case "GROUP_ACCOUNT" -> arr(user, "groupAccounts").forEach(m -> items.add(link(
                    pick(m.getAsJsonObject(), "paymentMethodId", "name", "sortOrder", "balance"), base, "icon",
                    "icons/" + enc(text(m.getAsJsonObject(), "paymentMethodId")) + ".png")));
            default -> {
            }
        }
        return collection(items, base, "user/paymentchannels/" + enc(channelId));
    }

    /** A warning when the chosen balance cannot pay the order. */
    private JsonObject paymentWarning(JsonObject user, Summary sum, String methodId) {
        String type = text(sum.channel(), "typeString");
        JsonObject holder = null;
        if ("ACCOUNT".equals(type)) {
            holder = store.account(user, methodId);
        } else if ("GROUP_ACCOUNT".equals(type)) {
            holder = store.method(user, "groupAccounts", "paymentMethodId", methodId);
        }
        if (holder == null || number(holder, "balance") >= sum.amount()) {
            return null;
        }
        JsonObject w = new JsonObject();
        w.addProperty("title", store.say("warningFundsTitle"));
        w.addProperty("description", store.say("errorInsufficientFunds", number(holder, "balance"), sum.amount()));
        w.addProperty("purchaseBlocked", true);
        return w;
    }

    private JsonObject orderAnswer(JsonObject order, Req r) {
        JsonObject out = new JsonObject();
        if (order.has("ticketId")) {
            out.add("ticketId", order.get("ticketId"));
        }
        String type = text(store.channel(text(order.getAsJsonObject("request"), "paymentChannelId")), "typeString");
        if ("CREDITCARD".equals(type)) {
            link(out, r.base, "webTerminal", "orders/" + enc(text(order, "id")) + "/terminal");
        } else if ("EXTERNAL_APP".equals(type)) {
            link(out, r.base, "externalPaymentAppUrl", "orders/" + enc(text(order, "id")) + "/app");
            link(out, r.base, "completeExternalPaymentAppPaymentLink", "user/orders/" + enc(text(order, "id")) + "/complete");
        }
        return out;
    }

    private String controlColor(JsonObject ticket) {
        JsonArray colors = arr(store.settings(), "controlColors");
        long day = (long) number(ticket, "purchaseTime") / 86_400_000L;
        return colors.get((int) (day % colors.size())).getAsString();
    }

    private JsonObject ticket(JsonObject t, Req r) {
        JsonObject request = t.getAsJsonObject("request");
        JsonObject category = store.category(text(t, "categoryId"));
        JsonObject channel = store.channel(text(request, "paymentChannelId"));
        JsonObject operator = find(arr(store.state, "operators"), "id", text(category, "operatorId"));
        String id = text(t, "id");
        String status = Store.status(t, r.device());
        JsonObject out = pick(t, "id", "amount", "validFrom", "validTo", "controlCode", "activatedTime", "serial",
                "purchaseTime", "numberOfMoves", "numberOfZones", "latestActivationTime", "fees", "discounts");
        out.addProperty("status", status);
        out.addProperty("controlColor", controlColor(t));
        out.addProperty("categoryName", text(category, "name"));
        String zones = "";
        JsonObject model = store.zoneModel(text(category, "zoneModel"));
        if (text(request, "fromId") != null && !"NONE".equals(text(model, "type"))) {
            zones = " " + zoneName(model, text(request, "fromId"))
                    + (text(request, "fromId").equals(text(request, "toId")) ? "" : " – " + zoneName(model, text(request, "toId")));
        }
        out.addProperty("title", text(category, "name") + zones);
        double vat = number(store.settings(), "vatPercentage");
        double vatBase = Store.round(number(t, "amount") / (1 + vat));
        out.addProperty("vatPercentage", vat);
        out.addProperty("vatBase", vatBase);
        out.addProperty("vatAmount", Store.round(number(t, "amount") - vatBase));
        out.addProperty("canBeSent", false);
        out.add("maximumNumberOfMoves", store.settings().get("maximumNumberOfMoves"));
        String channelName = text(channel, "name");
        if ("GROUP_ACCOUNT".equals(text(channel, "typeString"))) {
            JsonObject group = find(arr(r.user, "groupAccounts"), "paymentMethodId", text(request, "paymentMethodId"));
            channelName = group == null ? channelName : text(group, "name");
        }
        out.addProperty("paymentChannelName", channelName);
        out.addProperty("companyName", text(operator, "name"));
        out.addProperty("companyOrgNr", text(operator, "orgNr"));
        JsonArray items = new JsonArray();
        for (JsonElement l : arr(t, "lines")) {
            JsonObject line = l.getAsJsonObject();
            JsonObject item = pick(line, "quantity", "price", "name");
            item.addProperty("isQuantityVisible", true);
            items.add(item);
        }
        out.add("ticketItems", items);
        out.addProperty("disclaimer", text(category, "disclaimer"));
        out.addProperty("cipherinoId", id);
        out.addProperty("ticketTypeCategoryId", text(category, "id"));
        out.addProperty("purchaseId", text(t, "id"));
        JsonObject product = new JsonObject();
        product.addProperty("name", text(category, "name"));
        product.addProperty("iconUrl", r.base + "icons/" + enc(text(category, "icon")) + ".png");
        product.addProperty("type", text(category, "productType"));
        out.add("ticketProduct", product);
        String holder = text(request, "nameOnTicket");
        if (holder != null && !holder.isBlank()) {
            out.addProperty("ticketHolderName", holder);
        }
        if (zones.length() > 0) {
            JsonArray routes = new JsonArray();
            JsonObject route = new JsonObject();
            route.add("from", routeItems(model, text(request, "fromId")));
            route.add("to", routeItems(model, text(request, "toId")));
            route.addProperty("sortOrder", 0);
            routes.add(route);
            out.add("routes", routes);
        }
        if (category.has("moreInfo")) {
            out.add("moreInfo", category.get("moreInfo").deepCopy());
        }
        String self = "user/tickets/" + enc(id);
        link(out, r.base, "self", self);
        link(out, r.base, "receipt", self + "/receipt");
        if ("OWNED_BY_OTHER_DEVICE".equals(status)
                && number(t, "numberOfMoves") < store.settings().get("maximumNumberOfMoves").getAsInt()) {
            link(out, r.base, "moveTicketToDevice", self + "/move");
        }
        if ("INACTIVE".equals(status)) {
            link(out, r.base, "activateTicket", self + "/activate");
        }
        link(out, r.base, "rebuy", self + "/rebuy");
        link(out, r.base, "qrCode", self + "/qr.png");
        link(out, r.base, "pictogram", "icons/" + enc(text(category, "icon")) + ".png");
        link(out, r.base, "operatorLogo", "operators/" + enc(text(operator, "id")) + "/logo.png");
        return link(out, r.base, "securityAnimation", self + "/security.gif");
    }

    private static String zoneName(JsonObject model, String id) {
        JsonObject f = find(arr(model.getAsJsonObject("geojson"), "features"), "id", id);
        return f == null ? id : text(f.getAsJsonObject("properties"), "name");
    }

    private static JsonArray routeItems(JsonObject model, String id) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", zoneName(model, id));
        item.addProperty("sortOrder", 0);
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    /** The zone model's GeoJSON with its bounding box computed from the coordinates. */
    private static JsonObject geoJson(JsonObject model) {
        JsonObject geo = model.getAsJsonObject("geojson").deepCopy();
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (JsonElement f : arr(geo, "features")) {
            JsonObject g = f.getAsJsonObject().getAsJsonObject("geometry");
            if (g != null) {
                extend(box, g.get("coordinates"));
            }
        }
        JsonArray bbox = new JsonArray();
        for (double v : new double[]{box[0], box[1], 0, box[2], box[3], 0}) {
            bbox.add(v);
        }
        geo.add("bbox", bbox);
        return geo;
    }

    private static void extend(double[] box, JsonElement coordinates) {
        JsonArray a = coordinates.getAsJsonArray();
        if (a.size() > 0 && a.get(0).isJsonPrimitive()) {
            box[0] = Math.min(box[0], a.get(0).getAsDouble());
            box[1] = Math.min(box[1], a.get(1).getAsDouble());
            box[2] = Math.max(box[2], a.get(0).getAsDouble());
            box[3] = Math.max(box[3], a.get(1).getAsDouble());
        } else {
            a.forEach(c -> extend(box, c));
        }
    }

    private JsonObject flexInfo(JsonObject user, String base) {
        JsonObject flex = store.state.getAsJsonObject("flexDiscount");
        double[] period = store.flexPeriod(user);
        JsonObject out = pick(flex, "maxDiscountAtCount", "numberOfDaysInPeriod", "comparePrice",
                "locationForComparePrice", "periodDisclaimerText", "statisticsDisclaimerText");
        // The page gives discounts in percent (the seed and the order summary hold fractions).
        out.addProperty("maxDiscount", number(flex, "maxDiscount") * 100);
        out.addProperty("currentDiscount", Math.round(store.currentFlexDiscount(user) * 10000) / 100.0);
        out.addProperty("countLeftToMaxDiscount", Math.max(0, flex.get("maxDiscountAtCount").getAsInt() - (int) period[0]));
        out.addProperty("totalPeriodQuantity", (int) period[0]);
        out.addProperty("totalPeriodOriginalPrice", period[1]);
        out.addProperty("totalPeriodFlexDiscountedPrice", period[2]);
        out.addProperty("totalAmountSaved", Store.round(period[1] - period[2]));
        JsonArray elements = new JsonArray();
        for (JsonElement e : arr(flex, "explanationElements")) {
            JsonObject el = e.getAsJsonObject().deepCopy();
            if ("IMAGE".equals(text(el, "type")) && !String.valueOf(text(el, "data")).contains("://")) {
                el.addProperty("data", base + text(el, "data"));
            }
            if (text(el, "href") != null && !text(el, "href").contains("://")) {
                el.addProperty("href", base + text(el, "href"));
            }
            elements.add(el);
        }
        out.add("explanationElements", elements);
        return link(out, base, "self", "user/flexdiscount");
    }
}
