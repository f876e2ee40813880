/*
 * Stand-in for the store's billing client, under the names the app calls (no store exists
 * here). It connects at once, answers product queries for the ids asked with offers from its
 * own small price table, lists no purchases (unpaid), and ends every purchase flow unpaid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The billing client. */
public class a_2 {
    private final d1.i_2 purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private a_2(d1.i_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static b_2 e(Context context) {
        return new b_2();
    }

    public static class b_2 {
        private d1.i_2 listener;

        public b_2 c(d1.i_2 listener) {
            this.listener = listener;
            return this;
        }

        public b_2 b(e_2 pendingPurchases) {
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }

    private static d_2 ok() {
        return d_2.d().d(0).a();
    }

    /** Starts the connection; it is ready at once, unless ended before the answer comes. */
    public void h(d1.d_2 listener) {
        ready = true;
        handler.post(() -> {
            if (ready)
                listener.a(ok());
        });
    }

    public boolean c() {
        return ready;
    }

    public void b() {
        ready = false;
    }

    /** Product details for the ids asked, priced from the table in f_2. */
    public void f(g_2 params, d1.g_2 listener) {
        List<f_2> details = new ArrayList<>();
        for (g_2.b_2 product : params.products)
            details.add(f_2.offer(product.productId, product.productType));
        handler.post(() -> listener.b(ok(), new h_2(details)));
    }

    /** No purchase was ever made through this stand-in. */
    public void g(d1.j_2 params, d1.h_2 listener) {
        handler.post(() -> listener.a(ok(), Collections.emptyList()));
    }

    public void a(d1.a_2 params, d1.b_2 listener) {
        handler.post(() -> listener.a(ok()));
    }

    /** The purchase flow ends as if the user cancelled: nothing is bought. */
    public d_2 d(Activity activity, c_2 params) {
        d_2 canceled = d_2.d().d(1).a();
        handler.post(() -> purchasesListener.a(canceled, null));
        return ok();
    }
}
