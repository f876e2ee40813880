/*
 * Maps the layout names used by the shared screens to generated layout ids, ready for a
 * LayoutInflater or setContentView.
 */
package app;

import com.talvenix.flexibility.R;

/** Layouts named by the shared screens. */
public final class LayoutRes {
    public static final int activityPlans = R.layout.activity_plans;
    public static final int itemPlan = R.layout.item_plan;
    public static final int settingsLayout = R.layout.activity_settings;
    public static final int listLayout = R.layout.fragment_list;
    /**
     * itemLayout is the language row layout item_language, not a general item layout.
     */
    public static final int itemLayout = R.layout.item_language;
    public static final int webViewLayout = R.layout.fragment_web_view;
    public static final int translateLayout = R.layout.fragment_translate;
    public static final int height_dialog = R.layout.dialog_height;
    public static final int weight_dialog = R.layout.dialog_weight;
    public static final int schedule_item = R.layout.schedule_item;
}
