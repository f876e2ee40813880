/* Stand-in for the billing client's result (see a_2). */
package com.android.billingclient.api;

/** A billing result: response code (0 ok, 1 cancelled by the user) and message. */
public class d_2 {
    private final int responseCode;

    private d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int c() {
        return responseCode;
    }

    public String a() {
        return responseCode == 0 ? "" : "Purchase cancelled";
    }

    public static b_2 d() {
        return new b_2();
    }

    public static class b_2 {
        private int responseCode;

        public b_2 d(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public d_2 a() {
            return new d_2(responseCode);
        }
    }
}
