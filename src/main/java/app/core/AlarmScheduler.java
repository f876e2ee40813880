package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talvenix.flexibility.Alarm;

import java.util.Calendar;

/**
 * Weekly workout reminders. Alarm id N is the reminder of slot N - 1, slot 0 being Monday and
 * slot 6 Sunday; it fires at the slot's time every week.
 */
public class AlarmScheduler {
    private static PendingIntent getIntent(Context context, int id) {
        return PendingIntent.getBroadcast(context, id, new Intent(context, Alarm.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The next time after now that falls on the weekday of alarm id at h:m. */
    public static long nextTrigger(int id, int h, int m, long now) {
        int slot = id - 1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.DAY_OF_WEEK, slot == 6 ? Calendar.SUNDAY : Calendar.MONDAY + slot);
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        while (calendar.getTimeInMillis() <= now)
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        while (calendar.getTimeInMillis() - 7 * AlarmManager.INTERVAL_DAY > now)
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        return calendar.getTimeInMillis();
    }

    public static void schedule(Context context, int id, int h, int m) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long trigger = nextTrigger(id, h, m, System.currentTimeMillis());
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, trigger, 7 * AlarmManager.INTERVAL_DAY, getIntent(context, id));
    }

    public static void cancel(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent = getIntent(context, id);
        alarmManager.cancel(intent);
        intent.cancel();
    }
}
