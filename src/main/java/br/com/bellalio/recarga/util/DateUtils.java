package br.com.bellalio.recarga.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import timber.log.Timber;

/**
 * Date helpers for server dates (yyyy-MM-dd'T'HH:mm:ssZ, as in RestFactory) and for display.
 */
public class DateUtils {

    public static Date getNow() {
        return new Date();
    }

    /**
     * The last millisecond of the given month (0-based), so a card stays valid through its whole
     * expiry month.
     */
    public static Date getDateFrom(int year, int month) {
        // Month 12 rolls over to January of the next year. For example, (2020, 11) gives
        // 2020-12-31 23:59:59.999 in the default time zone.
        return new Date(new GregorianCalendar(year, month + 1, 1).getTimeInMillis() - 1);
    }

    /**
     * Returns null when the text does not parse.
     */
    public static Date stringToDate(String date) {
        try {
            // A new formatter per call, as SimpleDateFormat is not thread-safe. Z parses offsets
            // like -0300 but not a bare -03:00.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(date);
        } catch (ParseException e) {
            Timber.e(e, "DateUtils.stringToDate");
            return null;
        }
    }

    public static String dateToDayAndMonth(Date date) {
        return new SimpleDateFormat("dd/MM").format(date);
    }

    public static String dateToHours(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }
}
