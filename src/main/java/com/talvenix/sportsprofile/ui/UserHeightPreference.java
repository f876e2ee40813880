/*
 * Lets the user edit their height in centimetres or in feet and inches in a dialog, and stores it
 * in AppPrefs in metres along with the chosen unit. While the dialog is open the height is held in
 * heightCm. updatePickers lays out the pickers for the current unit from heightCm, and every
 * picker change recomputes heightCm through readHeight. The unit radio group switches unitCode and
 * lays out the pickers again. Nothing is saved until the dialog closes with OK; then the unit and
 * the height in metres are stored, and the change listener is sent the height in centimetres.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.preference.Preference;

import app.common.UnitConverter;

import app.prefs.AppPrefs;
import app.AppStrings;
import app.IdRes;
import app.LayoutRes;

import java.lang.reflect.Field;
import java.util.Locale;

public class UserHeightPreference extends DialogPreferenceBase {

    private RadioGroup unitGroup;
    private NumberPicker primaryPicker;
    private NumberPicker secondaryPicker;

    private String unitCode;
    private float heightCm;

    public UserHeightPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(LayoutRes.height_dialog);
        setDialogTitle(AppStrings.user_height);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
        setDialogMessage(null);
    }

    /**
     * Clears the input filters on NumberPicker's private text field, reached by reflection. If
     * that field can't be found or read, the exception is swallowed and the picker keeps its
     * filters.
     */
    private void removeInputFilter(NumberPicker picker) {
        try {
            Field mInputText = NumberPicker.class.getDeclaredField("mInputText");
            mInputText.setAccessible(true);
            EditText inputText = (EditText) mInputText.get(picker);
            inputText.setFilters(new InputFilter[0]);
        } catch (Exception ignored) {
        }
    }

    private void readHeight() {
        // In centimetre mode the picker value is the height itself. In feet mode it is
        // overwritten: 5 ft 7 in becomes 67 inches before conversion.
        heightCm = primaryPicker.getValue();
        if ("ft".equals(unitCode)) {
            heightCm = UnitConverter.inchesToCm(primaryPicker.getValue() * 12 + secondaryPicker.getValue());
        }
    }

    private void updatePickers() {
        if ("ft".equals(unitCode)) {
            // Adding 0.5 before truncating rounds to the nearest inch. 67.4 inches gives 67, shown
            // as 5 ft 7 in, and 67.6 gives 68, shown as 5 ft 8 in.
            int inches = (int) (UnitConverter.cmToInches(heightCm) + 0.5f);
            unitGroup.check(IdRes.unit_imperial);
            primaryPicker.setFormatter(new UnitFormatter(getContext().getString(AppStrings.unit_ft)));
            removeInputFilter(primaryPicker);
            // Each range is set before its value, so the value meets this unit's bounds and not
            // those left by the other unit.
            primaryPicker.setMinValue(1);
            primaryPicker.setMaxValue(8);
            primaryPicker.setValue(inches / 12);
            secondaryPicker.setFormatter(new UnitFormatter(getContext().getString(AppStrings.unit_in)));
            removeInputFilter(secondaryPicker);
            secondaryPicker.setMinValue(0);
            secondaryPicker.setMaxValue(11);
            secondaryPicker.setValue(inches % 12);
            secondaryPicker.setVisibility(View.VISIBLE);
        } else {
            unitGroup.check(IdRes.unit_metric);
            primaryPicker.setFormatter(new UnitFormatter(getContext().getString(AppStrings.unit_cm)));
            removeInputFilter(primaryPicker);
            primaryPicker.setMinValue(30);
            primaryPicker.setMaxValue(272);
            // Centimetres run from 30 to 272; the cast drops any fraction, so 175.9 shows as 175.
            primaryPicker.setValue((int) heightCm);
            secondaryPicker.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        unitCode = AppPrefs.getHeightUnit();
        // Stored height is in metres. Zero, as when nothing is saved yet, is replaced by 170 cm.
        heightCm = AppPrefs.getHeight() * 100.0f;
        if (heightCm == 0f) {
            heightCm = 170f;
        }

        unitGroup = view.findViewById(IdRes.unit_group);
        RadioButton cm = (RadioButton) view.findViewById(IdRes.unit_metric);
        RadioButton ft = (RadioButton) view.findViewById(IdRes.unit_imperial);
        primaryPicker = (NumberPicker) view.findViewById(IdRes.primary_picker);
        secondaryPicker = (NumberPicker) view.findViewById(IdRes.secondary_picker);

        cm.setText(AppStrings.button_cm);
        ft.setText(AppStrings.button_ft);

        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is re-read from the group instead of taken from the argument.
                // check inside updatePickers re-enters this listener only when the selection
                // actually changes, so the first layout can run twice.
                checkedId = group.getCheckedRadioButtonId();
                if (checkedId == IdRes.unit_metric) {
                    unitCode = "cm";
                } else if (checkedId == IdRes.unit_imperial) {
                    unitCode = "ft";
                }
                // Switching units only lays out the pickers again. heightCm is not recomputed from
                // the rounded picker values until a picker moves, so OK right after a switch saves
                // the unrounded height.
                updatePickers();
            }
        });

        primaryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readHeight();
            }
        });

        secondaryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readHeight();
            }
        });

        updatePickers();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            AppPrefs.setHeightUnit(unitCode);
            // For example, 175 cm is stored as 1.75, while the listener receives 175 in
            // centimetres.
            AppPrefs.setHeight(heightCm / 100.0f);
            Preference.OnPreferenceChangeListener listener = getOnPreferenceChangeListener();
            if (listener != null) {
                listener.onPreferenceChange(this, heightCm);
            }
        }
    }

    private static class UnitFormatter implements NumberPicker.Formatter {
        private final String unit;

        UnitFormatter(String unit) {
            this.unit = unit;
        }

        @Override
        public String format(int value) {
            // Locale.ENGLISH keeps the number in ASCII digits, giving labels such as 170 followed
            // by a space and the unit string.
            return String.format(Locale.ENGLISH, "%d %s", value, unit);
        }
    }
}
