/*
 * Draws a circular countdown with a shrinking arc, the whole seconds left, and a pause or play
 * icon. start sets the duration and posts this view to a Handler. run then ticks every 50 ms,
 * updating the remaining time, the text, the one-time warning and the closing beeps until time
 * runs out. A startTime of 0 marks a timer that isn't running, and getValue then returns
 * storedValue, the elapsed seconds captured at stop or completion. Pausing keeps the ticks going
 * but freezes remainingTime.
 */
package com.talvenix.flexibility.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import app.attrs.StyleableIds;

import java.lang.ref.WeakReference;

import app.common.SoundPlayer;

public class TimerView extends View implements Runnable {
	public interface TimerListener {
		void onComplete(TimerView timerView);

		void onWarning(TimerView timerView);
	}

	private Paint backgroundPaint;
	private Paint progressPaint;
	private Paint fillPaint;
	private TextPaint textPaint;
	private Paint iconPaint;

	private Path pauseIconPath;
	private Path playIconPath;
	private float iconScale;
	private int strokeWidth;
	private String arcStyle = "stroke";

	private final RectF bounds = new RectF();
	private float textSize;
	private String text = "";

	Handler handler = new Handler();
	private long startTime;
	private long totalTime;
	private long remainingTime;

	private int warningSeconds;
	private int warningThreshold;
	private WeakReference<TimerListener> listener = new WeakReference<>(null);
	/**
	 * Beep threshold, in milliseconds of remaining time. Each beep lowers it by 1000, so beeps
	 * come once below 2 s and once below 1 s.
	 */
	private long nextBeepTime = 2000L;
	private boolean shortBeep = true;
	private boolean paused;

	private int storedValue;

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context, attrs);
	}

	private void initPaints(Context context, AttributeSet attrs) {
		strokeWidth = Program.dpToPx(2);
		int activeColor = Color.WHITE;
		int inactiveColor = 0x2fffffff;
		if(attrs != null) {
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.TimerView, 0, 0);
			try {
				strokeWidth = a.getDimensionPixelSize(R.styleable.TimerView_timerStrokeWidth, strokeWidth);
				inactiveColor = a.getColor(R.styleable.TimerView_timerBackgroundColor, inactiveColor);
				activeColor = a.getColor(R.styleable.TimerView_timerProgressColor, activeColor);
				arcStyle = a.getString(R.styleable.TimerView_timerProgressStyle);
			} finally {
				a.recycle();
			}
		}

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setColor(inactiveColor);
		backgroundPaint.setStrokeWidth(strokeWidth);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(activeColor);
		progressPaint.setStrokeWidth(strokeWidth);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(activeColor & 0x2fffffff);
		fillPaint.setStrokeWidth(strokeWidth);

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(activeColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));

		iconPaint = new Paint();
		iconPaint.setAntiAlias(true);
		iconPaint.setStyle(Paint.Style.FILL);
		iconPaint.setColor(activeColor);

		SoundPlayer.init();
	}

	public void release() {
		stop();
		handler.removeCallbacks(this);
		listener.clear();
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
		postInvalidate();
	}

	public void resume() {
		if(!paused) return;
		paused = false;
		// Backdates startTime so the elapsed time equals what had passed at the pause. For
		// example, total 30000 and remaining 12000 give startTime = now - 18000.
		startTime = System.currentTimeMillis() - totalTime + remainingTime;
		postInvalidate();
	}

	public void setTimerListener(TimerListener listener, int warningSeconds) {
		this.warningSeconds = warningSeconds;
		// The warning fires when the remaining time drops below this threshold. A value of 0
		// disables it, as setOnCompleteListener does.
		warningThreshold = warningSeconds * 1000;
		this.listener = new WeakReference<>(listener);
	}

	public void start(int initialValue) {
		startTime = System.currentTimeMillis();
		remainingTime = totalTime = initialValue * 1000;
		nextBeepTime = 2000;
		paused = false;
		warningThreshold = warningSeconds * 1000;
		text = Long.toString(initialValue);
		handler.removeCallbacks(this);
		handler.postDelayed(this, 50);
		postInvalidate();
	}

	public int getValue() {
		if(startTime == 0) {
			return storedValue;
		}

		if(paused) {
			// This is elapsed seconds, not remaining seconds.
			return (int)(totalTime - remainingTime) / 1000;
		}

		return (int)(System.currentTimeMillis() - startTime) / 1000;
	}

	public void stop() {
		// Resuming first brings startTime up to date, so the stored elapsed value leaves out the
		// paused time.
		if(paused) {
			resume();
		}
		if(startTime != 0) {
			storedValue = (int)(System.currentTimeMillis() - startTime) / 1000;
		}
		startTime = totalTime = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = bounds.centerX();
		float centerY = bounds.centerY();
		float radius = bounds.width() / 2f;

		canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

		// Degrees per millisecond. The sweep is negative, so the arc starts at 12 o'clock (-90),
		// runs counter-clockwise, and shrinks from a full circle as the remaining time falls.
		float scale = 360f / totalTime;
		canvas.drawArc(bounds, -90, -scale * remainingTime, false, progressPaint);
		if("fill".equals(arcStyle)) {
			// With useCenter set to true, this call draws a filled wedge over the arc.
			canvas.drawArc(bounds, -90, -scale * remainingTime, true, fillPaint);
		}
		// The baseline is lowered by a quarter of the text size so the digits sit roughly centered
		// vertically.
		canvas.drawText(text, centerX, centerY + (textSize / 4), textPaint);
		canvas.drawPath(paused ? playIconPath : pauseIconPath, iconPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int dimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(dimension, dimension);

		int minPadding = strokeWidth / 2;
		// Insetting by half the stroke width keeps the whole stroke inside the view.
		bounds.set(getPaddingLeft() + minPadding, getPaddingTop() + minPadding, dimension - getPaddingRight() - minPadding, dimension - getPaddingBottom() - minPadding);

		// For example, a 500 px view gives a text size of 200 and an iconScale of 80.
		textSize = dimension / 2.5f;
		textPaint.setTextSize(textSize);

		pauseIconPath = new Path();
		// Icon points are given in a unit square. The matrix below scales them about (0.5, 0.5),
		// and offset then moves them to the circle's center, 1.7 times iconScale below it.
		pauseIconPath.moveTo(0.25f, 0.21f);
		pauseIconPath.lineTo(0.42f, 0.21f);
		pauseIconPath.lineTo(0.42f, 0.79f);
		pauseIconPath.lineTo(0.25f, 0.79f);
		pauseIconPath.lineTo(0.25f, 0.21f);
		pauseIconPath.moveTo(0.58f, 0.21f);
		pauseIconPath.lineTo(0.75f, 0.21f);
		pauseIconPath.lineTo(0.75f, 0.79f);
		pauseIconPath.lineTo(0.58f, 0.79f);
		pauseIconPath.lineTo(0.58f, 0.21f);

		playIconPath = new Path();
		playIconPath.moveTo(0.31f, 0.16f);
		playIconPath.lineTo(0.8f, 0.5f);
		playIconPath.lineTo(0.31f, 0.84f);
		playIconPath.lineTo(0.31f, 0.16f);

		iconScale = textSize / 2.5f;
		Matrix matrix = new Matrix();
		matrix.setScale(iconScale, iconScale, 0.5f, 0.5f);
		pauseIconPath.transform(matrix);
		pauseIconPath.offset(bounds.centerX(), bounds.centerY() + iconScale * 1.7f);
		playIconPath.transform(matrix);
		playIconPath.offset(bounds.centerX(), bounds.centerY() + iconScale * 1.7f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		// Only touches inside the circle are handled. Touches in the corners return false, so they
		// pass to the views underneath.
		if(!bounds.contains(x, y)) return false;
		float dx = bounds.centerX() - x;
		float dy = bounds.centerY() - y;
		float radius = bounds.width() / 2f;
		if((dx * dx + dy * dy) > radius * radius) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void run() {
		// While paused, this keeps polling without updating remainingTime.
		if(paused) {
			handler.postDelayed(this, 50);
			return;
		}

		remainingTime = totalTime - (System.currentTimeMillis() - startTime);
		// After stop, startTime and totalTime are 0, so the remaining time is negative. Such a
		// tick only notifies onComplete and posts no further tick.
		if(remainingTime <= 0) {
			if(startTime != 0) {
				storedValue = (int)(System.currentTimeMillis() - startTime) / 1000;
				// Not running any more, so getValue keeps the stored value.
				startTime = 0;
				SoundPlayer.playFinish();
			}
			TimerListener timerListener = listener.get();
			if(timerListener != null) {
				timerListener.onComplete(this);
			}
			return;
		}
		if(remainingTime < warningThreshold) {
			// Setting the threshold to 0 makes onWarning fire only once per start.
			warningThreshold = 0;
			TimerListener timerListener = listener.get();
			if(timerListener != null) {
				timerListener.onWarning(this);
			}
		}
		if(remainingTime < nextBeepTime) {
			if(shortBeep) {
				SoundPlayer.playBeep();
			}
			nextBeepTime -= 1000;
		}
		// Rounds up to whole seconds: 2500 ms shows 3, and 999 ms shows 1.
		text = Long.toString(1 + (remainingTime / 1000));
		handler.postDelayed(this, 50);
		postInvalidate();
	}

	public void setEnableShortBeep(boolean shortBeep) {
		this.shortBeep = shortBeep;
	}

	public void setOnCompleteListener(TimerListener listener) {
		setTimerListener(listener, 0);
	}

	public void setValue(int initialValue) {
		storedValue = initialValue;
	}
}
