/* Stand-in for the billing client's purchase (see a_2); this stand-in never makes one. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;
    private final int state;
    private final boolean acknowledged;
    private final String token;

    public Purchase(List<String> products, int state, boolean acknowledged, String token) {
        this.products = products;
        this.state = state;
        this.acknowledged = acknowledged;
        this.token = token;
    }

    /** 1 when purchased. */
    public int c() {
        return state;
    }

    public boolean f() {
        return acknowledged;
    }

    public List<String> b() {
        return products;
    }

    public String d() {
        return token;
    }
}
