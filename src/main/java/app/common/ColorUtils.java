/*
 * Resolves colours by theme attribute from the app's black theme over the application context on
 * each call, so the result does not depend on any activity's theme.
 */
package app.common;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

/** Colours of the app's theme. */
public class ColorUtils {
    public static int getThemeColor(int attr) {
        Context context = new ContextThemeWrapper(Program.getAppContext(), R.style.AppTheme_Black);
        TypedValue value = new TypedValue();
        // Passing true follows references, so resourceId is set when the attribute points at a
        // colour resource.
        context.getTheme().resolveAttribute(attr, value, true);
        // A reference to a colour or colour list gives its default colour.
        if (value.resourceId != 0)
            return ContextCompat.getColor(context, value.resourceId);
        // With no resource behind it, data holds the colour value itself.
        return value.data;
    }

    public static int getAccentColor() {
        return getThemeColor(R.attr.colorAccent);
    }

    /** The accent colour with its opacity scaled by alpha (0 to 1). */
    public static int getAccentColor(float alpha) {
        int color = getAccentColor();
        // Only alpha is scaled, e.g. an opaque accent with alpha 0.5 gives round(255 × 0.5) = 128.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getPrimaryColor() {
        return getThemeColor(R.attr.colorPrimary);
    }

    public static int getPrimaryTextColor() {
        return getThemeColor(android.R.attr.textColorPrimary);
    }

    public static int getTextColor() {
        // Resolves the same attribute as getPrimaryTextColor.
        return getThemeColor(android.R.attr.textColorPrimary);
    }
}
