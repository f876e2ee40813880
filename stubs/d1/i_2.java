/* Stand-in for the billing client's purchase updates callback (see com.android.billingclient.api.a_2). */
package d1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void a(com.android.billingclient.api.d_2 result, List<Purchase> purchases);
}
