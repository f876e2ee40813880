/*
 * Base activity for a settings screen that shows either a two-pane list of headers or one fragment
 * named by the launching intent. onCreate sets up the toolbar. When the intent names no fragment,
 * onCreate asks the subclass to fill the shared headers list through buildHeaders and hands that
 * list to HeadersFragment. Its inner HeadersFragmentImpl turns each Header into a Preference row.
 * Headers can come from XML through loadHeaders or be added in code, as addCloudHeader does.
 * Tapping a row opens its fragment in the detail pane and sets the action bar title, and closing
 * the pane restores the app title.
 */
package com.talvenix.sportsprofile.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceHeaderFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.AppDrawables;
import app.AppStrings;
import app.IdRes;
import app.LayoutRes;
import app.StyleableRes;
import app.ui.EdgeToEdgeActivity;

import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;


public abstract class SettingsActivityBase extends EdgeToEdgeActivity {
    /**
     * Filled by buildHeaders during onCreate and passed by reference to HeadersFragment, so the
     * rows show whatever the list holds when the header screen builds its preferences.
     */
    private final ArrayList<SettingsActivityBase.Header> headers = new ArrayList<>();

    /**
     * A single entry of the settings header list, parsed from a
     * <code>header</code> element inside <code>preference-headers</code>.
     */
    public static class Header {
        /**
         * The title of the item that is shown to the user.
         */
        int titleRes;
        /**
         * Literal title used when titleRes is zero; loadHeaders sets at most one of the two.
         */
        CharSequence title;

        /**
         * Zero means no icon. The header XML gives this drawable in its summary attribute.
         */
        int iconRes;

        /**
         * Class name of the fragment the item opens.
         */
        String fragment;

        /**
         * The intent of the item.
         */
        Intent intent;

        /**
         * When set, the row runs this on click instead of its default click handling; see
         * HeadersFragmentImpl.
         */
        Runnable onClick;
    }

    /**
     * Applies every theme style with force set to true so its values override attributes already
     * in the theme; the first flag is ignored and the base implementation is not called.
     */
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        theme.applyStyle(resid, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.settingsLayout);

        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(AppStrings.appTitle);
            // The version name becomes the subtitle; if the package lookup fails the error is only
            // logged and no subtitle is shown.
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                actionBar.setSubtitle(pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // A fragment class name passed under the standard PreferenceActivity extra skips the
        // header list and opens that screen directly.
        String initialFragment = getIntent().getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT);
        if (initialFragment == null) {
            // Headers are built only on this path, so a direct launch never calls buildHeaders.
            buildHeaders(headers);
            Fragment f = new HeadersFragment(headers);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(IdRes.fragmentContainer, f)
                    .commit();
        } else {
            // Fragment.instantiate needs the named class to have a public no-argument constructor.
            Fragment f = Fragment.instantiate(this, initialFragment);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(IdRes.fragmentContainer, f)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Advances the parser past the end tag of the element it is on, including all nested elements.
     * For a start tag at depth 2, end tags of children at depth 3 do not stop the loop; the first
     * end tag back at depth 2 does, as does the end of the document.
     */
    private static void skipCurrentElement(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        int outerDepth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth)) {
            // Skipping
        }
    }


    /**
     * Parse the given XML file as a header description, adding
     * each parsed header into the target list.
     *
     * @param resid  The XML resource to load and parse.
     * @param target The list in which the parsed headers should be placed.
     */
    protected void loadHeaders(int resid, List<Header> target) {
        // Try-with-resources closes the parser even when parsing fails.
        try (XmlResourceParser parser = getResources().getXml(resid)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);

            int type;
            // Moves to the root element, passing over any leading non-tag events.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && type != XmlPullParser.START_TAG) {
                // Skip comments and text to metadata element
            }

            String nodeName = parser.getName();
            if (!"preference-headers".equals(nodeName)) {
                // This exception is caught by the catch below, so a wrong root element is only
                // logged and target gets nothing.
                throw new RuntimeException(
                        "XML document must start with <preference-headers> tag; found"
                                + nodeName + " at " + parser.getPositionDescription());
            }

            // Children are read until the end tag at the root's depth. End tags and text are
            // passed over, each header start tag becomes a Header, and any other element is
            // skipped with its contents.
            final int headerOuterDepth = parser.getDepth();
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG
                    || parser.getDepth() > headerOuterDepth)) {
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                    continue;
                }

                nodeName = parser.getName();
                if ("header".equals(nodeName)) {
                    Header header = new Header();

                    // The attributes are resolved against the activity theme, and the TypedArray
                    // is released when the block ends.
                    try (TypedArray sa = obtainStyledAttributes(attrs, StyleableRes.PreferenceHeader)) {
                        TypedValue tv = sa.peekValue(StyleableRes.titleAttr);
                        if (tv != null && tv.type == TypedValue.TYPE_STRING) {
                            // A title given as a string resource keeps its id so it is resolved
                            // later; an inline string is stored as is.
                            if (tv.resourceId != 0) {
                                header.titleRes = tv.resourceId;
                            } else {
                                header.title = tv.string;
                            }
                        }

                        // Zero when the attribute is missing, which the list later treats as no
                        // icon.
                        header.iconRes = sa.getResourceId(StyleableRes.summaryAttr, 0);
                        header.fragment = sa.getString(StyleableRes.fragmentAttr);
                    }
                    target.add(header);
                } else {
                    skipCurrentElement(parser);
                }
            }
        } catch (Exception e) {
            // Any parse or I/O failure is only logged, so target keeps the headers added before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * Inserts the cloud sync entry at position, shifting later entries down; position must lie
     * between 0 and target.size() inclusive, as List.add requires.
     */
    protected void addCloudHeader(List<Header> target, int position) {
        Header header = new Header();
        header.titleRes = AppStrings.cloudTitle;
        header.iconRes = AppDrawables.cloudIcon;
        header.fragment = SettingsCloudFragment.class.getName();
        target.add(position, header);
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onHeaderIntentAdded(List target, int position, Intent intent) {
    }

    /**
     * Subclasses append their headers to target here; onCreate calls it only when no fragment
     * extra is present, before the header fragment is created.
     */
    protected abstract void buildHeaders(List<Header> target);


    /**
     * Fragment that lists the settings headers.
     */
    public static class HeadersFragment extends PreferenceHeaderFragmentCompat {
        /**
         * The same list object the activity holds; null when the fragment is created through the
         * no-argument constructor.
         */
        private ArrayList<Header> headers;

        /**
         * Used by the fragment manager to re-create the fragment; headers stays null then, and the
         * header screen comes out empty.
         */
        public HeadersFragment() {
        }

        HeadersFragment(ArrayList<Header> headers) {
            this.headers = headers;
        }

        private void setTitleResource(int resid) {
            setTitle(getContext().getString(resid));
        }

        /**
         * Does nothing when the fragment has no activity or the activity has no support action
         * bar.
         */
        private void setTitle(CharSequence title) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                ActionBar ab = activity.getSupportActionBar();
                if (ab != null) {
                    ab.setTitle(title);
                }
            }
        }

        @Override
        public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
            // Shows the tapped row's title before the base class opens its fragment in the detail
            // pane.
            setTitle(pref.getTitle());
            return super.onPreferenceStartFragment(caller, pref);
        }

        public static class HeadersFragmentImpl extends PreferenceFragmentCompat {
            private ArrayList<Header> headers;

            public HeadersFragmentImpl() {
            }

            HeadersFragmentImpl(ArrayList<Header> headers) {
                this.headers = headers;
            }

            @Override
            public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
                // The screen is built in code from headers rather than from XML; with null headers
                // it stays empty.
                PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getContext());
                if (headers != null) {
                    for (Header header : headers) {
                        Preference pref = new Preference(getContext());
                        // A nonzero titleRes wins over title, matching how loadHeaders fills them.
                        if (header.titleRes != 0) {
                            pref.setTitle(header.titleRes);
                        } else {
                            pref.setTitle(header.title);
                        }
                        if (header.iconRes != 0) {
                            pref.setIcon(header.iconRes);
                        }
                        if (header.fragment != null) {
                            pref.setFragment(header.fragment);
                        }
                        if (header.intent != null) {
                            pref.setIntent(header.intent);
                        }
                        if (header.onClick != null) {
                            // Returning true marks the click as handled, so the click does not
                            // also use the row's fragment or intent.
                            pref.setOnPreferenceClickListener(preference -> {
                                header.onClick.run();
                                return true;
                            });
                        }
                        screen.addPreference(pref);
                    }
                }
                setPreferenceScreen(screen);
            }

        }

        @Override
        public PreferenceFragmentCompat onCreatePreferenceHeader() {
            // The header pane gets the same list, so both fragments read one set of headers.
            return new HeadersFragmentImpl(headers);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // When the detail pane closes and the header list shows again, the title set in
            // onPreferenceStartFragment is replaced by the app title.
            getSlidingPaneLayout().addPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
                @Override
                public void onPanelClosed(@NonNull View view) {
                    setTitleResource(AppStrings.appTitle);
                }
            });
        }
    }
}
