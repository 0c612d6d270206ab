// Stand-in for the app's backend: the data the stand-in server keeps (customers, cards, schedules, history, configuration).
package stubs.backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Year;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class State {
    static class Value {
        String value, validity;
        boolean active;

        Value(String value, String validity, boolean active) {
            this.value = value;
            this.validity = validity;
            this.active = active;
        }
    }

    static class Card {
        String label, last4Digits, cardNumber, cvv, expirationDate;
        Integer expirationMonth, expirationYear;
        boolean expired;
        int impactedSchedules;
        transient String savedCvv;

        boolean past() {
            return YearMonth.of(expirationYear, expirationMonth).isBefore(YearMonth.now());
        }
    }

    static class Schedule {
        String id, msisdn;
        Card creditCard;
        Value rechargeValue;
        int day;
    }

    static class History {
        String dateTime, msisdn, nsu, status;
        Value rechargeValue;
        Card creditCard;
    }

    static class Balance {
        String amount, checkHour, expirationText, errorMessageText = "";
    }

    static class Customer {
        String msisdn, carrier, email;
        Balance balance;
        List<Card> creditCards = new ArrayList<>();
        List<Schedule> scheduledRecharges = new ArrayList<>();
        int topupAvailableBalance = 500, monthLimit = 500, confirmedRecharge;
        transient int balanceCents;
        transient List<History> history = new ArrayList<>();
    }

    static class Rule {
        String label;
        int from, to, length, priority;

        Rule(String label, int from, int to, int length, int priority) {
            this.label = label;
            this.from = from;
            this.to = to;
            this.length = length;
            this.priority = priority;
        }
    }

    static final String BLOCKED_DDD = "99";
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    final Map<String, Customer> customers = new HashMap<>();
    final Map<String, String> config = new LinkedHashMap<>();
    // The app takes a range rule as the prefixes to..from, so "to" is the lower bound.
    final List<Rule> rules = Arrays.asList(new Rule("ELO", 401178, 0, 16, 0), new Rule("MASTERCARD", 55, 51, 16, 1),
            new Rule("DINERS", 38, 36, 14, 1), new Rule("HIPERCARD", 606282, 0, 16, 1), new Rule("VISA", 4, 0, 16, 2));
    final Map<String, String> codes = new HashMap<>(), sms = new HashMap<>(), tokens = new HashMap<>(), tokenOf = new HashMap<>();
    final Map<String, Long> smsAt = new HashMap<>();
    final Map<String, Object> pending = new HashMap<>();
    final Map<String, Integer> polls = new HashMap<>();
    int nsu = 100001, nextId = 2;

    State() {
        config.put("ADS_ENABLED", "true");
        config.put("BLOCKED_DDD_BUTTON_LABEL", "Saiba mais");
        config.put("BLOCKED_DDD_BUTTON_LINK", "https://example.com/recarga/ddd");
        config.put("BLOCKED_DDD_MESSAGE", "A recarga ainda não está disponível para este DDD.");
        config.put("RECHARGE_PULLING_TIME", "6");
        config.put("RECHARGE_PULLING_INTERVAL", "1");
        config.put("CREATE_SCHEDULE_FROM_RECHARGE", "true");
        config.put("BLOCKED_DDDS_FOR_CREATE_SCHEDULE_FROM_RECHARGE", BLOCKED_DDD);
        config.put("BLOCKED_DDDS_FOR_RECHARGE_FOR_OTHERS", BLOCKED_DDD);
        config.put("CREDIT_CARD_DELETE_ENABLE", "true");
        config.put("SCHEDULED_RECHARGE_MIN_DAY", "1");
        config.put("SCHEDULED_RECHARGE_MAX_DAY", "28");

        Customer c = customer("11987654321");
        c.email = "cliente@example.com";
        c.balanceCents = 1250;
        c.confirmedRecharge = 35;
        c.topupAvailableBalance = 465;
        Card visa = card("VISA", "4111111111111111", 12, Year.now().getValue() + 4);
        visa.savedCvv = "123";
        c.creditCards.add(visa);
        Schedule s = new Schedule();
        s.id = "1";
        s.msisdn = c.msisdn;
        s.creditCard = visa;
        s.rechargeValue = values(c.msisdn).get(2);
        s.day = 10;
        c.scheduledRecharges.add(s);
        c.history.add(history(c.msisdn, values(c.msisdn).get(1), visa, null, "ERROR", daysAgoAt(3, 10)));
        c.history.add(history("21912345678", values("21912345678").get(1), visa, "100000", "OK", daysAgoAt(3, 9)));
        c.history.add(history(c.msisdn, values(c.msisdn).get(2), visa, "99999", "OK", daysAgoAt(10, 10)));
        customers.put(c.msisdn, c);
        customers.put("21912345678", customer("21912345678"));
    }

    static Customer customer(String msisdn) {
        Customer c = new Customer();
        c.msisdn = msisdn;
        c.carrier = msisdn.startsWith("2") ? "Claro" : msisdn.startsWith("1") ? "Vivo" : "Oi";
        return c;
    }

    static Card card(String label, String number, int month, int year) {
        Card c = new Card();
        c.label = label;
        c.last4Digits = number.substring(number.length() - 4);
        c.expirationMonth = month;
        c.expirationYear = year;
        c.expirationDate = String.format("%02d/%d", month, year);
        return c;
    }

    /** A fixed hour of the day so many days back, so the history looks the same at any hour. */
    static Date daysAgoAt(int days, int hour) {
        return Date.from(LocalDate.now().minusDays(days).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant());
    }

    static History history(String msisdn, Value value, Card card, String nsu, String status, Date date) {
        History h = new History();
        h.dateTime = new SimpleDateFormat(DATE_FORMAT).format(date);
        h.msisdn = msisdn;
        h.rechargeValue = value;
        h.creditCard = card;
        h.nsu = nsu;
        h.status = status;
        return h;
    }

    /** Values on sale for a number: DDDs 21-28 have their own list; "30" is in both and always answers 202. */
    static List<Value> values(String msisdn) {
        if (msisdn.startsWith("2")) {
            return Arrays.asList(new Value("12", "30 dias", true), new Value("15", "30 dias", true), new Value("20", "30 dias", true),
                    new Value("30", "30 dias", true), new Value("40", "60 dias", true), new Value("13", "30 dias", false));
        }
        return Arrays.asList(new Value("10", "30 dias", true), new Value("15", "30 dias", true), new Value("20", "30 dias", true),
                new Value("30", "30 dias", true), new Value("50", "60 dias", true), new Value("100", "90 dias", false));
    }

    /** The brand of a card number: among matching rules the lowest priority value wins; null when none matches. */
    String label(String number) {
        Rule best = null;
        for (Rule r : rules) {
            int lo = r.from > 0 && r.to > 0 ? Math.min(r.from, r.to) : r.from, hi = Math.max(r.from, lo);
            for (int p = lo; p <= hi; p++) {
                if (number.length() == r.length && number.startsWith(String.valueOf(p)) && (best == null || r.priority < best.priority)) {
                    best = r;
                }
            }
        }
        return best == null ? null : best.label;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return number.length() >= 12 && sum % 10 == 0;
    }
}
