/* Stand-in for the billing client's product query (see a_2). */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    final List<b_2> products;

    private g_2(List<b_2> products) {
        this.products = products;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private final List<b_2> products = new ArrayList<>();

        public a_2 b(List<b_2> products) {
            this.products.addAll(products);
            return this;
        }

        public g_2 a() {
            // An empty list builds here, whereas the billing library refuses one.
            return new g_2(products);
        }
    }

    /** One product asked for: its id and type ("inapp" or "subs"). */
    public static class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static a_2 a() {
            return new a_2();
        }

        public static class a_2 {
            private String productId;
            private String productType;

            public a_2 b(String productId) {
                this.productId = productId;
                return this;
            }

            public a_2 c(String productType) {
                this.productType = productType;
                return this;
            }

            public b_2 a() {
                // A missing id or type passes here, whereas the billing library's builder throws
                // on either.
                return new b_2(productId, productType);
            }
        }
    }
}
