/*
 * Receives the purchase list for one product type and passes it to PurchaseManager.a() under a
 * built result with code 0, so queried purchases are saved the same way as live updates.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import d1.h_2;

import java.util.List;

class PurchaseQueryListener implements h_2 {

	final PurchaseManager manager;
	final String productType;

	PurchaseQueryListener(PurchaseManager manager, String productType) {
		this.manager = manager;
		this.productType = productType;
	}

	@Override
	public void a(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchaseList) {
		// A failed query leaves every stored value unchanged.
		if (billingResult.c() != 0) return;

		// Subscriptions are reset first, then restored from the returned purchases.
		if (TextUtils.equals("subs", productType))
			for (String sub : manager.getSubscriptionSkus())
				manager.savePurchase(sub, false);

		manager.a(com.android.billingclient.api.d_2.d().d(0).a(), purchaseList);
	}

}
