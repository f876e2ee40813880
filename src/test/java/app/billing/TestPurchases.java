package app.billing;

import android.app.Activity;

import subscription.Subscription;

/** Test code alone: stores the lifetime product as bought, as the store would after a purchase. */
public final class TestPurchases {
    private TestPurchases() {
    }

    public static void setPaid(Activity activity) {
        Subscription subscription = new Subscription(activity, new BillingBase.PurchaseListener() {
            @Override
            public void onPurchase(PurchaseInfo info) {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onComplete() {
            }
        });
        subscription.savePurchase("com.talvenix.flexibility.activation.5", true);
        subscription.detachListener();
    }
}
