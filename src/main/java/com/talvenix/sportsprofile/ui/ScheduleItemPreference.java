/*
 * Renders one schedule row for a slot, reading everything from AppPrefs on each bind: the slot's
 * weekday name, its time as HH:MM, a tinted checked or unchecked icon and an on/off switch.
 * Flipping the switch stores the enabled flag, rebinds the row with notifyChanged, and schedules
 * or cancels the slot's alarm. Tapping the row opens a 24-hour TimePickerDialog seeded with the
 * stored time; choosing a time stores it, enables the slot and schedules its alarm. AlarmScheduler
 * always gets slot + 1 as its identifier, so slot 0 is passed as 1.
 */
package com.talvenix.sportsprofile.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.common.ColorUtils;
import app.common.DrawableUtils;
import app.common.LocaleManager;

import app.core.AlarmScheduler;
import app.AppDrawables;
import app.prefs.AppPrefs;
import app.IdRes;
import app.LayoutRes;

public class ScheduleItemPreference extends Preference {

    private final int slot;

    public ScheduleItemPreference(final Context context, final int slot) {
        super(context);

        this.slot = slot;

        setLayoutResource(LayoutRes.schedule_item);

    }

    /**
     * Zero-pads both parts to two digits: 7 and 5 give 07:05, and 13 and 30 give 13:30.
     */
    private String formatTime(int h, int m) {
        StringBuilder sb = new StringBuilder();
        if (h < 10) {
            sb.append('0');
        }
        sb.append(h).append(':');
        if (m < 10) {
            sb.append('0');
        }
        sb.append(m);
        return sb.toString();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        boolean isChecked = AppPrefs.isScheduleEnabled(slot);

        ImageView icon = (ImageView) holder.findViewById(IdRes.icon);
        TextView title = (TextView) holder.findViewById(IdRes.title);
        TextView summary = (TextView) holder.findViewById(IdRes.summary);
        SwitchCompat onOff = (SwitchCompat) holder.findViewById(IdRes.toggle);

        int colorPrimary = ColorUtils.getPrimaryColor();
        // Disabled rows dim the color by masking its alpha byte with 0x66; for an opaque primary
        // color that leaves alpha 0x66, about 40 percent.
        int currentColor = isChecked ? colorPrimary : (colorPrimary & 0x66ffffff);
        icon.setImageDrawable(DrawableUtils.getTinted(isChecked ? AppDrawables.icon_checked : AppDrawables.icon_unchecked, currentColor));

        title.setText(LocaleManager.getWeekdayName(slot));
        title.setEnabled(isChecked);

        int[] timeHM = AppPrefs.getScheduleTime(slot);
        summary.setText(formatTime(timeHM[0], timeHM[1]));
        summary.setEnabled(isChecked);

        // The old listener is removed before the state is set, so restoring the checked value
        // during bind is not taken as a user toggle and does not reschedule or cancel an alarm.
        onOff.setOnCheckedChangeListener(null);
        onOff.setChecked(AppPrefs.isScheduleEnabled(slot));
        onOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The time is read before the flag changes; it is used only to schedule when the
                // switch turns on.
                int[] timeHM = AppPrefs.getScheduleTime(slot);
                AppPrefs.setScheduleEnabled(slot, checked);
                // notifyChanged makes the preference rebind, which refreshes the icon, title and
                // summary for the new state.
                notifyChanged();
                if (AppPrefs.isScheduleEnabled(slot)) {
                    AlarmScheduler.schedule(AppPrefs.getContext(), slot + 1, timeHM[0], timeHM[1]);
                } else {
                    AlarmScheduler.cancel(AppPrefs.getContext(), slot + 1);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int h, int m) {
                        AppPrefs.setScheduleTime(slot, h, m);
                        // Choosing a time always enables the slot, even if it was off.
                        AppPrefs.setScheduleEnabled(slot, true);
                        notifyChanged();
                        AlarmScheduler.schedule(AppPrefs.getContext(), slot + 1, h, m);
                    }
                };

                int[] timeHM = AppPrefs.getScheduleTime(slot);

                // The final true selects 24-hour mode, matching the HH:MM summary from formatTime.
                new TimePickerDialog(ScheduleItemPreference.this.getContext(), listener, timeHM[0], timeHM[1], true).show();
            }
        });

    }

}
