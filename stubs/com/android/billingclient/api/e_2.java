/* Stand-in for the billing client's pending-purchases setting (see a_2). */
package com.android.billingclient.api;

public class e_2 {
    public static b_2 c() {
        return new b_2();
    }

    public static class b_2 {
        public b_2 b() {
            return this;
        }

        public e_2 a() {
            return new e_2();
        }
    }
}
