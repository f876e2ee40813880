package app.data;

import org.json.JSONObject;

import app.attrs.WorkoutPlan;
import app.attrs.WorkoutRecord;
import app.prefs.AppPrefs;

/**
 * Calories burnt while stretching: a MET of 2.3 times the body weight in kg times the hours
 * spent on the exercises.
 */
public class CaloriesCalculator {
    private static final float MET = 2.3f;

    private static float forSeconds(long seconds) {
        return MET * AppPrefs.getWeight() * seconds / 3600f;
    }

    public static float forDay(WorkoutPlan plan, int day) {
        long seconds = 0;
        for (WorkoutPlan.TimedExercise exercise : plan.days.get(day).exercises)
            seconds += exercise.time;
        return forSeconds(seconds);
    }

    /** From the time actually spent on each exercise of the record. */
    public static float forRecord(WorkoutRecord record) {
        long seconds = 0;
        for (int i = 0; i < record.exercises.length(); i++) {
            JSONObject exercise = record.exercises.optJSONObject(i);
            if (exercise != null)
                seconds += exercise.optInt("time");
        }
        return forSeconds(seconds);
    }
}
