package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import java.util.List;

import app.attrs.WorkoutPlan;
import app.helpers.UiUtils;

/** The user's own plans, then one row that adds a plan. */
public class PlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PLAN = 0;
    private static final int TYPE_ADD = 1;

    private List<WorkoutPlan> items;

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<WorkoutPlan> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_ADD : TYPE_PLAN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_add_plan : R.layout.item_workout;
        return new WorkoutsAdapter.PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_PLAN)
            return;
        WorkoutsAdapter.PlanViewHolder planHolder = (WorkoutsAdapter.PlanViewHolder) holder;
        WorkoutPlan plan = items.get(position);
        planHolder.icon.setImageResource(UiUtils.getImageResource(plan.image));
        planHolder.title.setText(plan.title);
        planHolder.subtitle.setText(Program.getPluralString(R.plurals.exercises, plan.days.isEmpty() ? 0 : plan.days.get(0).exercises.size()));
    }
}
