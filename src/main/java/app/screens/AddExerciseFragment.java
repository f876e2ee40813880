/*
 * Shows the exercise library sorted by title, leaving out a few ids, and returns the tapped
 * exercise to the host activity. The sorted list is stored in the field and also given to the
 * adapter, so a tapped position indexes the same exercise in both. The result is a JSON string
 * holding only the exercise id. It goes under the "exercise" extra with RESULT_OK, on the activity
 * and on any parent, before the activity finishes.
 */
package app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.Exercise;
import app.data.ExerciseLibrary;
import app.recycler.RecyclerViewHelper;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.sportsprofile.ui.AnimatedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class AddExerciseFragment extends BaseFragment implements RecyclerViewHelper.ItemClickListener {
	private RecyclerView list;

	private ExerciseListAdapter adapter;
	private RecyclerViewHelper selectionHelper;

	/**
	 * The sorted list shared with the adapter; onItemClick reads it by row position.
	 */
	private List<Exercise> exercises;

	/**
	 * Copies every library exercise whose id is not excluded, in library order; sorting happens
	 * later in onActivityCreated.
	 */
	private List<Exercise> loadExercises() {
		List<Exercise> tmp = new ArrayList<>();
		// Exercises left out of the selection list
		List<String> excludedIds = ListOf.listOf("front_split_left_2", "front_split_right_2", "side_splits_2");
		for (Exercise exercise : ExerciseLibrary.getAll()) {
			if (excludedIds.contains(exercise.id)) {
				continue;
			}
			tmp.add(exercise);
		}
		return tmp;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		this.exercises = loadExercises();
		// Sorting in place also reorders what the adapter shows, because the adapter gets this
		// same list.
		Collections.sort(exercises, new NameComparator());

		super.onActivityCreated(savedInstanceState);

		setSubtitleRes(R.string.title_add_exercise);

		list.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
		adapter = new ExerciseListAdapter();
		adapter.setExercises(exercises);
		list.setAdapter(adapter);
		selectionHelper = new RecyclerViewHelper(list, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_list, container, false);

		list = root.findViewById(R.id.list);

		return root;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		// Does nothing if the fragment is no longer attached.
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		try {
			JSONObject obj = new JSONObject();
			// Only the id is sent; no title is added, unlike for custom exercises.
			obj.put("id", exercises.get(position).id);

			Intent data = new Intent();
			data.putExtra("exercise", obj.toString());
			if (activity.getParent() != null) {
				activity.getParent().setResult(Activity.RESULT_OK, data);
			}
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Orders by title with String.compareTo, which is case-sensitive: "Zebra" sorts before
	 * "apple".
	 */
	static class NameComparator implements Comparator<Exercise> {
		@Override
		public int compare(Exercise exercise1, Exercise exercise2) {
			return exercise1.title.compareTo(exercise2.title);
		}
	}

	static class ExerciseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private List<Exercise> exercises;

		@Override
		public int getItemCount() {
			// Until setExercises is called the list is null, which shows no rows.
			return (exercises == null) ? 0 : exercises.size();
		}

		public void setExercises(List<Exercise> exercises) {
			this.exercises = exercises;
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
			ExerciseViewHolder holder = (ExerciseViewHolder) genericHolder;
			Exercise exercise = exercises.get(position);
			// The icon is loaded from the exercise's image together with its animated flag.
			holder.icon.setWebpSource(exercise.image, exercise.animated);
			holder.title.setText(exercise.title);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ExerciseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercise, parent, false));
		}

		static class ExerciseViewHolder extends RecyclerView.ViewHolder {
			final AnimatedImageView icon;
			final TextView title;

			public ExerciseViewHolder(View itemView) {
				super(itemView);
				this.icon = itemView.findViewById(R.id.icon);
				this.title = itemView.findViewById(R.id.title);
			}
		}
	}
}
