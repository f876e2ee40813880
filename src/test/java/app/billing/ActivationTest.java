/*
 * Runs the paywall end to end under Robolectric: the activation screen's offers and buttons,
 * unlocking after the lifetime product is stored as bought, the monthly offer's trial and price,
 * the text of billing periods, and the rule that a stored purchase counts only when its value is
 * that product's own hash. The main screen is checked through its bottom bar and the lock on the
 * statistics tab.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.flexibility.AppTest;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.activities.ActivationActivity;
import com.talvenix.flexibility.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import subscription.Subscription;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    /**
     * Product ids taken from the subscription and in-app lists of Subscription.
     */
    private static final String MONTHLY = "talvenix.flexibility.subscription.1";
    private static final String LIFETIME = "com.talvenix.flexibility.activation.5";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows the statistics tab and tells whether its lock is shown. */
    private static boolean statisticsLocked(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Idling lets the page switch and its fragment settle before the lock is read.
        AppTest.idle();
        return main.findViewById(R.id.lock).getVisibility() == View.VISIBLE;
    }

    @Test
    public void activationScreenListsTheOffersAndBuyingEndsUnpaid() {
        ActivityController<MainActivity> main = AppTest.startMain();
        main.get().findViewById(R.id.bottomBar).performClick();
        // The bottom bar tap starts the activation screen for a result; Robolectric only records
        // it, so the screen is built here from that intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class, intent).setup().get();
        AppTest.idle();

        assertTrue(AppTest.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Monthly", "Free trial period", "$2.99 / 1 month", "Yearly", "$19.99 / 1 years",
                "Lifetime", "One-time payment", "$9.99")));
        assertEquals("Start free trial", text(screen, R.id.buyButton));
        RecyclerView plans = screen.findViewById(R.id.planList);
        // Child 2 is the lifetime offer, a one-time product, so the button reads Buy and the note
        // changes.
        plans.getChildAt(2).performClick();
        AppTest.idle();
        assertEquals("Buy", text(screen, R.id.buyButton));
        assertEquals(screen.getString(R.string.one_time_note), text(screen, R.id.statusText));
        // Back on the monthly offer, the trial button and the subscription note return.
        plans.getChildAt(0).performClick();
        AppTest.idle();
        assertEquals("Start free trial", text(screen, R.id.buyButton));
        assertEquals(screen.getString(R.string.subscription_note), text(screen, R.id.statusText));

        // Buying doesn't finish here: the screen stays open and no product is stored.
        screen.findViewById(R.id.buyButton).performClick();
        AppTest.idle();
        assertFalse(screen.isFinishing());
        assertFalse(Subscription.isActive());
        // A pause and resume makes the main screen check purchases again; still unpaid, so the bar
        // stays visible and statistics stay locked.
        main.pause().resume();
        AppTest.idle();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottomBar).getVisibility());
        assertTrue(statisticsLocked(main.get()));
    }

    @Test
    public void paidStoreUnlocksTheAppOnTheNextRefresh() {
        ActivityController<MainActivity> main = AppTest.startMain();
        List<String> broadcasts = new ArrayList<>();
        // Records each app.activated local broadcast that the refresh sends.
        LocalBroadcastManager.getInstance(main.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("app.activated"));

        TestPurchases.setPaid(main.get());
        // The resume is the refresh that notices the stored purchase, broadcasts, hides the bottom
        // bar and unlocks statistics.
        main.pause().resume();
        AppTest.idle();

        assertTrue(broadcasts.contains("app.activated"));
        assertEquals(View.GONE, main.get().findViewById(R.id.bottomBar).getVisibility());
        assertFalse(statisticsLocked(main.get()));
    }

    /**
     * Offers reported for the monthly product only; other products are ignored.
     */
    private final List<PurchaseInfo> offers = new ArrayList<>();

    private final BillingBase.PurchaseListener listener = new BillingBase.PurchaseListener() {
        @Override
        public void onPurchase(PurchaseInfo info) {
            if (MONTHLY.equals(info.getProductId()))
                offers.add(info);
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onComplete() {
        }
    };

    @Test
    public void eachSubscriptionOffersItsTrialAtTheRecurringPrice() {
        // Creating the manager is enough to have products reported to the listener.
        new Subscription(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        AppTest.idle();

        assertEquals(1, offers.size());
        SubscriptionInfo monthly = (SubscriptionInfo) offers.get(0);
        assertTrue(monthly.hasFreeTrial());
        assertTrue(monthly.isMonthly());
        assertEquals("$2.99", monthly.getFormattedPrice());
        // Micros are the price times a million: 2.99 gives 2,990,000.
        assertEquals(2_990_000L, monthly.getPriceMicros());
    }

    @Test
    public void billingPeriodsReadInDaysAndMonths() {
        Context ctx = RuntimeEnvironment.getApplication();
        SubscriptionInfo info = new SubscriptionInfo();
        // ISO 8601 periods: a week reads as 7 days, and a count of 1 versus more picks the
        // singular or plural form.
        String[][] cases = {{"P1M", "1 month"}, {"P6M", "6 months"}, {"P1W", "7 days"}, {"P3D", "3 days"}, {"P1D", "1 day"}};
        for (String[] c : cases) {
            info.billingPeriod = c[0];
            assertEquals(c[1], info.getBillingPeriodText(ctx));
        }
        // P14D is a period with no text at all: null, not "14 days".
        info.billingPeriod = "P14D";
        assertNull(info.getBillingPeriodText(ctx));
    }

    @Test
    public void storedPurchaseCountsOnlyUnderItsOwnHash() {
        MainActivity main = AppTest.startMain().get();
        assertFalse(Subscription.isActive());

        Context ctx = main.getApplicationContext();
        // A bare "true" under the lifetime id doesn't count.
        ctx.getSharedPreferences("in_apps", Context.MODE_PRIVATE).edit().putString(LIFETIME, "true").commit();
        assertFalse(Subscription.isActive());

        Subscription store = new Subscription(main, listener);
        // Saving the monthly purchase stores its hash, which is read back and then cleared by
        // saving it as not bought.
        store.savePurchase(MONTHLY, true);
        String monthlyHash = ctx.getSharedPreferences("in_apps", Context.MODE_PRIVATE).getString(MONTHLY, null);
        store.savePurchase(MONTHLY, false);
        // The monthly hash put under the lifetime id doesn't count either: each hash is tied to
        // its own product.
        ctx.getSharedPreferences("in_apps", Context.MODE_PRIVATE).edit().putString(LIFETIME, monthlyHash).commit();
        assertFalse(Subscription.isActive());

        // A subscription counts only while the store lists it: its query resets it.
        store.savePurchase(MONTHLY, true);
        assertTrue(Subscription.isActive());
        store.queryAll();
        AppTest.idle();
        assertFalse(Subscription.isActive());
        // Detaching stops the manager from calling this test's listener afterwards.
        store.detachListener();
    }
}
