package app.common;

import java.util.ArrayList;
import java.util.List;

import app.attrs.WorkoutRecord;

public class WorkoutRecordList {
    /**
     * The date is a record's key, so of records sorted by date that share one date only the last
     * stays, as the newest version of that record.
     */
    public static List<WorkoutRecord> normalize(List<WorkoutRecord> sorted) {
        List<WorkoutRecord> res = new ArrayList<>();
        for (WorkoutRecord record : sorted) {
            if (!res.isEmpty() && res.get(res.size() - 1).date == record.date)
                res.set(res.size() - 1, record);
            else
                res.add(record);
        }
        return res;
    }
}
