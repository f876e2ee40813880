/*
 * Cloud sync preference screen. The sync checkbox shows the last sync time, and a delete-account
 * row is visible only while sync is on and the user is logged in. The fragment listens to the
 * default shared preferences from onCreate to onDestroy and recomputes that visibility when the
 * sync flag changes. Deleting asks for confirmation, removes the remote user, then turns sync off
 * locally and logs out.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.prefs.AppPrefs;
import app.AppStrings;
import app.XmlRes;
import app.common.LocaleManager;

import cloud.CloudAccount;

import bolts.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsCloudFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    CheckBoxPreference syncData;
    Preference deleteAccount;

    public SettingsCloudFragment() {
    }

    private void deleteAccount() {
        Log.d("# Cloud", "deleteAccount");
        // The continuation runs only if the remote deletion succeeds, and it runs on the UI thread
        // because it changes preferences; on failure nothing changes locally. Its returned logout
        // task becomes the result of the chain.
        CloudAccount.deleteRemoteUser().onSuccessTask(task -> {
            AppPrefs.setCloudSync(false);
            syncData.setChecked(false);
            deleteAccount.setVisible(false);
            return CloudAccount.logOut();
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void onDeleteAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(AppStrings.deleteAccountTitle);
        builder.setMessage(AppStrings.deleteAccountMessage);
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> deleteAccount());
        builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
        });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already built the preferences through onCreatePreferences, so
        // deleteAccount is set before any change can reach the listener.
        PreferenceManager.getDefaultSharedPreferences(AppPrefs.getAppContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(XmlRes.cloudPreferences);

        syncData = (CheckBoxPreference) findPreference("pref_sync_cloud");

        // Zero means no sync has happened, so the summary from the XML stays; otherwise the time
        // is shown as day, full month name and 24-hour time in the app's locale.
        if (CloudAccount.getLastSyncTime() != 0) {
            //noinspection SpellCheckingInspection
            DateFormat dateFormat = new SimpleDateFormat("dd MMMM, HH:mm", LocaleManager.getLocale());
            syncData.setSummary(dateFormat.format(new Date(CloudAccount.getLastSyncTime())));
        }

        deleteAccount = findPreference("dummy_remove_account");
        // Same rule as in onSharedPreferenceChanged.
        deleteAccount.setVisible(AppPrefs.isCloudSync() && CloudAccount.isLoggedIn());
        deleteAccount.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(@NonNull Preference preference) {
                onDeleteAccount();
                return false;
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
        // Android passes a null key when preferences are cleared, which resets the sync flag too.
        switch (key == null ? "pref_sync_cloud" : key) {
            case "pref_sync_cloud":
                deleteAccount.setVisible(AppPrefs.isCloudSync() && CloudAccount.isLoggedIn());
                break;
        }
    }
}
