/*
 * Makes a FrameLayout square. After a normal measure, it measures again with both sides fixed to
 * the smaller measured side, so the children are laid out in that square.
 */
package com.talvenix.flexibility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {
	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int dimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
		super.onMeasure(
				View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY)
		);
	}
}
