package br.com.bellalio.recarga.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import br.com.bellalio.recarga.R;

public class ButtonUtils {

    public ButtonUtils() {
        throw new UnsupportedOperationException();
    }


    /**
     * Ferramenta utilizada para ativar e desativar o botão de confirmação.
     *
     * @param context   - O contexto
     * @param button    - O botão de confirmação
     * @param isEnabled - Se o botão está ativo ou não
     */
    public static void setConfirmButtonEnabled(Context context, Button button, boolean isEnabled) {
        // A null button is ignored so callers can pass views that have not been bound yet.
        if (button == null) return;

        button.setEnabled(isEnabled);

        // Without a context the enabled state is still applied, but the background keeps its
        // previous look.
        if (context == null) {
            return;
        }

        // The enabled state chooses the selector: the solid one when enabled, the transparent one
        // when disabled.
        Drawable drawable = isEnabled ?
                ContextCompat.getDrawable(context, R.drawable.selector_button_simple) :
                ContextCompat.getDrawable(context, R.drawable.selector_button_simple_transparent);

        button.setBackgroundDrawable(drawable);
    }

}
