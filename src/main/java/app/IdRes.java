/*
 * Maps the view ids looked up by the shared screens to generated view ids. Each constant equals
 * its R.id counterpart, so a findViewById with either gives the same view.
 */
package app;

import com.talvenix.flexibility.R;

/** View ids named by the shared screens. */
public final class IdRes {
    public static final int toolbar = R.id.toolbar;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int list = R.id.list;
    /**
     * The adapters here look up icon, title and subtitle through R.id directly; since these
     * constants hold the same values, both lookups find the same views.
     */
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int summary = R.id.summary;
    public static final int toggle = R.id.toggle;
    public static final int name = R.id.name;
    public static final int checked = R.id.checked;
    public static final int webView = R.id.webView;
    public static final int translateText = R.id.translateText;
    public static final int buyButton = R.id.buyButton;
    public static final int checkIcon = R.id.checkIcon;
    public static final int infoContainer = R.id.infoContainer;
    public static final int infoText = R.id.infoText;
    public static final int manageButton = R.id.manageButton;
    public static final int paymentContainer = R.id.paymentContainer;
    public static final int planList = R.id.planList;
    public static final int price = R.id.price;
    public static final int statusText = R.id.statusText;
    public static final int trialNote = R.id.trialNote;
    public static final int unit_group = R.id.unit_group;
    public static final int unit_metric = R.id.unit_metric;
    public static final int unit_imperial = R.id.unit_imperial;
    public static final int unit_label = R.id.unit_label;
    public static final int primary_picker = R.id.primary_picker;
    public static final int secondary_picker = R.id.secondary_picker;
}
