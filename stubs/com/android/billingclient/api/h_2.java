/* Stand-in for the billing client's product query result (see a_2). */
package com.android.billingclient.api;

import java.util.List;

public class h_2 {
    private final List<f_2> details;

    h_2(List<f_2> details) {
        this.details = details;
    }

    public List<f_2> a() {
        return details;
    }
}
