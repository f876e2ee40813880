/* Stand-in for the billing client's acknowledge callback (see com.android.billingclient.api.a_2). */
package d1;

public interface b_2 {
    void a(com.android.billingclient.api.d_2 result);
}
