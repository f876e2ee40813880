/*
 * Persists workout settings, per-plan progress and finished-workout history in preferences. Plans
 * are kept as JSON arrays under "challenge_plans" and "custom_plans", where each load parses the
 * whole array and each save rewrites it. Progress per plan id is a current-day counter and a
 * done-day bit mask in CounterPrefs. History lives under "pref_statistics" as records parsed and
 * serialized by DurationFormatter, and each change reads, edits and rewrites the full list.
 */
package app.attrs;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import app.common.CounterPrefs;
import app.common.WorkoutRecordList;
import app.data.DurationFormatter;
import app.prefs.AppPrefs;

public class PlanStorage extends AppPrefs {

    public static boolean isRestBetweenExercises() {
        return AppPrefs.getBoolean("rest_between_exercises", false);
    }

    public static void setRestBetweenExercises(boolean value) {
        AppPrefs.putBoolean("rest_between_exercises", value);
    }

    public static int getCurDay(String planId) {
        return CounterPrefs.getInt("curDay_" + planId);
    }

    public static void setCurDay(String planId, int curDay) {
        CounterPrefs.putInt("curDay_" + planId, curDay);
    }

    public static boolean isDayDone(String planId, int day) {
        // Bit i of the mask is set once day i is marked; e.g. with days 0 and 2 done the mask is
        // 5, so day 1 reads as not done.
        return (CounterPrefs.getInt("dayMask_" + planId) & (1 << day)) != 0;
    }

    public static int countDays(String planId) {
        int mask = CounterPrefs.getInt("dayMask_" + planId);
        int res = 0;
        // Only bits 0 to 29 are counted, matching the 30 plan days; mask 5 gives 2.
        for (int i = 0; i < 30; i++) {
            if ((mask & (1 << i)) != 0)
                res++;
        }
        return res;
    }

    public static List<WorkoutPlan> getChallengePlans() {
        return loadPlans("challenge_plans", false);
    }

    public static void saveChallengePlans(List<WorkoutPlan> plans) {
        savePlans("challenge_plans", plans);
    }

    public static List<WorkoutPlan> getCustomPlans(boolean includeRemoved) {
        return loadPlans("custom_plans", includeRemoved);
    }

    public static void saveCustomPlan(WorkoutPlan plan) {
        if (plan == null || TextUtils.isEmpty(plan.id))
            return;

        // Loads with removed plans included so that writing the list back keeps them; a plan with
        // the same id is replaced in place, otherwise the plan is appended.
        List<WorkoutPlan> arr = getCustomPlans(true);
        for (int i = 0; i < arr.size(); i++) {
            if (TextUtils.equals(arr.get(i).id, plan.id)) {
                arr.set(i, plan);
                saveCustomPlans(arr);
                return;
            }
        }
        arr.add(plan);
        saveCustomPlans(arr);
    }

    public static void removeCustomPlan(String planId) {
        // Removal is a flag, not a deletion: the entry stays stored, and its toJson then writes no
        // days. Every entry with that id is flagged.
        List<WorkoutPlan> arr = getCustomPlans(true);
        for (WorkoutPlan plan : arr) {
            if (TextUtils.equals(planId, plan.id))
                plan.removed = true;
        }
        saveCustomPlans(arr);
    }

    public static void markDay(String planId, int day) {
        int mask = CounterPrefs.getInt("dayMask_" + planId);
        // ORing leaves earlier days set and makes marking the same day twice harmless.
        mask = mask | (1 << day);
        CounterPrefs.putInt("dayMask_" + planId, mask);
    }

    private static List<WorkoutPlan> loadPlans(String key, boolean includeRemoved) {
        List<WorkoutPlan> res = new ArrayList<>();

        try {
            String str = getString(key);
            // A missing or empty value gives an empty list; if parsing fails partway, the plans
            // read so far are kept, and the result is sorted by id either way.
            if (TextUtils.isEmpty(str))
                return res;

            JSONArray arr = new JSONArray(str);
            for (int i = 0; i < arr.length(); i++) {
                WorkoutPlan plan = WorkoutPlan.fromJson(arr.getJSONObject(i));
                if (includeRemoved || !plan.removed)
                    res.add(plan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.sort(res);
        return res;
    }

    private static void saveCustomPlans(List<WorkoutPlan> plans) {
        savePlans("custom_plans", plans);
    }

    private static void savePlans(String key, List<WorkoutPlan> plans) {
        try {
            // The whole stored array is overwritten; if serializing fails, the exception is
            // printed and nothing is written.
            JSONArray arr = new JSONArray();
            for (WorkoutPlan plan : plans) {
                arr.put(plan.toJson());
            }
            putString(key, arr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<WorkoutRecord> getStatistics() {
        List<WorkoutRecord> arr = DurationFormatter.parseRecords(getString("pref_statistics"));
        // Sorted by date ascending through WorkoutRecord.compareTo before being passed to
        // normalize.
        Collections.sort(arr);

        return WorkoutRecordList.normalize(arr);
    }

    public static int addRecord(WorkoutRecord record) {
        List<WorkoutRecord> arr = DurationFormatter.parseRecords(getString("pref_statistics"));
        arr.add(record);

        putString("pref_statistics", DurationFormatter.serializeRecords(arr));

        // Count after the append, e.g. 5 stored records give 6.
        return arr.size();
    }

    public static void updateRecord(WorkoutRecord record) {
        List<WorkoutRecord> arr = DurationFormatter.parseRecords(getString("pref_statistics"));
        for (int i = 0; i < arr.size(); i++) {
            // Records are matched on their exact date value; only the first match is replaced, and
            // with no match the history is rewritten unchanged.
            if (arr.get(i).date == record.date) {
                arr.set(i, record);
                break;
            }
        }
        putString("pref_statistics", DurationFormatter.serializeRecords(arr));
    }

    public static int getTab() {
        return getPreferences().getInt("tab", 0);
    }

    public static void setTab(int pos) {
        getPreferences().edit().putInt("tab", pos).apply();
    }

    public static void setNeedActivate(boolean value) {
        putBoolean("need_activate", value);
    }
}
