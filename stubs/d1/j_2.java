/* Stand-in for the billing client's purchases query parameters (see com.android.billingclient.api.a_2). */
package d1;

public class j_2 {
    public static a b() {
        return new a();
    }

    public static class a {
        public a b(String productType) {
            return this;
        }

        public j_2 a() {
            return new j_2();
        }
    }
}
