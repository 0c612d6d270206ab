/*
 * Shows three notification checkboxes and keeps each in sync with a boolean preference through
 * PreferencesUtils. onCreateView binds the views first. populateConfigs then loads each checkbox
 * from its preference key, defaulting to checked when nothing is stored. setListeners writes every
 * later change back to the same key.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.tokenauth.util.PreferencesUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

public class ConfigurationFragment extends BaseFragment {

    /* Views */

    @Bind(R.id.checkbox_notification_1)
    CheckBox mDay1Checkbox;

    @Bind(R.id.checkbox_notification_5)
    CheckBox mDay5Checkbox;

    @Bind(R.id.checkbox_notification_27)
    CheckBox mDay27Checkbox;

    /* LifeCycle */

    public static ConfigurationFragment newInstance() {
        return new ConfigurationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configuration, container, false);
        ButterKnife.bind(this, view);
        // populateConfigs must run before setListeners so that setting the initial states does not
        // write back to preferences; in the reverse order, opening the screen would save the
        // defaults.
        populateConfigs();
        setListeners();
        return view;
    }

    /* Helpers */

    public void populateConfigs(){
        // With default true, a checkbox shows as checked until its preference has been saved as
        // false.
        mDay1Checkbox.setChecked(PreferencesUtils.getBooleanPreference(getContext(), R.string.prefKey_remember_1, true));
        mDay5Checkbox.setChecked(PreferencesUtils.getBooleanPreference(getContext(), R.string.prefKey_remember_5, true));
        mDay27Checkbox.setChecked(PreferencesUtils.getBooleanPreference(getContext(), R.string.prefKey_remember_27, true));
    }

    /**
     * Both helpers are public but use the bound checkboxes, so they only work between
     * ButterKnife.bind and unbind.
     */
    public void setListeners(){
        mDay1Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferencesUtils.savePreference(getContext(), R.string.prefKey_remember_1, isChecked);
            }
        });
        mDay5Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferencesUtils.savePreference(getContext(), R.string.prefKey_remember_5, isChecked);
            }
        });
        mDay27Checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferencesUtils.savePreference(getContext(), R.string.prefKey_remember_27, isChecked);
            }
        });
    }
}
