/*
 * Runs a two-day custom workout plan end to end on the main looper's clock. setUp saves the plan
 * under id #1, starts MainActivity and completes speech setup. Each test then opens the workout,
 * advances time with pass, and checks the shown texts, the spoken lines and what PlanStorage holds
 * afterwards. The cases are a finished day with its result and share screen, the last day of the
 * plan, and a workout interrupted by pause, rest and the back dialog.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AlertDialog;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.MainActivity;
import com.talvenix.flexibility.ui.TimerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import app.attrs.WorkoutRecord;
import app.data.ExerciseLibrary;
import app.navigation.Navigator;
import app.prefs.AppPrefs;

/**
 * The workout runs on the clock Robolectric moves: the timers and the record read
 * System.currentTimeMillis, which follows that clock only in instrumented classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.screens", "com.talvenix.flexibility.ui"})
public class WorkoutFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowTextToSpeech tts;

    /** A plan of two days, each a 15 s and a 12 s exercise. */
    @Before
    public void setUp() {
        // Weight and height are fixed here so the calorie figure checked later, 1.2 kcal, has
        // known inputs.
        AppPrefs.setWeight(70);
        AppPrefs.setHeight(1.7f);
        WorkoutPlan plan = new WorkoutPlan();
        plan.id = "#1";
        plan.title = "Morning";
        plan.image = "w_beginner";
        for (int d = 0; d < 2; d++) {
            WorkoutPlan.Day day = new WorkoutPlan.Day();
            day.exercises.add(new WorkoutPlan.TimedExercise(ExerciseLibrary.getExercise("butterfly"), 15));
            day.exercises.add(new WorkoutPlan.TimedExercise(ExerciseLibrary.getExercise("cobra_pose"), 12));
            plan.days.add(day);
        }
        PlanStorage.saveCustomPlan(plan);
        controller = AppTest.startMain();
        activity = controller.get();
        // This is the shadow of the last TextToSpeech created, which the activity made during
        // startMain. onInit is called by hand with SUCCESS so the app goes on to speak and the
        // shadow records each line.
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static void pass(double seconds) {
        // Seconds become whole milliseconds, for example 10.5 becomes 10500. idleFor runs every
        // main-looper task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private List<String> texts() {
        return AppTest.texts(activity.findViewById(R.id.fragment_container));
    }

    private void startWorkout() {
        Navigator.startWorkout("#1");
        AppTest.followNextIntent(controller);
    }

    private AlertDialog pressBack() {
        activity.onBackPressed();
        AppTest.idle();
        // The back confirmation is the latest dialog shown; the caller chooses one of its buttons.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void runsTheDayFromThePlanToTheResult() {
        Navigator.open("#1");
        AppTest.followNextIntent(controller);
        activity.findViewById(R.id.start).performClick();
        AppTest.followNextIntent(controller);
        // Before the first exercise, a get-ready phase shows Butterfly as the one to come.
        assertEquals(Arrays.asList("Get ready.", "Butterfly"), texts());
        // The checks fall 10.5, 26.5 and 38.5 s after the start, around exercises of 15 and 12 s.
        pass(10.5);
        assertEquals(Arrays.asList("Butterfly", "Cobra pose"), texts());
        pass(16);
        assertEquals(Arrays.asList("Cobra pose", "End of workout"), texts());
        pass(12);
        // Speech is recorded per utterance: the get-ready line and the first announcement form a
        // single entry, and the finish line ends the list.
        assertEquals(Arrays.asList("Get ready.Next exercise: Butterfly", "Butterfly", "Next exercise: Cobra pose",
                "Cobra pose", "The workout is over. Well done!"), tts.getSpokenTextList());

        AppTest.followNextIntent(controller);
        assertTrue(AppTest.topFragment(activity) instanceof WorkoutResultFragment);
        List<String> result = texts();
        // The duration 00:37 is 15 + 12 s, so the get-ready time is not counted.
        assertEquals(Arrays.asList("Morning\nDay 1", "2 exercises", "1.2 kcal", "00:37"), result.subList(0, 4));
        List<WorkoutRecord> records = PlanStorage.getStatistics();
        assertEquals(1, records.size());
        // The stored exercises serialise as JSON, each with its id and its time in seconds.
        assertEquals("[{\"id\":\"butterfly\",\"time\":15},{\"id\":\"cobra_pose\",\"time\":12}]", records.get(0).exercises.toString());
        assertEquals(37, records.get(0).duration);
        assertTrue(PlanStorage.isDayDone("#1", 0));
        // Finishing day 0 marks it done and moves the plan's current day to 1. With only this
        // record stored, need_activate stays false.
        assertEquals(1, PlanStorage.getCurDay("#1"));
        assertFalse(AppPrefs.getBoolean("need_activate", false));

        activity.findViewById(R.id.shareButton).performClick();
        // The started activity is a chooser; the share intent itself sits in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My stretching workout with the Flexibility app", share.getStringExtra(Intent.EXTRA_TEXT));
        // The image is shared through the app's FileProvider content URI rather than a file path.
        assertEquals("content://com.talvenix.flexibility.fileprovider/shared/workout.png",
                share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());

        activity.onBackPressed();
        AppTest.idle();
        assertTrue(AppTest.topFragment(activity) instanceof WorkoutMasterFragment);
        // Back leads to the plan screen, now on the second of the two days.
        assertTrue(texts().containsAll(Arrays.asList("1 / 2", "Day 2")));
    }

    @Test
    public void theLastDayIsMarkedAndKeptAndEveryFifthRecordAsksForActivation() {
        // The test starts on the last day, index 1, with four records already stored, so this
        // workout adds the fifth.
        PlanStorage.setCurDay("#1", 1);
        for (int i = 0; i < 4; i++)
            PlanStorage.addRecord(new WorkoutRecord());
        startWorkout();
        // 38 s is enough for both exercises, 15 + 12 s, plus the get-ready phase.
        pass(38);
        assertTrue(PlanStorage.isDayDone("#1", 1));
        assertFalse(PlanStorage.isDayDone("#1", 0));
        // Day 1 is marked done but the current day stays 1, since there is no later day; day 0
        // stays undone.
        assertEquals(1, PlanStorage.getCurDay("#1"));
        assertTrue(AppPrefs.getBoolean("need_activate", false));

        // opened to close on finish, the result's back closes the activity
        Navigator.showResult("#1", new WorkoutRecord(), true);
        AppTest.followNextIntent(controller);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInTheMiddleAsksAndSaveKeepsWhatWasDone() {
        // With rest between exercises on, a Rest phase comes before Cobra pose.
        PlanStorage.setRestBetweenExercises(true);
        startWorkout();
        pass(15.5);
        TimerView timer = activity.findViewById(R.id.workoutTimer);
        // A click on the timer pauses it: after 30 paused seconds it reads 5 and Butterfly is
        // still shown. The second click resumes it.
        timer.performClick();
        pass(30);
        assertEquals(5, timer.getValue());
        assertEquals("Butterfly", texts().get(0));
        timer.performClick();
        pass(10);
        assertEquals(Arrays.asList("Rest", "Cobra pose"), texts());
        // Ten running seconds after resuming, the Rest phase is shown, and its line is spoken one
        // second later.
        pass(1);
        assertEquals("Rest. Next exercise: Cobra pose", tts.getLastSpokenText());

        // In the back dialog, NEGATIVE stays in the workout, NEUTRAL leaves without saving, and
        // POSITIVE leaves and saves.
        pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTest.idle();
        assertTrue(AppTest.topFragment(activity) instanceof WorkoutFragment);
        pressBack().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppTest.idle();
        assertFalse(AppTest.topFragment(activity) instanceof WorkoutFragment);
        assertTrue(PlanStorage.getStatistics().isEmpty());

        // A second run, with rest still enabled, is saved with POSITIVE after 26 s.
        startWorkout();
        pass(26);
        pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.idle();
        assertFalse(AppTest.topFragment(activity) instanceof WorkoutFragment);
        List<WorkoutRecord> records = PlanStorage.getStatistics();
        assertEquals(1, records.size());
        assertEquals("[{\"id\":\"butterfly\",\"time\":15}]", records.get(0).exercises.toString());
        // Only the finished Butterfly, 15 s, is kept, yet duration is the full 26 s that passed.
        // The day stays undone and the current day stays 0.
        assertEquals(26, records.get(0).duration);
        assertFalse(PlanStorage.isDayDone("#1", 0));
        assertEquals(0, PlanStorage.getCurDay("#1"));
    }
}
