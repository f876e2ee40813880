package app.helpers;

import android.content.Intent;

import com.talvenix.flexibility.Program;

import java.util.ArrayList;
import java.util.List;

import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import app.attrs.WorkoutRecord;
import app.prefs.AppPrefs;
import bolts.Task;
import cloudservice.CloudObject;

/** Sends the workout records and the user's own plans to the cloud. */
public class StatsSync {
    public static CloudObject toCloudObject(WorkoutRecord record) {
        CloudObject object = new CloudObject("Statistics");
        object.put("date", record.date);
        object.put("data", record.toString());
        return object;
    }

    private static CloudObject toCloudObject(WorkoutPlan plan) {
        CloudObject object = new CloudObject("Plan");
        object.put("id", plan.id);
        object.put("data", plan.toString());
        return object;
    }

    /** Saves every record and plan; once all are saved, the sync time is kept and the lists reload. */
    public static Task<Void> sync() {
        List<Task<Void>> saves = new ArrayList<>();
        for (WorkoutRecord record : PlanStorage.getStatistics())
            saves.add(toCloudObject(record).saveInBackground());
        for (WorkoutPlan plan : PlanStorage.getCustomPlans(true))
            saves.add(toCloudObject(plan).saveInBackground());
        return Task.whenAll(saves).onSuccess(task -> {
            AppPrefs.getPreferences().edit().putLong("last_sync_time", System.currentTimeMillis()).apply();
            Program.sendLocalBroadcast(new Intent("statistics.updated"));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
