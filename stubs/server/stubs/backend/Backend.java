// Stand-in for the app's backend: an HTTP server on localhost:18089 that answers the app's REST paths from State.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import stubs.backend.State.Card;
import stubs.backend.State.Customer;
import stubs.backend.State.Schedule;
import stubs.backend.State.Value;

public class Backend {
    public static final int PORT = 18089;
    public static final String BASE_URL = "http://localhost:" + PORT + "/v1/";
    /** Handed out in X-MIP-Challenge; also the tokenauth sign-in URL (POST {"msisdn": ...}). */
    public static final String CHALLENGE_URL = BASE_URL + "security/create";
    /** Sender of the SMS (the app only takes senders shorter than 7 characters) and its text before the code. */
    public static final String SMS_SENDER = "28000";
    public static final String SMS_TEXT = "Recarga Multi. Oi, seu codigo de acesso e: ";
    public static final String UPDATE_URL = "https://play.google.com/store/apps/details?id=br.com.bellalio.recarga";
    public static final String PENDING_VALUE = "30";
    public static final String DECLINED_CARD = "4000000000000002";
    static final long SMS_WAIT = 30000;

    public static class Request {
        public final String method, path, body;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object body;

        Fail(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Backend instance;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Request> requests = new ArrayList<>();
    private State state = new State();
    private int minVersionCode, status;
    private boolean balanceUnavailable;

    /**
     * Starts the server once per JVM. Robolectric may load this class again in another sandbox:
     * the running server, kept in the system properties, then hands its requests to the new instance.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            Backend backend = new Backend();
            HttpServer server = (HttpServer) System.getProperties().get(Backend.class.getName());
            if (server == null) {
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                // Started from a daemon thread, so the server's dispatcher thread does not keep the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                try {
                    starter.join();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                System.getProperties().put(Backend.class.getName(), server);
            } else {
                server.removeContext("/");
            }
            server.createContext("/", backend::handle);
            instance = backend;
        }
        return instance;
    }

    public static Backend get() {
        return instance;
    }

    public synchronized void reset() {
        state = new State();
        requests.clear();
        minVersionCode = 0;
        balanceUnavailable = false;
    }

    public synchronized List<Request> requests(String pathPart) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.contains(pathPart)) {
                found.add(r);
            }
        }
        return found;
    }

    public synchronized String lastSms(String msisdn) {
        return state.sms.get(msisdn);
    }

    public synchronized void setMinVersionCode(int code) {
        minVersionCode = code;
    }

    /** The carrier's balance service out of reach: balances come with their problem text. */
    public synchronized void setBalanceUnavailable(boolean unavailable) {
        balanceUnavailable = unavailable;
    }

    /** The customer as the app gets it, plus its "rechargeHistory"; null when unknown. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> customer(String msisdn) {
        Customer c = state.customers.get(msisdn);
        if (c == null) {
            return null;
        }
        Map<String, Object> map = gson.fromJson(gson.toJson(fresh(c)), Map.class);
        map.put("rechargeHistory", gson.fromJson(gson.toJson(c.history), List.class));
        return map;
    }

    /** An X-MIP-Authorization value this server accepts for a known customer ("TOKEN ..."), or null. */
    public synchronized String authorization(String msisdn) {
        return state.customers.containsKey(msisdn) ? "TOKEN " + token(msisdn) : null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(",", v)));
        String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
        Headers out = ex.getResponseHeaders();
        Object answer;
        int code;
        synchronized (this) {
            requests.add(new Request(ex.getRequestMethod(), query == null ? path : path + "?" + query, headers, body));
            status = 200;
            try {
                answer = route(ex.getRequestMethod(), path, query, headers, body, out);
                code = status;
            } catch (Fail f) {
                answer = f.body;
                code = f.code;
            } catch (RuntimeException e) {
                answer = error("Requisição inválida", "Os dados enviados não puderam ser lidos.", true);
                code = 400;
            }
        }
        byte[] bytes = (answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        out.set("Content-Type", "application/json; charset=utf-8");
        if (!headers.containsKey("jsessionid")) {
            out.add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/; HttpOnly");
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(String method, String path, String query, Map<String, String> h, String body, Headers out) {
        String version = h.get("x-mip-app-version-id");
        if (version != null && version.trim().matches("-?\\d+") && Integer.parseInt(version.trim()) < minVersionCode) {
            out.set("X-MIP-VC-UPDATE-URL", UPDATE_URL);
            Map<String, Object> blocked = new LinkedHashMap<>();
            blocked.put("title", "Atualização necessária");
            blocked.put("text", "Esta versão do aplicativo não é mais aceita. Atualize para continuar.");
            blocked.put("buttonText", "Atualizar");
            throw new Fail(403, blocked);
        }
        if (!path.startsWith("/v1/")) {
            throw notFound();
        }
        String p = path.substring(4);
        String[] s = p.split("/", -1);
        String call = method + " " + p;
        switch (call) {
            case "GET configuration":
                return configuration();
            case "POST security/create":
                return challenge(body);
            case "POST device/register":
            case "POST device/callback":
            case "POST activation":
            case "POST local-notification":
                // Recorded for the tests; printed so that a run of the start shows them too.
                System.out.println("  backend <- " + call + (h.containsKey("action") ? " " + h.get("action") : ""));
                return null;
            case "GET private/home":
                String a = h.getOrDefault("x-mip-authorization", "").trim();
                String m = a.startsWith("TOKEN ") ? state.tokens.get(a.substring(6).trim()) : null;
                if (m == null) {
                    throw fail(401, "Autenticação necessária", "Entre com o seu número.", true);
                }
                return home(m, h, out);
            default:
        }
        if (s.length == 3 && s[0].equals("private") && s[2].equals("home") && method.equals("GET")) {
            return home(s[1], h, out);
        }
        String msisdn = s[0];
        if (s.length < 2 || !msisdn.matches("\\d+")) {
            throw notFound();
        }
        checkMsisdn(msisdn);
        String rest = method + " " + p.substring(msisdn.length());
        if (rest.startsWith("GET /access/")) {
            if (rest.equals("GET /access/validate")) {
                checkDdd(msisdn);
            } else if (!rest.equals("GET /access/sms/success") && !rest.equals("GET /access/sms/error")) {
                throw notFound();
            }
            return null;
        }
        Customer c = auth(msisdn, h);
        if (c == null) {
            throw fail(401, "Sessão expirada", "Entre novamente com o seu número.", true);
        }
        switch (rest) {
            case "GET /customer":
                return fresh(c);
            case "GET /customer/balance":
                return fresh(c).balance;
            case "POST /customer/email":
                return email(c, body);
            case "POST /creditcard":
                save(c, card(c, gson.fromJson(body, Card.class), false));
                return fresh(c);
            case "DELETE /creditcard":
                return deleteCard(c, query);
            case "POST /recharge":
                return recharge(c, body);
            case "GET /recharge":
                return map("rechargeHistories", c.history);
            case "POST /recharge/schedule":
                return schedule(c, null, body);
            default:
        }
        if (s.length == 4 && s[1].equals("recharge") && s[3].equals("status") && method.equals("GET")) {
            return status(s[2]);
        }
        if (s.length == 4 && s[1].equals("recharge") && s[2].equals("schedule")) {
            if (method.equals("PUT")) {
                return schedule(c, s[3], body);
            }
            if (method.equals("DELETE")) {
                c.scheduledRecharges.remove(findSchedule(c, s[3]));
                return fresh(c);
            }
        }
        if (s.length == 3 && s[1].equals("rechargeValues") && method.equals("GET")) {
            checkMsisdn(s[2]);
            checkDdd(s[2]);
            return map("carrier", State.customer(s[2]).carrier, "rechargeValueList", State.values(s[2]));
        }
        throw notFound();
    }

    private Object configuration() {
        List<Object> parameters = new ArrayList<>();
        state.config.forEach((k, v) -> parameters.add(map("key", k, "value", v)));
        return map("parameters", parameters, "creditCardLabelRules", state.rules);
    }

    private Object challenge(String body) {
        JsonObject in = new JsonParser().parse(body).getAsJsonObject();
        String msisdn = in.has("msisdn") ? in.get("msisdn").getAsString().replaceAll("\\D", "") : "";
        if (msisdn.length() == 13 && msisdn.startsWith("55")) {
            msisdn = msisdn.substring(2);
        }
        checkMsisdn(msisdn);
        long now = System.currentTimeMillis();
        Long at = state.smsAt.get(msisdn);
        if (at != null && now - at < SMS_WAIT) {
            throw new Fail(401, map("error", map("code", SMS_WAIT - (now - at))));
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        state.codes.put(msisdn, code);
        state.sms.put(msisdn, SMS_TEXT + code);
        state.smsAt.put(msisdn, now);
        return null;
    }

    private Object home(String msisdn, Map<String, String> h, Headers out) {
        checkMsisdn(msisdn);
        checkDdd(msisdn);
        Customer c = auth(msisdn, h);
        if (c == null) {
            out.set("X-MIP-Challenge", CHALLENGE_URL);
            throw fail(401, "Confirme o seu número", "Enviaremos um código por SMS para confirmar o seu número.", true);
        }
        out.set("X-MIP-USER-TOKEN", token(msisdn));
        return homeOf(c);
    }

    private Object homeOf(Customer c) {
        List<Object> fast = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (State.History r : c.history) {
            if ("OK".equals(r.status) && fast.size() < 3 && !seen.contains(r.msisdn + ":" + r.rechargeValue.value)) {
                seen.add(r.msisdn + ":" + r.rechargeValue.value);
                fast.add(map("msisdn", r.msisdn, "rechargeValue", r.rechargeValue));
            }
        }
        return map("customer", fresh(c), "rechargeValues", State.values(c.msisdn), "rechargeHistory", c.history,
                "fastRecharges", fast, "couldScheduleRecharge", "true");
    }

    /** The customer when the X-MIP-Authorization header is valid for this msisdn (a new one for a new number), else null. */
    private Customer auth(String msisdn, Map<String, String> h) {
        String a = h.getOrDefault("x-mip-authorization", "").trim();
        boolean ok = false;
        if (a.startsWith("TOKEN ")) {
            ok = msisdn.equals(state.tokens.get(a.substring(6).trim()));
        } else if (a.startsWith("SMS ") && state.codes.containsKey(msisdn)) {
            try {
                String pair = new String(Base64.getMimeDecoder().decode(a.substring(4).trim()), StandardCharsets.UTF_8);
                ok = pair.equals("55" + msisdn + ":" + state.codes.get(msisdn));
            } catch (IllegalArgumentException e) {
                ok = false;
            }
        }
        return ok ? state.customers.computeIfAbsent(msisdn, State::customer) : null;
    }

    private String token(String msisdn) {
        String token = state.tokenOf.get(msisdn);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            state.tokenOf.put(msisdn, token);
            state.tokens.put(token, msisdn);
        }
        return token;
    }

    /** Fills the figures the app reads: balance, and each card's expired flag and impacted schedules. */
    private Customer fresh(Customer c) {
        State.Balance b = new State.Balance();
        b.amount = String.format(new Locale("pt", "BR"), "R$ %.2f", c.balanceCents / 100.0);
        b.checkHour = new SimpleDateFormat("HH:mm").format(new Date());
        b.expirationText = "Válido até " + new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        b.errorMessageText = balanceUnavailable ? "Não foi possível consultar o saldo agora." : "";
        c.balance = b;
        for (Card card : c.creditCards) {
            card.expired = card.past();
            card.impactedSchedules = 0;
            for (Schedule s : c.scheduledRecharges) {
                card.impactedSchedules += s.creditCard == card ? 1 : 0;
            }
        }
        return c;
    }

    private Object email(Customer c, String body) {
        JsonObject in = new JsonParser().parse(body).getAsJsonObject();
        String email = in.has("email") && !in.get("email").isJsonNull() ? in.get("email").getAsString().trim() : "";
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail(400, "E-mail inválido", "Informe um e-mail válido.", true);
        }
        c.email = email;
        return map("title", "E-mail cadastrado", "text", "Os comprovantes serão enviados para " + email + ".");
    }

    /** A saved card (by label and last 4 digits) or a new one (full number), checked; a new card is not stored here. */
    private Card card(Customer c, Card in, boolean withCvv) {
        if (in == null) {
            throw fail(400, "Cartão de crédito", "Informe o cartão de crédito.", true);
        }
        String number = in.cardNumber == null ? "" : in.cardNumber.replaceAll("\\D", "");
        String cvv = in.cvv == null ? "" : in.cvv;
        if (number.isEmpty()) {
            Card saved = findCard(c, in.label, in.last4Digits);
            if (saved == null) {
                throw fail(400, "Cartão de crédito", "Cartão não encontrado.", true);
            }
            if (saved.past()) {
                throw fail(400, "Cartão vencido", "A validade deste cartão terminou. Cadastre outro cartão.", true);
            }
            if (withCvv && (!cvv.matches("\\d{3}") || saved.savedCvv != null && !saved.savedCvv.equals(cvv))) {
                throw fail(400, "Código de segurança", "O código de segurança (CVV) não confere.", true);
            }
            if (withCvv) {
                saved.savedCvv = cvv;
            }
            return saved;
        }
        if (!State.luhn(number)) {
            throw fail(400, "Cartão de crédito", "O número do cartão é inválido.", true);
        }
        Integer month = in.expirationMonth, year = in.expirationYear;
        if (month == null || year == null || month < 1 || month > 12 || year < 2000 || year > 9999) {
            throw fail(400, "Cartão de crédito", "A validade do cartão é inválida.", true);
        }
        String label = state.label(number);
        if (label == null) {
            throw fail(400, "Cartão de crédito", "Bandeira de cartão não aceita.", true);
        }
        if (withCvv && !cvv.matches("\\d{3}")) {
            throw fail(400, "Código de segurança", "Informe os 3 dígitos do código de segurança (CVV).", true);
        }
        Card card = State.card(label, number, month, year);
        if (card.past()) {
            throw fail(400, "Cartão vencido", "A validade deste cartão terminou.", true);
        }
        card.savedCvv = withCvv ? cvv : null;
        card.cardNumber = number;
        return card;
    }

    /** Stores a new card (masked) unless the customer has it already; returns the stored one. */
    private Card save(Customer c, Card card) {
        if (c.creditCards.contains(card)) {
            return card;
        }
        Card saved = findCard(c, card.label, card.last4Digits);
        if (saved == null) {
            saved = card;
            c.creditCards.add(saved);
        }
        saved.expirationMonth = card.expirationMonth;
        saved.expirationYear = card.expirationYear;
        saved.expirationDate = card.expirationDate;
        saved.savedCvv = card.savedCvv != null ? card.savedCvv : saved.savedCvv;
        saved.cardNumber = null;
        return saved;
    }

    private Card findCard(Customer c, String label, String last4Digits) {
        for (Card card : c.creditCards) {
            if (card.label.equals(label) && card.last4Digits.equals(last4Digits)) {
                return card;
            }
        }
        return null;
    }

    private Object deleteCard(Customer c, String query) {
        Map<String, String> q = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Card card = findCard(c, q.get("label"), q.get("last4Digits"));
        if (card == null) {
            throw fail(404, "Cartão de crédito", "Cartão não encontrado.", true);
        }
        c.creditCards.remove(card);
        // The schedules that used it keep it, marked expired: they can only be deleted.
        card.expired = true;
        return fresh(c);
    }

    /** An active value on sale for the target number or in the customer's own list (the app offers that one for schedules). */
    private Value value(Customer c, String target, Value in) {
        List<Value> values = new ArrayList<>(State.values(target));
        values.addAll(State.values(c.msisdn));
        for (Value v : values) {
            if (in != null && v.active && v.value.equals(in.value)) {
                return v;
            }
        }
        throw fail(400, "Valor de recarga", "Escolha um valor de recarga disponível.", true);
    }

    private Object recharge(Customer c, String body) {
        JsonObject in = new JsonParser().parse(body).getAsJsonObject();
        String target = in.has("msisdn") ? in.get("msisdn").getAsString().replaceAll("\\D", "") : "";
        checkMsisdn(target);
        checkDdd(target);
        Value value = value(c, target, gson.fromJson(in.get("rechargeValue"), Value.class));
        Card card = card(c, gson.fromJson(in.get("creditCard"), Card.class), true);
        int amount = Integer.parseInt(value.value);
        if (amount > c.topupAvailableBalance) {
            throw fail(422, "Limite mensal", "Esta recarga ultrapassa o seu limite mensal de R$ " + c.monthLimit + ".", true);
        }
        if (DECLINED_CARD.equals(card.cardNumber)) {
            c.history.add(0, State.history(target, value, State.card(card.label, card.cardNumber, card.expirationMonth, card.expirationYear), null, "ERROR", new Date()));
            throw fail(402, "Pagamento recusado", "O pagamento não foi autorizado pela operadora do cartão.", false);
        }
        card = save(c, card);
        String nsu = String.valueOf(state.nsu++);
        c.history.add(0, State.history(target, value, card, nsu, "OK", new Date()));
        c.confirmedRecharge += amount;
        c.topupAvailableBalance -= amount;
        if (target.equals(c.msisdn)) {
            c.balanceCents += amount * 100;
        }
        Object result = map("home", homeOf(c),
                "message", "Recarga de R$ " + value.value + " para o número " + target.replaceAll("(\\d{2})(\\d{5})(\\d{4})", "($1) $2-$3")
                        + " realizada com sucesso.",
                "nsu", nsu, "registeredEmail", c.email != null);
        if (value.value.equals(PENDING_VALUE)) {
            String token = "RT" + nsu;
            state.pending.put(token, result);
            status = 202;
            return map("rechargeToken", token);
        }
        return result;
    }

    /** A pending recharge answers 202 on the first poll and 200 with its result from the second on. */
    private Object status(String token) {
        Object result = state.pending.get(token);
        if (result == null) {
            throw fail(404, "Recarga", "Recarga não encontrada.", true);
        }
        if (state.polls.merge(token, 1, Integer::sum) < 2) {
            status = 202;
            return map("rechargeToken", token);
        }
        return result;
    }

    private Object schedule(Customer c, String id, String body) {
        Schedule in = gson.fromJson(body, Schedule.class);
        Schedule s = id == null ? new Schedule() : findSchedule(c, id);
        String target = in.msisdn != null ? in.msisdn.replaceAll("\\D", "") : s.msisdn == null ? "" : s.msisdn;
        checkMsisdn(target);
        checkDdd(target);
        Value value = value(c, target, in.rechargeValue);
        int min = Integer.parseInt(state.config.get("SCHEDULED_RECHARGE_MIN_DAY"));
        int max = Integer.parseInt(state.config.get("SCHEDULED_RECHARGE_MAX_DAY"));
        if (in.day < min || in.day > max) {
            throw fail(400, "Dia da recarga", "Escolha um dia entre " + min + " e " + max + ".", true);
        }
        Card card = save(c, card(c, in.creditCard, false));
        s.msisdn = target;
        s.rechargeValue = value;
        s.day = in.day;
        s.creditCard = card;
        if (id == null) {
            s.id = String.valueOf(state.nextId++);
            c.scheduledRecharges.add(s);
        }
        return fresh(c);
    }

    private Schedule findSchedule(Customer c, String id) {
        for (Schedule s : c.scheduledRecharges) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        throw fail(404, "Recarga programada", "Recarga programada não encontrada.", true);
    }

    private static void checkMsisdn(String msisdn) {
        if (!msisdn.matches("[1-9]\\d{10}")) {
            throw fail(400, "Número inválido", "Informe o número com DDD e 9 dígitos.", true);
        }
    }

    private void checkDdd(String msisdn) {
        if (msisdn.startsWith(State.BLOCKED_DDD)) {
            throw fail(403, "Atenção", state.config.get("BLOCKED_DDD_MESSAGE"), true);
        }
    }

    private static Fail notFound() {
        return fail(404, "Não encontrado", "Serviço não encontrado.", true);
    }

    private static Fail fail(int code, String title, String text, boolean showDialog) {
        return new Fail(code, error(title, text, showDialog));
    }

    private static Object error(String title, String text, boolean showDialog) {
        return map("title", title, "text", text, "showDialog", showDialog);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
