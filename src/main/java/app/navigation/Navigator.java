/*
 * Routes every fragment screen through showFragment. It picks the current activity, or the
 * application context when no activity is shown, and starts MainActivity with an intent from
 * createIntent that carries the fragment's class name and its argument bundle. Settings screens
 * start SettingsActivity directly. Activation is started for a result, so the screen in front can
 * react to it.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.ActivationActivity;
import com.talvenix.flexibility.activities.MainActivity;
import com.talvenix.flexibility.activities.SettingsActivity;

import app.attrs.WorkoutRecord;
import app.screens.StatisticsDetailsFragment;
import app.screens.WorkoutEditorFragment;
import app.screens.WorkoutFragment;
import app.screens.WorkoutMasterFragment;
import app.screens.WorkoutResultFragment;

/**
 * Opens the app's screens. Fragments open in MainActivity through the intent extras that
 * SingleFragmentActivity reads: "fragment" (class name) and "params" (arguments, with
 * "skip_stack" and "clear_stack").
 */
public class Navigator {
    public static Intent createIntent(Context context, Class<? extends Activity> activityClass, Class<? extends Fragment> fragmentClass, Bundle params, boolean clearStack) {
        // Writes into the caller's bundle, so a Bundle passed twice carries the last clearStack
        // value.
        params.putBoolean("clear_stack", clearStack);
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("fragment", fragmentClass.getName());
        intent.putExtra("params", params);
        // CLEAR_TOP with SINGLE_TOP reuses a target activity already in the task. It removes the
        // activities above it and delivers the new intent to it instead of creating another
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity, such as the application context that getContext may return.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Context getContext() {
        Activity activity = Program.getCurrentActivity();
        return activity != null ? activity : Program.getAppContext();
    }

    private static void showFragment(Class<? extends Fragment> fragmentClass, Bundle params) {
        Context context = getContext();
        // Fragment screens opened through here never ask to clear the stack.
        context.startActivity(createIntent(context, MainActivity.class, fragmentClass, params, false));
    }

    private static Bundle idParams(String id) {
        Bundle params = new Bundle();
        params.putString("id", id);
        return params;
    }

    public static void open(String planId) {
        showFragment(WorkoutMasterFragment.class, idParams(planId));
    }

    public static void openPlanCreator() {
        showFragment(WorkoutEditorFragment.class, new Bundle());
    }

    public static void editPlan(String planId) {
        showFragment(WorkoutEditorFragment.class, idParams(planId));
    }

    public static void startWorkout(String planId) {
        showFragment(WorkoutFragment.class, idParams(planId));
    }

    /** The result replaces the finished workout on the back stack, so back returns to the plan. */
    public static void showResult(String planId, WorkoutRecord record, boolean closeOnFinish) {
        Bundle params = idParams(planId);
        // The record travels as its string form under "stat", while openStatisticsDetails uses the
        // key "statistics"; each target fragment reads its own key.
        params.putString("stat", record.toString());
        params.putBoolean("close_on_finish", closeOnFinish);
        params.putBoolean("skip_stack", true);
        showFragment(WorkoutResultFragment.class, params);
    }

    public static void openStatisticsDetails(WorkoutRecord record) {
        Bundle params = new Bundle();
        params.putString("statistics", record.toString());
        showFragment(StatisticsDetailsFragment.class, params);
    }

    public static void openSettings() {
        Context context = getContext();
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /** Opens one settings screen on its own. */
    public static void openFragment(Class<? extends Fragment> fragmentClass) {
        Context context = getContext();
        Intent intent = new Intent(context, SettingsActivity.class);
        // EXTRA_SHOW_FRAGMENT is PreferenceActivity's extra that names the fragment class to show
        // at start.
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragmentClass.getName());
        context.startActivity(intent);
    }

    /** The activation screen; its result reaches the shown screen under request code 9481. */
    public static void openActivation() {
        Activity activity = Program.getCurrentActivity();
        Intent intent = new Intent(activity, ActivationActivity.class);
        // A fragment shown in R.id.fragment_container starts the activity itself, so that its own
        // onActivityResult receives the result; otherwise the activity does.
        Fragment fragment = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null;
        if (fragment != null)
            fragment.startActivityForResult(intent, 9481);
        else
            activity.startActivityForResult(intent, 9481);
    }
}
