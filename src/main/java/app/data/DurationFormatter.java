package app.data;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.attrs.WorkoutRecord;

/** Times as text, and the stored list of workout records. */
public class DurationFormatter {
    /** mm:ss, or h:mm:ss from an hour on. */
    public static String format(long seconds) {
        if (seconds >= 3600)
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The records of a stored JSON array; empty when nothing, or nothing readable, is stored. */
    public static List<WorkoutRecord> parseRecords(String json) {
        List<WorkoutRecord> records = new ArrayList<>();
        if (TextUtils.isEmpty(json))
            return records;
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++)
                records.add(WorkoutRecord.fromJson(arr.getJSONObject(i)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    public static String serializeRecords(List<WorkoutRecord> records) {
        JSONArray arr = new JSONArray();
        for (WorkoutRecord record : records)
            arr.put(record.toJson());
        return arr.toString();
    }
}
