/*
 * Formats digit input live against a pattern in which '#' takes a digit and any other character is
 * a literal separator. The returned TextWatcher reformats the text on each change and then
 * forwards every callback to an optional wrapped watcher.
 */
package br.com.bellalio.recarga.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Auxiliar (utils) na geração de campos mascarados.
 */
public abstract class MaskBuilder {

    /**
     * In each mask, '#' is replaced by a digit and every other character is copied as a literal.
     */
    public static final String CREDIT_CARD_MASK = "####.####.####.####";
    public static final String DATE_MASK = "##/##/####";
    public static final String CPF_MASK = "###.###.###-##";

    private MaskBuilder() {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes everything but digits, so the masked and unmasked forms compare by digits only.
     */
    public static String unmask(String s) {
        return StringFormatUtils.getOnlyNumbers(s);
    }

    public static TextWatcher build(String mask, TextView editText) {
        return build(mask, editText, null);
    }

    public static TextWatcher build(final String mask, final TextView editText, final TextWatcher watcher) {
        return new TextWatcher() {

            // Digits of the last accepted text, used to tell typing (more digits) from deleting.
            String old = "";
            // Set just before setText so that the onTextChanged call triggered by setText is
            // ignored instead of masking again.
            boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(watcher != null) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mask(s);
                if(watcher != null) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(watcher != null) {
                    watcher.afterTextChanged(s);
                }
            }


            private void mask(CharSequence s) {

                String str = unmask(s.toString());
                String mascara = "";
                // This is the re-entrant call caused by setText below; it only records the digits
                // and clears the flag.
                if (isUpdating) {
                    old = str;
                    isUpdating = false;
                    return;
                }
                int i = 0;
                for (char m : mask.toCharArray()) {
                    // Literals are inserted only while digits grow. With the date mask, old "12"
                    // and input "123", this yields "12/3". Deleting from "12/3" to "12/" gives
                    // digits "12", so the literal is skipped and the text becomes "12" rather than
                    // being stuck on the slash.
                    if (m != '#' && str.length() > old.length()) {
                        mascara += m;
                        continue;
                    }
                    // charAt throws once the digits run out, which ends the loop; digits beyond
                    // the mask's '#' count are dropped.
                    try {
                        mascara += str.charAt(i);
                    } catch (Exception e) {
                        break;
                    }
                    i++;
                }
                isUpdating = true;
                editText.setText(mascara);
                setSelection(editText, mascara.length());
            }
        };
    }

    /**
     * Método auxiliar para deixar o cursor no final do texto.
     * @param tv
     * @param selection
     */
    private static void setSelection(TextView tv, int selection){
        // The cast assumes the TextView holds editable text, as an EditText does.
        Editable etext = (Editable) tv.getText();
        Selection.setSelection(etext, selection);
    }


}
