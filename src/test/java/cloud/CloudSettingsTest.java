package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceActivity;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.SettingsActivity;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import app.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class CloudSettingsTest {
    private static PreferenceFragmentCompat openCloudSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsCloudFragment.class.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        AppTest.idle();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void cloudScreenShowsTheSyncCheckboxAndNoRemoveItem() {
        PreferenceFragmentCompat fragment = openCloudSettings();

        assertTrue(AppTest.texts(fragment.requireView()).containsAll(
                Arrays.asList("Synchronize data", "Never synchronized")));
        CheckBoxPreference sync = fragment.findPreference("pref_sync_cloud");
        assertTrue(sync.isChecked());
        assertFalse(fragment.findPreference("dummy_remove_account").isVisible());
    }

    @Test
    public void removeAccountNeedsSyncAndASignedInUser() {
        PreferenceFragmentCompat fragment = openCloudSettings();
        CheckBoxPreference sync = fragment.findPreference("pref_sync_cloud");
        Preference remove = fragment.findPreference("dummy_remove_account");

        sync.performClick();
        assertFalse(AppPrefs.isCloudSync());
        assertFalse(remove.isVisible());
        // Sync is on again, but no user signs in to the stand-in.
        sync.performClick();
        assertTrue(AppPrefs.isCloudSync());
        assertFalse(CloudAccount.isLoggedIn());
        assertFalse(remove.isVisible());
    }

    @Test
    public void summaryShowsTheLastSyncTime() {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MARCH, 5, 14, 7);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("last_sync_time", time.getTimeInMillis()).commit();

        PreferenceFragmentCompat fragment = openCloudSettings();

        assertEquals("05 March, 14:07", fragment.findPreference("pref_sync_cloud").getSummary().toString());
    }
}
