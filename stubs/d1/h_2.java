/* Stand-in for the billing client's purchases query callback (see com.android.billingclient.api.a_2). */
package d1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void a(com.android.billingclient.api.d_2 result, List<Purchase> purchases);
}
