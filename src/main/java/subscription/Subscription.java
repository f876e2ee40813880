package subscription;

import android.app.Activity;

import com.talvenix.flexibility.Program;

import java.util.Arrays;
import java.util.List;

import app.billing.PurchaseManager;

/**
 * The app's purchase manager: the products of the activation screen, and the check of what the
 * store has confirmed on this device.
 */
public class Subscription extends PurchaseManager {
    private static final List<String> IN_APP_SKUS = Arrays.asList(
            "com.talvenix.flexibility.activation.1",
            "com.talvenix.flexibility.activation.2",
            "com.talvenix.flexibility.activation.5");

    private static final List<String> SUBSCRIPTION_SKUS = Arrays.asList(
            "talvenix.flexibility.subscription.1",
            "talvenix.flexibility.subscription.2",
            "talvenix.flexibility.subscription.3",
            "subscription");

    public Subscription(Activity activity, PurchaseListener listener) {
        super(activity, listener);
    }

    @Override
    protected List<String> getInAppSkus() {
        return IN_APP_SKUS;
    }

    @Override
    protected List<String> getSubscriptionSkus() {
        return SUBSCRIPTION_SKUS;
    }

    /** True while any product of the app is stored as bought under its device hash. */
    public static boolean isActive() {
        for (String sku : IN_APP_SKUS)
            if (isStoredPurchase(Program.getAppContext(), sku))
                return true;
        for (String sku : SUBSCRIPTION_SKUS)
            if (isStoredPurchase(Program.getAppContext(), sku))
                return true;
        return false;
    }
}
