/*
 * User profile screen whose height and weight rows show the stored values as summaries in the
 * chosen units. Both rows open their own dialogs through onDisplayPreferenceDialog. Each accepted
 * change rebuilds the summary and, for a logged-in user, merges global data through SyncGlobals.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.prefs.AppPrefs;
import app.AppStrings;
import app.XmlRes;
import app.common.SyncGlobals;
import app.common.UnitConverter;

import cloud.CloudAccount;

import com.talvenix.sportsprofile.ui.UserHeightPreference;
import com.talvenix.sportsprofile.ui.UserWeightPreference;

import java.util.Locale;

public class SettingsUserFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {
    private UserHeightPreference heightPreference;
    private UserWeightPreference weightPreference;

    public SettingsUserFragment() {
    }

    private String getHeightSummary() {
        // Metres are turned into centimetres; zero means no height was stored.
        float height = AppPrefs.getHeightMeters() * 100f;
        if (height == 0f) {
            return getString(AppStrings.notSet);
        }
        // Any unit other than ft shows whole centimetres, so 1.80 m gives 180 cm.
        if (!"ft".equals(AppPrefs.getHeightUnit())) {
            return String.format(Locale.US, "%.0f %s", height, getString(AppStrings.cmUnit));
        }
        // Adding 0.5 before truncating rounds to the nearest inch: if the conversion gives 70.87,
        // that is 71 inches, shown as 5 feet and 11 inches.
        int inches = (int) (UnitConverter.cmToInches(height) + 0.5f);
        return String.format(Locale.US, "%d %s %d %s", inches / 12, getString(AppStrings.feetUnit), inches % 12, getString(AppStrings.inchesUnit));
    }

    private String getWeightSummary() {
        float weight = AppPrefs.getWeight();
        if (weight == 0f) {
            return getString(AppStrings.notSet);
        }
        // Weight is stored in kilograms and shown with one decimal, converted only when the unit
        // is lb; zero means not set.
        if (!"lb".equals(AppPrefs.getWeightUnit())) {
            return String.format(Locale.US, "%.1f %s", weight, getString(AppStrings.kgUnit));
        }
        return String.format(Locale.US, "%.1f %s", UnitConverter.kgToLb(weight), getString(AppStrings.lbUnit));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(XmlRes.userPreferences);

        heightPreference = (UserHeightPreference) findPreference("dummy_key_height");
        heightPreference.setSummary(getHeightSummary());
        heightPreference.setOnPreferenceChangeListener(this);

        weightPreference = (UserWeightPreference) findPreference("dummy_key_weight");
        weightPreference.setSummary(getWeightSummary());
        weightPreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference == heightPreference) {
            heightPreference.showDialog(this);
        } else if (preference == weightPreference) {
            weightPreference.showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Summaries are rebuilt from AppPrefs rather than from newValue. Returning true accepts
        // the change; any exception is logged and false rejects it.
        try {
            switch (preference.getKey()) {
                case "dummy_key_height":
                    preference.setSummary(getHeightSummary());
                    break;

                case "dummy_key_weight":
                    preference.setSummary(getWeightSummary());
                    break;
            }

            if (CloudAccount.isLoggedIn()) {
                SyncGlobals.mergeGlobals();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
