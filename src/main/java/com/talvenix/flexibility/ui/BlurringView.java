/*
 * Draws a blurred, downscaled copy of another view behind itself. On each draw it renders the
 * target view into a small bitmap, blurs that bitmap only when it was just rebuilt, and draws it
 * scaled back up by the same factor. setBlurredView must be called first, because onDraw returns
 * early while no view is set.
 */
package com.talvenix.flexibility.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import app.common.BitmapBlur;
import app.common.ColorUtils;

public class BlurringView extends View {
	private View blurredView;

	private int blurRadius;
	private int downscale = 8;

	private Bitmap blurBitmap;
	private Canvas blurCanvas;

	public BlurringView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBlurRadius(Program.dpToPx(1));
	}

	protected void applyBlur() {
		BitmapBlur.blur(blurBitmap, blurRadius);
	}

	protected boolean redrawBitmap() {
		// The bitmap size is the target's size divided by downscale, rounded down to a multiple of
		// 4 and padded by 4. For example, a 1000x600 view gives 125x75, then 124x72, then 128x76.
		int w = blurredView.getWidth() / downscale;
		int h = blurredView.getHeight() / downscale;

		// round down to a multiple of 4, then pad by 4
		w -= w % 4;
		h -= h % 4;
		w += 4;
		h += 4;

		// When the size is unchanged this returns false, so the existing blurred bitmap is drawn
		// again and no new render or blur runs.
		if(blurBitmap != null && blurBitmap.getWidth() == w && blurBitmap.getHeight() == h)
			return false;

		blurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if(blurBitmap == null)
			return false;

		blurCanvas = new Canvas(blurBitmap);
		// The canvas is shrunk by the same factor that onDraw later enlarges by, so the whole
		// target view fits into the small bitmap.
		blurCanvas.scale(1f / downscale, 1f / downscale);
		// The bitmap is filled with the theme color first, so areas the view leaves transparent
		// show that color after blurring.
		blurBitmap.eraseColor(ColorUtils.getThemeColor(R.attr.theme_color_action_text));
		blurredView.draw(blurCanvas);

		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(blurredView == null)
			return;

		if(redrawBitmap()) {
			applyBlur();
		}

		if(blurBitmap != null) {
			canvas.save();
			canvas.scale(downscale, downscale);
			canvas.drawBitmap(blurBitmap, 0, 0, null);
			canvas.restore();
		}
	}

	public void setBlurRadius(int radius) {
		blurRadius = radius;
	}

	public void setBlurredView(View view) {
		blurredView = view;
	}
}
