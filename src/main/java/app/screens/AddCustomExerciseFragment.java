/*
 * Shows a sorted list of custom exercise titles to pick from, with one last row that opens a
 * dialog for typing a new title. Titles come from the host SelectExerciseActivity and from every
 * exercise with id "custom" in the stored plans. Tapping a title, or confirming a typed title that
 * is not empty, ends in finishWithCustomExercise. That method puts the title into a JSON string
 * under the "exercise" extra, sets RESULT_OK on the activity and on its parent if there is one,
 * and finishes the activity.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.WorkoutPlan;
import app.data.PlanRepository;
import app.recycler.RecyclerViewHelper;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.SelectExerciseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AddCustomExerciseFragment extends BaseFragment implements RecyclerViewHelper.ItemClickListener {
	/**
	 * Bound in onCreateView; onActivityCreated needs it to be set before it runs.
	 */
	private RecyclerView list;

	private CustomExerciseAdapter adapter;
	/**
	 * Holds the helper built with this fragment as listener, which passes row taps to onItemClick.
	 */
	private RecyclerViewHelper selectionHelper;

	/**
	 * Adds the activity's names first, then the custom titles from plans that are not yet present,
	 * and sorts the result. Names from the activity are added as they are, so duplicates among
	 * them stay. Example: the activity gives ["Lunge"] and the plans hold "Bridge" twice and
	 * "Lunge" once; the result is ["Bridge", "Lunge"].
	 */
	private List<String> loadExerciseNames() {
		List<WorkoutPlan> plans = PlanRepository.getPlans(false);

		List<String> tmp = new ArrayList<>();
		// The cast expects a SelectExerciseActivity host; a null host or a null list adds nothing.
		SelectExerciseActivity activity = (SelectExerciseActivity) getActivity();
		if (activity != null && activity.getExercises() != null) {
			tmp.addAll(activity.getExercises());
		}

		for (WorkoutPlan plan : plans) {
			for (WorkoutPlan.Day day : plan.days) {
				for (WorkoutPlan.TimedExercise exersice : day.exercises) {
					// Only entries whose id is "custom" are collected; entries with any other id
					// are skipped.
					if ("custom".equals(exersice.exercise.id)) {
						if (!tmp.contains(exersice.exercise.title)) {
							tmp.add(exersice.exercise.title);
						}
					}
				}
			}
		}
		// Natural String order, so titles starting with an uppercase letter sort before lowercase
		// ones.
		Collections.sort(tmp);

		return tmp;
	}

	/**
	 * Sends back id "custom" plus the title, the same id that loadExerciseNames filters on. Does
	 * nothing if the fragment is detached.
	 */
	private void finishWithCustomExercise(String title) {
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		try {
			JSONObject obj = new JSONObject();
			obj.put("id", "custom");
			obj.put("title", title);

			Intent data = new Intent();
			data.putExtra("exercise", obj.toString());
			// When the activity is embedded in a parent activity, the parent gets the same result
			// as well.
			if (activity.getParent() != null) {
				activity.getParent().setResult(Activity.RESULT_OK, data);
			}
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setSubtitleRes(R.string.title_add_exercise);

		list.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
		adapter = new CustomExerciseAdapter();
		// The adapter adds an "add" row after the names, so three names give four rows, with the
		// add row at position 3.
		adapter.setItems(loadExerciseNames());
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
		// The last row is always the add row, even with no names (count 1, position 0).
		if (position == adapter.getItemCount() - 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.title_add_exercise);
			final AlertDialog dialog = builder.create();

			View alert = dialog.getLayoutInflater().inflate(R.layout.dialog_add_custom_exercise, null);
			final TextView valueView = alert.findViewById(R.id.value);

			dialog.setView(alert);
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					String title = valueView.getText().toString();
					// The keyboard is hidden before the empty check, so an empty confirm still
					// hides it but returns nothing.
					final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(valueView.getWindowToken(), 0);
					if (TextUtils.isEmpty(title)) {
						return;
					}
					finishWithCustomExercise(title);
				}
			});

			// Forces the soft keyboard up so the dialog's text field can be typed into at once.
			final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

			dialog.show();
		} else {
			// Any other position indexes the names list directly, since the add row comes after
			// all names.
			finishWithCustomExercise(adapter.getItem(position));
		}
	}

	/**
	 * Lists the names followed by one fixed add row; the two view types inflate different layouts.
	 */
	static class CustomExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private static final int ITEM_TYPE_ITEM = 0;
		private static final int ITEM_TYPE_ADD_ITEM = 1;

		private static class AddItemViewHolder extends RecyclerView.ViewHolder {
			final ImageView icon;
			final TextView title;

			AddItemViewHolder(View itemView) {
				super(itemView);
				this.icon = itemView.findViewById(R.id.icon);
				this.title = itemView.findViewById(R.id.title);
			}
		}

		static class CustomExerciseViewHolder extends RecyclerView.ViewHolder {
			final ImageView icon;
			final TextView title;

			public CustomExerciseViewHolder(View itemView) {
				super(itemView);
				this.icon = itemView.findViewById(R.id.icon);
				this.title = itemView.findViewById(R.id.title);
			}
		}

		private List<String> items;

		@Override
		public int getItemCount() {
			// One more than the name count; a null list still shows the add row.
			return (items == null) ? 1 : items.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Position count-1 is the add row, e.g. position 2 when there are two names.
			if (position == getItemCount() - 1) {
				return ITEM_TYPE_ADD_ITEM;
			}
			return ITEM_TYPE_ITEM;
		}

		public String getItem(int position) {
			return items.get(position);
		}

		public void setItems(List<String> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
			int type = getItemViewType(position);
			// The add row's layout is fixed, so nothing is bound for it.
			if (type != ITEM_TYPE_ITEM) {
				return;
			}

			CustomExerciseViewHolder holder = (CustomExerciseViewHolder) genericHolder;
			holder.title.setText(items.get(position));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (ITEM_TYPE_ADD_ITEM == viewType) {
				return new AddItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_exercise, parent, false));
			}
			return new CustomExerciseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_exercise, parent, false));
		}
	}
}
