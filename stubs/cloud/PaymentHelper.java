/*
 * Stand-in for the direct payment service offered to subscribers (it cannot be reached from
 * here): every payment ends unpaid, and nothing is shown in its container.
 */
package cloud;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class PaymentHelper {
    private final View container;
    private final Activity activity;

    public PaymentHelper(View container, String packageName, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    /** The payment cannot be made here; the user stays unpaid. */
    public void startPayment(String productId, int amount) {
        container.setVisibility(View.GONE);
        Toast.makeText(activity, "Payment is not available", Toast.LENGTH_LONG).show();
    }

    /** No payment page is ever open, so back is not taken. */
    public boolean handleBack() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
