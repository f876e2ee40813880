/*
 * Maps the string names used by the shared screens to generated string resource ids. Each constant
 * holds exactly the id of the resource on its right, so a screen can pass it anywhere an Android
 * string resource id is accepted.
 */
package app;

import com.talvenix.flexibility.R;

/** Strings named by the shared screens. */
public final class AppStrings {
    public static final int appTitle = R.string.app_name;
    public static final int cloudTitle = R.string.cloud_title;
    public static final int limitedUseSubtitle = R.string.settings_limited_use;
    public static final int deleteAccountTitle = R.string.delete_account_title;
    public static final int deleteAccountMessage = R.string.delete_account_message;
    public static final int notSet = R.string.not_set;
    /**
     * cmUnit through lbUnit point at the same five resources as unit_cm through unit_lb below, so
     * either name of a pair gives the same id.
     */
    public static final int cmUnit = R.string.cm_unit;
    public static final int feetUnit = R.string.feet_unit;
    public static final int inchesUnit = R.string.inches_unit;
    public static final int kgUnit = R.string.kg_unit;
    public static final int lbUnit = R.string.lb_unit;
    public static final int unit_cm = R.string.cm_unit;
    public static final int unit_ft = R.string.feet_unit;
    public static final int unit_in = R.string.inches_unit;
    public static final int unit_kg = R.string.kg_unit;
    public static final int unit_lb = R.string.lb_unit;
    /**
     * The button_ names are separate resources from the unit_ strings, so a button's text and a
     * unit label can differ.
     */
    public static final int button_cm = R.string.button_cm;
    public static final int button_ft = R.string.button_ft;
    public static final int button_kg = R.string.button_kg;
    public static final int button_lb = R.string.button_lb;
    public static final int user_height = R.string.user_height;
    public static final int user_weight = R.string.user_weight;
    /**
     * The notes, actions, plan periods, trial and payment strings, and the success message are all
     * plain resource ids, resolved only when a screen reads them.
     */
    public static final int oneTimeNote = R.string.one_time_note;
    public static final int subscriptionNote = R.string.subscription_note;
    public static final int startTrial = R.string.start_trial;
    public static final int buy = R.string.buy;
    public static final int monthly = R.string.monthly;
    public static final int yearly = R.string.yearly;
    public static final int lifetime = R.string.lifetime;
    public static final int freeTrial = R.string.free_trial;
    public static final int oneTimePayment = R.string.one_time_payment;
    public static final int purchaseSuccess = R.string.purchase_success;
}
