/*
 * Checks the cloud sync section of settings. The first test runs a one-exercise workout so a
 * record exists, then opens SettingsActivity from MainActivity's settings menu. It follows the
 * sync checkbox and the remove-account item through toggling, cleared preferences and account
 * removal. The second test signs out first and opens the cloud fragment directly; sync is then on
 * by default but no remove item shows.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.MainActivity;
import com.talvenix.flexibility.activities.SettingsActivity;
import com.talvenix.flexibility.settings.SettingsTest;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import app.data.ExerciseLibrary;
import app.navigation.Navigator;
import app.prefs.AppPrefs;

/** The stand-in signs one user in at start, so the app syncs that user's data. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.screens", "com.talvenix.flexibility.ui"})
public class CloudSettingsTest {
    @Test
    public void afterAWorkoutTheSyncTimeShowsAndTheAccountCanBeRemoved() {
        WorkoutPlan plan = new WorkoutPlan();
        plan.id = "#1";
        plan.title = "Morning";
        plan.image = "w_beginner";
        plan.days.add(new WorkoutPlan.Day());
        plan.days.get(0).exercises.add(new WorkoutPlan.TimedExercise(ExerciseLibrary.getExercise("butterfly"), 15));
        PlanStorage.saveCustomPlan(plan);
        ActivityController<MainActivity> main = AppTest.startMain();
        Navigator.startWorkout("#1");
        AppTest.followNextIntent(main);
        // 30 s covers the 15 s exercise and the get-ready phase, so the finished workout stores
        // one record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, PlanStorage.getStatistics().size());

        // Selecting the settings item starts SettingsActivity. main is paused as it would be when
        // left, and the settings activity is built from the intent it started.
        AppTest.topFragment(main.get()).onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        main.pause();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        PreferenceFragmentCompat cloud = (PreferenceFragmentCompat) SettingsTest.openHeader(settings, "Cloud");
        CheckBoxPreference sync = cloud.findPreference("pref_sync_cloud");
        Preference remove = cloud.findPreference("dummy_remove_account");
        // The sync summary shows the last sync time as a two-digit day, the month name, then
        // two-digit hours and minutes. The letter class accepts a month name in any language.
        assertTrue(sync.getSummary().toString().matches("\\d\\d \\p{L}+, \\d\\d:\\d\\d"));
        assertTrue(remove.isVisible());

        SettingsTest.tap(cloud.getListView(), "Synchronize data");
        // Unchecking sync hides the remove item.
        assertFalse(remove.isVisible());
        // cleared preferences put sync back to its default, on
        PreferenceManager.getDefaultSharedPreferences(settings).edit().clear().commit();
        // The remove item shows again with no tap, so its visibility follows the stored value; the
        // tap after that leaves it shown.
        assertTrue(remove.isVisible());
        SettingsTest.tap(cloud.getListView(), "Synchronize data");
        assertTrue(remove.isVisible());

        SettingsTest.tap(cloud.getListView(), "Remove account");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle();
        assertFalse(AppPrefs.isCloudSync());
        assertFalse(sync.isChecked());
        assertFalse(remove.isVisible());
        assertFalse(CloudAccount.isSignedIn());
    }

    @Test
    public void withoutASignedInUserNothingIsSyncedAndNoRemoveItemShows() {
        CloudAccount.logOut();
        // EXTRA_SHOW_FRAGMENT opens SettingsActivity straight on the cloud fragment; idling lets
        // that fragment attach before it is read as the top fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsCloudFragment.class.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        AppTest.idle();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) AppTest.topFragment(activity);

        // With no sync yet, the summary reads Never synchronized. Sync is checked by default, but
        // the remove item stays hidden without a signed-in user.
        assertTrue(AppTest.texts(fragment.requireView()).containsAll(Arrays.asList("Synchronize data", "Never synchronized")));
        assertTrue(((CheckBoxPreference) fragment.findPreference("pref_sync_cloud")).isChecked());
        assertFalse(fragment.findPreference("dummy_remove_account").isVisible());
    }
}
