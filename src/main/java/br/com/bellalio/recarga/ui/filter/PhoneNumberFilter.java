/*
 * Restricts phone-number entry in a text field. An insertion is rejected unless it parses as a
 * number, and single typed characters near the fourth digit get a hyphen added after that digit.
 */
package br.com.bellalio.recarga.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class PhoneNumberFilter implements InputFilter {

    /**
     * Wraps one instance in the array form that TextView.setFilters takes.
     */
    public static InputFilter[] newInputFilter() {
        return new InputFilter[]{new PhoneNumberFilter()};
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Non-empty input must parse as a long (at 9 or 10 characters, a formatted number, once its
        // hyphen is dropped), otherwise the whole insertion is rejected.
        if (!"".equals(source)) {
            try {
                if (!(source != null && source.length() == 9) && source.length() != 10)
                    Long.parseLong(source.toString());
                else
                    Long.parseLong(source.toString().replace("-", ""));
            } catch (NumberFormatException ex) {
                return "";
            }
        }

        return handleResult(source, start, end, dest, dstart, dend);
    }

    /**
     * Returning null keeps the source as typed, and returning an empty string drops it. Once the
     * field already holds 10 or more characters, nothing more is accepted.
     */
    private CharSequence handleResult(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest.length() > 9) {
            return "";
        } else if (start == 0 && end == 1
                && isEquivalentTo(dstart, dend, 3)) {
            // One character typed at position 3 gets a hyphen appended: with "123" and "4" typed,
            // the field becomes "1234-".
            return source + "-";
        } else if (start == 0 && end == 1
                && isEquivalentTo(dstart, dend, 4)) {
            // One character typed at position 4 gets a leading hyphen instead: "5" after "1234"
            // gives "1234-5".
            return "-" + source;
        }
        return null;
    }

    private boolean isEquivalentTo(int a, int b, int c) {
        return a == b && a == c;
    }
}
