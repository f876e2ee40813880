package com.talvenix.flexibility.activities;

import com.talvenix.flexibility.R;
import com.talvenix.sportsprofile.activities.SettingsActivityBase;

import java.util.List;

/** The app's settings: the headers of R.xml.settings_headers, with the cloud after the profile. */
public class SettingsActivity extends SettingsActivityBase {
    @Override
    protected void buildHeaders(List<Header> target) {
        loadHeaders(R.xml.settings_headers, target);
        addCloudHeader(target, 2);
    }
}
