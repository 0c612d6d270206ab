/*
 * Formats currency amounts with Brazilian Portuguese separators, and phone numbers as an area code
 * in parentheses plus a dashed local number, either into a string or into two EditText fields.
 */
package br.com.bellalio.tokenauth.util;

import android.widget.EditText;

import br.com.bellalio.android.framework.contacts.Msisdn;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Classe de utilidades para formatacao de coisas 
 */
public class UIFormatterUtils {

	public static final String MASK_DECIMAL = "#.00";

	public static final String MASK_WITH_DECIMAL = "#,##0.00";

	public static final String MASK = "#,##0";

	public static String formatCurrency(double value,String currency,String mask){
		final DecimalFormatSymbols decimalFmtSymbols = new DecimalFormatSymbols(new Locale("pt", "BR"));
		DecimalFormat valorFmt = new DecimalFormat(mask, decimalFmtSymbols);	
		// DOWN truncates, so 1234.567 with MASK_WITH_DECIMAL gives 1.234,56 and with MASK gives
		// 1.234.
		valorFmt.setRoundingMode(RoundingMode.DOWN);
		String strValor = valorFmt.format(value);
		// MASK_DECIMAL keeps only the part from the last comma, so 12.349 becomes ,34; trim drops
		// the space when currency is empty.
		if (mask.equalsIgnoreCase(MASK_DECIMAL) && strValor.contains(",")){
			int pos = strValor.lastIndexOf(",");
			if (pos > 0){
				strValor = strValor.substring(pos, strValor.length());
			}
		}
		return (currency+" "+strValor).trim();
	}
	
	public static String getMsisdnFormatted(final String msisdn) {
		
		String nmsisdn = msisdn;
		// msisdn must not be null; 12 or 13 characters lose the two leading ones, so 5511912345678
		// becomes (11) 91234-5678, and other lengths come back unchanged.
		if (msisdn.length() == 12 || msisdn.length() == 13) {
			nmsisdn = msisdn.substring(2);
		}
		
		String ddd = "", first = "", last = "";
		if (nmsisdn != null && (nmsisdn.length() == 10 || nmsisdn.length() == 11)) {
			if(nmsisdn.length() == 10){
				ddd = nmsisdn.substring(0, 2);
				first = nmsisdn.substring(2,6);
				last = nmsisdn.substring(6, 10);
				
			}else if(nmsisdn.length() == 11){
				ddd = nmsisdn.substring(0, 2);
				first = nmsisdn.substring(2,7);
				last = nmsisdn.substring(7, 11);
			}
			nmsisdn = "(" +ddd + ") " + first + "-" + last;
		}
		return nmsisdn;
	}
	
	public static void populateFormattedMsisdn(EditText editDDD, EditText editPhone, Msisdn msisdn) {
		if (editDDD != null && editPhone != null && msisdn != null) {
			editDDD.setText(msisdn.ddd);
			String textMsisdn = msisdn.msisdn;
	
			if (textMsisdn != null) {
				// Dashes are stripped and one is put back after the fourth or fifth digit for 8 or
				// 9 digits; other lengths stay without dashes.
				textMsisdn = textMsisdn.replace("-", "");
				if (textMsisdn.length() == 8) {
					String first = textMsisdn.substring(0, 4);
					String last = textMsisdn.substring(4, 8);
					textMsisdn = first + "-" + last;
				} else if (textMsisdn.length() == 9) {
					String first = textMsisdn.substring(0, 5);
					String last = textMsisdn.substring(5, 9);
					textMsisdn = first + "-" + last;
				}
			}
			editPhone.setText(textMsisdn);
			editPhone.setSelection(editPhone.getText().length());
		}
	}
	
	
}
