/*
 * Shows the hosted privacy policy in a WebView. onCreateView keeps the WebView from the inflated
 * layout, and onActivityCreated runs after it, enables JavaScript and loads the page.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.IdRes;
import app.LayoutRes;

public class SettingsPrivacyFragment extends Fragment {
    private WebView privacy;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Failures here are only logged, leaving the page blank.
        try {
            privacy.getSettings().setJavaScriptEnabled(true);
            privacy.loadUrl("https://vendor.example/privacy-policy/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.webViewLayout, container, false);

        privacy = root.findViewById(IdRes.webView);

        return root;
    }
}
