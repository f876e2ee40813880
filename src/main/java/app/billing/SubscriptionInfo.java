/*
 * Adds the billing and trial periods taken from the offer phases, and turns the billing period
 * into display text with plural resources.
 */
package app.billing;

import android.content.Context;

import app.common.LocaleManager;
import app.resources.PluralIds;

public class SubscriptionInfo extends PurchaseInfo {

    protected String billingPeriod;

    protected String freeTrialPeriod;

    /** Formats a period such as "P1M"; returns null for other forms. */
    private static String formatBillingPeriod(Context ctx, String s) {
        // Only three-character forms are accepted, so "P10M" or "P1Y6M" return null.
        if (s.length() != 3) return null;
        if (s.charAt(0) != 'P') return null;

        // A non-digit in the count position gives -1.
        int count = Character.digit(s.charAt(1), 10);

        switch (s.charAt(2)) {
            case 'Y':
                // Years use a format string instead of a plural resource.
                return LocaleManager.formatString("%d years", count);
            case 'W':
                // Weeks are shown as days, so "P2W" is formatted as 14 days.
                return pluralize(ctx, PluralIds.days, count * 7);
            case 'M':
                return pluralize(ctx, PluralIds.months, count);
            case 'D':
                return pluralize(ctx, PluralIds.days, count);
            default:
                return null;
        }
    }

    private static String pluralize(Context ctx, int resId, int count) {
        return ctx.getResources().getQuantityString(resId, count, count);
    }

    public String getBillingPeriodText(Context ctx) {
        return formatBillingPeriod(ctx, this.billingPeriod);
    }

    public boolean hasFreeTrial() {
        return freeTrialPeriod != null;
    }

    /**
     * These are exact string matches, so "P12M" counts as neither monthly nor yearly.
     */
    public boolean isMonthly() {
        return "P1M".equals(billingPeriod);
    }

    public boolean isYearly() {
        return "P1Y".equals(billingPeriod);
    }

    public boolean isSixMonths() {
        return "P6M".equals(billingPeriod);
    }

}
