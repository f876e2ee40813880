package app.data;

import android.text.TextUtils;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import java.util.ArrayList;
import java.util.List;

import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;

/** The challenge plans and the user's own plans. */
public class PlanRepository {
    private static final int[] CHALLENGE_TITLES = {R.string.plan_beginner, R.string.plan_intermediate, R.string.plan_advanced, R.string.plan_expert};
    private static final String[] CHALLENGE_IMAGES = {"w_beginner", "w_intermediate", "w_advanced", "w_expert"};

    /** The 30-day challenges, one per level; generated on first use and kept from then on. */
    public static List<WorkoutPlan> getWorkouts() {
        List<WorkoutPlan> plans = PlanStorage.getChallengePlans();
        if (!plans.isEmpty())
            return plans;

        for (int level = 0; level < CHALLENGE_TITLES.length; level++) {
            WorkoutPlan plan = new WorkoutPlan();
            plan.id = "challenge_" + level;
            plan.title = Program.getAppContext().getString(CHALLENGE_TITLES[level]);
            plan.image = CHALLENGE_IMAGES[level];
            plan.level = level;
            plan.schedule = ExerciseLibrary.createSchedule();
            plan.generate();
            plans.add(plan);
        }
        PlanStorage.saveChallengePlans(plans);
        return plans;
    }

    public static List<WorkoutPlan> getPlans(boolean includeRemoved) {
        return PlanStorage.getCustomPlans(includeRemoved);
    }

    /** A challenge or a custom plan, removed ones included; null when no plan has that id. */
    public static WorkoutPlan get(String id) {
        List<WorkoutPlan> plans = new ArrayList<>(getWorkouts());
        plans.addAll(getPlans(true));
        for (WorkoutPlan plan : plans)
            if (TextUtils.equals(plan.id, id))
                return plan;
        return null;
    }

    /** Only the user's own plans, whose ids start with "#", can be edited. */
    public static boolean isEditable(String id) {
        return id != null && id.startsWith("#");
    }

    /** Minutes of a day: its exercises plus a rest before each exercise but the first, rounded up. */
    public static int getDuration(WorkoutPlan plan, int day, int restSeconds) {
        List<WorkoutPlan.TimedExercise> exercises = plan.days.get(day).exercises;
        int seconds = 0;
        for (WorkoutPlan.TimedExercise exercise : exercises)
            seconds += exercise.time;
        if (!exercises.isEmpty())
            seconds += restSeconds * (exercises.size() - 1);
        return (seconds + 59) / 60;
    }
}
