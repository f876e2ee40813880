/*
 * Connects a billing client, turns product detail replies into InAppPurchase and SubscriptionInfo
 * objects for the listener, and records bought products through savePurchase. The constructor
 * registers this object as the client's update listener. Once the first connection succeeds, it
 * requests product details and then existing purchases of both types. Calls that need the client
 * go through runWhenConnected, which reconnects when the connected flag is false. Purchase updates
 * arrive in a() and product details in b(). detachListener can drop the client, and after that
 * every null-guarded call does nothing.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.talvenix.flexibility.Program;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.h_2;

import d1.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PurchaseManager extends BillingBase implements d1.i_2, g_2 {

	private com.android.billingclient.api.a_2 billingClient;
	/**
	 * Set in the connection callback, and cleared on disconnect or detach; runWhenConnected reads
	 * it.
	 */
	private boolean connected;

	public PurchaseManager(Activity activity, PurchaseListener listener) {
		super(activity, listener);

		this.billingClient = com.android.billingclient.api.a_2.e(activity)
			.c(this)
			.b(
				com.android.billingclient.api.e_2.c()
					.b().a())
			.a();

		// Runs only when setup reports code 0; otherwise nothing is queried until a later
		// runWhenConnected call reconnects.
		startConnection(() -> {
			querySkuDetails();
			queryAll();
			});
	}

	/**
	 * Checks only the local stored record; a null info gives false.
	 */
	public static boolean isPurchased(PurchaseInfo info) {
		return info != null && isStoredPurchase(Program.getAppContext(), info.getProductId());
	}

	/**
	 * Looks only at the premium flag, locale and currency, not at purchase state.
	 */
	public static boolean isActivated(PurchaseInfo info) {
		return isPaidInRubles(info);
	}

	/**
	 * Each type gets its own query, and each reply carries its type through a new
	 * PurchaseQueryListener.
	 */
	public void queryAll() {
		queryProductType("inapp");
		queryProductType("subs");
	}

	private void queryProductType(final String productType) {
		runWhenConnected(() -> {
			final PurchaseManager pm = PurchaseManager.this;
			d1.j_2 params = d1.j_2.b()
				.b(productType).a();
			PurchaseManager.this.billingClient.g(params, new PurchaseQueryListener(pm, productType));
		});
	}

	/**
	 * Sends one details request per non-empty SKU list, so an empty list sends nothing; both
	 * replies arrive in b() because this object is passed as the listener.
	 */
	private void querySkuDetails() {
		List<String> skuList = getInAppSkus();
		if (!skuList.isEmpty()) {
			List<com.android.billingclient.api.g_2.b_2> productList =
				new ArrayList<>();
			for (String sku : skuList)
				productList.add(com.android.billingclient.api.g_2.b_2.a().b(sku).c("inapp").a());
			com.android.billingclient.api.g_2.a_2 params =
				com.android.billingclient.api.g_2.a();
			params.b(productList);
			this.billingClient.f(params.a(), this);
		}

		List<String> subList = getSubscriptionSkus();
		if (!subList.isEmpty()) {
			List<com.android.billingclient.api.g_2.b_2> productList =
				new ArrayList<>();
			for (String sub : subList)
				productList.add(com.android.billingclient.api.g_2.b_2.a().b(sub).c("subs").a());
			com.android.billingclient.api.g_2.a_2 params =
				com.android.billingclient.api.g_2.a();
			params.b(productList);
			this.billingClient.f(params.a(), this);

		}
	}

	/**
	 * Handles live updates and the replies that PurchaseQueryListener forwards. Code 0 passes each
	 * purchase to handlePurchase, then reports completion even when the list is null. Code 7
	 * queries all purchases again, code 1 is ignored, and any other code is logged and reported
	 * with the a() text.
	 */
	@Override
	public void a(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchases) {
		if (billingResult.c() == 0) {
			if (purchases != null)
				for (Purchase purchase : purchases)
					handlePurchase(purchase);
			notifyComplete();
		} else if (billingResult.c() == 7) {
			queryAll();
		} else if (billingResult.c() != 1) {
			Log.e("##Purchase", "onPurchasesUpdated Error: "  + billingResult.a());
			notifyError(billingResult.a());
		}
	}

	@Override
    public void b(com.android.billingclient.api.d_2 billingResult, h_2 productDetailsList) {
		List<f_2> list = productDetailsList.a();
		if (billingResult.c() == 0) {
			for (f_2 productDetails : list) {
				// The d() value chooses the branch; entries matching neither "inapp" nor "subs"
				// are skipped.
				if (TextUtils.equals(productDetails.d(), "inapp")) {
					InAppPurchase inAppInfo = new InAppPurchase();
					inAppInfo.productId = productDetails.c();
					inAppInfo.offerId = productDetails.a().b();
					inAppInfo.productDetails = productDetails;
					inAppInfo.currencyCode = productDetails.a().d();
					inAppInfo.priceMicros = productDetails.a().c();
					inAppInfo.formattedPrice = productDetails.a().a();
					notifyPurchase(inAppInfo);
				} else if (TextUtils.equals(productDetails.d(), "subs")) {
					// Produces one SubscriptionInfo per distinct a() value among the product's
					// offers.
					List<f_2.e_2> offers = selectOffers(productDetails.e());
					for (f_2.e_2 offer : offers) {
						f_2.c_2 trialPhase = selectFreeTrialPhase(offer);
						f_2.c_2 recurringPhase = selectRecurringPhase(offer);

						SubscriptionInfo info = new SubscriptionInfo();
						info.productId = productDetails.c();
						info.offerId = offer.b();
						info.productDetails = productDetails;
						// The price fields come from the recurring phase, not the trial phase.
						info.currencyCode = recurringPhase.d();
						info.priceMicros = recurringPhase.c();
                        info.formattedPrice = recurringPhase.b();
						info.billingPeriod = recurringPhase.a();

						// With no trial phase, freeTrialPeriod stays null, which is what
						// hasFreeTrial tests.
						if (trialPhase != null)
							info.freeTrialPeriod = trialPhase.a();

						notifyPurchase(info);
					}
				}
			}
		} else {
			Log.e("##Purchase", "onProductDetailsResponse Error: "  + billingResult.a());
			notifyError(billingResult.a());
		}
	}

	/** Picks one offer per product id, preferring the last one with a free trial. */
	private List<f_2.e_2> selectOffers(List<f_2.e_2> list) {
		Map<String, List<f_2.e_2>> productOffers = new HashMap<>();

		for (f_2.e_2 offer : list) {
			String productId = offer.a();
			List<f_2.e_2> offers = productOffers.get(productId);
			if (offers == null) {
				offers = new ArrayList<>();
				productOffers.put(productId, offers);
			}
			offers.add(offer);
		}

		List<f_2.e_2> result = new ArrayList<>();

		// HashMap order decides the result order, so it need not follow the input order.
		for (String productId : productOffers.keySet()) {
			f_2.e_2 offer = null;

			f_2.e_2 lastOffer = null;

			// The last trial offer wins: offers A (trial), B, C (trial) give C; A and B without
			// trials give B.
			for (f_2.e_2 test : productOffers.get(productId)) {
				lastOffer = test;
				if (selectFreeTrialPhase(test) != null)
					offer = test;
			}

			if (offer == null)
				offer = lastOffer;

			result.add(offer);
		}

		return result;
	}

	private f_2.c_2 selectRecurringPhase(f_2.e_2 offer) {
        List<f_2.c_2> phases = offer.c().a();

		// Returns the first phase whose e() equals 1, and otherwise the last phase.
		for (f_2.c_2 phase : phases)
			if (phase.e() == 1)
				return phase;

		return phases.get(phases.size() - 1);
	}

	private f_2.c_2 selectFreeTrialPhase(f_2.e_2 offer) {
        List<f_2.c_2> phases = offer.c().a();

		// The first phase whose c() is zero counts as the trial, where c() is the value stored as
		// priceMicros for recurring phases; returns null if no phase has a zero c().
		for (f_2.c_2 phase : phases)
			if (phase.c() == 0L)
				return phase;

		return null;
	}

	private void handlePurchase(final Purchase purchase) {
		// Only purchases whose c() is 1 are handled. If f() is true, the purchase ids are saved at
		// once; otherwise d() is sent through billingClient.a and the ids are saved only when the
		// callback reports code 0.
		if (purchase.c() == 1) {
			if (purchase.f()) {
				for (String purchaseId : purchase.b())
					savePurchase(purchaseId, true);
			} else {
				d1.a_2 params = d1.a_2.b()
					.b(purchase.d())
					.a();

				// On success this also calls notifyComplete, so one update can produce two
				// completion callbacks, since a() sends one as well.
				billingClient.a(params, result -> {
					if (result.c() == 0) {
						for (String purchaseId : purchase.b())
							savePurchase(purchaseId, true);

						notifyComplete();
					} else {
						notifyError(result.a());
					}
				});
			}
		}
	}

	@Override
	public void detachListener() {
		super.detachListener();
		// The client is released and nulled only when c() returns true; otherwise both the client
		// and the flag are left as they were.
		if (billingClient != null && billingClient.c()) {
			billingClient.b();
			connected = false;
			billingClient = null;
		}
	}

	private void startConnection(Runnable onReady) {
		billingClient.h(new d1.d_2() {
			@Override
			public void a(com.android.billingclient.api.d_2 billingResult) {
				if (billingResult.c() == 0) {
					connected = true;
					if (onReady != null)
						onReady.run();
				}
			}

			@Override
			public void b() {
				// Only clears the flag; the next runWhenConnected call starts a new connection.
				connected = false;

			}

		});
	}

	/**
	 * With a null client the runnable is dropped; when not connected, it runs only after a new
	 * connection reports code 0.
	 */
	private void runWhenConnected(Runnable r) {
		if (billingClient == null)
			return;
		if (connected)
			r.run();
		else
			startConnection(r);
	}

	public void launchPurchaseFlow(Activity activity, final PurchaseInfo purchaseInfo) {
		if (this.billingClient == null || purchaseInfo == null)
			return;

		// Only objects built in b() carry details, so any other PurchaseInfo makes this return
		// without launching anything.
		if (!(purchaseInfo.productDetails instanceof f_2))
			return;

		final f_2 details = (f_2) purchaseInfo.productDetails;
		com.android.billingclient.api.c_2.b_2 params =
			com.android.billingclient.api.c_2.b_2.b()
			.c(details)
			.b(purchaseInfo.offerId).a();

		// The parameters are built before connecting; the flow starts on the given activity once
		// the client is connected.
		runWhenConnected(() -> {
			com.android.billingclient.api.c_2 flowParams = com.android.billingclient.api.c_2.b().b(ListUtil.toList(params)).a();
			billingClient.d(activity, flowParams);
		});

	}

}
