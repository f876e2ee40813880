package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvenix.flexibility.Program;

/** Progress counters of the plans (current day, done days), kept apart from the settings. */
public class CounterPrefs {
    private static SharedPreferences getPreferences() {
        return Program.getAppContext().getSharedPreferences("counters", Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /** Tells the plan lists that the progress changed. */
    public static void update() {
        Program.sendLocalBroadcast(new Intent("workouts.updated"));
    }
}
