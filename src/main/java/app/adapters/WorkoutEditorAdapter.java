/*
 * Edits a WorkoutPlan in place: the header writes the title back on each text change, and picker
 * answers come back from the fragment through a Callback made on each bind, which changes the plan
 * and notifies the affected row. Counting, binding and the callbacks all use day 0's exercise
 * list, while moveExercise and removeExercise take a day argument. Row 0 is the header, rows 1 to
 * n are the n exercises, and row n + 1 adds an exercise.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.R;
import com.talvenix.sportsprofile.ui.AnimatedImageView;

import java.util.List;

import app.attrs.Exercise;
import app.attrs.WorkoutPlan;
import app.data.DurationFormatter;
import app.helpers.UiUtils;
import app.screens.WorkoutEditorFragment;

/**
 * The plan being edited: a header with its image and title, a row per exercise of its first day
 * with the exercise's time, then a row that adds an exercise.
 */
public class WorkoutEditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** What a picker hands back; each picker calls the one method of its kind. */
    public interface PickCallback {
        void onExercisePicked(Exercise exercise);

        void onImagePicked(String image);

        void onDurationPicked(int seconds);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_EXERCISE = 1;
    private static final int TYPE_ADD = 2;

    /** Time of a newly added exercise, in seconds. */
    private static final int DEFAULT_TIME = 30;

    /**
     * Changes go straight into the plan object passed in, both from the title watcher and from the
     * callbacks.
     */
    private final WorkoutPlan plan;
    private final WorkoutEditorFragment fragment;

    public WorkoutEditorAdapter(WorkoutPlan plan, WorkoutEditorFragment fragment) {
        this.plan = plan;
        this.fragment = fragment;
    }

    /**
     * Throws when the plan has no day at that index; getItemCount calls this with 0, so the plan
     * being edited needs at least one day.
     */
    private List<WorkoutPlan.TimedExercise> getExercises(int day) {
        return plan.days.get(day).exercises;
    }

    public boolean isExerciseRow(int position) {
        return getItemViewType(position) == TYPE_EXERCISE;
    }

    /** Moves a row as notifyItemMoved does; the rows between shift by one. */
    public void moveExercise(int day, int from, int to) {
        // Adapter positions are list index + 1 because of the header. E.g. from 1 to 3 on A, B, C
        // removes A from index 0, leaving B, C, then inserts it at index 2, giving B, C, A, which
        // is what notifyItemMoved(1, 3) shows.
        getExercises(day).add(to - 1, getExercises(day).remove(from - 1));
        notifyItemMoved(from, to);
    }

    public void removeExercise(int day, int position) {
        // Position 0 would give index -1 and the add row would give index n; both throw, so only
        // exercise rows may be passed.
        getExercises(day).remove(position - 1);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Exercises plus the header and the add row, e.g. three exercises give five rows.
        return getExercises(0).size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        // The last row is the add row; with no exercises the count is 2 and row 1 is the add row.
        return position == getItemCount() - 1 ? TYPE_ADD : TYPE_EXERCISE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(inflater.inflate(R.layout.item_editor_header, parent, false));
        if (viewType == TYPE_ADD)
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_add_exercise, parent, false)) {
            };
        return new ExerciseViewHolder(inflater.inflate(R.layout.item_editor_exercise, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind makes a fresh Callback holding this holder, so a duration answer reads the
        // holder's position when it arrives rather than when the picker opened.
        Callback callback = new Callback(holder);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.image.setImageResource(UiUtils.getImageResource(plan.image));
            header.image.setOnClickListener(v -> fragment.pickImage(callback));
            // The watcher is detached while the plan's title is put into the field, so filling the
            // field does not run afterTextChanged; it is attached again for the user's typing.
            header.title.removeTextChangedListener(header.watcher);
            header.title.setText(plan.title);
            header.title.addTextChangedListener(header.watcher);
        } else if (holder instanceof ExerciseViewHolder) {
            ExerciseViewHolder row = (ExerciseViewHolder) holder;
            WorkoutPlan.TimedExercise exercise = getExercises(0).get(position - 1);
            exercise.exercise.bindTo(row.icon);
            row.title.setText(exercise.exercise.title);
            row.duration.setText(DurationFormatter.format(exercise.time));
            // Hands the fragment the exercise's current time along with the callback; the chosen
            // value returns through onDurationPicked.
            row.duration.setOnClickListener(v -> fragment.pickDuration(exercise.time, callback));
        } else {
            // Any other holder is the add row, so a tap there opens the exercise picker.
            holder.itemView.setOnClickListener(v -> fragment.pickExercise(callback));
        }
    }

    /** Applies a picker's answer to the row it was asked from. */
    private class Callback implements PickCallback {
        private final RecyclerView.ViewHolder holder;

        Callback(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onExercisePicked(Exercise exercise) {
            // The new exercise lands at index size - 1, which is adapter position size, just
            // before the add row; e.g. adding to two exercises makes three and inserts row 3.
            getExercises(0).add(new WorkoutPlan.TimedExercise(exercise, DEFAULT_TIME));
            notifyItemInserted(getExercises(0).size());
        }

        @Override
        public void onImagePicked(String image) {
            plan.image = image;
            // The header is always row 0, so only it is redrawn with the new image.
            notifyItemChanged(0);
        }

        @Override
        public void onDurationPicked(int seconds) {
            // Rows may move or be removed while the picker is open; a holder no longer bound gives
            // NO_POSITION, and one now on a non-exercise row drops the answer instead of writing
            // to the wrong exercise.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || !isExerciseRow(position))
                return;
            getExercises(0).get(position - 1).time = seconds;
            notifyItemChanged(position);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final EditText title;
        /**
         * One watcher per header holder, kept as a field so each bind can remove and add the same
         * instance.
         */
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                plan.title = s.toString();
            }
        };

        HeaderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Static, unlike the header holder, because it never touches the adapter's plan.
     */
    private static class ExerciseViewHolder extends RecyclerView.ViewHolder {
        final AnimatedImageView icon;
        final TextView title;
        final TextView duration;

        ExerciseViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            duration = itemView.findViewById(R.id.duration);
        }
    }
}
