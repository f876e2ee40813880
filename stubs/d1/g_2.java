/* Stand-in for the billing client's product details callback (see com.android.billingclient.api.a_2). */
package d1;

public interface g_2 {
    void b(com.android.billingclient.api.d_2 result, com.android.billingclient.api.h_2 details);
}
