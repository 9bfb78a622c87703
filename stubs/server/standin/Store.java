/*
 * Part of the STAND-IN for the app's backend, which cannot be had here (see StandInServer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * The stand-in server's state and rules: everything it knows comes from the seed file and what the
 * requests changed since. Prices, zones, orders, tickets, challenges and balances are computed here;
 * {@link StandInServer} only turns them into HTTP answers.
 */
final class Store {

    /** A refusal: the HTTP status and the message the app shows. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One line of an order: a ticket type, how many, and the price of one for the chosen zones. */
    record Line(JsonObject type, int quantity, double unitPrice) {
        double total() {
            return round(unitPrice * quantity);
        }
    }

    /** What an order costs, computed from the ticket types, counts, zones, round trip and channel. */
    record Summary(JsonObject category, JsonObject channel, String fromId, String toId, boolean roundTrip, int zones,
                   List<Line> lines, JsonArray discounts, JsonArray fees, double subtotal, double amount) {
    }

    final JsonObject state;
    final List<String> outbox = new ArrayList<>();
    private final Map<String, JsonObject> challenges = new HashMap<>();
    private final Map<String, Integer> challengeCounts = new HashMap<>();
    private final Map<String, JsonObject> cardSessions = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextNumber = 1000;

    Store(Path seed) throws IOException {
        state = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        // The seed lists each user's earlier purchases; they are bought again here, back-dated.
        for (JsonElement u : arr(state, "users")) {
            JsonObject user = u.getAsJsonObject();
            JsonArray tickets = new JsonArray();
            user.add("tickets", tickets);
            for (JsonElement p : arr(user, "purchases")) {
                JsonObject purchase = p.getAsJsonObject();
                Summary summary = summarize(user, purchase);
                long bought = now - purchase.get("minutesAgo").getAsLong() * 60_000L;
                JsonObject ticket = createTicket(user, summary, purchase, bought, text(purchase, "deviceId"));
                if (purchase.has("activateLater") && purchase.get("activateLater").getAsBoolean()) {
                    ticket.remove("validFrom");
                    ticket.remove("validTo");
                    ticket.addProperty("status", "INACTIVE");
                    ticket.addProperty("latestActivationTime",
                            bought + settings().get("activationDays").getAsLong() * 86_400_000L);
                }
                tickets.add(ticket);
            }
        }
    }

    // ---------------------------------------------------------------- small JSON helpers

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static double number(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    JsonObject settings() {
        return state.getAsJsonObject("settings");
    }

    /** One of the seed's "messages" (what the server says), formatted with the arguments. */
    String say(String key, Object... args) {
        JsonObject messages = state.getAsJsonObject("messages");
        return String.format(java.util.Locale.ROOT, messages.has(key) ? messages.get(key).getAsString() : key, args);
    }

    String newId() {
        return Long.toString(nextNumber++);
    }

    String randomDigits(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    String randomKey() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    /** What the SMS gateway and the mail server deliver: written to the log and kept in the outbox. */
    void deliver(String message) {
        synchronized (outbox) {
            outbox.add(message);
        }
        System.out.println("[standin] " + message);
    }

    // ---------------------------------------------------------------- users and authentication

    /** The user the WTW-User / WTW-Token headers name, or a 401 refusal. */
    JsonObject authenticate(String number, String token) {
        if (number == null || number.isEmpty() || token == null || token.isEmpty()) {
            throw new Fail(401, say("errorNotLoggedIn"));
        }
        JsonObject user = userByNumber(number);
        if (user == null || !arr(user, "tokens").contains(new com.google.gson.JsonPrimitive(token))) {
            throw new Fail(401, say("errorUnknownUser"));
        }
        return user;
    }

    /** A number matches with or without its country code ("40000001", "4740000001", "+4740000001"). */
    JsonObject userByNumber(String number) {
        String n = number.replace(" ", "");
        for (JsonElement e : arr(state, "users")) {
            JsonObject u = e.getAsJsonObject();
            String own = text(u, "mobileNumber");
            String cc = text(u, "mobileCc");
            if (n.equals(own) || n.equals(cc + own) || n.equals("+" + cc + own) || n.equals("00" + cc + own)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userById(String id) {
        return find(arr(state, "users"), "id", id);
    }

    /** Records the push token the device sends (WTW-Push-Token) for this user and device. */
    void registerPushToken(JsonObject user, String device, String pushToken) {
        if (pushToken == null || pushToken.isEmpty()) {
            return;
        }
        if (!user.has("pushTokens")) {
            user.add("pushTokens", new JsonObject());
        }
        JsonObject tokens = user.getAsJsonObject("pushTokens");
        String key = device == null ? "" : device;
        if (!pushToken.equals(text(tokens, key))) {
            tokens.addProperty(key, pushToken);
            System.out.println("[standin] push token registered for user " + text(user, "id") + " device '" + key + "'");
        }
    }

    // ---------------------------------------------------------------- registration by PIN code

    /** A pin-code challenge: a code for the number, sent by SMS unless a captcha must be solved first. */
    JsonObject challenge(JsonObject body) {
        String cc = text(body, "mobileCc");
        String number = text(body, "mobileNumber");
        if (cc == null || number == null || !cc.matches("\\d{1,4}") || !number.replace(" ", "").matches("\\d{4,15}")) {
            throw new Fail(400, say("errorInvalidNumber"));
        }
        number = number.replace(" ", "");
        int count = challengeCounts.merge(cc + number, 1, Integer::sum);
        JsonObject c = new JsonObject();
        c.addProperty("id", randomKey());
        c.addProperty("mobileCc", cc);
        c.addProperty("mobileNumber", number);
        c.addProperty("code", randomDigits(settings().get("pinCodeLength").getAsInt()));
        c.addProperty("created", System.currentTimeMillis());
        c.addProperty("attempts", 0);
        boolean captcha = count >= settings().get("captchaFromChallenge").getAsInt();
        c.addProperty("captchaRequired", captcha);
        challenges.put(text(c, "id"), c);
        if (!captcha) {
            sendPinCode(c);
        }
        return c;
    }

    private void sendPinCode(JsonObject c) {
        deliver("SMS to +" + text(c, "mobileCc") + " " + text(c, "mobileNumber") + " from "
                + text(settings(), "smsSenderNumber") + ": " + say("smsPinCode", text(c, "code")));
    }

    JsonObject challengeById(String id) {
        JsonObject c = challenges.get(id);
        if (c == null) {
            throw new Fail(404, say("errorUnknownChallenge"));
        }
        return c;
    }

    /** A captcha question for the challenge; its answer is kept with the challenge. */
    String captchaQuestion(JsonObject c) {
        int a = 1 + random.nextInt(9);
        int b = 1 + random.nextInt(9);
        c.addProperty("captchaAnswer", Integer.toString(a + b));
        return a + " + " + b;
    }

    /** True when the answer is right; the PIN code SMS goes out then. */
    boolean solveCaptcha(JsonObject c, String answer) {
        String expected = text(c, "captchaAnswer");
        c.remove("captchaAnswer");
        if (expected == null || answer == null || !expected.equals(answer.trim())) {
            return false;
        }
        c.addProperty("captchaRequired", false);
        sendPinCode(c);
        return true;
    }

    /** Checks the code; a right one registers the number (if new) and gives it a new token. */
    JsonObject verify(JsonObject c, JsonObject body) {
        if (c.get("captchaRequired").getAsBoolean()) {
            throw new Fail(403, say("errorCaptchaRequired"));
        }
        long age = System.currentTimeMillis() - c.get("created").getAsLong();
        int attempts = c.get("attempts").getAsInt();
        if (age > settings().get("pinCodeMinutes").getAsLong() * 60_000L
                || attempts >= settings().get("pinCodeAttempts").getAsInt()) {
            challenges.remove(text(c, "id"));
            throw new Fail(410, say("errorPinCodeExpired"));
        }
        if (!text(c, "mobileCc").equals(text(body, "mobileCc"))
                || !text(c, "mobileNumber").equals(String.valueOf(text(body, "mobileNumber")).replace(" ", ""))) {
            throw new Fail(400, say("errorInvalidNumber"));
        }
        if (!text(c, "code").equals(text(body, "pinCode"))) {
            c.addProperty("attempts", attempts + 1);
            throw new Fail(400, say("errorWrongPinCode"));
        }
        challenges.remove(text(c, "id"));
        JsonObject user = userByNumber(text(c, "mobileCc") + text(c, "mobileNumber"));
        if (user == null) {
            user = register(text(c, "mobileCc"), text(c, "mobileNumber"));
        }
        String token = randomKey();
        if (!user.has("tokens")) {
            user.add("tokens", new JsonArray());
        }
        user.getAsJsonArray("tokens").add(token);
        JsonObject credentials = new JsonObject();
        credentials.addProperty("mobileCc", text(user, "mobileCc"));
        credentials.addProperty("mobileNumber", text(user, "mobileNumber"));
        credentials.addProperty("password", token);
        return credentials;
    }

    /** A new user: the seed's "newUser" template with this number and a fresh id. */
    private JsonObject register(String cc, String number) {
        JsonObject user = state.getAsJsonObject("newUser").deepCopy();
        user.addProperty("id", newId());
        user.addProperty("mobileCc", cc);
        user.addProperty("mobileNumber", number);
        if (user.has("account")) {
            user.getAsJsonObject("account").addProperty("paymentMethodId", "acc-" + text(user, "id"));
        }
        for (JsonElement sms : arr(user, "sms")) {
            sms.getAsJsonObject().addProperty("paymentMethodId", "sms-" + text(user, "id"));
        }
        user.add("tokens", new JsonArray());
        user.add("tickets", new JsonArray());
        state.getAsJsonArray("users").add(user);
        System.out.println("[standin] registered user " + text(user, "id") + " +" + cc + " " + number);
        return user;
    }

    // ---------------------------------------------------------------- zones

    JsonObject zoneModel(String id) {
        JsonObject m = find(arr(state, "zoneModels"), "id", id);
        if (m == null) {
            throw new Fail(404, say("errorNotFound"));
        }
        return m;
    }

    /** The zone or stop ids of a zone model: its GeoJSON features' ids (standard zones: the areas only). */
    Set<String> zoneIds(JsonObject model) {
        Set<String> ids = new HashSet<>();
        boolean areasOnly = "STANDARD_ZONES".equals(text(model, "type"));
        for (JsonElement f : arr(model.getAsJsonObject("geojson"), "features")) {
            String id = text(f.getAsJsonObject(), "id");
            JsonObject geometry = f.getAsJsonObject().getAsJsonObject("geometry");
            String shape = geometry == null ? null : text(geometry, "type");
            if (id != null && (!areasOnly || "Polygon".equals(shape) || "MultiPolygon".equals(shape))) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * The number of zones between two zones, as the app's ZoneModel computes it: the precomputed
     * matrix (either direction) first, else the shortest path over the zone relations (both ways).
     */
    int distance(JsonObject model, String from, String to) {
        for (JsonElement e : arr(model, "numberOfZonesMatrix")) {
            JsonObject d = e.getAsJsonObject();
            if ((from.equals(text(d, "from")) && to.equals(text(d, "to")))
                    || (to.equals(text(d, "from")) && from.equals(text(d, "to")))) {
                return d.get("distance").getAsInt();
            }
        }
        Map<String, Map<String, Integer>> edges = new HashMap<>();
        for (JsonElement e : arr(model, "zoneRelations")) {
            JsonObject r = e.getAsJsonObject();
            int weight = r.has("distance") ? r.get("distance").getAsInt() : 1;
            for (JsonElement t : arr(r, "to")) {
                edges.computeIfAbsent(text(r, "from"), k -> new HashMap<>()).merge(t.getAsString(), weight, Math::min);
                edges.computeIfAbsent(t.getAsString(), k -> new HashMap<>()).merge(text(r, "from"), weight, Math::min);
            }
        }
        Map<String, Integer> best = new HashMap<>();
        PriorityQueue<Object[]> queue = new PriorityQueue<>((a, b) -> (Integer) a[1] - (Integer) b[1]);
        queue.add(new Object[]{from, 0});
        while (!queue.isEmpty()) {
            Object[] next = queue.poll();
            String zone = (String) next[0];
            int dist = (Integer) next[1];
            if (best.containsKey(zone)) {
                continue;
            }
            best.put(zone, dist);
            if (zone.equals(to)) {
                return dist;
            }
            edges.getOrDefault(zone, Map.of()).forEach((n, w) -> queue.add(new Object[]{n, dist + w}));
        }
        throw new Fail(400, say("errorNoRoute"));
    }

    // ---------------------------------------------------------------- prices

    JsonObject category(String id) {
        JsonObject c = find(arr(state, "ticketTypeCategories"), "id", id);
        if (c == null) {
            throw new Fail(404, say("errorNotFound"));
        }
        return c;
    }

    JsonObject ticketType(String id) {
        return find(arr(state, "ticketTypes"), "id", id);
    }

    JsonObject channel(String id) {
        return find(arr(state, "paymentChannels"), "id", id);
    }

    /** The number of zones between the chosen zones; 1 for a category without zones. */
    int zonesFor(JsonObject category, String fromId, String toId) {
        JsonObject model = zoneModel(text(category, "zoneModel"));
        if ("NONE".equals(text(model, "type"))) {
            return 1;
        }
        Set<String> ids = zoneIds(model);
        if (fromId == null || toId == null || !ids.contains(fromId) || !ids.contains(toId)) {
            throw new Fail(400, say("errorChooseZones"));
        }
        return Math.max(1, distance(model, fromId, toId));
    }

    /** The price of one ticket of the type: base price, each zone past the first, round trip. */
    double unitPrice(JsonObject category, JsonObject type, int zones, boolean roundTrip) {
        double price = number(type, "price") + number(type, "pricePerExtraZone") * (zones - 1);
        if (roundTrip) {
            if (!category.get("isRoundTripEnabled").getAsBoolean()) {
                throw new Fail(400, say("errorNoRoundTrip"));
            }
            price *= number(category, "roundTripFactor");
        }
        return round(price);
    }

    /**
     * Prices an order request ({paymentChannelId, paymentMethodId?, fromId, toId, elements[{typeId,
     * quantity}], isRoundTrip}): the lines, the flex discount, the channel's fee and the amount.
     */
    Summary summarize(JsonObject user, JsonObject request) {
        List<Line> lines = new ArrayList<>();
        JsonObject category = null;
        String fromId = text(request, "fromId");
        String toId = text(request, "toId");
        boolean roundTrip = request.has("isRoundTrip") && request.get("isRoundTrip").getAsBoolean();
        List<Object[]> wanted = new ArrayList<>();
        for (JsonElement e : arr(request, "elements")) {
            JsonObject element = e.getAsJsonObject();
            JsonObject type = ticketType(text(element, "typeId"));
            int quantity = element.has("quantity") ? element.get("quantity").getAsInt() : 0;
            if (type == null || quantity <= 0) {
                throw new Fail(400, say("errorInvalidOrder"));
            }
            JsonObject typeCategory = category(text(type, "ticketTypeCategoryId"));
            if (category != null && category != typeCategory) {
                throw new Fail(400, say("errorInvalidOrder"));
            }
            category = typeCategory;
            // As the app allows: each ticket type up to the category's maximum.
            if (quantity > category.get("maximumQuantity").getAsInt()) {
                throw new Fail(400, say("errorTooMany", category.get("maximumQuantity").getAsInt()));
            }
            wanted.add(new Object[]{type, quantity});
        }
        if (category == null) {
            throw new Fail(400, say("errorEmptyOrder"));
        }
        JsonObject channel = channel(text(request, "paymentChannelId"));
        if (channel == null || !arr(category, "allowedPaymentChannels").contains(channel.get("id"))) {
            throw new Fail(400, say("errorChannelNotAllowed"));
        }
        int zones = zonesFor(category, fromId, toId);
        double subtotal = 0;
        for (Object[] w : wanted) {
            Line line = new Line((JsonObject) w[0], (Integer) w[1], unitPrice(category, (JsonObject) w[0], zones, roundTrip));
            lines.add(line);
            subtotal += line.total();
        }
        subtotal = round(subtotal);
        JsonArray discounts = new JsonArray();
        double discount = category.has("flexDiscount") && category.get("flexDiscount").getAsBoolean()
                ? currentFlexDiscount(user) : 0;
        double discountAmount = round(subtotal * discount);
        if (discountAmount > 0) {
            discounts.add(element(say("flexDiscountName", Math.round(discount * 100)), discountAmount));
        }
        JsonArray fees = new JsonArray();
        if (number(channel, "fee") > 0) {
            fees.add(element(text(channel, "feeName"), number(channel, "fee")));
        }
        double amount = round(subtotal - discountAmount + number(channel, "fee"));
        return new Summary(category, channel, fromId, toId, roundTrip, zones, lines, discounts, fees, subtotal, amount);
    }

    private static JsonObject element(String name, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("amount", amount);
        return o;
    }

    // ---------------------------------------------------------------- flex discount

    /** The user's paid flex tickets bought within the period: {quantity, original, paid}. */
    double[] flexPeriod(JsonObject user) {
        JsonObject flex = state.getAsJsonObject("flexDiscount");
        long since = System.currentTimeMillis() - flex.get("numberOfDaysInPeriod").getAsLong() * 86_400_000L;
        double quantity = 0, original = 0, paid = 0;
        for (JsonElement e : arr(user, "tickets")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject category = find(arr(state, "ticketTypeCategories"), "id", text(t, "categoryId"));
            if (t.get("purchaseTime").getAsLong() >= since && category != null
                    && category.has("flexDiscount") && category.get("flexDiscount").getAsBoolean()) {
                for (JsonElement l : arr(t, "lines")) {
                    quantity += l.getAsJsonObject().get("quantity").getAsInt();
                }
                original += number(t, "subtotal");
                paid += number(t, "subtotal") - sum(arr(t, "discounts"));
            }
        }
        return new double[]{quantity, round(original), round(paid)};
    }

    /** The discount share that grows with the number of flex tickets bought in the period. */
    double currentFlexDiscount(JsonObject user) {
        JsonObject flex = state.getAsJsonObject("flexDiscount");
        int maxAt = flex.get("maxDiscountAtCount").getAsInt();
        double quantity = Math.min(flexPeriod(user)[0], maxAt);
        return Math.round(number(flex, "maxDiscount") * quantity / maxAt * 100) / 100.0;
    }

    static double sum(JsonArray elements) {
        double s = 0;
        for (JsonElement e : elements) {
            s += number(e.getAsJsonObject(), "amount");
        }
        return s;
    }

    // ---------------------------------------------------------------- payment methods

    JsonObject account(JsonObject user, String methodId) {
        JsonObject account = user.getAsJsonObject("account");
        if (account == null || (methodId != null && !methodId.equals(text(account, "paymentMethodId")))) {
            throw new Fail(400, say("errorUnknownPaymentMethod"));
        }
        return account;
    }

    JsonObject method(JsonObject user, String listKey, String idKey, String methodId) {
        JsonObject m = find(arr(user, listKey), idKey, methodId);
        if (m == null && methodId == null && arr(user, listKey).size() > 0) {
            m = arr(user, listKey).get(0).getAsJsonObject();
        }
        if (m == null) {
            throw new Fail(400, say("errorUnknownPaymentMethod"));
        }
        return m;
    }

    /** Takes the amount from a balance, or refuses when the balance is short. */
    void charge(JsonObject holder, double amount) {
        double balance = number(holder, "balance");
        if (balance < amount) {
            throw new Fail(402, say("errorInsufficientFunds", balance, amount));
        }
        holder.addProperty("balance", round(balance - amount));
    }

    // ---------------------------------------------------------------- orders and tickets

    /**
     * Orders tickets. Account and group account are paid at once and the ticket is created, valid
     * from now. Card, external app and SMS are billing that cannot be had here: the order is kept
     * unpaid and no ticket is created; the answer says so (card and app: links to their pages).
     */
    JsonObject order(JsonObject user, JsonObject request, String device) {
        Summary summary = summarize(user, request);
        String type = text(summary.channel(), "typeString");
        String methodId = text(request, "paymentMethodId");
        JsonObject order = new JsonObject();
        order.addProperty("id", randomKey());
        order.addProperty("userId", text(user, "id"));
        order.add("request", request);
        order.addProperty("amount", summary.amount());
        order.addProperty("paid", false);
        orders.put(text(order, "id"), order);
        switch (type) {
            case "ACCOUNT" -> charge(account(user, methodId), summary.amount());
            case "GROUP_ACCOUNT" -> charge(method(user, "groupAccounts", "paymentMethodId", methodId), summary.amount());
            case "CREDITCARD" -> {
                String cardId = text(request, "cardId") != null ? text(request, "cardId") : methodId;
                JsonObject card = method(user, "creditCards", "id", cardId);
                if (cardExpired(card)) {
                    throw new Fail(400, say("errorCardExpired"));
                }
                return order;
            }
            case "EXTERNAL_APP" -> {
                method(user, "externalApps", "paymentMethodId", methodId);
                return order;
            }
            case "SMS" -> {
                JsonObject sms = method(user, "sms", "paymentMethodId", methodId);
                if (summary.amount() > number(sms, "maxAmount")) {
                    throw new Fail(400, say("errorSmsMaxAmount", number(sms, "maxAmount")));
                }
                throw new Fail(402, say("errorBillingUnpaid"));
            }
            default -> throw new Fail(400, say("errorChannelNotAllowed"));
        }
        JsonObject ticket = createTicket(user, summary, request, System.currentTimeMillis(), device);
        user.getAsJsonArray("tickets").add(ticket);
        order.addProperty("paid", true);
        order.addProperty("ticketId", text(ticket, "id"));
        if (user.has("hasAutoReceipt") && user.get("hasAutoReceipt").getAsBoolean() && text(user, "email") != null) {
            mailReceipt(user, ticket, text(user, "email"));
        }
        return order;
    }

    JsonObject orderById(String id) {
        JsonObject o = orders.get(id);
        if (o == null) {
            throw new Fail(404, say("errorNotFound"));
        }
        return o;
    }

    /** The same ticket again (same types, counts, zones, round trip), paid as the request says. */
    JsonObject rebuy(JsonObject user, JsonObject ticket, JsonObject payment, String device) {
        JsonObject request = ticket.getAsJsonObject("request").deepCopy();
        for (String key : new String[]{"paymentChannelId", "paymentMethodId", "cardId", "externalAppPaymentCallbackUrl"}) {
            request.remove(key);
            if (payment.has(key)) {
                request.add(key, payment.get(key));
            }
        }
        return order(user, request, device);
    }

    private JsonObject createTicket(JsonObject user, Summary summary, JsonObject request, long bought, String device) {
        long duration = 0;
        JsonArray lines = new JsonArray();
        for (Line line : summary.lines()) {
            JsonObject d = find(arr(state, "durations"), "id", text(line.type(), "duration"));
            duration = Math.max(duration, d.get("duration").getAsLong());
            JsonObject l = new JsonObject();
            l.addProperty("typeId", text(line.type(), "id"));
            l.addProperty("name", text(line.type(), "name"));
            l.addProperty("quantity", line.quantity());
            l.addProperty("price", line.total());
            lines.add(l);
        }
        String id = newId();
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("serial", String.format("%s-%08d", text(settings(), "serialPrefix"), Long.parseLong(id)));
        t.addProperty("controlCode", randomDigits(4));
        t.addProperty("categoryId", text(summary.category(), "id"));
        t.add("lines", lines);
        t.addProperty("numberOfZones", summary.zones());
        t.addProperty("subtotal", summary.subtotal());
        t.addProperty("amount", summary.amount());
        t.add("discounts", summary.discounts());
        t.add("fees", summary.fees());
        t.add("request", request.deepCopy());
        t.addProperty("purchaseTime", bought);
        t.addProperty("validFrom", bought);
        t.addProperty("validTo", bought + duration * 1000L);
        t.addProperty("status", "COMPLETED");
        t.addProperty("numberOfMoves", 0);
        if (device != null && !device.isEmpty()) {
            t.addProperty("deviceId", device);
        }
        return t;
    }

    JsonObject ticket(JsonObject user, String id) {
        JsonObject t = find(arr(user, "tickets"), "id", id);
        if (t == null) {
            throw new Fail(404, say("errorNotFound"));
        }
        return t;
    }

    /** The status the device sees: another device's ticket shows as OWNED_BY_OTHER_DEVICE. */
    static String status(JsonObject ticket, String device) {
        String owner = text(ticket, "deviceId");
        if ("COMPLETED".equals(text(ticket, "status")) && owner != null && !owner.equals(device)) {
            return "OWNED_BY_OTHER_DEVICE";
        }
        return text(ticket, "status");
    }

    void moveToDevice(JsonObject ticket, String device) {
        if (device == null || device.isEmpty()) {
            throw new Fail(400, say("errorNoDevice"));
        }
        int moves = ticket.get("numberOfMoves").getAsInt();
        if (device.equals(text(ticket, "deviceId"))) {
            return;
        }
        if (moves >= settings().get("maximumNumberOfMoves").getAsInt()) {
            throw new Fail(409, say("errorNoMovesLeft"));
        }
        ticket.addProperty("deviceId", device);
        ticket.addProperty("numberOfMoves", moves + 1);
    }

    /** Starts an inactive ticket: valid from now for its types' duration. */
    void activate(JsonObject ticket) {
        if (!"INACTIVE".equals(text(ticket, "status"))) {
            throw new Fail(409, say("errorNotInactive"));
        }
        long now = System.currentTimeMillis();
        if (ticket.has("latestActivationTime") && ticket.get("latestActivationTime").getAsLong() < now) {
            throw new Fail(409, say("errorActivationTooLate"));
        }
        long duration = 0;
        for (JsonElement l : arr(ticket, "lines")) {
            JsonObject type = ticketType(text(l.getAsJsonObject(), "typeId"));
            duration = Math.max(duration, find(arr(state, "durations"), "id", text(type, "duration")).get("duration").getAsLong());
        }
        ticket.addProperty("status", "COMPLETED");
        ticket.addProperty("activatedTime", now);
        ticket.addProperty("validFrom", now);
        ticket.addProperty("validTo", now + duration * 1000L);
    }

    /** The receipt as the mail server would send it: to the log and the outbox. */
    void mailReceipt(JsonObject user, JsonObject ticket, String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, say("errorInvalidEmail"));
        }
        StringBuilder body = new StringBuilder();
        for (JsonElement l : arr(ticket, "lines")) {
            JsonObject line = l.getAsJsonObject();
            body.append(String.format("  %d x %s: %.2f%n", line.get("quantity").getAsInt(), text(line, "name"), number(line, "price")));
        }
        for (JsonElement d : arr(ticket, "discounts")) {
            body.append(String.format("  %s: -%.2f%n", text(d.getAsJsonObject(), "name"), number(d.getAsJsonObject(), "amount")));
        }
        for (JsonElement f : arr(ticket, "fees")) {
            body.append(String.format("  %s: %.2f%n", text(f.getAsJsonObject(), "name"), number(f.getAsJsonObject(), "amount")));
        }
        body.append(String.format("  %s: %.2f", say("receiptTotal"), number(ticket, "amount")));
        deliver("SMTP mail from " + text(settings(), "receiptSender") + " to " + email + ", subject \""
                + say("receiptSubject", text(ticket, "serial")) + "\":\n" + body);
        user.addProperty("email", email);
    }

    boolean cardExpired(JsonObject card) {
        String expiry = text(card, "expiry");
        try {
            return expiry != null && new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(expiry).getTime()
                    < System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return true;
        }
    }

    boolean isActive(JsonObject ticket) {
        return "COMPLETED".equals(text(ticket, "status")) && number(ticket, "validTo") > System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- cards, terms, sub users, deletion

    /** A key that lets the add-card page (opened without the app's headers) act for the user. */
    String cardSession(JsonObject user) {
        if (!user.has("cardSession")) {
            user.addProperty("cardSession", randomKey());
            cardSessions.put(text(user, "cardSession"), user);
        }
        return text(user, "cardSession");
    }

    JsonObject cardSessionUser(String key) {
        JsonObject user = cardSessions.get(key);
        if (user == null) {
            throw new Fail(404, say("errorNotFound"));
        }
        return user;
    }

    /** The terms keys the user has not accepted. */
    List<String> openTerms(JsonObject user) {
        List<String> open = new ArrayList<>();
        JsonObject accepted = user.has("acceptedTerms") ? user.getAsJsonObject("acceptedTerms") : new JsonObject();
        for (JsonElement t : arr(state, "terms")) {
            if (!accepted.has(text(t.getAsJsonObject(), "termsKey"))) {
                open.add(text(t.getAsJsonObject(), "termsKey"));
            }
        }
        return open;
    }

    void consent(JsonObject user, JsonArray keys) {
        if (!user.has("acceptedTerms")) {
            user.add("acceptedTerms", new JsonObject());
        }
        for (JsonElement k : keys) {
            if (find(arr(state, "terms"), "termsKey", k.getAsString()) == null) {
                throw new Fail(400, say("errorUnknownTerms", k.getAsString()));
            }
        }
        for (JsonElement k : keys) {
            user.getAsJsonObject("acceptedTerms").addProperty(k.getAsString(), System.currentTimeMillis());
        }
    }

    /** Adds a sub user (invitation sent by SMS) to the user. */
    JsonObject addSubUser(JsonObject user, JsonObject body) {
        String cc = text(body, "countryCode");
        String number = text(body, "mobileNumber");
        if (cc == null || number == null || !number.matches("\\d{4,15}")) {
            throw new Fail(400, say("errorInvalidNumber"));
        }
        if (user.has("parentUserId")) {
            throw new Fail(403, say("errorSubUserOfSubUser"));
        }
        for (JsonElement e : arr(user, "subUsers")) {
            if (number.equals(text(e.getAsJsonObject(), "mobileNumber"))) {
                if (!"ACCEPTED".equals(text(e.getAsJsonObject(), "status"))) {
                    // asked again while not accepted: the invitation is sent once more
                    deliver("SMS to +" + cc + " " + number + " from " + text(settings(), "smsSenderNumber") + ": "
                            + say("smsSubUserInvite", "+" + text(user, "mobileCc") + " " + text(user, "mobileNumber")));
                    return e.getAsJsonObject();
                }
                throw new Fail(409, say("errorSubUserExists"));
            }
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("id", newId());
        sub.addProperty("name", text(body, "name") == null ? "" : text(body, "name"));
        sub.addProperty("countryCode", cc);
        sub.addProperty("mobileNumber", number);
        sub.addProperty("status", "PENDING");
        if (!user.has("subUsers")) {
            user.add("subUsers", new JsonArray());
        }
        user.getAsJsonArray("subUsers").add(sub);
        deliver("SMS to +" + cc + " " + number + " from " + text(settings(), "smsSenderNumber") + ": "
                + say("smsSubUserInvite", "+" + text(user, "mobileCc") + " " + text(user, "mobileNumber")));
        return sub;
    }

    void removeSubUser(JsonObject user, String id) {
        JsonObject sub = find(arr(user, "subUsers"), "id", id);
        if (sub == null) {
            throw new Fail(404, say("errorNotFound"));
        }
        arr(user, "subUsers").remove(sub);
        JsonObject member = userByNumber(text(sub, "countryCode") + text(sub, "mobileNumber"));
        if (member != null && text(user, "id").equals(text(member, "parentUserId"))) {
            member.remove("parentUserId");
        }
    }

    /** A sub user leaves the parent user: the parent no longer pays for the sub user's tickets. */
    void leaveParent(JsonObject user, String parentId) {
        JsonObject parent = userById(parentId);
        if (parent == null || !parentId.equals(text(user, "parentUserId"))) {
            throw new Fail(404, say("errorNotFound"));
        }
        user.remove("parentUserId");
        for (JsonElement e : arr(parent, "subUsers").deepCopy()) {
            JsonObject sub = e.getAsJsonObject();
            if ((text(sub, "countryCode") + text(sub, "mobileNumber")).equals(text(user, "mobileCc") + text(user, "mobileNumber"))) {
                arr(parent, "subUsers").remove(e);
            }
        }
    }

    /** The e-mail address and automatic receipt a PUT of the user carries. */
    void updateUser(JsonObject user, JsonObject body) {
        if (body.has("email") && !body.get("email").isJsonNull()) {
            String email = body.get("email").getAsString().trim();
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(400, say("errorInvalidEmail"));
            }
            user.addProperty("email", email);
        }
        if (user.has("hasAutoReceipt") && body.has("hasAutoReceipt") && !body.get("hasAutoReceipt").isJsonNull()) {
            user.addProperty("hasAutoReceipt", body.get("hasAutoReceipt").getAsBoolean());
        }
    }

    /**
     * Refills the account through a channel that may refill it, within the account's limits. Card
     * and external app are billing that cannot be had: the order is kept unpaid, no money added.
     */
    JsonObject refill(JsonObject user, JsonObject request) {
        JsonObject account = account(user, null);
        double amount = number(request, "amount");
        if (amount < number(account, "refillCustomAmountMinimum") && !arr(account, "refillAmounts").contains(request.get("amount"))
                || amount > number(account, "refillCustomAmountMaximum")
                || number(account, "balance") + amount > number(account, "refillAccountMaximumBalance")) {
            throw new Fail(400, say("errorInvalidOrder"));
        }
        JsonObject channel = channel(text(request, "paymentChannelId"));
        if (channel == null || !channel.get("canUseForRefill").getAsBoolean()) {
            throw new Fail(400, say("errorChannelNotAllowed"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", randomKey());
        order.addProperty("userId", text(user, "id"));
        order.add("request", request);
        order.addProperty("amount", amount);
        order.addProperty("paid", false);
        orders.put(text(order, "id"), order);
        return order;
    }

    /** What stands against deleting the account: [textKey, preventsDeletion, argument]. */
    List<Object[]> deleteWarnings(JsonObject user) {
        List<Object[]> warnings = new ArrayList<>();
        for (JsonElement e : arr(user, "tickets")) {
            if (isActive(e.getAsJsonObject()) || "INACTIVE".equals(text(e.getAsJsonObject(), "status"))) {
                warnings.add(new Object[]{"deleteWarningTickets", true, null});
                break;
            }
        }
        if (user.has("account") && number(user.getAsJsonObject("account"), "balance") > 0) {
            warnings.add(new Object[]{"deleteWarningBalance", false, number(user.getAsJsonObject("account"), "balance")});
        }
        if (arr(user, "subUsers").size() > 0) {
            warnings.add(new Object[]{"deleteWarningSubUsers", false, arr(user, "subUsers").size()});
        }
        return warnings;
    }

    void deleteUser(JsonObject user) {
        for (Object[] w : deleteWarnings(user)) {
            if ((Boolean) w[1]) {
                throw new Fail(409, say(w[0] + "Message", w[2]));
            }
        }
        for (JsonElement e : arr(user, "subUsers").deepCopy()) {
            removeSubUser(user, text(e.getAsJsonObject(), "id"));
        }
        JsonObject parent = userById(text(user, "parentUserId"));
        if (parent != null) {
            for (JsonElement e : arr(parent, "subUsers").deepCopy()) {
                if (text(user, "mobileNumber").equals(text(e.getAsJsonObject(), "mobileNumber"))) {
                    removeSubUser(parent, text(e.getAsJsonObject(), "id"));
                }
            }
        }
        state.getAsJsonArray("users").remove(user);
        cardSessions.remove(text(user, "cardSession"));
        System.out.println("[standin] deleted user " + text(user, "id"));
    }

    /** The user whose parking token this is, while it has not expired, or a 401 refusal. */
    JsonObject byParkingToken(String token) {
        for (JsonElement e : arr(state, "users")) {
            JsonObject t = e.getAsJsonObject().getAsJsonObject("parkingToken");
            if (t != null && token.equals(text(t, "token")) && t.get("expiry").getAsLong() > System.currentTimeMillis()) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(401, say("errorUnknownUser"));
    }

    /**
     * Adds a car {registrationNumber, nickname} to the user's cars; a number is held once. The car
     * also goes on each of the user's permits that holds fewer cars than its maximum: the app's add
     * button shows only on such a permit and names none.
     */
    void addCar(JsonObject user, JsonObject car) {
        String reg = text(car, "registrationNumber");
        if (reg == null || reg.isBlank()) {
            throw new Fail(400, say("errorInvalidRequest"));
        }
        reg = reg.replace(" ", "").toUpperCase();
        if (!user.has("cars") || user.get("cars").isJsonNull()) {
            user.add("cars", new JsonArray());
        }
        if (find(arr(user, "cars"), "registrationNumber", reg) != null) {
            throw new Fail(409, say("errorInvalidRequest"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("registrationNumber", reg);
        String nick = text(car, "nickname");
        out.addProperty("nickname", nick == null || nick.isBlank() ? null : nick.trim());
        arr(user, "cars").add(out);
        for (JsonElement e : arr(user, "parkingPermits")) {
            JsonObject permit = e.getAsJsonObject();
            if (arr(permit, "cars").size() < permit.get("maxNumberOfCars").getAsInt()) {
                arr(permit, "cars").add(reg);
            }
        }
    }

    /** Puts one of the user's cars on a permit in place of another that is on it. */
    void swapCar(JsonObject user, JsonObject request) {
        JsonObject permit = find(arr(user, "parkingPermits"), "parkingPermitId", text(request, "parkingPermitId"));
        String oldReg = text(request, "oldRegistrationNumber");
        String newReg = text(request, "newRegistrationNumber");
        if (permit == null || find(arr(user, "cars"), "registrationNumber", newReg) == null) {
            throw new Fail(404, say("errorNotFound"));
        }
        JsonArray cars = arr(permit, "cars");
        int at = -1;
        for (int i = 0; i < cars.size(); i++) {
            at = cars.get(i).getAsString().equals(oldReg) ? i : at;
        }
        if (at < 0 || cars.contains(new com.google.gson.JsonPrimitive(newReg))) {
            throw new Fail(400, say("errorInvalidRequest"));
        }
        cars.set(at, new com.google.gson.JsonPrimitive(newReg));
    }

    /** A new parking token for the user, valid for the seed's number of minutes. */
    JsonObject parkingToken(JsonObject user) {
        JsonObject token = new JsonObject();
        token.addProperty("token", randomKey());
        token.addProperty("expiry", System.currentTimeMillis() + settings().get("parkingTokenMinutes").getAsLong() * 60_000L);
        user.add("parkingToken", token);
        return token;
    }
}
