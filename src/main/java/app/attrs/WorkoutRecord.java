/*
 * Records one finished workout: its date, plan id, day, duration, calories and the exercises done,
 * which are kept as a raw JSON array. Records sort by date and convert to and from the compact
 * JSON that PlanStorage stores through DurationFormatter.
 */
package app.attrs;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutRecord implements Comparable<WorkoutRecord> {
    public long date;
    public String id;
    public int day;
    public long duration;
    public float calories = 0f;
    public JSONArray exercises = new JSONArray();

    public static WorkoutRecord fromJson(JSONObject object) {
        WorkoutRecord res = new WorkoutRecord();

        try {
            res.date = object.optLong("date");
            res.id = object.optString("id");
            res.day = object.optInt("day");
            res.duration = object.optLong("dur", 0L);
            // optDouble also reads the numeric string toJson writes, so "12.50" comes back as
            // 12.5.
            res.calories = (float) object.optDouble("cal", 0f);
            // A record without "ex" keeps the empty default array.
            if (object.optJSONArray("ex") != null)
                res.exercises = object.optJSONArray("ex");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static WorkoutRecord parse(String str) {
        // Input that fails to parse gives a blank record with date 0 and no exercises instead of
        // null.
        WorkoutRecord res = new WorkoutRecord();
        try {
            res = WorkoutRecord.fromJson(new JSONObject(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Uses the same id/time shape as plan days, with the title only for custom exercises.
     */
    public void addExercise(Exercise exercise, int time) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", exercise.id);
            if ("custom".equals(exercise.id))
                obj.put("title", exercise.title);
            obj.put("time", time);
            exercises.put(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int compareTo(WorkoutRecord another) {
        // Ascending by date, which PlanStorage uses to sort history.
        return Long.compare(date, another.date);
    }

    public JSONObject toJson() {
        // Empty id, zero day, non-positive duration and zero calories are left out; date and the
        // exercises array are always written. Calories go out as a two-decimal string with a dot
        // separator, e.g. 3.456 becomes "3.46".
        JSONObject res = new JSONObject();
        try {
            res.put("date", date);
            if (!TextUtils.isEmpty(id))
                res.put("id", id);
            if (day != 0)
                res.put("day", day);
            if (duration > 0L)
                res.put("dur", duration);
            if (calories != 0f)
                res.put("cal", String.format(Locale.ENGLISH, "%.2f", calories));
            res.put("ex", exercises);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
