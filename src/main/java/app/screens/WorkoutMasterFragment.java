/*
 * Shows the start page for one workout plan: the selected day, its exercise list, estimated
 * calories and minutes, day progress and a start button. refresh rebuilds all of this from the
 * current day stored in PlanStorage. It runs after creation, on resume, after prev or next taps,
 * after the rest checkbox changes and when a plan-updated local broadcast arrives. The prev and
 * next buttons write the current day back to PlanStorage, which the workout screen reads when it
 * starts. From the sixth day on, a missing subscription puts a lock on the start button and sends
 * a tap to activation.
 */
package app.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;
import com.talvenix.sportsprofile.ui.AnimatedImageView;

import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import subscription.Subscription;
import app.common.DrawableUtils;
import app.common.LocaleManager;
import app.common.SpanBuilder;
import app.data.CaloriesCalculator;
import app.data.DurationFormatter;
import app.data.PlanRepository;
import app.prefs.AppPrefs;
import app.text.IconSpan;
import app.navigation.Navigator;
import app.helpers.UiUtils;

import java.util.Locale;

public class WorkoutMasterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Loaded in onCreate and reloaded by planUpdateReceiver when the plan changes.
     */
    private WorkoutPlan plan;

    private NestedScrollView scroll;
    private ImageView icon;
    private ImageView doneIcon;
    private TextView progressText;
    private TextView dayText;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView caloriesText;
    private TextView durationText;
    private TextView startButton;
    private CheckBox restCheckBox;
    private RecyclerView planList;

    /**
     * Prompts only when height or weight is still 0; the OK button opens the user settings screen.
     */
    private void checkUserProfile() {
        if ((AppPrefs.getHeight() == 0) || (AppPrefs.getWeight() == 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.app_name);
            builder.setMessage(R.string.enter_height_and_weight);

            AlertDialog dlg = builder.create();

            dlg.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Navigator.openFragment(SettingsUserFragment.class);
                }
            });
            // The soft input mode is set on the built dialog's window before it is shown.
            dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dlg.show();
        }
    }

    private void refresh() {
        // The modulo keeps the index inside the plan even if the stored day is larger than the
        // number of days.
        int day = PlanStorage.getCurDay(plan.id) % plan.days.size();

        // Duration is computed with 10 as the rest value when rest is enabled and 0 when it is
        // off, so toggling restCheckBox changes the minutes shown.
        int time = PlanRepository.getDuration(plan, day, PlanStorage.isRestBetweenExercises() ? 10 : 0);

        icon.setImageResource(UiUtils.getImageResource(plan.image));
        progressText.setVisibility(View.GONE);
        doneIcon.setVisibility(View.GONE);
        // countDays gives the number of days already done. At 0 neither marker appears; from 1 up
        // to size minus 1 a text such as "3 / 7" appears; at size or more the done icon appears
        // instead.
        int done = PlanStorage.countDays(argumentId);
        if (done > 0)
            if (done < plan.days.size()) {
                progressText.setVisibility(View.VISIBLE);
                // Locale.ENGLISH keeps the digits in Western form whatever the app locale is.
                progressText.setText(String.format(Locale.ENGLISH, "%d / %d", done, plan.days.size()));
            } else {
                doneIcon.setVisibility(View.VISIBLE);
            }

        String start = Program.getAppContext().getString(R.string.start_workout);
        // Day index 5 is the sixth day; from there on, without an active subscription, a black
        // lock icon is put in front of the start text. onClick repeats the same test.
        if ((day >= 5) && (!Subscription.isActive())) {
            startButton.setText(new SpanBuilder()
                    .appendSpan(new IconSpan(DrawableUtils.getTinted(R.drawable.lock_24, Color.BLACK)))
                    .append(" ").append(start));
        } else {
            startButton.setText(start);
        }

        if (plan.days.size() > 1) {
            // For a day already done in a multi-day plan, this replaces whichever start text was
            // set above.
            if (PlanStorage.isDayDone(argumentId, day))
                startButton.setText(R.string.repeat_workout);
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.VISIBLE);
            // The day label is 1-based, so index 0 is shown as day 1.
            dayText.setText(getString(R.string.day_n, day + 1));
        } else {
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
        }

        float calories = CaloriesCalculator.forDay(plan, day);
        caloriesText.setText(LocaleManager.formatString(getString(R.string.calories_number_0), calories));
        caloriesText.setCompoundDrawablesRelative(DrawableUtils.getTinted(R.drawable.burn_18, Color.WHITE), null, null, null);

        durationText.setText(Program.getPluralString(R.plurals.minutes, time));
        durationText.setCompoundDrawablesRelative(DrawableUtils.getTinted(R.drawable.timer_18, Color.WHITE), null, null, null);

        // A new layout manager and adapter are set on every refresh, so the list always shows the
        // day just computed.
        planList.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
        planList.setAdapter(new PlanAdapter(plan.days.get(day)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UiUtils.setToolbarAlpha((AppCompatActivity) getActivity(), 0);

        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Toolbar opacity follows the vertical scroll offset, capped at 0xFF: scrolled 120 px
            // gives 120, and 400 px gives 255.
            UiUtils.setToolbarAlpha((AppCompatActivity) getActivity(), Math.min(scrollY, 0xFF));
        });

        setSubtitle(plan.title);
        refresh();
        checkUserProfile();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(startButton)) {
            int day = PlanStorage.getCurDay(plan.id) % plan.days.size();
            // Same lock test as in refresh, so a locked day opens activation instead of the
            // workout.
            if ((day >= 5) && (!Subscription.isActive())) {
                Navigator.openActivation();
                return;
            }
            // The workout screen picks its day from the same stored current day shown here.
            Navigator.startWorkout(argumentId);
            return;
        }

        if (v.equals(prevButton)) {
            // Stepping back from day 0 wraps to the last day; with 7 days, 0 becomes 6.
            int day = PlanStorage.getCurDay(plan.id) - 1;
            if (day < 0) {
                day = (plan.days.size() - 1);
            }
            PlanStorage.setCurDay(plan.id, day);
            refresh();
            return;
        }

        if (v.equals(nextButton)) {
            // Stepping forward wraps through the modulo; with 7 days, 6 becomes 0.
            int day = (PlanStorage.getCurDay(plan.id) + 1) % plan.days.size();
            PlanStorage.setCurDay(plan.id, day);
            refresh();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // argumentId and plan are set before super.onCreate, so both are already filled while the
        // superclass runs.
        argumentId = getArguments().getString("id");
        plan = PlanRepository.get(argumentId);
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.workout_master, menu);

        MenuItem editItem = menu.findItem(R.id.settings);
        Drawable icon = DrawableUtils.getTinted(R.drawable.create_24, Color.WHITE);
        icon.setAutoMirrored(true);
        editItem.setIcon(icon);
        // The edit item appears only for plans the repository reports as editable.
        editItem.setVisible(PlanRepository.isEditable(plan.id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_master, container, false);

        scroll = (NestedScrollView) view.findViewById(R.id.scroll);
        icon = (ImageView) view.findViewById(R.id.icon);
        progressText = (TextView) view.findViewById(R.id.progress);
        doneIcon = (ImageView) view.findViewById(R.id.done);
        dayText = (TextView) view.findViewById(R.id.day);
        prevButton = (ImageView) view.findViewById(R.id.prev);
        nextButton = (ImageView) view.findViewById(R.id.next);
        caloriesText = (TextView) view.findViewById(R.id.calories);
        durationText = (TextView) view.findViewById(R.id.duration);
        startButton = (TextView) view.findViewById(R.id.start);
        restCheckBox = (CheckBox) view.findViewById(R.id.rest);
        planList = (RecyclerView) view.findViewById(R.id.plan);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        // The saved value is applied before the listener is attached, so this initial setChecked
        // neither writes the setting nor calls refresh.
        restCheckBox.setChecked(PlanStorage.isRestBetweenExercises());
        restCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PlanStorage.setRestBetweenExercises(isChecked);
                refresh();
            }
        });

        // Auto-mirroring flips the arrow drawables in right-to-left layouts.
        prevButton.getDrawable().setAutoMirrored(true);
        nextButton.getDrawable().setAutoMirrored(true);

        return view;
    }

    @Override
    public void onDetach() {
        // Resets the toolbar to transparent when leaving, undoing the value set by the scroll
        // listener.
        UiUtils.setToolbarAlpha((AppCompatActivity) getActivity(), 0);

        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            Navigator.editPlan(argumentId);
        }
        // Returns true for every item, including those other than settings.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume, so plan updates are only handled while
        // the screen is in the foreground.
        LocalBroadcastManager.getInstance(Program.getAppContext()).unregisterReceiver(planUpdateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up day or setting changes made on other screens while this
        // one was paused.
        refresh();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvenix.flexibility.plan.updated");
        LocalBroadcastManager.getInstance(Program.getAppContext()).registerReceiver(planUpdateReceiver, filter);
    }

    /**
     * Handles only the plan-updated action: it reloads the plan by argumentId and rebuilds the
     * page.
     */
    private final BroadcastReceiver planUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.talvenix.flexibility.plan.updated":
                    plan = PlanRepository.get(argumentId);
                    refresh();
                    break;
            }
        }
    };

    private static class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final WorkoutPlan.Day day;

        PlanAdapter(WorkoutPlan.Day day) {
            this.day = day;
        }

        @Override
        public int getItemCount() {
            // A null day gives an empty list instead of failing.
            return (day == null) ? 0 : day.exercises.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PlanViewHolder planViewHolder = (PlanViewHolder) holder;

            WorkoutPlan.TimedExercise exercise = day.exercises.get(position);
            exercise.exercise.bindTo(planViewHolder.icon);
            planViewHolder.titleText.setText(exercise.exercise.title);
            // The subtitle is the exercise's time, formatted by DurationFormatter.
            planViewHolder.subtitleText.setText(DurationFormatter.format(exercise.time));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_exercise, parent, false));
        }

        private static class PlanViewHolder extends RecyclerView.ViewHolder {
            final AnimatedImageView icon;
            final TextView titleText;
            final TextView subtitleText;

            PlanViewHolder(View itemView) {
                super(itemView);
                icon = (AnimatedImageView) itemView.findViewById(R.id.icon);
                titleText = (TextView) itemView.findViewById(R.id.title);
                subtitleText = (TextView) itemView.findViewById(R.id.subtitle);
            }
        }
    }
}
