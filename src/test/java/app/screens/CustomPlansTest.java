/*
 * Drives the plan editor through the main activity under Robolectric. It covers building a plan
 * from library and custom exercises, timing, icon, reordering and removal, then the save prompt on
 * leaving, removing stored plans, merging custom exercise names in the picker, and the five-second
 * steps of the duration dialog. Plans are stored straight through PlanStorage as JSON, and screens
 * are opened through Navigator and followed by AppTest. Pickers are built by hand from the intents
 * the editor starts, and their results are fed back into the main activity.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.ActivationActivity;
import com.talvenix.flexibility.activities.MainActivity;
import com.talvenix.flexibility.activities.SelectExerciseActivity;
import com.talvenix.flexibility.activities.SelectImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.adapters.WorkoutEditorAdapter;
import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import app.billing.TestPurchases;
import app.data.PlanRepository;
import app.navigation.Navigator;
import app.touch.ItemTouchCallback;

@RunWith(RobolectricTestRunner.class)
public class CustomPlansTest {
    /**
     * Set by start(); after recreate() the activity field must be refreshed from it.
     */
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    /**
     * The last intent started for a result, kept so returnFrom can deliver the picker's result to
     * that request.
     */
    private IntentForResult picker;

    private void start() {
        main = AppTest.startMain();
        activity = main.get();
    }

    private static void store(String json) throws Exception {
        PlanStorage.saveCustomPlan(WorkoutPlan.fromJson(new JSONObject(json)));
    }

    private RecyclerView planList() {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTest.idle();
        // Tab 1 holds the plan list as a child fragment of the top fragment.
        return listOf(AppTest.topFragment(activity).getChildFragmentManager().getFragments(), PlanListFragment.class);
    }

    private static RecyclerView listOf(List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments)
            if (type.isInstance(fragment))
                return fragment.requireView().findViewById(R.id.list);
        throw new AssertionError(type);
    }

    private RecyclerView editorRows() {
        return AppTest.topFragment(activity).requireView().findViewById(R.id.list);
    }

    /** The row at position, after the layout pass that a frame would bring. */
    private static View row(RecyclerView list, int position) {
        // Advancing the main looper by 20 ms runs the layout a frame would, so the view holder at
        // that position exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView list, int position, int viewId) {
        View row = row(list, position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        AppTest.idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        AppTest.idle();
    }

    /** Runs the picker the editor started for a result, as Android would start it. */
    private <T extends Activity> T openPicker(Class<T> type) {
        // Robolectric records the start instead of launching it; the intent must name the expected
        // picker.
        picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type.getName(), picker.intent.getComponent().getClassName());
        T result = Robolectric.buildActivity(type, picker.intent).setup().get();
        AppTest.idle();
        return result;
    }

    private void returnFrom(Activity pickerActivity) {
        assertTrue(pickerActivity.isFinishing());
        // Hands the picker's result code and data to the main activity for the recorded request,
        // as a real return would.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(pickerActivity).getResultCode(), shadowOf(pickerActivity).getResultIntent());
        AppTest.idle();
    }

    private void back() {
        activity.onBackPressed();
        AppTest.idle();
    }

    @Test
    public void createsAPlanSavesItAndListsIt() {
        start();
        RecyclerView plans = planList();
        // Unpaid, the first row opens the activation screen instead of the editor; cancelling it
        // creates nothing.
        click(plans, 0, 0);
        IntentForResult activation = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivationActivity.class.getName(), activation.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(activation.intent, Activity.RESULT_CANCELED, null);

        TestPurchases.setPaid(activity);
        // Once paid, the same row opens the editor.
        click(plans, 0, 0);
        AppTest.followNextIntent(main);
        RecyclerView rows = editorRows();
        for (int i = 0; i < 2; i++) {
            // Row 0 is the title, so after i exercises the add row sits at i + 1; the picker's row
            // i adds the i-th library exercise.
            click(rows, i + 1, 0);
            SelectExerciseActivity exercises = openPicker(SelectExerciseActivity.class);
            click(exercises.findViewById(R.id.list), i, 0);
            returnFrom(exercises);
        }
        click(rows, 3, 0);
        SelectExerciseActivity exercises = openPicker(SelectExerciseActivity.class);
        ((ViewPager) exercises.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTest.idle();
        RecyclerView custom = listOf(exercises.getSupportFragmentManager().getFragments(), AddCustomExerciseFragment.class);
        // With no custom exercises yet, the add row comes first; OK with an empty name keeps the
        // picker open.
        click(custom, 0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(exercises.isFinishing());
        click(custom, 0, 0);
        ((EditText) dialog().findViewById(R.id.value)).setText("Neck roll");
        press(DialogInterface.BUTTON_POSITIVE);
        returnFrom(exercises);
        // Each exercise row shows a name and a time, 30 s by default.
        assertEquals(Arrays.asList("New workout", "Arm circles", "00:30", "Bridge pose", "00:30", "Neck roll", "00:30", "Add an exercise"), AppTest.texts(rows));

        // Minutes 1 and seconds index 3 of the 5 s steps set 1:15, that is 75 s, on Arm circles.
        click(rows, 1, R.id.duration);
        ((NumberPicker) dialog().findViewById(R.id.picker1)).setValue(1);
        ((NumberPicker) dialog().findViewById(R.id.picker2)).setValue(3);
        press(DialogInterface.BUTTON_POSITIVE);
        // The title row's icon opens the image picker; image 2 is saved as w_evening.
        click(rows, 0, R.id.icon);
        SelectImageActivity images = openPicker(SelectImageActivity.class);
        click(images.findViewById(R.id.list), 2, 0);
        returnFrom(images);

        // Drives drag and swipe for day 0 through the callback, without touch events.
        ItemTouchCallback touch = new ItemTouchCallback((WorkoutEditorAdapter) rows.getAdapter(), 0);
        assertEquals(0, touch.getMovementFlags(rows, rows.findViewHolderForAdapterPosition(0)));
        // Neck roll, row 3, moves to row 1 ahead of Arm circles and Bridge pose; the swipe then
        // removes Bridge pose, which is now row 3.
        touch.onMove(rows, rows.findViewHolderForAdapterPosition(3), rows.findViewHolderForAdapterPosition(1));
        AppTest.idle();
        touch.onSwiped(rows.findViewHolderForAdapterPosition(3), ItemTouchHelper.START);
        AppTest.idle();
        assertEquals(Arrays.asList("New workout", "Neck roll", "00:30", "Arm circles", "01:15", "Add an exercise"), AppTest.texts(rows));

        back();
        // Leaving a changed plan asks to save; the positive button saves and returns to the main
        // screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppTest.topFragment(activity) instanceof MainFragment);
        assertEquals(Arrays.asList("New workout", "2 exercises", "Add a workout"), AppTest.texts(planList()));
        WorkoutPlan saved = PlanRepository.getPlans(false).get(0);
        assertEquals("w_evening", saved.image);
        assertEquals(1, saved.score);
        // Arm circles, now second, keeps its 75 s.
        assertEquals(75, saved.days.get(0).exercises.get(1).time);
    }

    @Test
    public void leavingAsksToSaveOnlyWhenThePlanChanged() throws Exception {
        start();
        Navigator.openPlanCreator();
        AppTest.followNextIntent(main);
        // A new plan left untouched closes without a prompt.
        back();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AppTest.topFragment(activity) instanceof MainFragment);

        store("{id:'#1',title:'Hips',days:[{exercises:[{id:'custom',title:'Neck roll',time:30}]}]}");
        Navigator.editPlan("#1");
        AppTest.followNextIntent(main);
        // So does a stored plan that is opened and left unchanged.
        back();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AppTest.topFragment(activity) instanceof MainFragment);

        Navigator.editPlan("#1");
        AppTest.followNextIntent(main);
        ((EditText) row(editorRows(), 0).findViewById(R.id.title)).setText("Legs");
        // a recreated screen keeps the edit, and still tells it from the stored plan
        main.recreate();
        // recreate() builds a new activity, so the old reference is stale.
        activity = main.get();
        assertEquals("Legs", ((EditText) row(editorRows(), 0).findViewById(R.id.title)).getText().toString());
        back();
        // The negative button cancels leaving, and the editor stays.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppTest.topFragment(activity) instanceof WorkoutEditorFragment);
        back();
        // The neutral button leaves without saving, so the stored title is still Hips.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(AppTest.topFragment(activity) instanceof MainFragment);
        assertEquals("Hips", PlanRepository.get("#1").title);
    }

    @Test
    public void removedPlansStayOutOfTheList() throws Exception {
        // With two plans, the list shows both plans and then the add row at 2.
        store("{id:'#1',title:'Hips',days:[{exercises:[]}]}");
        store("{id:'#2',title:'Back',days:[{exercises:[]}]}");
        start();
        RecyclerView plans = planList();
        // A long press on the add row offers nothing.
        row(plans, 2).performLongClick();
        AppTest.idle();
        assertNull(ShadowDialog.getLatestDialog());

        row(plans, 0).performLongClick();
        AppTest.idle();
        // Confirming the removal drops Hips, the first row.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Back", "0 exercises", "Add a workout"), AppTest.texts(plans));
        store("{id:'#2',title:'Back 2',days:[{exercises:[]}]}");
        // Storing #2 again and resuming reloads the list with its new title.
        main.pause().resume();
        AppTest.idle();
        assertEquals(Arrays.asList("Back 2", "0 exercises", "Add a workout"), AppTest.texts(plans));
        assertEquals(2, PlanRepository.getPlans(true).size());
        // Removal flags the plan rather than deleting it, so getPlans(true) still returns both.
        assertTrue(PlanRepository.get("#1").removed);
    }

    @Test
    public void customExerciseNamesAreMergedAndSorted() throws Exception {
        // Plan #1 has Neck roll twice and Arm swing; plan #2 has Cat stretch.
        store("{id:'#1',title:'Hips',days:[{exercises:[{id:'custom',title:'Neck roll',time:30},"
                + "{id:'custom',title:'Arm swing',time:30},{id:'custom',title:'Neck roll',time:30}]}]}");
        store("{id:'#2',title:'Back',days:[{exercises:[{id:'custom',title:'Cat stretch',time:30}]}]}");
        start();
        Navigator.editPlan("#1");
        AppTest.followNextIntent(main);
        // The title plus three exercise rows puts the add row at 4.
        click(editorRows(), 4, 0);
        SelectExerciseActivity exercises = openPicker(SelectExerciseActivity.class);
        // The picker receives the edited plan's custom names once each, sorted.
        assertEquals(Arrays.asList("Arm swing", "Neck roll"), exercises.getExercises());

        Intent intent = new Intent(activity, SelectExerciseActivity.class)
                .putStringArrayListExtra("exercises", new java.util.ArrayList<>(Arrays.asList("Wrist circles", "Back bend")));
        exercises = Robolectric.buildActivity(SelectExerciseActivity.class, intent).setup().get();
        ((ViewPager) exercises.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTest.idle();
        RecyclerView custom = listOf(exercises.getSupportFragmentManager().getFragments(), AddCustomExerciseFragment.class);
        // The custom tab merges names from the intent and from the stored plans, sorted, with the
        // add row last.
        assertEquals(Arrays.asList("Arm swing", "Back bend", "Cat stretch", "Neck roll", "Wrist circles", "Add an exercise"), AppTest.texts(custom));
        click(custom, 2, 0);
        // A chosen custom exercise returns as JSON with its id and title only.
        assertEquals("{\"id\":\"custom\",\"title\":\"Cat stretch\"}", shadowOf(exercises).getResultIntent().getStringExtra("exercise"));
    }

    @Test
    public void durationDialogStepsByFiveSeconds() throws Exception {
        // 97 s is 1 min 37 s.
        store("{id:'#1',title:'Hips',days:[{exercises:[{id:'custom',title:'Neck roll',time:97}]}]}");
        start();
        Navigator.editPlan("#1");
        AppTest.followNextIntent(main);
        RecyclerView rows = editorRows();
        click(rows, 1, R.id.duration);
        NumberPicker minutes = dialog().findViewById(R.id.picker1);
        NumberPicker seconds = dialog().findViewById(R.id.picker2);
        assertEquals(10, minutes.getMaxValue());
        // Seconds run from 0 to 55 in 5 s steps, twelve labels in all.
        assertEquals("55 sec", seconds.getDisplayedValues()[seconds.getMaxValue()]);
        assertEquals(1, minutes.getValue());
        // 37 s falls to index 7 (35 s), so OK stores 95 s, shown as 01:35.
        assertEquals(7, seconds.getValue());
        press(DialogInterface.BUTTON_POSITIVE);
        // Index 2 of the texts is the first exercise row's time, after the title and that
        // exercise's name.
        assertEquals("01:35", AppTest.texts(rows).get(2));
    }
}
