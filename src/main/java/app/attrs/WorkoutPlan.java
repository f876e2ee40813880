/*
 * Describes a 30-day workout plan and builds one from shuffled pools of exercise groups. generate
 * walks days 0 to 29, turns each day's load from getDayLoad into a fixed mix of warm-up, main,
 * stretch, extra and cool-down groups drawn by buildDay, swaps in easier variants for level 0, and
 * appends the day. schedule must be set before generate runs. toJson and fromJson convert a plan
 * to and from the form PlanStorage stores, and plans sort by id.
 */
package app.attrs;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.ExerciseLibrary;

public class WorkoutPlan implements Comparable<WorkoutPlan> {

    /**
     * Pairs an exercise with the time value it carries in a plan day or in stored JSON.
     */
    public static class TimedExercise {
        public final Exercise exercise;
        public int time;

        public TimedExercise(Exercise exercise, int time) {
            this.exercise = exercise;
            this.time = time;
        }
    }

    /**
     * Hands out exercise groups in shuffled order over a private copy of the list, so shuffling
     * never reorders the caller's list.
     */
    public static class ExercisePool {
        List<ExerciseGroup> exercises;
        private int index;

        public ExercisePool(List<ExerciseGroup> exercises) {
            this.exercises = new ArrayList<>(exercises);
            Collections.shuffle(this.exercises);
        }

        private void advance() {
            index++;
            // After the last group the list is reshuffled and the walk restarts at 0, so each
            // group comes up once per pass before any repeats.
            if (index >= exercises.size()) {
                Collections.shuffle(exercises);
                index = 0;
            }
        }

        // Cycles through the shuffled pool until a group with the requested size comes up
        ExerciseGroup next(int count) {
            ExerciseGroup res;
            // The pool must hold at least one group with exactly count exercises, or this loop
            // never ends; an empty pool fails on get. Groups of other sizes are skipped but still
            // use up their place in the pass.
            while (true) {
                res = exercises.get(index);
                advance();
                if (res.exercises.size() == count)
                    break;
            }
            return res;
        }
    }

    /**
     * An ordered list of timed exercises that buildDay copies into a day as one unit; its size is
     * what ExercisePool.next matches.
     */
    public static class ExerciseGroup {
        List<TimedExercise> exercises;

        public ExerciseGroup(List<TimedExercise> exercises) {
            this.exercises = exercises;
        }
    }

    /**
     * Each pool buildDay draws from must be set and hold groups of the sizes it asks for: 4
     * warm-ups, 6 per stretch side, 3 cool-downs, and 1 or 2 main or extra exercises.
     */
    public static class ExerciseSchedule {
        public ExercisePool warmups;
        public ExercisePool mainExercises;
        public ExercisePool leftStretches;
        public ExercisePool rightStretches;
        public ExercisePool extras;
        public ExercisePool cooldowns;
    }

    public static class Day {
        public List<TimedExercise> exercises = new ArrayList<>();

        /**
         * Flattens the group into the day's list, so group boundaries are not kept.
         */
        void addGroup(ExerciseGroup group) {
            exercises.addAll(group.exercises);
        }
    }

    public String id;
    public String title;
    public String image;
    public int level;
    public boolean removed;
    public int score;

    public List<Day> days;
    public ExerciseSchedule schedule;

    public WorkoutPlan() {
        days = new ArrayList<>();
    }

    /**
     * Sections go warm-ups, main, stretches alternating left and right, extras, then cool-downs.
     * Both stretch pools advance even when a count is 0, and the one group drawn per side is
     * reused for every repeat. E.g. buildDay(1, 2, 1, 0, false) gives 4 warm-ups, 1 main, left 6,
     * right 6 and the same left 6 again: 23 exercises.
     */
    private Day buildDay(int mainExercisesCount, int leftStretchesCount, int rightStretchesCount, int addToExtras, boolean withCooldowns) {
        Day res = new Day();
        res.addGroup(schedule.warmups.next(4));
        res.addGroup(schedule.mainExercises.next(mainExercisesCount));
        ExerciseGroup leftStretchGroup = schedule.leftStretches.next(6);
        ExerciseGroup rightStretchGroup = schedule.rightStretches.next(6);
        if (leftStretchesCount > 0)
            res.addGroup(leftStretchGroup);
        if (rightStretchesCount > 0)
            res.addGroup(rightStretchGroup);
        if (leftStretchesCount > 1)
            res.addGroup(leftStretchGroup);
        if (rightStretchesCount > 1)
            res.addGroup(rightStretchGroup);
        if (leftStretchesCount > 2)
            res.addGroup(leftStretchGroup);
        if (rightStretchesCount > 2)
            res.addGroup(rightStretchGroup);
        if (addToExtras > 0)
            res.addGroup(schedule.extras.next(addToExtras));
        if (withCooldowns) {
            res.addGroup(schedule.cooldowns.next(3));
        }
        return res;
    }

    public static WorkoutPlan fromJson(JSONObject object) {
        // Missing fields fall back to the opt defaults, matching toJson, which leaves out a zero
        // level or score. A removed plan returns without days. An absent days or exercises array
        // fails on null; the exception is printed and the plan keeps the days read so far, with
        // score still 0 because "sc" is read last.
        WorkoutPlan res = new WorkoutPlan();

        try {
            res.id = object.optString("id");
            res.title = object.optString("title");
            res.image = object.optString("image");
            res.level = object.optInt("level");
            res.removed = object.optBoolean("removed");
            if (res.removed)
                return res;

            JSONArray daysArr = object.optJSONArray("days");
            for (int i = 0; i < daysArr.length(); i++) {
                JSONObject dayObj = daysArr.optJSONObject(i);
                JSONArray exercisesArr = dayObj.optJSONArray("exercises");
                Day day = new Day();
                for (int e = 0; e < exercisesArr.length(); e++) {
                    JSONObject exerciseObj = exercisesArr.optJSONObject(e);
                    String exerciseId = exerciseObj.optString("id");
                    int exerciseTime = exerciseObj.optInt("time");
                    // Custom exercises have no library entry, so they are rebuilt from their
                    // stored title.
                    if (TextUtils.equals("custom", exerciseId)) {
                        Exercise exercise = new Exercise(exerciseObj.optString("title"));
                        day.exercises.add(new TimedExercise(exercise, exerciseTime));
                    } else {
                        // getExercise may yield an exercise that the library cannot resolve; this
                        // code adds it unchanged.
                        day.exercises.add(new TimedExercise(ExerciseLibrary.getExercise(exerciseId), exerciseTime));
                    }
                }
                res.days.add(day);
            }
            res.score = object.optInt("sc");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    // Load of a day in the 30-day plan: grows every 6 days and with the plan level
    private int getDayLoad(int day) {
        // Each level starts 6 higher than the one below and rises 3 per 6-day block; any level
        // other than 0, 1 or 2 takes the default row. E.g. level 2, day 13 gives 30.
        switch (level) {
            case 0:
                if (day < 6)
                    return 12;
                if (day < 12)
                    return 15;
                if (day < 18)
                    return 18;
                if (day < 24)
                    return 21;
                return 24;
            case 1:
                if (day < 6)
                    return 18;
                if (day < 12)
                    return 21;
                if (day < 18)
                    return 24;
                if (day < 24)
                    return 27;
                return 30;
            case 2:
                if (day < 6)
                    return 24;
                if (day < 12)
                    return 27;
                if (day < 18)
                    return 30;
                if (day < 24)
                    return 33;
                return 36;
            default:
                if (day < 6)
                    return 30;
                if (day < 12)
                    return 33;
                if (day < 18)
                    return 36;
                if (day < 24)
                    return 39;
                return 42;
        }
    }

    // Easier variants used in beginner (level 0) plans
    private static final Map<String, String> replacements = new HashMap<>();

    static {
        // Keys and values are exercise ids; values are resolved through ExerciseLibrary when a
        // swap happens.
        replacements.put("lizard_pose_left", "easy_lizard_pose_left");
        replacements.put("lizard_pose_right", "easy_lizard_pose_right");
        replacements.put("front_split_left", "front_split_left_2");
        replacements.put("front_split_right", "front_split_right_2");
        replacements.put("side_splits", "side_splits_2");
    }

    private Day applyReplacements(Day day) {
        // Above level 0 the same Day is returned. Otherwise a new Day is built in which each
        // listed id is swapped for its variant with the same time, and other entries are shared
        // with the input.
        if (level > 0)
            return day;

        Day res = new Day();
        for (TimedExercise ex : day.exercises) {
            String replacement = replacements.get(ex.exercise.id);
            if (replacement != null) {
                res.exercises.add(new TimedExercise(ExerciseLibrary.getExercise(replacement), ex.time));
            } else {
                res.exercises.add(ex);
            }
        }
        return res;
    }

    public void generate() {
        // Appends to days rather than replacing them, so a second call leaves 60 entries.
        for (int i = 0; i < 30; i++) {
            int dayLoad = getDayLoad(i);
            Day day;
            // Each load maps to one fixed mix, and any other value, such as 42, takes the
            // heaviest. E.g. load 12 calls buildDay(2, 1, 0, 2, false): 4 warm-ups, 2 main, one
            // left stretch group of 6 and 2 extras, 14 exercises with no cool-down.
            switch (dayLoad) {
                case 12:
                    day = buildDay(2, 1, 0, 2, false);
                    break;
                case 15:
                    day = buildDay(1, 1, 1, 0, false);
                    break;
                case 18:
                    day = buildDay(2, 1, 1, 2, false);
                    break;
                case 21:
                    day = buildDay(1, 2, 1, 0, false);
                    break;
                case 24:
                    day = buildDay(2, 2, 1, 2, false);
                    break;
                case 27:
                    day = buildDay(2, 2, 1, 2, true);
                    break;
                case 30:
                    day = buildDay(1, 2, 2, 0, true);
                    break;
                case 33:
                    day = buildDay(2, 2, 2, 2, true);
                    break;
                case 36:
                    day = buildDay(1, 3, 2, 0, true);
                    break;
                case 39:
                    day = buildDay(2, 3, 2, 2, true);
                    break;
                default:
                    day = buildDay(1, 3, 3, 0, true);
                    break;
            }
            day = applyReplacements(day);
            days.add(day);
        }
    }

    @Override
    public int compareTo(WorkoutPlan another) {
        // Lexicographic by id; PlanStorage sorts loaded plans with it.
        return id.compareTo(another.id);
    }

    public JSONObject toJson() {
        // A zero level or score is left out, matching fromJson's defaults, and a removed plan
        // stops after the flag, with no score or days. Each exercise is written as id and time,
        // plus title only for custom ones, since those cannot be looked up by id.
        JSONObject res = new JSONObject();
        try {
            res.put("id", id);
            res.put("title", title);
            res.put("image", image);
            if (level != 0)
                res.put("level", level);
            if (removed) {
                res.put("removed", true);
                return res;
            }
            if (score != 0)
                res.put("sc", score);

            JSONArray daysArr = new JSONArray();
            for (Day day : days) {
                JSONArray exercisesArr = new JSONArray();
                for (TimedExercise ex : day.exercises) {
                    JSONObject exercise = new JSONObject();
                    exercise.put("id", ex.exercise.id);
                    if (ex.exercise.isCustom())
                        exercise.put("title", ex.exercise.title);
                    exercise.put("time", ex.time);
                    exercisesArr.put(exercise);
                }
                JSONObject obj = new JSONObject();
                obj.put("exercises", exercisesArr);
                daysArr.put(obj);
            }

            res.put("days", daysArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public String toString() {
        // Goes through toJson, so printing a plan shows its JSON.
        return toJson().toString();
    }
}
