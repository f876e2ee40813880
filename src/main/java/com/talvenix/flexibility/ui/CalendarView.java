/*
 * Shows a month calendar: a header with the month name and prev/next arrows, a row of weekday
 * labels, and a 42-cell day grid filled by DayAdapter. The shown date lives in a static Calendar,
 * so all instances share it and it persists until resetCurrentDate clears it. Each arrow click
 * moves it by one month, and updateDate pushes the new month to the label and the adapter. Dates
 * passed to addEvent are cut to midnight and drawn as clickable circles, and a click reports that
 * date to the listener. The shown month is saved and restored as milliseconds through
 * CalendarSavedState.
 */
package com.talvenix.flexibility.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.common.DrawableUtils;
import app.common.LocaleManager;

public class CalendarView extends LinearLayout {
	public interface OnEventClickListener {
		void onEventClick(Calendar date);
	}

	private TextView monthLabel;
	private ImageView prevButton, nextButton;
	private RecyclerView weekDaysView, daysView;

	/**
	 * Shared by every instance. Null means the next instance to initialize starts at today's
	 * midnight.
	 */
	private static Calendar currentDate = null;

	/**
	 * Gives the standalone month name plus the year, in the app locale.
	 */
	private final SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL yyyy", LocaleManager.getLocale());
	/**
	 * A TreeSet orders by Calendar.compareTo, which compares the instant. Adding the same day
	 * twice keeps one entry, and lookups match any Calendar set to that day's midnight.
	 */
	private final Set<Calendar> events = new TreeSet<Calendar>();

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public static void resetCurrentDate() {
		currentDate = null;
	}

	private void initViews(Context context) {
		setSaveEnabled(true);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_calendar, this);

		prevButton = (ImageView)findViewById(R.id.prev);
		nextButton = (ImageView)findViewById(R.id.next);
		monthLabel = (TextView)findViewById(R.id.month);
		weekDaysView = (RecyclerView)findViewById(R.id.weekDays);
		daysView = (RecyclerView)findViewById(R.id.days);

		weekDaysView.setLayoutManager(new GridLayoutManager(context, 7));
		weekDaysView.setAdapter(new WeekDayAdapter());

		daysView.setLayoutManager(new GridLayoutManager(context, 7));
		daysView.setAdapter(new DayAdapter());

		prevButton.setOnClickListener((View v) -> {
			currentDate.add(Calendar.MONTH, -1);
			updateDate();
		});

		nextButton.setOnClickListener((View v) -> {
			currentDate.add(Calendar.MONTH, 1);
			updateDate();
		});

		// Only the first instance, or one created after resetCurrentDate, sets today. Later
		// instances keep the month the user already browsed to.
		if(currentDate == null) {
			currentDate = Calendar.getInstance();
			currentDate.set(Calendar.HOUR_OF_DAY, 0);
			currentDate.set(Calendar.MINUTE, 0);
			currentDate.set(Calendar.SECOND, 0);
			currentDate.set(Calendar.MILLISECOND, 0);
		}
		updateDate();
	}

	private void updateDate() {
		monthLabel.setText(monthFormat.format(currentDate.getTime()));
		((DayAdapter)daysView.getAdapter()).setDate(currentDate);

		Calendar currentMonth = Calendar.getInstance();
		currentMonth.set(Calendar.HOUR_OF_DAY, 0);
		currentMonth.set(Calendar.MINUTE, 0);
		currentMonth.set(Calendar.SECOND, 0);
		currentMonth.set(Calendar.MILLISECOND, 0);
		// currentDate keeps its own day of month, while currentMonth is the 1st. So any date in
		// this month compares greater than or equal to it.
		currentMonth.set(Calendar.DAY_OF_MONTH, 1);
		// Next is hidden while the shown date is not before the first of the current month, so the
		// user can't browse past the current month.
		nextButton.setVisibility(currentDate.compareTo(currentMonth) >= 0 ? View.INVISIBLE : View.VISIBLE);
	}

	public void addEvent(long time) {
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(time);
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
		// Cutting to midnight makes this equal to the grid cells, which are also built at
		// midnight, so contains() finds it. The adapter is handed this same set instance.
		events.add(date);

		((DayAdapter)daysView.getAdapter()).setEvents(events);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		CalendarSavedState savedState = (CalendarSavedState)state;
		super.onRestoreInstanceState(savedState.getSuperState());

		// currentDate is not null here, because the constructor has already set it.
		currentDate.setTimeInMillis(savedState.time);
		updateDate();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		CalendarSavedState savedState = new CalendarSavedState(superState);
		savedState.time = currentDate.getTimeInMillis();
		return savedState;
	}

	public void setOnEventClickedListener(OnEventClickListener listener) {
		((DayAdapter)daysView.getAdapter()).setListener(listener);
	}

	/**
	 * Adds only the shown date's milliseconds to the superclass state. The parcel constructor
	 * reads fields in the same order that writeToParcel writes them.
	 */
	private static class CalendarSavedState extends BaseSavedState {
		long time;

		private CalendarSavedState(Parcel in) {
			super(in);
			time = in.readLong();
		}

		CalendarSavedState(Parcelable superState) {
			super(superState);
		}

		@Override public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeLong(time);
		}

		public static final Parcelable.Creator<CalendarSavedState> CREATOR = new Parcelable.Creator<CalendarSavedState>() {
			@Override public CalendarSavedState createFromParcel(Parcel in) { return new CalendarSavedState(in); }
			@Override public CalendarSavedState[] newArray(int size) { return new CalendarSavedState[size]; }
		};
	}

	private static class WeekDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public int getItemCount() {
			return 7;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
			WeekDayViewHolder viewHolder = (WeekDayViewHolder)holder;
			// The index goes straight to LocaleManager, so the header order has to match the first
			// column of DayAdapter's grid.
			viewHolder.textView.setText(LocaleManager.getShortWeekdayName(i));
			viewHolder.textView.setAlpha(0.9f);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new WeekDayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_calendar_week_day, parent, false));
		}

		private static class WeekDayViewHolder extends RecyclerView.ViewHolder {
			final TextView textView;

			WeekDayViewHolder(View view) {
				super(view);

				textView = (TextView)view.findViewById(R.id.text);
			}
		}
	}

	private static class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private Calendar selectedDate;
		private List<Calendar> days;
		private Set<Calendar> events = new TreeSet<Calendar>();
		/**
		 * The listener is held weakly, so the caller must keep its own reference to it. If it is
		 * collected, clicks do nothing.
		 */
		private WeakReference<OnEventClickListener> listener = null;

		@Override
		public int getItemCount() {
			return days == null ? 0 : days.size();
		}

		void setEvents(Set<Calendar> events) {
			this.events = events;
			notifyDataSetChanged();
		}

		void setListener(OnEventClickListener listener) {
			this.listener = new WeakReference<OnEventClickListener>(listener);
		}

		void setDate(Calendar date) {
			// The date is cloned so that later arrow clicks changing currentDate don't alter this
			// copy until the next setDate.
			selectedDate = (Calendar)date.clone();
			days = new ArrayList<Calendar>();

			Calendar calendar = (Calendar)date.clone();
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// DAY_OF_WEEK is 1 for Sunday, so this steps back to the Sunday on or before the 1st.
			// If the 1st is a Wednesday (4), it moves back 3 days.
			calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));

			// 42 cells fit any month: at most 6 leading days plus 31 days is 37, and the remaining
			// cells come from the next month.
			while(days.size() < 6 * 7) {
				days.add((Calendar)calendar.clone());
				calendar.add(Calendar.DATE, 1);
			}

			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
			DayViewHolder viewHolder = (DayViewHolder)holder;
			Calendar date = days.get(i);
			int day = date.get(Calendar.DAY_OF_MONTH);
			int month = date.get(Calendar.MONTH);

			// A cell matches only when its instant equals an event's instant, which holds because
			// both are at local midnight.
			if(events.contains(date)) {
				viewHolder.textView.setTextColor(Color.BLACK);
				viewHolder.textView.setBackground(DrawableUtils.getTinted(R.drawable.circle, Color.WHITE));
				viewHolder.textView.setClickable(true);
				viewHolder.textView.setOnClickListener((View v) -> {
					if(listener != null) {
						OnEventClickListener eventListener = listener.get();
						if(eventListener != null) {
							eventListener.onEventClick(date);
						}
					}
				});
			} else {
				viewHolder.textView.setTextColor(Color.WHITE);
				viewHolder.textView.setBackground(null);
				viewHolder.textView.setClickable(false);
			}

			// Leading and trailing days from the neighbouring months are dimmed.
			if(month != selectedDate.get(Calendar.MONTH)) {
				viewHolder.textView.setAlpha(0.3f);
			} else {
				viewHolder.textView.setAlpha(1);
			}

			viewHolder.textView.setText(LocaleManager.formatNumber(day));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_calendar_day, parent, false));
		}

		private static class DayViewHolder extends RecyclerView.ViewHolder {
			final TextView textView;

			DayViewHolder(View view) {
				super(view);

				textView = (TextView)view.findViewById(R.id.text);
			}
		}
	}
}
