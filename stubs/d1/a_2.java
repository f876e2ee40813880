/* Stand-in for the billing client's acknowledge parameters (see com.android.billingclient.api.a_2). */
package d1;

public class a_2 {
    public static a b() {
        return new a();
    }

    public static class a {
        public a b(String purchaseToken) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
