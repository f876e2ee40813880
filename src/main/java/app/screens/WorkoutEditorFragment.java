/*
 * Edits a single workout plan, either a new one or one loaded by the id argument, and decides on
 * exit whether to save it. onCreate builds the plan, snapshots its JSON in originalJson, and may
 * replace the plan with edits kept across recreation. The adapter then drives the edits and calls
 * back into pickExercise, pickImage and pickDuration. The two pickers that launch activities park
 * their callback in pendingCallback until onActivityResult delivers the choice. Unsaved changes
 * are found by comparing the plan's JSON with the snapshot, and saving stores the plan, closes the
 * screen, broadcasts the update and syncs when signed in.
 */
package app.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WorkoutEditorAdapter;
import app.attrs.Exercise;
import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import cloud.CloudAccount;
import app.common.LocaleManager;
import app.data.ExerciseLibrary;
import app.data.PlanRepository;
import app.helpers.StatsSync;
import app.touch.ItemTouchCallback;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.SelectExerciseActivity;
import com.talvenix.flexibility.activities.SelectImageActivity;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class WorkoutEditorFragment extends BaseFragment {
	private WorkoutPlan workout;
	private WorkoutEditorAdapter adapter;
	private RecyclerView list;
	private String originalJson;
	private ItemTouchHelper touchHelper;
	/**
	 * Set once the user saves or declines to save, so hasChanges reports none during the exit that
	 * follows.
	 */
	private boolean discarded = false;

	private boolean hasChanges() {
		if (discarded)
			return false;

		// A plan whose first day has no exercises is never offered for saving, for example a new
		// plan left empty.
		if (workout.days.get(0).exercises.size() == 0)
			return false;

		return !TextUtils.equals(workout.toString(), originalJson);
	}

	private void saveWorkout() {
		workout.score++;
		PlanStorage.saveCustomPlan(workout);

		// Set before onBackPressed so that hasUnsavedChanges returns false during the exit this
		// call triggers.
		discarded = true;
		if (getActivity() != null)
			getActivity().onBackPressed();

		Intent intent = new Intent("com.talvenix.flexibility.plan.updated");
		Program.sendLocalBroadcast(intent);
		// Sync runs only for signed-in accounts, and its success continuation does nothing
		// further.
		if (CloudAccount.isSignedIn()) {
			StatsSync.sync().onSuccess(new Continuation<Void, Object>() {
				@Override
				public Object then(Task<Void> task) {
					return null;
				}
			});
		}
	}

	@Override
	public boolean hasUnsavedChanges() {
		if (!hasChanges())
			return false;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(workout.title);
		builder.setMessage(R.string.save_changes_question);
		// Save and Do not save both end by setting discarded and calling onBackPressed; Cancel
		// leaves the screen and the edits as they are.
		builder.setPositiveButton(getString(R.string.save), (dialog, id) -> saveWorkout());
		builder.setNegativeButton(getString(android.R.string.cancel), (dialog, id) -> {
			// User cancelled the dialog
		});
		builder.setNeutralButton(getString(R.string.do_not_save), (dialog, id) -> {
			discarded = true;
			if (getActivity() != null)
				getActivity().onBackPressed();
		});
		builder.show();
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleRes(R.string.app_name);
		setSubtitleRes(R.string.workout_routine);
	}

	private WorkoutEditorAdapter.PickCallback pendingCallback;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK is handled. A cancelled pick leaves pendingCallback set, and any parsing
		// error is printed and skipped without calling back.
		if (resultCode == Activity.RESULT_OK) {
			try {
				if (requestCode == 21862) {
					// Exercise picked
					String json = intent.getStringExtra("exercise");
					JSONObject jso = new JSONObject(json);
					String id = jso.getString("id");
					Exercise exercise;
					// A custom exercise comes back only as a title and is built here; any other id
					// is looked up in the library.
					if ("custom".equals(id)) {
						exercise = new Exercise(jso.getString("title"));
					} else {
						exercise = ExerciseLibrary.getExercise(id);
					}
					pendingCallback.onExercisePicked(exercise);
					pendingCallback = null;
				} else if (requestCode == 21896) {
					// Image picked
					String image = intent.getStringExtra("image");
					pendingCallback.onImagePicked(image);
					pendingCallback = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		argumentId = getArguments().getString("id");
		if (TextUtils.isEmpty(argumentId)) {
			workout = new WorkoutPlan();
			// A new plan gets an id of "#" followed by the current time in milliseconds and one
			// empty day, so hasChanges stays false until an exercise is added to that day.
			workout.id = "#" + System.currentTimeMillis();
			workout.title = getString(R.string.new_workout);
			workout.image = "w_pazl";
			workout.level = 0;
			workout.days.add(new WorkoutPlan.Day());
		} else {
			workout = PlanRepository.get(argumentId);
		}

		// Taken before saved state is restored, so edits brought back after a recreation still
		// differ from the snapshot and count as changes.
		originalJson = workout.toString();
		// A recreated screen takes back the unsaved edits written in onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.getString("plan") != null) {
			try {
				workout = WorkoutPlan.fromJson(new JSONObject(savedInstanceState.getString("plan")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Built after the plan is final, so the adapter and the touch helper work on the restored
		// plan rather than the loaded one.
		adapter = new WorkoutEditorAdapter(workout, this);
		touchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter, 0));

		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_list_margin_top, container, false);
		list = (RecyclerView) root.findViewById(R.id.list);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Program.getAppContext());
		list.setLayoutManager(layoutManager);
		list.addItemDecoration(new DividerItemDecoration(Program.getAppContext(), DividerItemDecoration.VERTICAL));
		list.setAdapter(adapter);
		touchHelper.attachToRecyclerView(list);
		return root;
	}

	@Override
	public void onDestroy() {
		adapter = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes every row when returning from a picker activity or from any other pause.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, so a recreated screen keeps the unsaved edits.
		outState.putString("plan", workout.toString());
	}

	public void pickExercise(WorkoutEditorAdapter.PickCallback callback) {
		this.pendingCallback = callback;
		Intent intent = new Intent(getActivity(), SelectExerciseActivity.class);


		// Collects each distinct custom exercise title across all days, sorts them, and passes
		// them as the "exercises" extra.
		ArrayList<String> usedCustomExercises = new ArrayList<>();
		for (WorkoutPlan.Day day : workout.days) {
			for (WorkoutPlan.TimedExercise exerciseTime : day.exercises) {
				Exercise exercise = exerciseTime.exercise;
				if ("custom".equals(exercise.id) && !usedCustomExercises.contains(exercise.title)) {
					usedCustomExercises.add(exercise.title);
				}
			}
		}
		Collections.sort(usedCustomExercises);
		intent.putStringArrayListExtra("exercises", usedCustomExercises);

		startActivityForResult(intent, 21862);
	}

	public void pickImage(WorkoutEditorAdapter.PickCallback callback) {
		// Overwrites any pending callback, so only the latest pick request receives a result.
		this.pendingCallback = callback;
		Intent intent = new Intent(getActivity(), SelectImageActivity.class);
		startActivityForResult(intent, 21896);
	}

	public void pickDuration(int seconds, WorkoutEditorAdapter.PickCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.duration);
		AlertDialog dialog = builder.create();
		View dialogView = dialog.getLayoutInflater().inflate(R.layout.dialog_edit_interval, null);

		NumberPicker minutePicker = (NumberPicker) dialogView.findViewById(R.id.picker1);
		NumberPicker secondPicker = (NumberPicker) dialogView.findViewById(R.id.picker2);

		// Minutes run 0 to 10, or further to hold a longer duration.
		String[] minuteValues = new String[Math.max(11, seconds / 60 + 1)];
		for (int i = 0; i < minuteValues.length; i++) {
			minuteValues[i] = LocaleManager.formatString("%d %s", i, getString(R.string.short_minutes));
		}
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(minuteValues.length - 1);
		minutePicker.setDisplayedValues(minuteValues);
		// Example: 725 seconds gives 13 minute entries (0 to 12), minute 12 and second index (725
		// % 60) / 5 = 1, shown as 5 s; OK then returns 12 * 60 + 1 * 5 = 725.
		minutePicker.setValue(seconds / 60);

		String[] secondValues = new String[12];
		for (int i = 0; i < secondValues.length; i++) {
			secondValues[i] = LocaleManager.formatString("%d %s", i * 5, getString(R.string.short_seconds));
		}
		secondPicker.setMinValue(0);
		secondPicker.setMaxValue(secondValues.length - 1);
		secondPicker.setDisplayedValues(secondValues);
		// Seconds go from 0 to 55 in steps of 5, so a value between steps rounds down: 67 seconds
		// shows 1 min 5 s and returns 65 on OK.
		secondPicker.setValue((seconds % 60) / 5);

		dialog.setView(dialogView);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				int duration = minutePicker.getValue() * 60 + secondPicker.getValue() * 5;
				callback.onDurationPicked(duration);
			}
		});
		// Cancel has no listener, so the callback is not called when the dialog is cancelled.
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
		dialog.show();
	}
}
