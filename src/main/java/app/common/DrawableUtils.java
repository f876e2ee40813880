package app.common;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.talvenix.flexibility.Program;

public class DrawableUtils {
    /** A tinted copy of the drawable, with its bounds set to its own size. */
    public static Drawable getTinted(int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(Program.getAppContext(), resId).mutate();
        drawable.setTint(color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
