/*
 * Wraps the default shared preferences with typed getters and setters for the profile, cloud sync,
 * reminder sound and weekly reminder slots. init must run first; it keeps the application context,
 * which every other method uses to reach the preferences. Writes go through apply, so they reach
 * memory at once and disk in the background.
 */
package app.prefs;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.talvenix.flexibility.R;

/**
 * The app's settings, kept in the default shared preferences so that the preference screens and
 * this class read the same values. Height is kept in metres, weight in kilograms.
 */
public class AppPrefs {
    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context rather than the given one avoids holding an activity
        // alive after it closes.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Writes the defaults of the preference screens that have not been set yet. */
    public static void applyDefaults() {
        PreferenceManager.setDefaultValues(context, R.xml.settings_common, false);
        PreferenceManager.setDefaultValues(context, R.xml.settings_notification, false);
        PreferenceManager.setDefaultValues(context, R.xml.settings_cloud, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /** The installed version code. */
    public static int getVersion() {
        try {
            // getLongVersionCode packs a major version into the upper 32 bits; the int cast keeps
            // only the lower version code.
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getSeenAppsCount() {
        return getPreferences().getInt("seen_apps", 0);
    }

    public static void setSeenAppsCount(int count) {
        getPreferences().edit().putInt("seen_apps", count).apply();
    }

    public static void setRatingRequested(boolean value) {
        putBoolean("rating_requested", value);
    }

    // profile

    public static float getHeight() {
        // Returns 0 until the user sets a height, and the same holds for weight, so values derived
        // from weight, such as calories, come out 0 until then.
        return getPreferences().getFloat("user_height", 0f);
    }

    public static float getHeightMeters() {
        return getHeight();
    }

    public static void setHeight(float meters) {
        getPreferences().edit().putFloat("user_height", meters).apply();
    }

    public static String getHeightUnit() {
        return getPreferences().getString("user_height_unit", "cm");
    }

    public static void setHeightUnit(String unit) {
        putString("user_height_unit", unit);
    }

    public static float getWeight() {
        return getPreferences().getFloat("user_weight", 0f);
    }

    public static void setWeight(float kg) {
        getPreferences().edit().putFloat("user_weight", kg).apply();
    }

    public static String getWeightUnit() {
        return getPreferences().getString("user_weight_unit", "kg");
    }

    public static void setWeightUnit(String unit) {
        putString("user_weight_unit", unit);
    }

    // cloud

    public static boolean isCloudSync() {
        return getBoolean("pref_sync_cloud", true);
    }

    public static boolean isCloudSyncDisabled() {
        // Sync is on by default, so with no stored value this returns false.
        return !isCloudSync();
    }

    public static void setCloudSync(boolean value) {
        putBoolean("pref_sync_cloud", value);
    }

    // reminders

    public static boolean isNotificationsEnabled() {
        // When this is false, applyNotificationDefaults makes reminders silent.
        return getBoolean("pref_notify_melody", true);
    }

    public static boolean isDefaultMelody() {
        return getBoolean("pref_ringtone_default", true);
    }

    /** The picked ringtone; none picked, or the silent entry, gives the default notification sound. */
    public static Uri getRingtoneUri() {
        String uri = getPreferences().getString("pref_ringtone", null);
        return TextUtils.isEmpty(uri) ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(uri);
    }

    /** Sound of a reminder: none when off, the system default, or the picked ringtone. */
    public static void applyNotificationDefaults(NotificationCompat.Builder builder) {
        if (!isNotificationsEnabled()) {
            builder.setSilent(true);
        } else if (isDefaultMelody()) {
            // DEFAULT_ALL brings the system sound, vibration and lights.
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            // DEFAULT_SOUND is left out here, because it would make the system play its default
            // sound instead of the ringtone set on the next line.
            builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            builder.setSound(getRingtoneUri());
        }
    }

    public static boolean isScheduleEnabled(int slot) {
        // Each slot has its own key; for example, slot 3 reads "schedule_enabled_3". A slot is off
        // until set.
        return getBoolean("schedule_enabled_" + slot, false);
    }

    public static void setScheduleEnabled(int slot, boolean enabled) {
        putBoolean("schedule_enabled_" + slot, enabled);
    }

    /** Hours and minutes of a slot; 18:00 until set. */
    public static int[] getScheduleTime(int slot) {
        // Stored as minutes since midnight: the default 18 * 60 = 1080 splits into {18, 0}, and a
        // stored 450 splits into {7, 30}.
        int minutes = getPreferences().getInt("schedule_time_" + slot, 18 * 60);
        return new int[]{minutes / 60, minutes % 60};
    }

    public static void setScheduleTime(int slot, int h, int m) {
        // Packs the time into one int, which getScheduleTime splits back; for example, 7:30
        // becomes 7 * 60 + 30 = 450.
        getPreferences().edit().putInt("schedule_time_" + slot, h * 60 + m).apply();
    }
}
