/*
 * Checks the statistics screens against records put in PlanStorage. The record helper places
 * workouts on days of the current month, and the first test adds them before MainActivity starts.
 * It then compares the statistics tab's rows, marked calendar days, subscription covers and detail
 * screen with those records. The other tests call the parts directly: how PlanStorage merges
 * stored records, how CalendarView lays out a month, what BitmapBlur does to a sharp black–white
 * edge, and how the details screen formats large values.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.ActivationActivity;
import com.talvenix.flexibility.activities.MainActivity;
import com.talvenix.flexibility.ui.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.attrs.Exercise;
import app.attrs.PlanStorage;
import app.attrs.WorkoutRecord;
import app.billing.TestPurchases;
import app.common.BitmapBlur;
import app.common.LocaleManager;
import app.data.ExerciseLibrary;
import app.navigation.Navigator;

@RunWith(RobolectricTestRunner.class)
public class StatisticsListFragmentTest {
    /** A record of this month's day at hour:05, with one butterfly exercise per time. */
    private static WorkoutRecord record(int day, int hour, String planId, float calories, int... times) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, day);
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, 5);
        // Seconds and milliseconds are zeroed so two records built from the same arguments carry
        // the same date; the tests rely on this when they compare toString of a rebuilt record
        // with the stored one.
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        WorkoutRecord record = new WorkoutRecord();
        record.date = date.getTimeInMillis();
        record.id = planId;
        record.calories = calories;
        // The helper adds each time to duration itself, so duration equals the exercise total: 30
        // and 95 give 125 s, which the screens show as 02:05.
        for (int time : times) {
            record.addExercise(ExerciseLibrary.getExercise("butterfly"), time);
            record.duration += time;
        }
        return record;
    }

    /**
     * Returns the view of the StatisticsListFragment among the top fragment's child fragments, or
     * null when no such child is attached.
     */
    private static View statisticsTab(MainActivity activity) {
        for (Fragment fragment : AppTest.topFragment(activity).getChildFragmentManager().getFragments())
            if (fragment instanceof StatisticsListFragment)
                return fragment.getView();
        return null;
    }

    /**
     * A RecyclerView only has child views for rows it has laid out, so the exact child counts
     * below depend on the 900dp screen height this qualifier sets.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void showsTheWorkoutDaysAndRecordsAndOpensOne() {
        PlanStorage.addRecord(record(11, 7, "challenge_0", 42.46f, 30, 95));
        PlanStorage.addRecord(record(10, 9, "challenge_1", 5, 60));
        PlanStorage.addRecord(record(10, 18, "challenge_0", 7, 45));
        ActivityController<MainActivity> controller = AppTest.startMain();
        MainActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppTest.idle();
        View tab = statisticsTab(activity);
        RecyclerView list = tab.findViewById(R.id.list);
        // There are four children for three records. Only children 1 to 3 are checked, newest
        // first, each with the plan title, then day, month name, start time and duration as mm:ss;
        // challenge_0 shows as Beginner and challenge_1 as Intermediate.
        assertEquals(4, list.getChildCount());
        // The month name is formatted with LocaleManager's locale, so the expectation follows the
        // app language.
        String month = new SimpleDateFormat("MMMM", LocaleManager.getLocale()).format(Calendar.getInstance().getTime());
        assertEquals(Arrays.asList("Beginner", "11 " + month + ", 07:05  02:05"), AppTest.texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("Beginner", "10 " + month + ", 18:05  00:45"), AppTest.texts(list.getChildAt(2)));
        assertEquals(Arrays.asList("Intermediate", "10 " + month + ", 09:05  01:00"), AppTest.texts(list.getChildAt(3)));
        RecyclerView days = tab.findViewById(R.id.days);
        List<View> markedDays = new ArrayList<>();
        // Clickable calendar cells are the days that have records; the two records on the 10th
        // still mark a single day.
        for (int i = 0; i < days.getChildCount(); i++)
            if (days.getChildAt(i).isClickable())
                markedDays.add(days.getChildAt(i));
        assertEquals(2, markedDays.size());
        assertEquals(Arrays.asList("10", "11"), Arrays.asList(AppTest.texts(markedDays.get(0)).get(0), AppTest.texts(markedDays.get(1)).get(0)));

        // without a subscription the blur and the lock cover the tab and lead to the activation
        assertEquals(View.VISIBLE, tab.findViewById(R.id.blur).getVisibility());
        tab.findViewById(R.id.lock).performClick();
        assertEquals(ActivationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // a marked day opens its latest record, a row its own
        markedDays.get(0).performClick();
        Intent dayIntent = shadowOf(activity).getNextStartedActivity();
        // Of day 10's records at 09:05 and 18:05, the 18:05 one is expected in the params bundle.
        // It is compared by toString with a record rebuilt from the same arguments.
        assertEquals(record(10, 18, "challenge_0", 7, 45).toString(), dayIntent.getBundleExtra("params").getString("statistics"));
        list.getChildAt(1).performClick();
        AppTest.followNextIntent(controller);
        assertTrue(AppTest.topFragment(activity) instanceof StatisticsDetailsFragment);
        // The details screen shows the date, exercise count, the 125 s total as 02:05 and calories
        // 42.46 rounded to 42.5. Each exercise follows with its own time: 30 s as 00:30 and 95 s
        // as 01:35.
        assertEquals(Arrays.asList("11 " + month + ", 07:05", "2 exercises", "02:05", "42.5", "Butterfly", "00:30", "Butterfly", "01:35"),
                AppTest.texts(activity.findViewById(R.id.fragment_container)));

        activity.onBackPressed();
        AppTest.idle();
        // The tab is fetched again after going back, so the checks below look at the view shown
        // now.
        tab = statisticsTab(activity);
        TestPurchases.setPaid(activity);
        // sendBroadcastSync delivers to receivers before it returns, so the new visibility can be
        // checked without idling.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("app.activated"));
        // After activation both covers become INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.blur).getVisibility());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void aRecordStoredTwiceIsShownOnceInItsNewestForm() {
        WorkoutRecord first = record(3, 8, "challenge_0", 1, 20);
        WorkoutRecord second = record(4, 8, "challenge_0", 1, 20);
        WorkoutRecord secondAgain = record(4, 8, "challenge_2", 1, 20, 40);
        // The records are added out of date order: the 4th, then the 3rd, then the 4th again.
        PlanStorage.addRecord(second);
        PlanStorage.addRecord(first);
        PlanStorage.addRecord(secondAgain);
        List<String> shown = new ArrayList<>();
        for (WorkoutRecord record : PlanStorage.getStatistics())
            shown.add(record.toString());
        // The two day-4 records share their timestamp but differ in plan id and exercises. Only
        // one remains, in its later-added form, and the list runs from the 3rd to the 4th although
        // the 4th was added first.
        assertEquals(Arrays.asList(first.toString(), secondAgain.toString()), shown);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theCalendarShowsEveryMonthAsSixWeeksFromSunday() {
        // This puts the view on the month of Calendar.getInstance(), the month the loop below
        // starts from.
        CalendarView.resetCurrentDate();
        CalendarView calendar = new CalendarView(RuntimeEnvironment.getApplication(), null);
        RecyclerView days = calendar.findViewById(R.id.days);
        RecyclerView.Adapter adapter = days.getAdapter();
        // One holder is bound to every position in turn, and its TextView is read after each bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(days, 0);
        TextView cell = (TextView) holder.itemView;
        Calendar month = Calendar.getInstance();
        // The loop covers 84 months, stepping back one month per pass with the prev button, so the
        // 1st of the month falls on every weekday along the way.
        for (int m = 0; m < 84; m++) {
            // Six weeks of seven days give 42 cells for any month. A 31-day month starting on a
            // Saturday uses 6 + 31 = 37 of them, and the rest are next month's days.
            assertEquals(42, adapter.getItemCount());
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, 1);
            // This steps back to the Sunday on or before the 1st. If the 1st is a Wednesday
            // (DAY_OF_WEEK 4) it adds 1 − 4 = −3 days; if it is a Sunday it adds 0.
            day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
            for (int i = 0; i < 42; i++) {
                adapter.bindViewHolder(holder, i);
                assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cell.getText().toString());
                // Days of the shown month are fully opaque; spill-over days from the neighbouring
                // months have alpha 0.3.
                assertEquals(day.get(Calendar.MONTH) == month.get(Calendar.MONTH) ? 1f : 0.3f, cell.getAlpha(), 0);
                day.add(Calendar.DATE, 1);
            }
            calendar.findViewById(R.id.prev).performClick();
            // month keeps its day of month; when that day is past the end of a shorter month, add
            // clamps it, which does not change the MONTH comparison.
            month.add(Calendar.MONTH, -1);
        }
    }

    @Test
    public void blurAveragesNeighbouringPixels() {
        // The left four columns are black and the right four white in all four rows, so vertical
        // averaging changes nothing and any row shows the horizontal result.
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[32];
        for (int i = 0; i < 32; i++)
            pixels[i] = i % 8 < 4 ? Color.BLACK : Color.WHITE;
        bitmap.setPixels(pixels, 0, 8, 0, 0, 8, 4);
        BitmapBlur.blur(bitmap, 1);
        int[] row = new int[8];
        bitmap.getPixels(row, 0, 8, 0, 2, 8, 1);
        // The expected values match a three-pixel average across the edge. Column 3 sees black,
        // black, white, giving 255 / 3 = 85 = 0x55 per channel; column 4 sees black, white, white,
        // giving 170 = 0xaa. Columns further out see one colour only.
        assertEquals(Arrays.asList(Color.BLACK, Color.BLACK, Color.BLACK, 0xff555555, 0xffaaaaaa, Color.WHITE, Color.WHITE, Color.WHITE),
                Arrays.asList(row[0], row[1], row[2], row[3], row[4], row[5], row[6], row[7]));
    }

    @Test
    public void detailsRoundLargeCaloriesAndShowLongTimes() {
        ActivityController<MainActivity> controller = AppTest.startMain();
        WorkoutRecord record = record(5, 20, "#gone", 312.46f, 3600);
        record.addExercise(new Exercise("Wall stretch"), 125);
        // The helper only added the 3600 s it was given, so duration is set to the exercise total,
        // 3600 + 125 = 3725 s, by hand.
        record.duration = 3725;
        Navigator.openStatisticsDetails(record);
        AppTest.followNextIntent(controller);
        List<String> texts = AppTest.texts(controller.get().findViewById(R.id.fragment_container));
        // Element 0 is not checked. 3725 s shows with hours as 1:02:05, while a single 3600 s
        // exercise stays in minutes as 60:00. 312.46 calories show as 312 with no decimal, unlike
        // 42.46 shown as 42.5 in the first test.
        assertEquals(Arrays.asList("2 exercises", "1:02:05", "312", "Butterfly", "60:00", "Wall stretch", "02:05"), texts.subList(1, 8));
    }
}
