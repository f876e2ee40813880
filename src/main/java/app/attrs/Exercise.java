/*
 * Holds one exercise's text and image data and draws it into an AnimatedImageView. An id of
 * "custom" marks a user-titled exercise with no library image, shown as a white-tinted generic
 * drawable with 6dp padding at 70% opacity, while others load their WebP image, animated or still.
 */
package app.attrs;

import android.graphics.Color;
import android.text.TextUtils;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.sportsprofile.ui.AnimatedImageView;

import app.common.DrawableUtils;

public class Exercise {
    public String id;
    public String title;
    public String image;
    public String description;

    public boolean animated;

    public Exercise() {

    }

    public Exercise(String title) {
        this.id = "custom";
        this.title = title;
    }

    public boolean isCustom() {
        return TextUtils.equals(id, "custom");
    }

    public void bindTo(AnimatedImageView imageView) {
        if (isCustom()) {
            int padding = Program.dpToPx(6f);
            imageView.clearImages();
            imageView.setImageDrawable(DrawableUtils.getTinted(R.drawable.gymnastics, Color.WHITE));
            imageView.setPaddingRelative(padding, padding, padding, padding);
            imageView.setAlpha(0.7f);
        } else {
            imageView.setWebpSource(image, animated);
            // Both branches set padding and alpha, so a view last bound to the other kind keeps no
            // leftover state.
            imageView.setPaddingRelative(0, 0, 0, 0);
            imageView.setAlpha(1f);
        }
    }
}
