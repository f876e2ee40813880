/*
 * Shows the outcome of a finished workout from a WorkoutRecord passed as a string argument. The
 * screen holds the plan image and title, an optional day number, the exercise count, calories,
 * duration and date, plus sharing and an ad. onCreateView binds the views first, and
 * onActivityCreated then fills them from the arguments. Both the share button and the share menu
 * item share shareView. When opened with close_on_finish, leaving the screen finishes the whole
 * activity.
 */
package app.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import app.attrs.WorkoutPlan;
import app.attrs.WorkoutRecord;
import app.common.ColorUtils;
import app.common.DrawableUtils;
import app.common.LocaleManager;
import app.common.ShareHelper;
import app.data.DurationFormatter;
import app.data.PlanRepository;
import app.helpers.UiUtils;
import app.ads.AdLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkoutResultFragment extends BaseFragment {
    /**
     * Protected so the subclass WorkoutScreenFragment can reach it.
     */
    protected WorkoutRecord stats;
    private boolean closeOnFinish;

    private View shareView;
    private ImageView photo;
    private TextView titleText;
    private TextView descText;
    private TextView caloriesText;
    private TextView durationText;
    private TextView dateText;
    private TextView shareButton;
    private View adView;

    private void shareResult() {
        ShareHelper.share(shareView, getString(R.string.share_link));
    }

    @Override
    public boolean hasUnsavedChanges() {
        // With close_on_finish, leaving finishes the host activity and reports true, so the
        // fragment is not simply removed.
        if (closeOnFinish) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The arguments are read before the superclass call, so argumentId is set while the
        // superclass runs.
        argumentId = getArguments().getString("id");
        // "stat" holds the record string that WorkoutFragment passed on.
        stats = WorkoutRecord.parse(getArguments().getString("stat"));
        closeOnFinish = getArguments().getBoolean("close_on_finish", false);
        WorkoutPlan plan = PlanRepository.get(argumentId);

        super.onActivityCreated(savedInstanceState);

        setSubtitle(plan.title);

        int iconRes = UiUtils.getImageResource(plan.image);
        // A resource id of 0 means the plan has no image, so the photo is hidden but still takes
        // its space.
        if (iconRes == 0)
            photo.setVisibility(View.INVISIBLE);
        else
            photo.setImageResource(iconRes);

        String result = plan.title;
        // day is above 0 only for multi-day plans, where WorkoutFragment stores it 1-based.
        if (stats.day > 0)
            result += "\n" + getString(R.string.day_n, stats.day);
        titleText.setText(result);

        descText.setText(Program.getPluralString(R.plurals.exercises, stats.exercises.length()));

        // Calories and duration are shown only when non-zero; a zero leaves the view as the layout
        // defines it.
        if (stats.calories != 0) {
            caloriesText.setVisibility(View.VISIBLE);
            caloriesText.setText(LocaleManager.formatString(getString(R.string.calories_number), stats.calories));
            caloriesText.setCompoundDrawablesRelative(DrawableUtils.getTinted(R.drawable.burn_18, Color.WHITE), null, null, null);
        }

        if (stats.duration != 0) {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(DurationFormatter.format(stats.duration));
            durationText.setCompoundDrawablesRelative(DrawableUtils.getTinted(R.drawable.timer_18, Color.WHITE), null, null, null);
        }

        // Shows the abbreviated weekday, a two-digit day and the full month name in the app's
        // locale.
        DateFormat format = new SimpleDateFormat("EEE, dd MMMM", LocaleManager.getLocale());
        dateText.setText(format.format(new Date(stats.date)));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResult();
            }
        });

        // The ad is loaded into adView once the rest of the screen is filled.
        AdLoader.load(getActivity(), adView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.workout_result, menu);

        MenuItem shareItem = menu.findItem(R.id.share);
        shareItem.setIcon(DrawableUtils.getTinted(R.drawable.share_24, Color.WHITE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_result, container, false);

        shareView = view.findViewById(R.id.share);
        photo = (ImageView) view.findViewById(R.id.photo);
        titleText = (TextView) view.findViewById(R.id.title);
        descText = (TextView) view.findViewById(R.id.desc);
        caloriesText = (TextView) view.findViewById(R.id.calories);
        durationText = (TextView) view.findViewById(R.id.duration);
        dateText = (TextView) view.findViewById(R.id.date);
        shareButton = (TextView) view.findViewById(R.id.shareButton);
        // The share button icon is tinted with the accent color, while the menu icon is tinted
        // white.
        shareButton.setCompoundDrawablesRelative(DrawableUtils.getTinted(R.drawable.share_24, ColorUtils.getAccentColor()), null, null, null);
        adView = view.findViewById(R.id.adView);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            shareResult();
        }
        // Returns true for every item, including those other than share.
        return true;
    }
}
