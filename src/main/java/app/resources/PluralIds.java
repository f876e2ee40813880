package app.resources;

import com.talvenix.flexibility.R;

/** Plural strings used for billing periods. */
public final class PluralIds {
    public static final int days = R.plurals.days;
    public static final int months = R.plurals.months;
}
