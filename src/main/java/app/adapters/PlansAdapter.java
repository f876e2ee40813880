package app.adapters;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import app.attrs.WorkoutPlan;

/** The user's own plans with their exercise count, then one row that adds a plan. */
public class PlansAdapter extends WorkoutsAdapter {
    public PlansAdapter() {
        super(R.layout.item_add_plan);
    }

    @Override
    protected String getSubtitle(WorkoutPlan plan) {
        return Program.getPluralString(R.plurals.exercises, plan.days.isEmpty() ? 0 : plan.days.get(0).exercises.size());
    }
}
