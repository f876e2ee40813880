/*
 * Maps the three dimension names used by the shared screens to the app's generated dimension
 * resource ids.
 */
package app;

import com.talvenix.flexibility.R;

/** Dimensions named by the shared screens. */
public final class AppDimens {
    public static final int infoTextSize = R.dimen.info_text_size;
    public static final int infoIconPadding = R.dimen.info_icon_padding;
    public static final int infoMarginEnd = R.dimen.info_margin_end;
}
