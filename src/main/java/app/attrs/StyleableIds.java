package app.attrs;

import com.talvenix.flexibility.R;

/** Attribute arrays of the app's own views. */
public final class StyleableIds {
    /** 0 inactive colour, 1 active colour, 2 arc style, 3 stroke width. */
    public static final int[] TimerView = R.styleable.TimerView;
}
