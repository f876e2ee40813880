package core;

import android.content.BroadcastReceiver;

import app.core.AlarmScheduler;
import app.prefs.AppPrefs;

/** Base of the reminder receiver; keeps the reminders of the enabled weekday slots armed. */
public abstract class ReceiverBase extends BroadcastReceiver {
    public static final int SLOTS = 7;

    /** Arms the alarm of every enabled slot again, at its stored time. */
    public static void registerAll() {
        for (int slot = 0; slot < SLOTS; slot++) {
            if (AppPrefs.isScheduleEnabled(slot)) {
                int[] time = AppPrefs.getScheduleTime(slot);
                AlarmScheduler.schedule(AppPrefs.getContext(), slot + 1, time[0], time[1]);
            }
        }
    }
}
