/*
 * Lists plans, each row showing an icon, the title and a subtitle from getSubtitle, then one
 * trailing row whose layout the constructor picks; the public constructor uses the rate row.
 * Subclasses may pass another trailing layout and override getSubtitle. Both kinds of row use
 * PlanViewHolder, and binding skips the trailing row.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.R;

import java.util.List;

import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import app.common.LocaleManager;
import app.helpers.UiUtils;

/** The challenge plans with their progress, then one row that asks to rate the app. */
public class WorkoutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PLAN = 0;
    private static final int TYPE_EXTRA = 1;

    private final int extraLayout;
    /**
     * Held by reference and null until setItems runs; null counts as no plans.
     */
    private List<WorkoutPlan> items;

    public WorkoutsAdapter() {
        this(R.layout.item_rate);
    }

    /** Plans, then one row of the given layout. */
    protected WorkoutsAdapter(int extraLayout) {
        this.extraLayout = extraLayout;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<WorkoutPlan> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Plus one for the trailing row, so with null or empty items that row shows alone.
        return (items == null ? 0 : items.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. three plans give a count of 4, and position 3 is the trailing row.
        return position == getItemCount() - 1 ? TYPE_EXTRA : TYPE_PLAN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_EXTRA ? extraLayout : R.layout.item_workout;
        // The trailing row gets a PlanViewHolder too; its fields are never read because
        // onBindViewHolder returns early for that row.
        return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_PLAN)
            return;
        PlanViewHolder planHolder = (PlanViewHolder) holder;
        WorkoutPlan plan = items.get(position);
        planHolder.icon.setImageResource(UiUtils.getImageResource(plan.image));
        planHolder.title.setText(plan.title);
        planHolder.subtitle.setText(getSubtitle(plan));
    }

    /** Days done of all days. */
    protected String getSubtitle(WorkoutPlan plan) {
        // The done count comes from PlanStorage and the total from the plan's days, formatted in
        // the app's language, e.g. 4 done of 30 gives "4 / 30".
        return LocaleManager.formatString("%d / %d", PlanStorage.countDays(plan.id), plan.days.size());
    }

    /**
     * Package-visible so StatisticsAdapter can reuse it for its record rows.
     */
    static class PlanViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;

        PlanViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
