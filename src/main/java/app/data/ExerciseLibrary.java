/*
 * Registers each exercise once, in a static block, into an insertion-ordered map keyed by id, and
 * builds 30-day challenge schedules from those same Exercise objects. Paired exercises go through
 * addPair, which appends "_left" and "_right" to the id and side labels to the title.
 * createSchedule assembles pools of equally timed groups, where side() turns a shared list of
 * stretch names into the ids of one side.
 */
package app.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.attrs.Exercise;
import app.attrs.WorkoutPlan;

/**
 * The stretching exercises, and the pools the 30-day challenges are drawn from. A "_right"
 * exercise shows the picture of its "_left" twin mirrored.
 */
public class ExerciseLibrary {
    /**
     * Must be declared above the static block: static initializers run in text order, so otherwise
     * the block would fill a map that is still null.
     */
    private static final Map<String, Exercise> exercises = new LinkedHashMap<>();

    private static void add(String id, String title, String image) {
        Exercise exercise = new Exercise();
        exercise.id = id;
        exercise.title = title;
        exercise.image = image;
        // the picture doubles as the animation shown while the exercise runs
        exercise.description = image;
        // True for every id containing "_right", including front_split_right_2, which is added on
        // its own rather than through addPair.
        exercise.animated = id.contains("_right");
        // A repeated id would replace the earlier entry while keeping that entry's original
        // position in the order.
        exercises.put(id, exercise);
    }

    /** A left-side exercise and its mirrored right-side twin. */
    private static void addPair(String id, String title, String image) {
        // For addPair("lunge", "Low lunge", ...) this gives "lunge_left" titled "Low lunge (left)"
        // and "lunge_right" titled "Low lunge (right)", both with the same picture.
        add(id + "_left", title + " (left)", image);
        add(id + "_right", title + " (right)", image);
    }

    static {
        add("neck_rolls", "Neck rolls", "ex_warmup");
        add("shoulder_rolls", "Shoulder rolls", "ex_warmup");
        add("arm_circles", "Arm circles", "ex_warmup");
        add("torso_twists", "Torso twists", "ex_warmup");
        add("side_bends", "Side bends", "ex_warmup");
        add("hip_circles", "Hip circles", "ex_warmup");
        add("marching", "Marching in place", "ex_warmup");
        add("jumping_jacks", "Jumping jacks", "ex_warmup");

        add("side_splits", "Side splits", "ex_split");
        add("side_splits_2", "Side splits on blocks", "ex_split");
        add("butterfly", "Butterfly", "ex_floor");
        add("forward_fold", "Standing forward fold", "ex_stretch");
        add("frog_pose", "Frog pose", "ex_floor");
        add("wide_forward_fold", "Wide-legged forward fold", "ex_stretch");
        add("seated_forward_bend", "Seated forward bend", "ex_floor");

        addPair("lunge", "Low lunge", "ex_stretch");
        addPair("lizard_pose", "Lizard pose", "ex_stretch");
        addPair("easy_lizard_pose", "Lizard pose on the knee", "ex_stretch");
        addPair("front_split", "Front split", "ex_split");
        add("front_split_left_2", "Front split on blocks (left)", "ex_split");
        add("front_split_right_2", "Front split on blocks (right)", "ex_split");
        addPair("pigeon_pose", "Pigeon pose", "ex_floor");
        addPair("hamstring_stretch", "Hamstring stretch", "ex_stretch");
        addPair("quad_stretch", "Quad stretch", "ex_stretch");
        addPair("half_split", "Half split", "ex_split");
        addPair("side_lunge", "Side lunge", "ex_stretch");
        addPair("figure_four", "Figure four", "ex_floor");

        add("cobra_pose", "Cobra pose", "ex_floor");
        add("cat_cow", "Cat-cow", "ex_floor");
        add("bridge_pose", "Bridge pose", "ex_floor");
        add("childs_pose", "Child's pose", "ex_relax");
        add("lying_twist", "Lying spinal twist", "ex_relax");
        add("happy_baby", "Happy baby", "ex_relax");
        add("savasana", "Relaxation", "ex_relax");
    }

    /** Null for an id the library does not hold. */
    public static Exercise getExercise(String id) {
        return exercises.get(id);
    }

    public static List<Exercise> getAll() {
        // A new list in registration order, so callers can change the list without touching the
        // map; the Exercise objects in it are the shared ones.
        return new ArrayList<>(exercises.values());
    }

    /**
     * Gives every listed exercise the same time in seconds; an id missing from the map would pass
     * null into the TimedExercise.
     */
    private static WorkoutPlan.ExerciseGroup group(int time, String... ids) {
        List<WorkoutPlan.TimedExercise> list = new ArrayList<>();
        for (String id : ids)
            list.add(new WorkoutPlan.TimedExercise(getExercise(id), time));
        return new WorkoutPlan.ExerciseGroup(list);
    }

    private static WorkoutPlan.ExercisePool pool(WorkoutPlan.ExerciseGroup... groups) {
        // Arrays.asList wraps the varargs array as a fixed-size list.
        return new WorkoutPlan.ExercisePool(Arrays.asList(groups));
    }

    /**
     * Appends the suffix to each name; for example, side("_left", "lunge", "quad_stretch") gives
     * {"lunge_left", "quad_stretch_left"}.
     */
    private static String[] side(String side, String... names) {
        String[] ids = new String[names.length];
        for (int i = 0; i < names.length; i++)
            ids[i] = names[i] + side;
        return ids;
    }

    /**
     * Every name here has left and right twins from addPair, so side() with either suffix finds
     * each id in the map.
     */
    private static final String[] STRETCHES_1 = {"lunge", "lizard_pose", "front_split", "pigeon_pose", "hamstring_stretch", "quad_stretch"};
    private static final String[] STRETCHES_2 = {"side_lunge", "lizard_pose", "half_split", "figure_four", "front_split", "quad_stretch"};

    /**
     * A fresh, shuffled schedule. Each pool holds every group size WorkoutPlan.buildDay draws from
     * it: warm-ups 4, main 1 and 2, stretches 6 per side, extras 2, cool-downs 3.
     */
    public static WorkoutPlan.ExerciseSchedule createSchedule() {
        // Each call builds new groups and pools, while the Exercise objects inside them are the
        // same shared instances from the map.
        WorkoutPlan.ExerciseSchedule schedule = new WorkoutPlan.ExerciseSchedule();
        schedule.warmups = pool(
                group(30, "neck_rolls", "arm_circles", "torso_twists", "hip_circles"),
                group(30, "shoulder_rolls", "side_bends", "marching", "jumping_jacks"));
        schedule.mainExercises = pool(
                group(60, "side_splits"),
                group(60, "seated_forward_bend"),
                group(45, "butterfly", "forward_fold"),
                group(45, "frog_pose", "wide_forward_fold"));
        schedule.leftStretches = pool(group(30, side("_left", STRETCHES_1)), group(30, side("_left", STRETCHES_2)));
        schedule.rightStretches = pool(group(30, side("_right", STRETCHES_1)), group(30, side("_right", STRETCHES_2)));
        schedule.extras = pool(
                group(30, "cobra_pose", "childs_pose"),
                group(30, "cat_cow", "bridge_pose"));
        // childs_pose appears both here and in extras; both groups refer to the same Exercise
        // object.
        schedule.cooldowns = pool(
                group(30, "childs_pose", "lying_twist", "savasana"),
                group(30, "happy_baby", "lying_twist", "savasana"));
        return schedule;
    }
}
