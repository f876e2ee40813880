/*
 * Robolectric tests that build four custom views straight from the application context and drive
 * them the way a user or the framework would. The picker gets clicks on its buttons, the square
 * layout gets an exact measure pass, the timer gets its paused main looper's clock advanced, and
 * the animated image view gets an empty frame list. The instrumented packages in the config are
 * what make the timer's clock reads move with idleFor.
 */
package com.talvenix.flexibility.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvenix.flexibility.R;
import com.talvenix.sportsprofile.ui.AnimatedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** The timer reads System.currentTimeMillis, which follows Robolectric's clock in instrumented classes. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.screens", "com.talvenix.flexibility.ui"})
public class ControlsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pickerStepsWithinItsLimitsAndHidesTheButtonAtALimit() {
        HorizontalPicker picker = new HorizontalPicker(context, Robolectric.buildAttributeSet().build());
        // The test depends on the child order: minus button first, then the value text, then the
        // plus button.
        TextView minus = (TextView) picker.getChildAt(0), value = (TextView) picker.getChildAt(1), plus = (TextView) picker.getChildAt(2);
        assertEquals(ContextCompat.getColor(context, R.color.theme_400), minus.getCurrentTextColor());
        picker.setMin(0);
        picker.setMax(10);
        picker.setStep(5);
        picker.setValue(3);
        assertEquals(View.VISIBLE, minus.getVisibility());

        // From 3 with a step of 5, one minus click is expected to show 0, the minimum, and to hide
        // minus there.
        minus.performClick();
        assertEquals("0", value.getText().toString());
        assertEquals(View.INVISIBLE, minus.getVisibility());

        // Two plus clicks go 0, 5, 10, so plus hides at the maximum and minus shows again.
        plus.performClick();
        plus.performClick();
        assertEquals("10", value.getText().toString());
        assertEquals(View.INVISIBLE, plus.getVisibility());
        assertEquals(View.VISIBLE, minus.getVisibility());
    }

    @Test
    public void squareLayoutTakesTheSmallerSide() {
        SquareLayout square = new SquareLayout(context, Robolectric.buildAttributeSet().build());
        // Exact sizes of 300 by 200 are expected to give a 200 by 200 square.
        square.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(200, square.getMeasuredWidth());
        assertEquals(200, square.getMeasuredHeight());
    }

    @Test
    public void aFinishedCountdownKeepsItsValue() {
        TimerView timer = new TimerView(context, null);
        timer.start(2);
        // Five seconds of looper time is well past a two-second countdown, yet the value is
        // expected to stay 2, and stop leaves it there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, timer.getValue());
        timer.stop();
        assertEquals(2, timer.getValue());
    }

    @Test
    public void anEmptyFrameListShowsNothing() {
        AnimatedImageView view = new AnimatedImageView(context, null);
        view.setSource(new ArrayList<>(), null, false);
        assertNull(view.getDrawable());
    }
}
