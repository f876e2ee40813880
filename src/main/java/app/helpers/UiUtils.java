package app.helpers;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

public class UiUtils {
    /** The drawable of that name, or 0 when there is none. */
    public static int getImageResource(String name) {
        return Program.getAppContext().getResources().getIdentifier(name, "drawable", Program.getAppContext().getPackageName());
    }

    /** Sets the opacity (0 to 255) of the toolbar's background; its texts stay. */
    public static void setToolbarAlpha(AppCompatActivity activity, int alpha) {
        if (activity == null)
            return;
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null || toolbar.getBackground() == null)
            return;
        Drawable background = toolbar.getBackground().mutate();
        background.setAlpha(alpha);
    }
}
