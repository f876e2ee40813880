/*
 * Shows one calendar row at position 0 and then one row per workout record, holding the records
 * newest first. setItems expects records oldest first because it reverses them, and rows above 0
 * map to list index position - 1. The calendar marks every record's date and sends a tap on a
 * marked day back to onEventClick, which scans the same list to open that record's details.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.R;
import com.talvenix.flexibility.ui.CalendarView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.attrs.WorkoutPlan;
import app.attrs.WorkoutRecord;
import app.common.LocaleManager;
import app.data.DurationFormatter;
import app.data.PlanRepository;
import app.helpers.UiUtils;
import app.navigation.Navigator;

/**
 * A calendar of the workout days, then the records, newest first. A tap on a marked day opens
 * that day's latest record.
 */
public class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CalendarView.OnEventClickListener {
    public static final int CALENDAR_TYPE = 0;
    public static final int ITEM_TYPE = 1;

    /**
     * Records newest first; list index i is shown at adapter position i + 1.
     */
    private final List<WorkoutRecord> items = new ArrayList<>();

    /** Takes records sorted by date, oldest first. */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<WorkoutRecord> records) {
        items.clear();
        items.addAll(records);
        // Reversing turns oldest-first input into newest first, e.g. records with times 1, 2, 3
        // become 3, 2, 1, so row 1 shows the record with time 3.
        Collections.reverse(items);
        notifyDataSetChanged();
    }

    public WorkoutRecord getItem(int position) {
        // Position 0 is the calendar, so one is subtracted; calling this with 0 asks for index -1
        // and throws.
        return items.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the calendar, so an empty list still gives a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? CALENDAR_TYPE : ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == CALENDAR_TYPE)
            return new CalendarViewHolder(inflater.inflate(R.layout.item_calendar, parent, false));
        // Record rows reuse WorkoutsAdapter's holder, which finds the icon, title and subtitle
        // views the record row fills.
        return new WorkoutsAdapter.PlanViewHolder(inflater.inflate(R.layout.item_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CalendarViewHolder) {
            CalendarView calendar = ((CalendarViewHolder) holder).calendar;
            for (WorkoutRecord record : items)
                calendar.addEvent(record.date);
            calendar.setOnEventClickedListener(this);
            return;
        }
        WorkoutsAdapter.PlanViewHolder recordHolder = (WorkoutsAdapter.PlanViewHolder) holder;
        WorkoutRecord record = getItem(position);
        // When no plan is found for the record's id, the row shows image resource 0 and the raw id
        // as its title.
        WorkoutPlan plan = PlanRepository.get(record.id);
        recordHolder.icon.setImageResource(plan != null ? UiUtils.getImageResource(plan.image) : 0);
        recordHolder.title.setText(plan != null ? plan.title : record.id);
        // Day, full month name, then 24-hour time, with month names in the app's language.
        DateFormat format = new SimpleDateFormat("dd MMMM, HH:mm", LocaleManager.getLocale());
        recordHolder.subtitle.setText(format.format(new Date(record.date)) + "  " + DurationFormatter.format(record.duration));
    }

    @Override
    public void onEventClick(Calendar date) {
        // One Calendar in the device's default zone and locale is reused to split each record time
        // into year and day of year.
        Calendar day = Calendar.getInstance();
        // Items are newest first, so the first record matching the tapped year and day of year is
        // that day's latest, and only that one opens.
        for (WorkoutRecord record : items) {
            day.setTimeInMillis(record.date);
            if (day.get(Calendar.YEAR) == date.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                Navigator.openStatisticsDetails(record);
                return;
            }
        }
    }

    static class CalendarViewHolder extends RecyclerView.ViewHolder {
        final CalendarView calendar;

        CalendarViewHolder(View itemView) {
            super(itemView);
            calendar = itemView.findViewById(R.id.calendar);
        }
    }
}
