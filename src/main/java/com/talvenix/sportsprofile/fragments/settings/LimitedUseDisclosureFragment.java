/*
 * Shows a hosted limited-use disclosure page in a WebView and sets the toolbar subtitle to match.
 * onCreateView inflates the layout and keeps the WebView. onActivityCreated runs after it, enables
 * JavaScript and loads the page.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.AppStrings;
import app.IdRes;
import app.LayoutRes;

public class LimitedUseDisclosureFragment extends Fragment {
    private WebView privacy;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Toolbar toolbar = getActivity().findViewById(IdRes.toolbar);
        if (toolbar != null) {
            toolbar.setSubtitle(AppStrings.limitedUseSubtitle);
        }

        // Any failure while setting up or loading the page is only logged, leaving the view blank.
        try {
            privacy.getSettings().setJavaScriptEnabled(true);
            privacy.loadUrl("https://vendor.example/limited-use-disclosure/");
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
