/*
 * Notification settings. On Android 13 and later the fragment asks for the notification permission
 * when it is missing, adds one schedule row per slot and manages the ringtone rows. The
 * default-melody row is enabled along with notifications. The ringtone picker is enabled only when
 * notifications are on and the default melody is off, and its summary is the chosen ringtone's
 * title. A shared-preference listener, registered in onCreate and removed in onDestroy, reapplies
 * these rules when a ringtone key changes.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.prefs.AppPrefs;
import app.XmlRes;

import com.talvenix.sportsprofile.ui.RingtonePreference;
import com.talvenix.sportsprofile.ui.ScheduleItemPreference;

import core.ReceiverBase;

public class SettingsNotificationFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    private RingtonePreference ringtonePreference;

    public SettingsNotificationFragment() {
    }

    private String getRingtoneName() {
        // Returns null when no Ringtone can be made for the stored URI, which clears the summary.
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), AppPrefs.getRingtoneUri());
        return ringtone != null ? ringtone.getTitle(AppPrefs.getAppContext()) : null;
    }

    private void onRingtoneClicked() {
        ringtonePreference.showPicker(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {
            // The request is made on the activity with request code 0, so the result goes to the
            // activity's callback, not this fragment.
            getActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }

        // super.onCreate has already run onCreatePreferences, so ringtonePreference is set before
        // the listener can fire.
        PreferenceManager.getDefaultSharedPreferences(AppPrefs.getAppContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(XmlRes.notificationPreferences);

        // One reminder row per weekday slot.
        PreferenceCategory schedule = findPreference("schedule");
        // Adds SLOTS rows, with slot indexes 0 through SLOTS - 1, under the schedule category.
        for (int slot = 0; slot < ReceiverBase.SLOTS; slot++)
            schedule.addPreference(new ScheduleItemPreference(getContext(), slot));

        Preference ringtoneDefaultPreference = findPreference("pref_ringtone_default");
        ringtoneDefaultPreference.setEnabled(AppPrefs.isNotificationsEnabled());

        ringtonePreference = (RingtonePreference) findPreference("pref_ringtone");
        ringtonePreference.setEnabled(AppPrefs.isNotificationsEnabled() && !AppPrefs.isDefaultMelody());
        ringtonePreference.setSummary(getRingtoneName());
        ringtonePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(@NonNull Preference preference) {
                onRingtoneClicked();
                return true;
            }

        });
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(AppPrefs.getAppContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null and unrelated keys are ignored; any of the three ringtone keys reapplies the same
        // rules as onCreatePreferences.
        if (key != null && (key.equals("pref_ringtone") || key.equals("pref_ringtone_default") || key.equals("pref_notify_melody"))) {
            findPreference("pref_ringtone_default").setEnabled(AppPrefs.isNotificationsEnabled());
            ringtonePreference.setEnabled(AppPrefs.isNotificationsEnabled() && !AppPrefs.isDefaultMelody());
            ringtonePreference.setSummary(getRingtoneName());
        }
    }
}
