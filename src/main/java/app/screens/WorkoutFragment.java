/*
 * Runs a workout session for one day of a plan. A rest countdown leads into each timed exercise,
 * and timer callbacks move exerciseIndex through day.exercises. onComplete sends a finished rest
 * timer to startExercise and a finished workout timer to finishExercise. finishExercise logs the
 * exercise into statistics, then either starts the next rest or exercise or, after the last one,
 * saves the record, advances the plan's current day and opens the result screen. exerciseIndex and
 * statistics are the shared state; onSaveInstanceState writes both and onCreate reads them back,
 * and onCreate must run first because the later lifecycle methods use plan and day.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.ui.TimerView;
import com.talvenix.sportsprofile.ui.AnimatedImageView;

import app.attrs.Exercise;
import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import app.attrs.WorkoutRecord;
import cloud.CloudAccount;
import app.common.CounterPrefs;
import app.common.Speaker;
import app.data.CaloriesCalculator;
import app.data.PlanRepository;
import app.navigation.Navigator;
import app.helpers.StatsSync;
import app.helpers.UiUtils;

public class WorkoutFragment extends BaseFragment implements TimerView.TimerListener, View.OnClickListener {
    private WorkoutPlan plan;
    private WorkoutPlan.Day day;
    /**
     * Position in day.exercises of the exercise being run or coming next; it equals
     * day.exercises.size() once the last one finishes, and 0 means no exercise has finished yet.
     */
    private int exerciseIndex;
    /**
     * Read from the "close_on_finish" argument and handed on unchanged to the result screen.
     */
    private boolean closeOnFinish;
    /**
     * Record built up during the session: each finished exercise is added with its timer value,
     * and the record is saved either at the end or from the exit dialog.
     */
    private WorkoutRecord statistics;

    private AnimatedImageView icon;
    private TimerView restTimer;
    private TimerView workoutTimer;
    private TextView currentExerciseView;
    private TextView nextExerciseView;
    private final ProgressAdapter progressAdapter = new ProgressAdapter();
    private RecyclerView progressList;

    /**
     * Called after finishExercise has already advanced exerciseIndex, so the text, the voice line
     * and the preloaded animation all refer to the upcoming exercise.
     */
    private void startRest() {
        restTimer.setVisibility(View.VISIBLE);

        restTimer.start(10);

        String text = getString(R.string.rest_time);
        currentExerciseView.setText(text);
        WorkoutPlan.TimedExercise exercise = day.exercises.get(exerciseIndex);
        String voiceText = text + ". " + getString(R.string.next_exercise) + " " + exercise.exercise.title;
        nextExerciseView.setText(exercise.exercise.title);

        // The spoken line joins the rest text with the next exercise's title and is delayed by 700
        // ms.
        Speaker.speakDelayed(voiceText, 700);

        loadIcon();
    }

    private void finishExercise() {
        final WorkoutPlan.TimedExercise exercise = day.exercises.get(exerciseIndex);
        // The timer value is read before the timer is stopped and before the index moves on, so it
        // belongs to the exercise that just ended.
        statistics.addExercise(exercise.exercise, workoutTimer.getValue());

        workoutTimer.setVisibility(View.INVISIBLE);
        workoutTimer.stop();

        exerciseIndex++;
        // Reaching the size means the day's last exercise is done; this is also the value that
        // makes hasUnsavedChanges skip its dialog.
        if (exerciseIndex >= day.exercises.size()) {
            saveStatistics();

            // Single-day plans keep no day progress. In a multi-day plan the finished day is
            // marked and the current day moves forward, but never past the last day. With 3 days,
            // curDay 0 marks day 0 and sets 1; curDay 2 marks day 2 and stays at 2, because 3 is
            // not below 3.
            if (plan.days.size() > 1) {
                int curDay = PlanStorage.getCurDay(plan.id);
                PlanStorage.markDay(plan.id, curDay % plan.days.size());

                int nextDay = (curDay + 1);
                PlanStorage.setCurDay(plan.id, (nextDay < plan.days.size()) ? nextDay : curDay);
                CounterPrefs.update();
            }
            Speaker.speakDelayed(getString(R.string.workout_is_over), 700);
            // Opening the result is posted through the icon view with a 500 ms delay and carries
            // the finished record and the close flag.
            icon.postDelayed(() -> Navigator.showResult(argumentId, statistics, closeOnFinish), 500);
        } else {
            // With rest enabled, each following exercise gets a countdown first; otherwise it
            // starts straight away.
            if (PlanStorage.isRestBetweenExercises())
                startRest();
            else
                startExercise();
        }
    }

    private void saveStatistics() {
        // date holds the start time in milliseconds, so integer division by 1000 gives whole
        // seconds; for example, 754300 ms becomes 754.
        statistics.duration = (System.currentTimeMillis() - statistics.date) / 1000;
        statistics.calories = CaloriesCalculator.forRecord(statistics);

        // addRecord returns the record count, and the activation flag is set whenever that count
        // is a multiple of 5 (5, 10, 15 and so on).
        long recordsCount = PlanStorage.addRecord(statistics);
        if (recordsCount % 5 == 0)
            PlanStorage.setNeedActivate(true);

        // The cloud copy is saved in the background and only for a logged-in account.
        if (CloudAccount.isLoggedIn()) {
            StatsSync.toCloudObject(statistics).saveInBackground();
        }
    }

    private void loadIcon() {
        Exercise exercise = day.exercises.get(exerciseIndex).exercise;
        // When the exercise or its description is missing, old frames are cleared and a
        // transparent image is shown, so the previous exercise's animation does not linger.
        if (exercise != null && exercise.description != null) {
            icon.setWebpSource(exercise.description, exercise.animated);
        } else {
            icon.clearImages();
            icon.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Reached either when the rest timer completes or directly from finishExercise when rest is
     * off; runs the exercise at exerciseIndex for its own time value.
     */
    private void startExercise() {
        Exercise exercise = day.exercises.get(exerciseIndex).exercise;

        restTimer.setVisibility(View.INVISIBLE);
        restTimer.stop();

        // doneCount is set to the current index, and ProgressAdapter lights positions up to and
        // including it, so the running exercise is lit too.
        progressAdapter.setDoneCount(exerciseIndex);
        workoutTimer.start(day.exercises.get(exerciseIndex).time);
        workoutTimer.setVisibility(View.VISIBLE);

        currentExerciseView.setText(exercise.title);
        Speaker.speakDelayed(exercise.title, 700);

        // During the last exercise the end-of-training text replaces the next title.
        if (exerciseIndex + 1 < day.exercises.size()) {
            nextExerciseView.setText(day.exercises.get(exerciseIndex + 1).exercise.title);
        } else {
            nextExerciseView.setText(R.string.training_end);
        }

        loadIcon();
    }

    @Override
    public void onComplete(TimerView v) {
        // Both timers report to this method, and the identity of the view decides whether a rest
        // or an exercise just ended.
        if (v.equals(restTimer)) {
            startExercise();
            return;
        }

        if (v.equals(workoutTimer))
            finishExercise();
    }

    @Override
    public void onWarning(TimerView v) {
        // Only workout timer warnings announce the next exercise, and nothing is said during the
        // last exercise.
        if (v.equals(workoutTimer)) {
            if (exerciseIndex + 1 < day.exercises.size()) {
                Exercise exercise = day.exercises.get(exerciseIndex + 1).exercise;
                Speaker.speakText(getString(R.string.next_exercise) + " " + exercise.title);
            }
        }
    }

    @Override
    public boolean hasUnsavedChanges() {
        // показываем диалог выхода
        if (exerciseIndex == 0) {
            // Index 0 means no exercise has finished, so there is nothing to save and leaving goes
            // ahead without a prompt.
            return false;
        }
        // At this point finishExercise has already saved the record, so leaving needs no prompt.
        if (exerciseIndex == day.exercises.size()) {
            return false;
        }

        Activity ac = getActivity();
        if (ac == null) {
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setTitle(plan.title);
        builder.setMessage(R.string.workout_exit_title);
        // Save stores the partial record. Resetting exerciseIndex to 0 makes any further
        // hasUnsavedChanges check return false, so the back press that follows is not held by this
        // dialog again.
        builder.setPositiveButton(getString(R.string.save), (dlg, btn) -> {
            saveStatistics();
            exerciseIndex = 0;
            ac.onBackPressed();
        });
        builder.setNegativeButton(android.R.string.cancel, (dlg, btn) -> {
        });
        // Leaves without saving, using the same index reset to let the back press through.
        builder.setNeutralButton(getString(R.string.do_not_save), (dlg, btn) -> {
            exerciseIndex = 0;
            ac.onBackPressed();
        });
        builder.show();
        // Returning true holds the exit until the user picks a dialog button.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UiUtils.setToolbarAlpha((AppCompatActivity) getActivity(), 0);

        setTitleRes(R.string.title_workout);
        setSubtitle(plan.title);
        icon.setImageResource(UiUtils.getImageResource(plan.image));
        currentExerciseView.setText(R.string.get_ready);

        progressAdapter.setItemCount(day.exercises.size());
        // Only a fresh session starts the get-ready rest countdown here; after a restore with a
        // later index this method starts no timer.
        if (exerciseIndex == 0) {
            WorkoutPlan.TimedExercise exercise = day.exercises.get(exerciseIndex);

            currentExerciseView.setText(R.string.get_ready);
            nextExerciseView.setText(exercise.exercise.title);
            restTimer.start(10);
            loadIcon();

            String voiceText = getString(R.string.get_ready) + getString(R.string.next_exercise) + " " + exercise.exercise.title;
            Speaker.speakDelayed(voiceText, 700);
            progressAdapter.setDoneCount(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(workoutTimer)) {
            if (workoutTimer.isPaused()) {
                workoutTimer.resume();
            } else {
                workoutTimer.pause();
            }
            return;
        }

        if (v.equals(restTimer)) {
            if (restTimer.isPaused()) {
                restTimer.resume();
            } else {
                restTimer.pause();
            }
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        argumentId = getArguments().getString("id");
        closeOnFinish = getArguments().getBoolean("close_on_finish", false);
        plan = PlanRepository.get(argumentId);

        // The stored day is taken modulo the day count, so a value past the end still maps to a
        // real day; for example, stored 7 with 5 days gives day 2.
        int dayIndex = PlanStorage.getCurDay(plan.id) % plan.days.size();
        day = plan.days.get(dayIndex);

        if (savedInstanceState != null) {
            // восстановление после останова фрагмента
            exerciseIndex = savedInstanceState.getInt("currentExercise");
            // Reads back the index and the record string written by onSaveInstanceState.
            statistics = WorkoutRecord.parse(savedInstanceState.getString("statistics"));
        } else {
            statistics = new WorkoutRecord();
            statistics.id = plan.id;
            // day is 1-based for multi-day plans and stays 0 for single-day ones; the result
            // screen shows a day line only when it is above 0. With 4 days and stored day 6, 6 % 4
            // = 2 is recorded as day 3.
            statistics.day = 0;
            if (plan.days.size() > 1)
                statistics.day = (1 + (PlanStorage.getCurDay(plan.id) % plan.days.size()));
            // Start time used later by saveStatistics to compute the duration.
            statistics.date = System.currentTimeMillis();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout, container, false);

        icon = (AnimatedImageView) view.findViewById(R.id.icon);
        icon.disableGlide();
        restTimer = (TimerView) view.findViewById(R.id.restTimer);
        workoutTimer = (TimerView) view.findViewById(R.id.workoutTimer);
        currentExerciseView = (TextView) view.findViewById(R.id.currentExercise);
        nextExerciseView = (TextView) view.findViewById(R.id.nextExercise);
        progressList = (RecyclerView) view.findViewById(R.id.progress);

        progressList.setLayoutManager(new LinearLayoutManager(Program.getAppContext(), LinearLayoutManager.HORIZONTAL, false));
        progressList.setAdapter(progressAdapter);

        workoutTimer.setOnClickListener(this);
        // The workout timer reports both completion and warnings here. Its extra argument is 10
        // when rest between exercises is off and 0 when it is on; with rest on, startRest already
        // names the next exercise.
        workoutTimer.setTimerListener(this, !PlanStorage.isRestBetweenExercises() ? 10 : 0);
        workoutTimer.setVisibility(View.INVISIBLE);

        restTimer.setOnClickListener(this);
        // The rest timer only needs its completion event.
        restTimer.setOnCompleteListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The timer fields are set only in onCreateView, hence the null checks before they are
        // released.
        if (workoutTimer != null)
            workoutTimer.release();
        if (restTimer != null)
            restTimer.release();

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both timers are paused when the fragment leaves the foreground; nothing here resumes
        // them, so a tap through onClick restarts them.
        workoutTimer.pause();
        restTimer.pause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentExercise", exerciseIndex);
        // The record is stored as a string and rebuilt with WorkoutRecord.parse in onCreate.
        outState.putString("statistics", statistics.toString());
    }

    /**
     * Holds only a row count and a done count, draws one progress item per exercise, and redraws
     * every row when either count changes.
     */
    private static class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int itemCount;
        private int doneCount;

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @SuppressLint("NotifyDataSetChanged")
        void setDoneCount(int doneCount) {
            this.doneCount = doneCount;
            notifyDataSetChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // With doneCount 2, positions 0, 1 and 2 are fully opaque and all later positions are
            // drawn at 0.3 alpha.
            if (position <= doneCount) {
                progressViewHolder.icon.setAlpha(1.0f);
            } else {
                progressViewHolder.icon.setAlpha(0.3f);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_progress, parent, false));
        }

        private static class ProgressViewHolder extends RecyclerView.ViewHolder {
            final ImageView icon;

            ProgressViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.icon);
            }
        }
    }
}
