/*
 * Decides which rows of the plan editor may be dragged or swiped, and forwards drags and swipes to
 * the adapter as moves and removals within one day.
 */
package app.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WorkoutEditorAdapter;

/** Exercise rows of a plan's day are dragged up or down to reorder, and swiped away to remove. */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final WorkoutEditorAdapter adapter;
    /**
     * Index of the plan day whose exercises every move and removal edits.
     */
    private final int day;

    public ItemTouchCallback(WorkoutEditorAdapter adapter, int day) {
        this.adapter = adapter;
        this.day = day;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags keep non-exercise rows fixed; the editor's title row at position 0 gets 0.
        if (!adapter.isExerciseRow(viewHolder.getAdapterPosition()))
            return 0;
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing a drop on any other kind of row keeps exercises between the title row and the
        // add row.
        if (!adapter.isExerciseRow(target.getAdapterPosition()))
            return false;
        adapter.moveExercise(day, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Either swipe direction removes the exercise.
        adapter.removeExercise(day, viewHolder.getAdapterPosition());
    }
}
