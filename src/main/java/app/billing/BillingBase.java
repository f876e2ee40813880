/*
 * Keeps a per-device record of which SKUs were bought and passes purchase events to a listener on
 * the main thread. The constructor caches the device's Android ID in a static field and opens the
 * "in_apps" preferences. savePurchase writes an MD5-derived string under the SKU's key, and
 * isStoredPurchase recomputes that string and compares it. Subclasses supply the SKU lists and
 * call the notify methods. Those calls go through MainThreadListener, so detachListener stops any
 * callback that has not run yet.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import app.common.FeatureFlags;
import app.common.LocaleManager;

import java.security.MessageDigest;
import java.util.List;

public abstract class BillingBase {

	/**
	 * Filled by loadAndroidId and mixed into every hashKey input, so a stored value matches only
	 * while the same ID is loaded.
	 */
	private static String androidId;

	private final SharedPreferences prefs;

	protected abstract List<String> getInAppSkus();
	protected abstract List<String> getSubscriptionSkus();

    private final MainThreadListener listener;

	/**
	 * All three conditions must hold: the premium flag, a Russian locale, and a currency code
	 * equal to RUB ignoring case, so "rub" also counts.
	 */
	public static boolean isPaidInRubles(PurchaseInfo info) {
		return FeatureFlags.isPremium() && LocaleManager.isRussian()
				&& "RUB".equalsIgnoreCase(info.getCurrencyCode());
	}

	public BillingBase(Activity activity, PurchaseListener listener) {
		loadAndroidId(activity);
		// isStoredPurchase reads the same preferences name, so both see the same entries.
		this.prefs = activity.getApplicationContext().getSharedPreferences("in_apps", Context.MODE_PRIVATE);
        this.listener = new MainThreadListener(listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) { }

	public void onIntent(android.content.Intent intent) { }

	/**
	 * Reads the ID only while the field is null or empty, so the first successful read is kept; an
	 * exception is printed and leaves the field unchanged.
	 */
	private static void loadAndroidId(Context ctx) {
		try {
			if (TextUtils.isEmpty(BillingBase.androidId))
				BillingBase.androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Derives the stored value for a SKU from the device id. */
	private static String hashKey(String sku) {
		try {
			final String id = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";

			// If androidId is still null, the concatenation contains the text "null"; getBytes
			// uses the platform default charset.
			String key = BillingBase.androidId + sku + "andghdjk123s";
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			byte[] messageDigest = digest.digest();

			StringBuilder sb = new StringBuilder();
			for (byte aMessageDigest : messageDigest) {
				// Each digest byte, read as 0 to 255, is taken modulo the 62-character alphabet to
				// pick one character, so byte 0xFF gives 255 % 62 = 7; MD5 yields 16 bytes, so the
				// result is 16 characters.
				int pos = (aMessageDigest & 0xFF) % id.length();
				sb.append(id.charAt(pos));
			}

			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** True when savePurchase stored this SKU as bought on this device. */
	protected static boolean isStoredPurchase(Context ctx, String sku) {
		loadAndroidId(ctx);
		// Returns null for a SKU that was never saved, and equals then returns false.
		String stored = ctx.getSharedPreferences("in_apps", Context.MODE_PRIVATE).getString(sku, null);
		// A SKU saved with purchase false holds the hash of "-" plus the SKU, so it reads as not
		// purchased here.
		return hashKey(sku).equals(stored);
	}

    /**
     * Returns true for every SKU, so anySupported returns true whenever it is given at least one
     * SKU.
     */
    protected static boolean isSupported(Context ctx, String sku) {
		return true;
	}

	protected static boolean anySupported(Context ctx, String ... skus) {
		for (String sku : skus)
			if (isSupported(ctx, sku))
				return true;
		return false;
	}

	protected void notifyPurchase(PurchaseInfo info) {
        listener.onPurchase(info);
    }

	protected void notifyError(String error) {
        listener.onError(error);
    }

	protected void notifyComplete() {
        listener.onComplete();
    }

    public void detachListener() {
	    listener.clear();
    }

    /**
     * commit writes synchronously, so the value is on disk before the method returns, which lets
     * the next isStoredPurchase read see it.
     */
    @SuppressLint("ApplySharedPref")
	protected void savePurchase(String sku, boolean purchase) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(sku, hashKey(purchase ? sku : "-" + sku));
		editor.commit();
	}

    public interface PurchaseListener {
        void onPurchase(PurchaseInfo info);
		void onError(String error);
		void onComplete();
    }

	/** Forwards callbacks to the delegate on the main thread. */
	private static class MainThreadListener implements PurchaseListener {

		/**
		 * One handler is shared by all instances and posts to the main looper, so callbacks run
		 * there in the order they were posted.
		 */
		private static final Handler mainHandler = new Handler(Looper.getMainLooper());

		private PurchaseListener delegate;

		MainThreadListener(PurchaseListener delegate) {
			this.delegate = delegate;
		}

		void clear() {
			delegate = null;
		}

		@Override
		public void onPurchase(PurchaseInfo info) {
			// The delegate is read inside the posted runnable, so a clear() that runs before the
			// runnable drops this callback.
			mainHandler.post(() -> {
				PurchaseListener listener = delegate;
				if (listener != null) listener.onPurchase(info);
			});
		}

		@Override
		public void onError(String error) {
			mainHandler.post(() -> {
				PurchaseListener listener = delegate;
				if (listener != null) listener.onError(error);
			});
		}

		@Override
		public void onComplete() {
			mainHandler.post(() -> {
				PurchaseListener listener = delegate;
				if (listener != null) listener.onComplete();
			});
		}

	}

}
