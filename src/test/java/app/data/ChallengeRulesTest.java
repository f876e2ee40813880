/*
 * Checks the built-in challenge plans and the numbers derived from them. These are four thirty-day
 * levels with easier variants at the beginner level, workout minutes with rests rounded up, and
 * calories from body weight and exercise time. It also drives the day pager of a challenge, where
 * days wrap and starting from the sixth day needs the lifetime purchase.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.widget.TextView;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.attrs.Exercise;
import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import app.attrs.WorkoutRecord;
import app.billing.TestPurchases;
import app.navigation.Navigator;
import app.prefs.AppPrefs;
import app.screens.WorkoutFragment;
import app.text.IconSpan;

@RunWith(RobolectricTestRunner.class)
public class ChallengeRulesTest {
    /**
     * Exercise ids that the beginner level, 0, must avoid and every other level must use at least
     * one of.
     */
    private static final Set<String> HARD = Set.of("lizard_pose_left", "lizard_pose_right", "front_split_left", "front_split_right", "side_splits");

    @Test(timeout = 60000)
    public void everyLevelGetsThirtyDaysAndBeginnersTheEasierVariants() {
        List<WorkoutPlan> plans = PlanRepository.getWorkouts();
        assertEquals(4, plans.size());
        for (WorkoutPlan plan : plans) {
            assertEquals(30, plan.days.size());
            Set<String> ids = new HashSet<>();
            for (WorkoutPlan.Day day : plan.days)
                for (WorkoutPlan.TimedExercise exercise : day.exercises)
                    ids.add(exercise.exercise.id);
            assertEquals(plan.level == 0, Collections.disjoint(ids, HARD));
            // Beginners get both easier variants; no other level has both.
            assertEquals(plan.level == 0, ids.containsAll(Set.of("easy_lizard_pose_left", "front_split_right_2")));
        }
        // kept: later reads give the stored plans back unchanged
        assertEquals(plans.get(3).toString(), PlanRepository.get("challenge_3").toString());
    }

    /**
     * One-day plan of butterfly exercises, one per given number of seconds.
     */
    private static WorkoutPlan plan(int... seconds) {
        WorkoutPlan plan = new WorkoutPlan();
        WorkoutPlan.Day day = new WorkoutPlan.Day();
        for (int time : seconds)
            day.exercises.add(new WorkoutPlan.TimedExercise(ExerciseLibrary.getExercise("butterfly"), time));
        plan.days.add(day);
        return plan;
    }

    @Test
    public void minutesAddARestBetweenExercisesAndRoundUp() {
        WorkoutPlan plan = plan(30, 45, 45);
        // 30 + 45 + 45 = 120 s is 2 minutes; with a 10 s rest in each of the two gaps it is 140 s,
        // which rounds up to 3.
        assertEquals(2, PlanRepository.getDuration(plan, 0, 0));
        assertEquals(3, PlanRepository.getDuration(plan, 0, 10));
    }

    @Test
    public void caloriesFollowTheBodyWeightAndTheTime() {
        AppPrefs.setWeight(60f);
        // At 60 kg, an hour of butterfly (two 1800 s exercises) gives 138 kcal, that is 2.3 kcal
        // per kg per hour.
        assertEquals(138f, CaloriesCalculator.forDay(plan(1800, 1800), 0), 0.01f);
        WorkoutRecord record = new WorkoutRecord();
        Exercise exercise = ExerciseLibrary.getExercise("butterfly");
        record.addExercise(exercise, 1800);
        record.addExercise(exercise, 900);
        // A record of 2700 s, three quarters of that hour, gives 103.5.
        assertEquals(103.5f, CaloriesCalculator.forRecord(record), 0.01f);
    }

    /**
     * The start button counts as locked while its text carries an IconSpan.
     */
    private static boolean locked(TextView start) {
        CharSequence text = start.getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), IconSpan.class).length > 0;
    }

    @Test
    public void daysWrapAndFromTheSixthOnStartIsLockedUntilPaid() {
        ActivityController<MainActivity> controller = AppTest.startMain();
        MainActivity activity = controller.get();
        // Days are stored from 0, so 29 shows as Day 30, the last one.
        PlanStorage.setCurDay("challenge_1", 29);
        Navigator.open("challenge_1");
        AppTest.followNextIntent(controller);
        TextView day = activity.findViewById(R.id.day), start = activity.findViewById(R.id.start);
        assertEquals("Day 30", day.getText().toString());
        assertTrue(locked(start));

        // Next after the last day wraps to Day 1.
        activity.findViewById(R.id.next).performClick();
        assertEquals("Day 1", day.getText().toString());
        // Next steps from the stored day, 3 (Day 4), to Day 5, the last free day.
        PlanStorage.setCurDay("challenge_1", 3);
        activity.findViewById(R.id.next).performClick();
        assertEquals("Day 5", day.getText().toString());
        assertFalse(locked(start));
        activity.findViewById(R.id.next).performClick();
        assertEquals("Day 6", day.getText().toString());
        // From Day 6 on, start is locked while unpaid.
        assertTrue(locked(start));

        TestPurchases.setPaid(activity);
        // Stepping back and forth redraws the day, now paid, so the lock goes and start opens the
        // workout screen.
        activity.findViewById(R.id.prev).performClick();
        activity.findViewById(R.id.next).performClick();
        assertFalse(locked(start));
        start.performClick();
        assertEquals(WorkoutFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("fragment"));
    }
}
