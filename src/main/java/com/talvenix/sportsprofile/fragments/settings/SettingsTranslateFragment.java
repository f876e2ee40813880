/*
 * Shows a prompt asking for help with translation; tapping anywhere in the layout opens the
 * translation site in an external viewer.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.IdRes;
import app.LayoutRes;
import app.common.LocaleManager;

public class SettingsTranslateFragment extends Fragment {

    private void openSite() {
        // ACTION_VIEW with an http URI lets the system pick an app that handles web links, usually
        // a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://translate.vendor.example"));
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.translateLayout, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSite();
            }
        });

        TextView text = root.findViewById(IdRes.translateText);
        // When the system locale is supported the prompt is replaced with this English text;
        // otherwise the layout's own text stays.
        if (!LocaleManager.isSystemLocaleUnsupported()) text.setText("Help us improve\n\nthe translation of the app\n\non");

        return root;
    }
}
