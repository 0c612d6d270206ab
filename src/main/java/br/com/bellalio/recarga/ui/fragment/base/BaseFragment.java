/*
 * Gives fragments shortcuts to the hosting BaseActivity for keyboard sizing, screen tracking and
 * analytics events. Each helper casts getActivity, so it works only while the fragment is attached
 * to a BaseActivity.
 */
package br.com.bellalio.recarga.ui.fragment.base;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;

import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.util.AnalyticsUtils;

/**
 * Base of the app's fragments; the helpers forward to the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void configKeyboardSize(final View rootView) {
        getBaseActivity().configKeyboardSize(rootView);
    }

    public void sendToAnalytics(String screen) {
        getBaseActivity().sendToAnalytics(screen);
    }

    public void sendEvent(final @StringRes int category, final @StringRes int action, final String label) {
        // Category and action are string resource ids; they go to AnalyticsUtils together with the
        // activity's application.
        AnalyticsUtils.sendEvent(getBaseActivity().getAndroidApplication(), category, action, label);
    }

}
