/*
 * Drives a challenge from the main list through its plan overview, checking the screen texts and
 * the intents the app starts at each step. The weight is set before MainActivity starts, so the
 * calorie figures can be traced, while the height stays unset and the overview first raises its
 * prompt dialog. Intents the app starts for itself are handed back to the running MainActivity
 * through AppTest.followNextIntent, and intents to other activities are only read.
 */
package com.talvenix.flexibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.activities.ActivationActivity;
import com.talvenix.flexibility.activities.MainActivity;
import com.talvenix.flexibility.activities.SettingsActivity;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.prefs.AppPrefs;
import app.screens.WorkoutMasterFragment;

/**
 * The tall screen qualifier gives the list room for all five rows, so getChildAt can reach each of
 * them without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ChallengeJobTest {
    @Test
    public void opensAChallengeAndReadsItsOverview() {
        // 70 kg is the weight in the kcal sums below; it must be stored before startMain so the
        // overview reads it.
        AppPrefs.setWeight(70f);
        ActivityController<MainActivity> controller = AppTest.startMain();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.list);
        // getChildAt below counts laid-out rows, so index 4 is the last of these five.
        assertEquals(5, list.getAdapter().getItemCount());
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.icon)).getDrawable());

        // the rating row opens the app's store page
        list.getChildAt(4).performClick();
        // Only the intent is checked; the store page itself never opens under the test runner.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.talvenix.flexibility"));

        // The first row starts an intent back to MainActivity, which followNextIntent delivers so
        // the plan overview replaces the list.
        list.getChildAt(0).performClick();
        AppTest.followNextIntent(controller);
        assertTrue(AppTest.topFragment(activity) instanceof WorkoutMasterFragment);

        // height is still 0: the prompt leads to the user settings
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The idle after the click lets the dialog's handler start SettingsActivity before the
        // intent is read.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(SettingsUserFragment.class.getName(), settings.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
        // Building SettingsActivity from that exact intent proves the extra lands on the profile
        // screen, whose rows include Height.
        assertTrue(AppTest.texts(Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().getWindow().getDecorView()).contains("Height"));

        // day 1 of level 0: 450 s of exercises, 14 of them; 2.3 MET * 70 kg * 450 s
        List<String> texts = AppTest.texts(AppTest.topFragment(activity).getView());
        // 450 s is 0.125 h, and 2.3 × 70 × 0.125 = 20.125, shown as 20 kcal; 450 s is 7.5 minutes,
        // shown as 8.
        assertTrue(texts.toString(), texts.containsAll(List.of("Day 1", "20 kcal", "8 minutes", "Start")));
        assertEquals(14, ((RecyclerView) activity.findViewById(R.id.plan)).getAdapter().getItemCount());
        // After the rest control is clicked, the shown duration grows from 8 to 10 minutes.
        activity.findViewById(R.id.rest).performClick();
        assertTrue(AppTest.texts(activity.findViewById(R.id.duration)).contains("10 minutes"));

        // Going back from day 1 lands on day 30, so the day selector wraps around.
        activity.findViewById(R.id.prev).performClick();
        texts = AppTest.texts(AppTest.topFragment(activity).getView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Day 30", "36 kcal", "18 minutes")));
        activity.findViewById(R.id.start).performClick();
        // The start button uses startActivityForResult, so the intent is read from the for-result
        // queue and not from getNextStartedActivity.
        Intent activation = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivationActivity.class.getName(), activation.getComponent().getClassName());
    }
}
