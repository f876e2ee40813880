package app.text;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An icon in a line of text, resting on the baseline. */
public class IconSpan extends ImageSpan {
    public IconSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
