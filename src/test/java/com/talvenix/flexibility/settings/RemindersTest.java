/*
 * Checks weekly workout reminders end to end: times set in the settings screen arm alarms, an
 * alarm posts a notification that opens the main screen, and a denied permission drops it. The
 * tests read the scheduled alarms from the AlarmManager shadow and compare their trigger times
 * with next(), so the app must arm each alarm for the next matching weekday and time after the
 * current clock. The tests also call AlarmScheduler and ReceiverBase directly, where Wednesday is
 * slot 3 for AlarmScheduler and slot 2 for AppPrefs.
 */
package com.talvenix.flexibility.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.MainActivity;
import com.talvenix.flexibility.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.AlarmScheduler;
import app.prefs.AppPrefs;
import app.screens.MainFragment;
import core.ReceiverBase;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * The shadows are taken per test instance, and each Robolectric test gets a fresh application,
     * so no alarms or notifications carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    /**
     * Reads an ISO local date-time in the default zone, so expected values follow the same zone as
     * the scheduler.
     */
    private static long at(String localTime) {
        return LocalDateTime.parse(localTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The first time after now that falls on day at h:m. */
    private static long next(DayOfWeek day, int h, int m) {
        // Seconds and nanos are zeroed below, so a slot set for the current minute already counts
        // as passed.
        ZonedDateTime now = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault());
        ZonedDateTime time = now.with(TemporalAdjusters.nextOrSame(day)).withHour(h).withMinute(m).withSecond(0).withNano(0);
        // Strictly after: if today is the weekday and the time has passed or is now, the trigger
        // moves one week on; at Monday 08:00, a 07:05 slot gives next week's Monday.
        return (time.isAfter(now) ? time : time.plusWeeks(1)).toInstant().toEpochMilli();
    }

    /** Trigger time of each armed alarm, all repeating weekly. */
    private Map<Long, PendingIntent> armed() {
        // Keyed by trigger time, so the lookups below match a slot by its expected time alone.
        Map<Long, PendingIntent> res = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Every armed alarm must repeat every seven days; a daily or one-off alarm fails here.
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            res.put(alarm.getTriggerAtMs(), alarm.operation);
        }
        return res;
    }

    /**
     * Tapping a weekday row opens a TimePickerDialog; updateTime sets it without turning the
     * dialog's wheels, and OK saves the time and arms that day.
     */
    private static void setTime(RecyclerView list, String day, int h, int m) {
        SettingsTest.tap(list, day);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(h, m);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle();
    }

    @Test
    public void reminderSetInSettingsPostsANotificationThatOpensTheMainScreen() throws Exception {
        // POST_NOTIFICATIONS is needed to post on newer Android versions; the second test denies
        // it to show the other path.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = ((PreferenceFragmentCompat) SettingsTest.openHeader(settings, "Reminders")).getListView();
        setTime(list, "Monday", 7, 5);
        setTime(list, "Wednesday", 18, 30);
        for (String[] row : new String[][]{{"Monday", "07:05"}, {"Wednesday", "18:30"}}) {
            View view = SettingsTest.row(list, row[0]);
            // The summary shows the time as two-digit hours and minutes, so 7:05 reads 07:05, and
            // setting a time also turns that day's switch on.
            assertEquals(row[1], ((TextView) view.findViewById(R.id.summary)).getText().toString());
            assertTrue(((SwitchCompat) view.findViewById(R.id.toggle)).isChecked());
        }
        long monday = next(DayOfWeek.MONDAY, 7, 5), wednesday = next(DayOfWeek.WEDNESDAY, 18, 30);
        assertEquals(2, armed().size());
        assertTrue(armed().containsKey(monday));

        // Switching Monday off must cancel its alarm while leaving Wednesday's armed.
        SettingsTest.row(list, "Monday").findViewById(R.id.toggle).performClick();
        AppTest.idle();
        assertEquals(1, armed().size());
        // Sending the PendingIntent stands in for the alarm going off; the idle lets the receiver
        // post the notification.
        armed().get(wednesday).send();
        AppTest.idle();

        Notification notification = notifications.getNotification(1366);
        assertEquals("com.talvenix.flexibility.workout", notification.getChannelId());
        assertEquals("Flexibility", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.workout_time), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // its intent opens the main screen, which clears it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        AppTest.idle();
        assertTrue(AppTest.topFragment(main) instanceof MainFragment);
        assertEquals(0, notifications.size());
    }

    @Test
    public void withoutPermissionTheReminderIsDroppedSilently() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Slot 3 arms Wednesday at 18:30; the receiver must then post nothing, without throwing.
        AlarmScheduler.schedule(app, 3, 18, 30);
        armed().get(next(DayOfWeek.WEDNESDAY, 18, 30)).send();
        AppTest.idle();
        assertEquals(0, notifications.size());
    }

    @Test
    public void nextTriggerFallsOnTheSlotsWeekdayAfterNow() {
        // All cases are counted from a Wednesday at noon: day 1 is the next Monday, 18:30 falls
        // later that day, and 11:59 and 12:00 are not after noon, so both move a week on.
        long wednesdayNoon = at("2024-05-15T12:00");
        assertEquals(at("2024-05-20T07:05"), AlarmScheduler.nextTrigger(1, 7, 5, wednesdayNoon));
        assertEquals(at("2024-05-15T18:30"), AlarmScheduler.nextTrigger(3, 18, 30, wednesdayNoon));
        assertEquals(at("2024-05-22T11:59"), AlarmScheduler.nextTrigger(3, 11, 59, wednesdayNoon));
        assertEquals(at("2024-05-22T12:00"), AlarmScheduler.nextTrigger(3, 12, 0, wednesdayNoon));
        // Day 4 at midnight is the start of Thursday, and day 7 is the coming Sunday, so days
        // count 1 for Monday to 7 for Sunday.
        assertEquals(at("2024-05-16T00:00"), AlarmScheduler.nextTrigger(4, 0, 0, wednesdayNoon));
        assertEquals(at("2024-05-19T09:00"), AlarmScheduler.nextTrigger(7, 9, 0, wednesdayNoon));
        // weeks that start on Monday give the same days
        Locale locale = Locale.getDefault();
        // A German locale starts weeks on Monday; the day numbers must not follow the locale's
        // first day of the week.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(at("2024-05-19T09:00"), AlarmScheduler.nextTrigger(7, 9, 0, wednesdayNoon));
            // From Sunday 23:00, Monday 07:05 is eight hours on, on the next day.
            assertEquals(at("2024-05-20T07:05"), AlarmScheduler.nextTrigger(1, 7, 5, at("2024-05-19T23:00")));
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void registerAllArmsOnlyTheEnabledSlotsAndCancelDisarmsOne() {
        // AppPrefs counts slots from 0 for Monday; slot 2 gets a time but stays disabled, so it
        // must not be armed.
        AppPrefs.setScheduleTime(0, 7, 5);
        AppPrefs.setScheduleEnabled(0, true);
        AppPrefs.setScheduleTime(2, 18, 30);
        AppPrefs.setScheduleTime(6, 9, 0);
        AppPrefs.setScheduleEnabled(6, true);
        // registerAll reads the stored slots and arms one alarm per enabled slot.
        ReceiverBase.registerAll();
        assertEquals(2, armed().size());
        assertTrue(armed().containsKey(next(DayOfWeek.MONDAY, 7, 5)));
        assertTrue(armed().containsKey(next(DayOfWeek.SUNDAY, 9, 0)));

        // AlarmScheduler counts from 1, so slot 1 here is the Monday stored at AppPrefs slot 0.
        AlarmScheduler.cancel(app, 1);
        assertEquals(1, armed().size());
        assertTrue(armed().containsKey(next(DayOfWeek.SUNDAY, 9, 0)));
    }
}
