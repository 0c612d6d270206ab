/*
 * Applies the phone mask to an EditText through MaskBuilder, and removes it again by keeping only
 * the digits, which is how the number is read back.
 */
package br.com.bellalio.recarga.util;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Phone field mask "(##) #####-####", built on MaskBuilder.
 */
public class PhoneMaskBuilder {

    public static final String PHONE_MASK = "(##) #####-####";

    public static TextWatcher build(EditText editText) {
        return MaskBuilder.build(PHONE_MASK, editText);
    }

    public static String unmask(String s) {
        return StringFormatUtils.getOnlyNumbers(s);
    }

}
