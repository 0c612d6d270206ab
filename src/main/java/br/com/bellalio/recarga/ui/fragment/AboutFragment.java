/*
 * Inflates the about screen and fills its version text with the build's version name, formatted
 * through the about_version string resource.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.BuildConfig;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

/**
 * Tells what the app is and which version of it runs.
 */
public class AboutFragment extends BaseFragment {

    public static BaseFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) view.findViewById(R.id.textview_about_version)).setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
        return view;
    }
}
