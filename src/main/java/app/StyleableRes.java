/*
 * Exposes two generated attribute arrays and each named attribute's index inside them. Read a
 * TypedArray obtained with an array by its matching index, e.g. titleAttr with PreferenceHeader.
 */
package app;

import com.talvenix.flexibility.R;

/** Attribute arrays, and positions within them, named by the shared screens. */
public final class StyleableRes {
    public static final int[] PreferenceHeader = R.styleable.PreferenceHeader;
    public static final int titleAttr = R.styleable.PreferenceHeader_android_title;
    public static final int summaryAttr = R.styleable.PreferenceHeader_android_summary;
    public static final int fragmentAttr = R.styleable.PreferenceHeader_android_fragment;
    /**
     * The RingtonePreference_ indexes are only valid for a TypedArray obtained with
     * RingtonePreference.
     */
    public static final int[] RingtonePreference = R.styleable.RingtonePreference;
    public static final int RingtonePreference_rp_ringtoneType = R.styleable.RingtonePreference_rp_ringtoneType;
    public static final int RingtonePreference_rp_showDefault = R.styleable.RingtonePreference_rp_showDefault;
    public static final int RingtonePreference_rp_showSilent = R.styleable.RingtonePreference_rp_showSilent;
}
