package app.decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A thin line between the rows of a vertical list, in the theme's divider. */
public class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
