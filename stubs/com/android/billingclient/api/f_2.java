/* Stand-in for the billing client's product details (see a_2), with its own price table. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class f_2 {
    private final String productId;
    private final String productType;
    private final b_2 oneTimeOffer;
    private final List<e_2> subscriptionOffers;

    private f_2(String productId, String productType, b_2 oneTimeOffer, List<e_2> subscriptionOffers) {
        this.productId = productId;
        this.productType = productType;
        this.oneTimeOffer = oneTimeOffer;
        this.subscriptionOffers = subscriptionOffers;
    }

    private static String price(long micros) {
        return String.format(Locale.US, "$%.2f", micros / 1e6);
    }

    /**
     * The offer for a product id. One-time products cost 9.99; a subscription whose id ends in
     * ".1" is monthly at 2.99, any other yearly at 19.99, both with a 7-day free trial first.
     */
    static f_2 offer(String productId, String productType) {
        if ("inapp".equals(productType))
            return new f_2(productId, productType, new b_2(productId, 9_990_000L), null);
        boolean monthly = productId.endsWith(".1");
        long micros = monthly ? 2_990_000L : 19_990_000L;
        c_2 trial = new c_2("P7D", 0L, 2);
        c_2 recurring = new c_2(monthly ? "P1M" : "P1Y", micros, 1);
        // The trial offer comes before the base plan, so the base plan is the last offer.
        List<e_2> offers = new ArrayList<>();
        offers.add(new e_2(productId, productId + ":trial", new d_2(Arrays.asList(trial, recurring))));
        offers.add(new e_2(productId, productId + ":base", new d_2(Arrays.asList(recurring))));
        return new f_2(productId, productType, null, offers);
    }

    public String c() {
        return productId;
    }

    public String d() {
        return productType;
    }

    public b_2 a() {
        return oneTimeOffer;
    }

    public List<e_2> e() {
        return subscriptionOffers;
    }

    /** The offer of a one-time product. */
    public static class b_2 {
        private final String offerToken;
        private final long priceMicros;

        b_2(String productId, long priceMicros) {
            this.offerToken = productId + ":once";
            this.priceMicros = priceMicros;
        }

        public String a() {
            return price(priceMicros);
        }

        public String b() {
            return offerToken;
        }

        public long c() {
            return priceMicros;
        }

        public String d() {
            return "USD";
        }
    }

    /** A pricing phase: billing period, price and recurrence mode (1 recurring, 2 a fixed count). */
    public static class c_2 {
        private final String billingPeriod;
        private final long priceMicros;
        private final int recurrenceMode;

        c_2(String billingPeriod, long priceMicros, int recurrenceMode) {
            this.billingPeriod = billingPeriod;
            this.priceMicros = priceMicros;
            this.recurrenceMode = recurrenceMode;
        }

        public String a() {
            return billingPeriod;
        }

        public String b() {
            return priceMicros == 0L ? "Free" : price(priceMicros);
        }

        public long c() {
            return priceMicros;
        }

        public String d() {
            return "USD";
        }

        public int e() {
            return recurrenceMode;
        }
    }

    /** The pricing phases of an offer, in order. */
    public static class d_2 {
        private final List<c_2> phases;

        d_2(List<c_2> phases) {
            this.phases = phases;
        }

        public List<c_2> a() {
            return phases;
        }
    }

    /** An offer of a subscription: its product, its token and its phases. */
    public static class e_2 {
        private final String productId;
        private final String offerToken;
        private final d_2 phases;

        e_2(String productId, String offerToken, d_2 phases) {
            this.productId = productId;
            this.offerToken = offerToken;
            this.phases = phases;
        }

        public String a() {
            return productId;
        }

        public String b() {
            return offerToken;
        }

        public d_2 c() {
            return phases;
        }
    }
}
