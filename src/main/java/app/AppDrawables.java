/*
 * Maps the drawable names used by the shared screens to generated drawable ids: cloud and info
 * icons, plus the checked and unchecked icons.
 */
package app;

import com.talvenix.flexibility.R;

/** Drawables named by the shared screens. */
public final class AppDrawables {
    public static final int cloudIcon = R.drawable.cloud_24;
    public static final int infoIcon = R.drawable.info_24;
    public static final int icon_checked = R.drawable.icon_checked;
    public static final int icon_unchecked = R.drawable.icon_unchecked;
}
