/*
 * Lets the user edit their weight to one decimal place in kilograms or pounds, and stores it in
 * AppPrefs in kilograms with the chosen unit. A primary picker holds the whole part and a
 * secondary picker the tenths. readWeight rebuilds weight in kilograms from them after any change,
 * and updatePickers splits weight back into them for the current unit. The unit radio group
 * switches unitCode and lays out the pickers again. The unit and weight are saved, and the change
 * listener told, only when the dialog closes with OK.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.Preference;

import app.common.UnitConverter;

import app.prefs.AppPrefs;
import app.AppStrings;
import app.IdRes;
import app.LayoutRes;

public class UserWeightPreference extends DialogPreferenceBase {

    private RadioGroup unitGroup;
    private NumberPicker primaryPicker;
    private NumberPicker secondaryPicker;
    private TextView unitLabel;

    private String unitCode;
    private float weight;

    public UserWeightPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(LayoutRes.weight_dialog);
        setDialogTitle(AppStrings.user_weight);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
        setDialogMessage(null);
    }

    private void readWeight() {
        // A primary value of 72 and a secondary value of 5 give 72.5. In pound mode that number is
        // taken as pounds and converted, so weight always holds kilograms.
        weight = primaryPicker.getValue() + (float) secondaryPicker.getValue() / 10.f;
        if ("lb".equals(unitCode)) {
            weight = UnitConverter.lbToKg(weight);
        }
    }

    private void updatePickers() {
        if ("lb".equals(unitCode)) {
            // The pound value is rounded to tenths, then split into a whole part and tenths. For
            // example, 154.32 shows as 154 and 3, and 156.96 as 157 and 0.
            int tenths = Math.round(UnitConverter.kgToLb(weight) * 10);
            unitGroup.check(IdRes.unit_imperial);
            // Pounds range from 1 to 1000 whole units, with tenths from 0 to 9. Ranges are set
            // before values, so each value meets this unit's bounds.
            primaryPicker.setMinValue(1);
            primaryPicker.setMaxValue(1000);
            primaryPicker.setValue(tenths / 10);
            secondaryPicker.setMinValue(0);
            secondaryPicker.setMaxValue(9);
            secondaryPicker.setValue(tenths % 10);
            unitLabel.setText(AppStrings.unit_lb);
        } else {
            unitGroup.check(IdRes.unit_metric);
            primaryPicker.setMinValue(1);
            primaryPicker.setMaxValue(450);
            // Rounds to tenths as the pound branch does: 72.46 kg gives 725, shown as 72 and 5.
            // Kilograms range from 1 to 450.
            int tenths = Math.round(weight * 10);
            primaryPicker.setValue(tenths / 10);
            secondaryPicker.setMinValue(0);
            secondaryPicker.setMaxValue(9);
            secondaryPicker.setValue(tenths % 10);
            unitLabel.setText(AppStrings.unit_kg);
        }
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        unitCode = AppPrefs.getWeightUnit();
        // Weight is stored in kilograms. Zero, as when nothing is saved yet, becomes 70 kg.
        weight = AppPrefs.getWeight();
        if (weight == 0f) {
            weight = 70f;
        }

        unitGroup = view.findViewById(IdRes.unit_group);
        RadioButton kg = (RadioButton) view.findViewById(IdRes.unit_metric);
        RadioButton lb = (RadioButton) view.findViewById(IdRes.unit_imperial);
        primaryPicker = (NumberPicker) view.findViewById(IdRes.primary_picker);
        secondaryPicker = (NumberPicker) view.findViewById(IdRes.secondary_picker);
        unitLabel = (TextView) view.findViewById(IdRes.unit_label);

        kg.setText(AppStrings.button_kg);
        lb.setText(AppStrings.button_lb);

        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is re-read from the group. check inside updatePickers re-enters
                // this listener only when the selection changes.
                checkedId = group.getCheckedRadioButtonId();
                if (checkedId == IdRes.unit_metric) {
                    unitCode = "kg";
                } else if (checkedId == IdRes.unit_imperial) {
                    unitCode = "lb";
                }
                // weight is not recomputed from the rounded picker values here; it is rebuilt only
                // when a picker moves.
                updatePickers();
            }
        });

        primaryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWeight();
            }
        });

        secondaryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWeight();
            }
        });

        updatePickers();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            AppPrefs.setWeightUnit(unitCode);
            // Both the stored value and the value sent to the listener are in kilograms, whatever
            // unit was shown.
            AppPrefs.setWeight(weight);
            Preference.OnPreferenceChangeListener listener = getOnPreferenceChangeListener();
            if (listener != null) {
                listener.onPreferenceChange(this, weight);
            }
        }
    }
}
