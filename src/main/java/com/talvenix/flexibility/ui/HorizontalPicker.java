package com.talvenix.flexibility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import app.common.ColorUtils;
import app.common.LocaleManager;

/**
 * Builds a stepper in code: a minus label, a fixed-width value label and a plus label in one row.
 * Each tap moves the value by step and clamps it to min or max. updateViews then redraws the
 * number and hides whichever button can go no further. setMin and setMax also pull the current
 * value back into range.
 */
public class HorizontalPicker extends LinearLayout {
	private TextView minusView, valueView, plusView;

	private int value = 0;
	private int step = 1;
	private int min = 0;
	private int max = Integer.MAX_VALUE;

	public HorizontalPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		minusView = new TextView(context, attrs);
		minusView.setText("—");
		minusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		minusView.setTextColor(ColorUtils.getThemeColor(R.attr.theme_color_400));
		minusView.setGravity(Gravity.CENTER_VERTICAL);
		minusView.setPaddingRelative(Program.dpToPx(16), 0, Program.dpToPx(20), 0);

		LayoutParams minusViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The negative margins pull both buttons 18dp over the value label, so their inner padding
		// overlaps it instead of widening the row.
		minusViewParams.setMarginEnd(Program.dpToPx(-18));
		minusViewParams.gravity = Gravity.CENTER_VERTICAL;

		addView(minusView, minusViewParams);

		valueView = new TextView(context, attrs);
		valueView.setText("0");
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		valueView.setTextColor(ColorUtils.getPrimaryTextColor());
		valueView.setGravity(Gravity.CENTER);

		LayoutParams valueViewParams = new LayoutParams(Program.dpToPx(40), LayoutParams.WRAP_CONTENT);
		valueViewParams.gravity = Gravity.CENTER_VERTICAL;

		addView(valueView, valueViewParams);

		plusView = new TextView(context, attrs);
		plusView.setText("+");
		plusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		plusView.setTextColor(ColorUtils.getThemeColor(R.attr.theme_color_400));
		plusView.setGravity(Gravity.CENTER_VERTICAL);
		plusView.setPaddingRelative(Program.dpToPx(20), 0, Program.dpToPx(16), 0);

		LayoutParams plusViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		plusViewParams.setMarginStart(Program.dpToPx(-18));
		plusViewParams.gravity = Gravity.CENTER_VERTICAL;

		addView(plusView, plusViewParams);

		minusView.setOnClickListener(decrementListener);
		plusView.setOnClickListener(incrementListener);

		updateViews();
	}

	View.OnClickListener decrementListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// For example, value 2 with step 5 and min 0 gives -3, which is clamped to 0, and the
			// minus button is then hidden.
			value -= step;
			if(value < min)
				value = min;
			updateViews();
		}
	};

	View.OnClickListener incrementListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			value += step;
			if(value > max)
				value = max;
			updateViews();
		}
	};

	private void updateViews() {
		valueView.setText(LocaleManager.formatNumber(value));
		// INVISIBLE rather than GONE keeps the hidden button's space, so the value label doesn't
		// shift sideways.
		minusView.setVisibility(value > min ? View.VISIBLE : View.INVISIBLE);
		plusView.setVisibility(value < max ? View.VISIBLE : View.INVISIBLE);
	}

	public void setMax(int value) {
		max = value;
		if(this.value > max) {
			this.value = max;
		}
		updateViews();
	}

	public void setMin(int value) {
		min = value;
		if(this.value < min) {
			this.value = min;
		}
		updateViews();
	}

	public void setStep(int step) {
		this.step = step;
		updateViews();
	}

	/**
	 * The value is stored as given. Unlike setMin and setMax, this does not clamp it to the range.
	 */
	public void setValue(int value) {
		this.value = value;
		updateViews();
	}

	public interface OnValueChangedListener {
	}

	public void setListener(OnValueChangedListener listener) {
		// the listener is not stored
	}
}
