package com.talvenix.flexibility.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import app.common.SoundPlayer;
import app.common.Speaker;

public class SettingsCommonFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered on the app-wide default preferences, so changes made on this screen arrive in
		// onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(Program.getAppContext()).registerOnSharedPreferenceChangeListener(this);
		SoundPlayer.init();
	}

	@Override
	public void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(Program.getAppContext()).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.settings_common);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// A voice change restarts speech in the current language, and a beep volume change plays a
		// beep so the new level is heard. Other keys, and the null key of a clear, are ignored.
		if("pref_voice".equals(key)) {
			Speaker.startSpeech(getActivity(), Program.getLanguage());
		} else if("beep_volume".equals(key)) {
			SoundPlayer.playBeep();
		}
	}
}
