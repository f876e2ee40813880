/*
 * Shows one workout record, passed as the string argument "statistics": its date, exercise count,
 * duration and calories. The plan's title is shown as subtitle while the plan still exists.
 * onCreate parses the record, onCreateView binds the views and onActivityCreated fills them, so
 * this order must hold. A nested adapter lists each exercise of the record with its icon, title
 * and time as mm:ss.
 */
package app.screens;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.Exercise;
import app.attrs.WorkoutPlan;
import app.attrs.WorkoutRecord;
import app.common.ColorUtils;
import app.common.DrawableUtils;
import app.common.LocaleManager;
import app.data.DurationFormatter;
import app.data.ExerciseLibrary;
import app.data.PlanRepository;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.sportsprofile.ui.AnimatedImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class StatisticsDetailsFragment extends BaseFragment {
	/**
	 * Parsed from the arguments in onCreate; read by onActivityCreated and handed to the adapter.
	 */
	private WorkoutRecord statistics;

	private TextView dateView;
	private TextView exercisesView;
	private TextView durationView;
	private TextView caloriesView;
	private RecyclerView planList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Day, full month name and 24-hour time in the app locale, e.g. "05 March, 14:30" in an
		// English locale.
		DateFormat df = new SimpleDateFormat("dd MMMM, HH:mm", LocaleManager.getLocale());
		WorkoutPlan plan = PlanRepository.get(statistics.id);
		setTitleRes(R.string.title_statistics);
		// A record whose plan is gone gets no subtitle; the title is still set.
		if (plan != null) {
			setSubtitle(plan.title);
		}
		dateView.setText(df.format(new Date(statistics.date)));
		exercisesView.setText(Program.getPluralString(R.plurals.exercises, statistics.exercises.length()));
		durationView.setText(DurationFormatter.format(statistics.duration));
		durationView.setCompoundDrawablesRelative(null, DrawableUtils.getTinted(R.drawable.timer_18, ColorUtils.getThemeColor(R.attr.theme_color_200)), null, null);
		// Below 100 one decimal is shown, from 100 up whole numbers: 42.37 gives 42.4 and 250.6
		// gives 251.
		String format = (statistics.calories < 100) ? "%.1f" : "%.0f";
		caloriesView.setText(LocaleManager.formatString(format, statistics.calories));
		caloriesView.setCompoundDrawablesRelative(null, DrawableUtils.getTinted(R.drawable.burn_18, ColorUtils.getThemeColor(R.attr.theme_color_200)), null, null);

		planList.setNestedScrollingEnabled(false);
		planList.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
		planList.setAdapter(new PlanAdapter(statistics));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate; getArguments() must not be null, and a missing key passes
		// null to parse.
		statistics = WorkoutRecord.parse(getArguments().getString("statistics", null));

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_statistics_details, container, false);

		dateView = root.findViewById(R.id.date);
		exercisesView = root.findViewById(R.id.exercises);
		durationView = root.findViewById(R.id.duration);
		caloriesView = root.findViewById(R.id.calories);
		planList = root.findViewById(R.id.plan);

		return root;
	}

	/**
	 * Adapts the record's exercises JSON array, one row for each element.
	 */
	private static class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final WorkoutRecord statistics;

		public PlanAdapter(WorkoutRecord statistics) {
			this.statistics = statistics;
		}

		@Override
		public int getItemCount() {
			// A null record shows an empty list.
			if (this.statistics == null) {
				return 0;
			}
			return this.statistics.exercises.length();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
			PlanViewHolder holder = (PlanViewHolder) genericHolder;
			Exercise exercise;
			JSONObject exerciseObj = statistics.exercises.optJSONObject(position);
			// A custom entry is rebuilt from its stored title; any other is looked up in the
			// library by id.
			if (TextUtils.equals(exerciseObj.optString("id"), "custom")) {
				exercise = new Exercise(exerciseObj.optString("title"));
			} else {
				exercise = ExerciseLibrary.getExercise(exerciseObj.optString("id"));
			}
			exercise.bindTo(holder.icon);
			holder.title.setText(exercise.title);
			// The time in seconds is split into minutes and seconds, e.g. 125 becomes 02:05; a
			// missing time reads as 0 and shows 00:00.
			int time = exerciseObj.optInt("time");
			int min = time / 60;
			int sec = time % 60;
			holder.subtitle.setText(LocaleManager.formatString("%02d:%02d", min, sec));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_exercise, parent, false));
		}

		static class PlanViewHolder extends RecyclerView.ViewHolder {
			final AnimatedImageView icon;
			final TextView title;
			final TextView subtitle;

			PlanViewHolder(View itemView) {
				super(itemView);
				this.icon = itemView.findViewById(R.id.icon);
				this.title = itemView.findViewById(R.id.title);
				this.subtitle = itemView.findViewById(R.id.subtitle);
			}
		}
	}
}
