package br.com.bellalio.recarga.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Window;

import br.com.bellalio.recarga.R;

/**
 * Utilitário para a definição de animações nas janelas
 * Apresenta classes do framework do android que só existem a partir da API 21, utilizando assim essa classe será possível usar esses recursos de forma segura,
 * evitando a quebra da execução em versões anteriores
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WindowAnimationUtils {

    private WindowAnimationUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Efetua a definição da transition de saída
     */
    public static void setupExitTransition(final Activity activity, final Window window) {
        // Checked again at runtime because @TargetApi only silences lint. It does not stop these
        // calls on older devices.
        if (isSupportedSdkVersion()) {
            Transition trans = TransitionInflater.from(activity).inflateTransition(R.transition.fade);
            window.setExitTransition(trans);
        }
    }

    public static void removeExitTransition(final Window window) {
        if (isSupportedSdkVersion()) {
            window.setExitTransition(null);
        }
    }

    /**
     * Efetua a definição da transition de entrada
     */
    public static void setupEnterTransition(final Activity activity, final Window window) {
        if (isSupportedSdkVersion()) {
            Transition trans = TransitionInflater.from(activity).inflateTransition(R.transition.recharge_success_enter_transition);
            window.setEnterTransition(trans);
        }
    }

    public static void removeEnterTransition(final Window window) {
        if (isSupportedSdkVersion()) {
            window.setEnterTransition(null);
        }
    }

    /**
     * Retorna se é suportado o sdk atual ou não
     */
    private static boolean isSupportedSdkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Requisição de suporte para as transições de conteúdo das features abaixo.
     */
    public static void setupFeatureContentTransitions(final Window window) {
        // requestFeature must run before the content view is set, or Android throws. Unlike the
        // other methods, it has no SDK check, so callers must guard it.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }
}
