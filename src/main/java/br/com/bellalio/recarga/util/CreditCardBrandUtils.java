/*
 * Works out a card brand label from a typed number using configurable rules, maps the label to
 * drawable resources and shows it in an ImageView. The String overloads of updateCreditCardBrand
 * and updateCreditCardBrandBig read the rules from ConfigurationCache, match them through
 * getCreditCardLabelFromPattern and look the label up in one of the two switch tables. The
 * CreditCard overloads use the label already stored on the card. A label outside the five known
 * brands yields no image, and the view is hidden.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.CreditCardLabelRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CreditCardBrandUtils {

    private static final String BRAND_ELO = "ELO";
    private static final String BRAND_VISA = "VISA";
    private static final String BRAND_MASTERCARD = "MASTERCARD";
    private static final String BRAND_DINERS = "DINERS";
    private static final String BRAND_HIPERCARD = "HIPERCARD";

    private CreditCardBrandUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the label of the last matching rule in descending priority order, or an empty string
     * when nothing matches. Only the digits are kept, and numbers of four digits or fewer never
     * match. Example: "4111111111111111" against a rule with from 4, to 0 and length 16 matches,
     * because it has 16 digits and starts with "4".
     */
    public static String getCreditCardLabelFromPattern(String creditCardNumber, ArrayList<CreditCardLabelRule> creditCardPatterns) {
        String creditCardDigits = StringFormatUtils.getOnlyNumbers(creditCardNumber);

        // Sorts the caller's list in place, highest priority first. Each later match overwrites
        // brandLabel, so a lower-priority match replaces an earlier one.
        Collections.sort(creditCardPatterns, new Comparator<CreditCardLabelRule>() {
            @Override
            public int compare(CreditCardLabelRule pattern1, CreditCardLabelRule pattern2) {
                return pattern2.getPriority() - pattern1.getPriority();
            }
        });

        String brandLabel = "";
        for (CreditCardLabelRule creditCardLabel : creditCardPatterns) {
            if (TextUtils.isEmpty(creditCardDigits) || creditCardDigits.length() <= 4 || creditCardLabel == null)
                continue;

            // When both bounds are positive, every integer prefix from getTo() up to getFrom()
            // inclusive is tried. For example, to 51 and from 55 tries 51 through 55. If getTo()
            // is larger than getFrom(), the loop runs zero times.
            if (creditCardLabel.getFrom() > 0 && creditCardLabel.getTo() > 0) {
                for (int pattern = creditCardLabel.getTo(); pattern <= creditCardLabel.getFrom(); pattern++) {
                    if (creditCardRuleMatch(creditCardDigits, creditCardLabel.getLength(), pattern)) {
                        brandLabel = creditCardLabel.getLabel();
                    }
                }
            } else {
                boolean creditCardRuleMatch = creditCardRuleMatch(creditCardDigits, creditCardLabel.getLength(), creditCardLabel.getFrom());

                if (creditCardRuleMatch) {
                    brandLabel = creditCardLabel.getLabel();
                }
            }
        }

        return brandLabel;
    }

    /**
     * True only when the number has exactly the rule's length and starts with the decimal text of
     * the prefix.
     */
    private static boolean creditCardRuleMatch(String creditCardNumber, int length, int pattern) {
        return creditCardNumber.length() == length &&
                creditCardNumber.startsWith(Integer.toString(pattern));
    }

    /**
     * The pair's first holds the _bw_ drawable and its second the _color_ drawable. Labels are
     * matched case-sensitively, and an empty or unknown label gives null.
     */
    public static Pair<Integer, Integer> getCreditCardBrandImageRes(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return null;
        }

        switch (brand) {
            case BRAND_ELO:
                return new Pair<>(R.drawable.ic_elo_bw_16dp, R.drawable.ic_elo_color_16dp);
            case BRAND_VISA:
                return new Pair<>(R.drawable.ic_visa_bw_24dp, R.drawable.ic_visa_color_24dp);
            case BRAND_MASTERCARD:
                return new Pair<>(R.drawable.ic_master_bw_24dp, R.drawable.ic_master_color_24dp);
            case BRAND_DINERS:
                return new Pair<>(R.drawable.ic_dinners_bw_20dp, R.drawable.ic_dinners_color_20dp);
            case BRAND_HIPERCARD:
                return new Pair<>(R.drawable.ic_hipercard_bw_16dp, R.drawable.ic_hipercard_color_16dp);
        }

        return null;
    }

    /**
     * Same lookup for the single large brand drawable; an empty or unknown label gives null.
     */
    public static Integer getCreditCardBrandBigImageRes(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return null;
        }

        switch (brand) {
            case BRAND_ELO:
                return R.drawable.ic_brand_elo;
            case BRAND_VISA:
                return R.drawable.ic_brand_visa;
            case BRAND_MASTERCARD:
                return R.drawable.ic_brand_master;
            case BRAND_DINERS:
                return R.drawable.ic_brand_diners;
            case BRAND_HIPERCARD:
                return R.drawable.ic_brand_hipercard;
        }

        return null;
    }

    /**
     * A label with no large drawable leaves the view INVISIBLE, so it keeps its layout space; the
     * String overload uses GONE instead.
     */
    public static void updateCreditCardBrandBig(Context context, CreditCard creditCard, ImageView creditCardBrandImageView) {
        Integer resId = getCreditCardBrandBigImageRes(creditCard.getLabel());
        if (resId != null) {
            creditCardBrandImageView.setVisibility(View.VISIBLE);
            creditCardBrandImageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
        } else {
            creditCardBrandImageView.setVisibility(View.INVISIBLE);
            creditCardBrandImageView.setImageDrawable(null);
        }
    }

    /**
     * The rules are read and matched on every call, and passing the cached list also reorders it
     * by priority.
     */
    public static void updateCreditCardBrandBig(Context context, String creditCard, ImageView creditCardBrandImageView) {
        ArrayList<CreditCardLabelRule> creditCardRules = ConfigurationCache.getInstance().get().getCreditCardLabelRules();
        String label = getCreditCardLabelFromPattern(creditCard, creditCardRules);

        Integer resId = getCreditCardBrandBigImageRes(label);
        if (resId != null) {
            creditCardBrandImageView.setVisibility(View.VISIBLE);
            creditCardBrandImageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
        } else {
            creditCardBrandImageView.setVisibility(View.GONE);
            creditCardBrandImageView.setImageDrawable(null);
        }
    }

    public static void updateCreditCardBrand(Context context, CreditCard creditCard, ImageView creditCardBrandImageView) {
        // Only the pair's second, the color drawable, is shown.
        Pair<Integer, Integer> resIds = getCreditCardBrandImageRes(creditCard.getLabel());
        if (resIds != null) {
            creditCardBrandImageView.setVisibility(View.VISIBLE);

            creditCardBrandImageView.setImageDrawable(ContextCompat.getDrawable(context, resIds.second));

            // Expired cards are drawn at alpha 80 out of 255. The alpha is set back to 255
            // otherwise, because the view keeps whatever alpha it was last given.
            if (creditCard.getExpired()) {
                creditCardBrandImageView.setAlpha(80);
            } else {
                creditCardBrandImageView.setAlpha(255);
            }
        } else {
            creditCardBrandImageView.setVisibility(View.GONE);
            creditCardBrandImageView.setImageDrawable(null);
        }
    }

    /**
     * Labels come from the rules here, and no alpha is set, so the view keeps its current alpha.
     */
    public static void updateCreditCardBrand(Context context, String creditCard, ImageView creditCardBrandImageView) {
        ArrayList<CreditCardLabelRule> creditCardRules = ConfigurationCache.getInstance().get().getCreditCardLabelRules();
        String label = getCreditCardLabelFromPattern(creditCard, creditCardRules);

        Pair<Integer, Integer> resIds = getCreditCardBrandImageRes(label);
        if (resIds != null) {
            creditCardBrandImageView.setVisibility(View.VISIBLE);
            creditCardBrandImageView.setImageDrawable(ContextCompat.getDrawable(context, resIds.second));
        } else {
            creditCardBrandImageView.setVisibility(View.GONE);
            creditCardBrandImageView.setImageDrawable(null);
        }
    }

}
