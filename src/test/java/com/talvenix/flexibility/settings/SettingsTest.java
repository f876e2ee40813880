/*
 * Tests the settings screens: opening them from the menu or from the plan overview's prompt, every
 * header's screen, height and weight in both units, and the language list. The helpers find rows
 * by their text, scroll the RecyclerView until a row is bound, and turn NumberPicker wheels as a
 * user would, so the dialogs' own listeners run. openHeader draws frames so the sliding pane
 * finishes opening before the detail fragment is read.
 */
package com.talvenix.flexibility.settings;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceHeaderFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.MainActivity;
import com.talvenix.flexibility.activities.SettingsActivity;
import com.talvenix.flexibility.fragments.settings.SettingsCommonFragment;
import com.talvenix.sportsprofile.fragments.settings.LimitedUseDisclosureFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsLanguagesFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsNotificationFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsPrivacyFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsTranslateFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import app.common.LocaleManager;
import app.navigation.Navigator;
import app.prefs.AppPrefs;
import app.screens.WorkoutMasterFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Depth-first, returning the first TextView whose whole text matches, whether shown or not; a
     * partial match does not count.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The row of list that shows text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTest.idle();
            View view = find(list, text);
            if (view != null) {
                // Climbs from the matching TextView to the list's direct child, which is the row
                // that takes the click.
                while (view.getParent() != list)
                    view = (View) view.getParent();
                return view;
            }
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no row " + text);
        return null;
    }

    public static void tap(RecyclerView list, String text) {
        row(list, text).performClick();
        AppTest.idle();
    }

    /** Taps a header and lets the detail pane slide open (the slide runs as frames are drawn). */
    public static Fragment openHeader(Activity settings, String title) {
        // SettingsActivity's fragment container holds the header fragment, whose own child
        // fragments hold the header list and the detail screen.
        PreferenceHeaderFragmentCompat headers = (PreferenceHeaderFragmentCompat) AppTest.topFragment((SettingsActivity) settings);
        tap(((PreferenceFragmentCompat) headers.getChildFragmentManager().findFragmentById(androidx.preference.R.id.preferences_header)).getListView(), title);
        // Idling for a second runs the delayed steps, and drawing the decor produces the frames
        // the slide needs before the pane reports open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = settings.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        AppTest.idle();
        // The checks confirm the detail pane is open, the action bar shows the header title, and
        // the detail view is shown.
        assertTrue(headers.getSlidingPaneLayout().isOpen());
        assertEquals(title, ((SettingsActivity) settings).getSupportActionBar().getTitle());
        Fragment detail = headers.getChildFragmentManager().findFragmentById(androidx.preference.R.id.preferences_detail);
        assertTrue(detail.getView().isShown());
        return detail;
    }

    /** Opens the height or weight dialog and picks the unit button (0: keeps the unit). */
    private static AlertDialog open(PreferenceFragmentCompat screen, String title, int unit) {
        tap(screen.getListView(), title);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // unit is a button id such as R.id.unit_imperial; clicking it switches the dialog's wheels
        // to that unit before they are read.
        if (unit != 0)
            dialog.findViewById(unit).performClick();
        return dialog;
    }

    private static NumberPicker wheel(AlertDialog dialog, int index) {
        // Height in feet and weight with a decimal use both wheels; any index above 0 reads the
        // secondary wheel.
        return dialog.findViewById(index == 0 ? R.id.primary_picker : R.id.secondary_picker);
    }

    /** Turns the wheels as a user does, then presses OK. */
    private static void ok(AlertDialog dialog, int... values) {
        // Fewer values than wheels leave the rest untouched; no values just presses OK.
        for (int i = 0; i < values.length; i++) {
            NumberPicker picker = wheel(dialog, i);
            int old = picker.getValue();
            picker.setValue(values[i]);
            // NumberPicker.setValue does not call the change listener, so it is called by hand
            // with the old and new values, as a turn of the wheel would.
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle();
    }

    @Test
    public void menuOpensSettingsWhereTheProfileIsSet() {
        ActivityController<MainActivity> main = AppTest.startMain();
        // Selecting the settings item starts SettingsActivity; pausing main first mirrors the
        // order in which Android hands over between activities.
        AppTest.topFragment(main.get()).onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        main.pause();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        assertEquals("1.0", settings.get().getSupportActionBar().getSubtitle());

        PreferenceFragmentCompat user = (PreferenceFragmentCompat) openHeader(settings.get(), "Profile");
        assertTrue(user instanceof SettingsUserFragment);
        ok(open(user, "Height", 0), 180);
        // 72 on the first wheel and 5 on the second give 72.5 kg.
        ok(open(user, "Weight", 0), 72, 5);
        assertEquals(asList("Height", "180 cm", "Weight", "72.5 kg"), AppTest.texts(user.getListView()));
        ok(open(user, "Height", R.id.unit_imperial));
        ok(open(user, "Weight", R.id.unit_imperial));
        // 180 cm is 70.87 in, rounded to 5 ft 11 in; 72.5 kg is 159.84 lb, shown as 159.8 lb.
        assertEquals(asList("Height", "5 ft 11 in", "Weight", "159.8 lb"), AppTest.texts(user.getListView()));

        // back on the main screen, the plan overview no longer asks for height and weight
        settings.pause();
        main.resume();
        // With height and weight now set, opening the first challenge must not show the profile
        // prompt.
        Navigator.open("challenge_0");
        AppTest.followNextIntent(main);
        assertTrue(AppTest.topFragment(main.get()) instanceof WorkoutMasterFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachHeaderOpensItsScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // General was opened with the list; opened again, a voice change must reach only the shown one
        PreferenceFragmentCompat common = (PreferenceFragmentCompat) openHeader(settings, "General");
        assertTrue(common instanceof SettingsCommonFragment);
        tap(common.getListView(), "Voice prompts");
        tap(common.getListView(), "Voice prompts");
        // After the two taps the voice setting ends up stored as on.
        assertTrue(AppPrefs.getBoolean("pref_voice", false));
        // a clear reaches the shown screen with no key
        PreferenceManager.getDefaultSharedPreferences(settings).edit().clear().commit();
        assertFalse(AppPrefs.getBoolean("pref_voice", false));

        assertTrue(openHeader(settings, "Cloud") instanceof SettingsCloudFragment);
        assertTrue(openHeader(settings, "Reminders") instanceof SettingsNotificationFragment);
        assertTrue(openHeader(settings, "Language") instanceof SettingsLanguagesFragment);
        assertTrue(openHeader(settings, "Help with the translation") instanceof SettingsTranslateFragment);
        Fragment privacy = openHeader(settings, "Privacy policy");
        assertTrue(privacy instanceof SettingsPrivacyFragment);
        // The privacy and limited use screens load their pages into a WebView; the shadow records
        // the URL without fetching it.
        assertEquals("https://vendor.example/privacy-policy/", shadowOf((WebView) privacy.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        Fragment limitedUse = openHeader(settings, "Limited use disclosure");
        assertTrue(limitedUse instanceof LimitedUseDisclosureFragment);
        assertEquals("https://vendor.example/limited-use-disclosure/", shadowOf((WebView) limitedUse.getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void heightAndWeightConvertBetweenUnitsAndRound() {
        // the plan overview sends a user without a profile to the profile screen alone
        ActivityController<MainActivity> main = AppTest.startMain();
        // No height or weight is stored in this test, so the overview raises the prompt whose OK
        // opens the profile screen alone.
        Navigator.open("challenge_0");
        AppTest.followNextIntent(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsUserFragment.class.getName(), intent.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // With EXTRA_SHOW_FRAGMENT the profile fragment fills the container directly, so no header
        // is opened first.
        PreferenceFragmentCompat user = (PreferenceFragmentCompat) AppTest.topFragment(settings);
        assertEquals(asList("Height", "Not set", "Weight", "Not set"), AppTest.texts(user.getListView()));

        // 170 cm shown in feet is 66.93 in, rounded to 5 ft 7 in; 5 ft 8 in is 172.72 cm
        AlertDialog height = open(user, "Height", R.id.unit_imperial);
        // Before any value is stored, the wheels start from 170 cm: 66.93 in, rounded to 5 ft 7
        // in.
        assertEquals(5, wheel(height, 0).getValue());
        assertEquals(7, wheel(height, 1).getValue());
        ok(height, 5, 8);
        // 5 ft 8 in is 68 in × 2.54 = 172.72 cm, stored in metres as 1.7272.
        assertEquals(1.7272f, AppPrefs.getHeight(), 1e-4f);
        assertEquals("5 ft 8 in", AppTest.texts(user.getListView()).get(1));
        height = open(user, "Height", R.id.unit_metric);
        // The metric wheel shows 172, yet OK with no turn leaves 173 cm in the summary, which
        // rounds the stored 172.72 cm.
        assertEquals(172, wheel(height, 0).getValue());
        ok(height);
        assertEquals("173 cm", AppTest.texts(user.getListView()).get(1));

        // 70 kg is 154.3 lb; 156.5 lb is stored as 70.99 kg, whose wheels read 71.0 kg
        AlertDialog weight = open(user, "Weight", R.id.unit_imperial);
        // From 70 kg: 154.32 lb, which splits into 154 on the first wheel and 3 tenths on the
        // second.
        assertEquals(154, wheel(weight, 0).getValue());
        assertEquals(3, wheel(weight, 1).getValue());
        ok(weight, 156, 5);
        // 156.5 lb × 0.4536 gives about 70.987 kg.
        assertEquals(70.987f, AppPrefs.getWeight(), 1e-3f);
        assertEquals("156.5 lb", AppTest.texts(user.getListView()).get(3));
        weight = open(user, "Weight", R.id.unit_metric);
        // 70.987 kg rounded to one decimal is 71.0, so the wheels read 71 and 0.
        assertEquals(71, wheel(weight, 0).getValue());
        assertEquals(0, wheel(weight, 1).getValue());
        ok(weight);
        assertEquals("71.0 kg", AppTest.texts(user.getListView()).get(3));
    }

    @Test
    public void languageListHasNoDuplicatesAndThePickIsKept() {
        // The duplicate "de" must give a single row, so the list has two entries.
        LocaleManager.setLocaleData(Locale.ENGLISH, new String[]{"de", "en", "de"});
        Intent intent = new Intent(Program.getAppContext(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsLanguagesFragment.class.getName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        RecyclerView list = settings.findViewById(R.id.list);
        assertEquals(asList("Deutsch", "English"), AppTest.texts(list).subList(0, 2));
        assertEquals(2, list.getAdapter().getItemCount());

        tap(list, "Deutsch");
        assertEquals("de", AppPrefs.getString("pref_locale"));
        assertEquals("de", Program.getLanguage());
        // Weekday index 0 is Monday, now named in German.
        assertEquals("Montag", LocaleManager.getWeekdayName(0));
        // Four and a half days after the epoch is a Monday, and noon keeps the zone offset from
        // moving it to another day; the German name shows the default Locale was switched as well.
        assertEquals("Montag", new java.text.SimpleDateFormat("EEEE").format(new java.util.Date(4 * 86400000L + 43200000L)));
        // the next start reads the stored language
        assertEquals("de", LocaleManager.wrapContext(Program.getAppContext()).getString(R.string.lang));

        // the screen comes back in the new language, with its mark on it
        SettingsActivity shown = (SettingsActivity) Program.getCurrentActivity();
        // Picking a language recreates the screen, so the current activity is a new
        // SettingsActivity and its list is read again.
        assertTrue(settings != shown);
        RecyclerView newList = shown.findViewById(R.id.list);
        assertNotNull(newList);
        assertEquals(View.VISIBLE, row(newList, "Deutsch").findViewById(R.id.checked).getVisibility());
        // The check mark is INVISIBLE rather than GONE on rows that are not picked.
        assertEquals(View.INVISIBLE, row(newList, "English").findViewById(R.id.checked).getVisibility());
    }
}
