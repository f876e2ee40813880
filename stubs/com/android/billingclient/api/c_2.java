/* Stand-in for the billing client's purchase-flow parameters (see a_2). */
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        /**
         * Drops the list, unlike the billing library's builder, which keeps it for the flow.
         */
        public a_2 b(List<?> products) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }

    /** The product and offer to buy. */
    public static class b_2 {
        public static a_2 b() {
            return new a_2();
        }

        public static class a_2 {
            public a_2 c(f_2 details) {
                return this;
            }

            public a_2 b(String offerToken) {
                return this;
            }

            public b_2 a() {
                return new b_2();
            }
        }
    }
}
