/*
 * An Application subclass that holds process-wide static state: the application context, the
 * activation flag and a weak reference to the activity most recently created, started or resumed.
 * onCreate sets these up in order: crash handler, related package list, context, locale data,
 * preferences, lifecycle callbacks, cloud account. The static helpers getAppContext,
 * getPluralString, dpToPx, getLanguage and sendLocalBroadcast all read appContext, so they can
 * only be used once onCreate has assigned it.
 */
package com.talvenix.flexibility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.Locale;

import apps.RelatedApps;

import app.attrs.Locales;

import app.prefs.AppPrefs;

import cloud.CloudAccount;

import app.common.LocaleManager;

import unnamed.CustomizedExceptionHandler;

public class Program extends Application {
	private static Context appContext;
	public static boolean activated;

	/**
	 * This is true only when both conditions hold: the cloud account is signed in and
	 * LocaleManager.needsTranslation() returns true.
	 */
	public static boolean isPremium() {
		return CloudAccount.isSignedIn() && LocaleManager.needsTranslation();
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * The count is used twice, to pick the plural form and to fill the format argument; for
	 * example, 3 selects the matching quantity string and puts 3 into it.
	 */
	public static String getPluralString(int id, int count) {
		return getAppContext().getResources().getQuantityString(id, count, count);
	}

	/**
	 * Holding the activity weakly lets it be garbage collected after it finishes, so readers must
	 * expect null.
	 */
	private static WeakReference<Activity> currentActivity = null;

	private final static ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {
			// Each activity is given the black theme and the stored locale once, when the callback
			// first reports it, and then becomes the current activity.
			if (Program.getCurrentActivity() == activity) return;
			activity.setTheme(R.style.AppTheme_Black);
			currentActivity = new WeakReference<>(activity);
			LocaleManager.applyLocale(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			if (Program.getCurrentActivity() == activity) return;
			currentActivity = new WeakReference<>(activity);
		}

		@Override
		public void onActivityResumed(Activity activity) {
			if (Program.getCurrentActivity() == activity) return;
			currentActivity = new WeakReference<>(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	};

	/**
	 * This returns null before any activity has been reported, and also after the referenced
	 * activity has been collected.
	 */
	public static Activity getCurrentActivity() {
		if (currentActivity == null)
			return null;
		return currentActivity.get();
	}

	public static String getLanguage() {
		return getAppContext().getString(R.string.lang);
	}

	/**
	 * The result is rounded to the nearest pixel; for example, 64 dp at density 2.75 is 176 px.
	 */
	public static int dpToPx(float dip) {
		return Math.round(dip * getAppContext().getResources().getDisplayMetrics().density);
	}

	/**
	 * Sende ein Broadcast im App-Context
	 *
	 * @param intent Broadcast
	 */
	public static void sendLocalBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Wrapping the base context here makes application-level resources use the chosen locale
		// from the very start.
		super.attachBaseContext(LocaleManager.wrapContext(base));
	}

	@Override
	public void onCreate() {
		// The handler is installed before super.onCreate, so failures in the rest of startup also
		// reach it.
		Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));
		super.onCreate();

		RelatedApps.packages = new String[]{
				"com.talvenix.dumbbells",
				"com.talvenix.running",
				"com.talvenix.bodybuilding",
				"com.talvenix.abdominal",
				"com.talvenix.barbell",
				"com.talvenix.tabatatraining",
				"com.talvenix.kettlebell",
				"com.talvenix.weightloss",
				"com.talvenix.sportsman",
				"com.talvenix.yoga",
				"com.talvenix.pilates"
		};

		// This must come before getLanguage below, which reads the string through appContext.
		appContext = getApplicationContext();

		// инициализация локалей
		LocaleManager.setLocaleData(new Locale(getLanguage()), Locales.CODES);
		// The stored locale is applied only after setLocaleData has supplied the default language
		// and the available codes.
		LocaleManager.applyStoredLocale(this);

		// инициализация настроек
		AppPrefs.init(appContext);

		// The callbacks are registered after the locale and preference setup because each new
		// activity calls LocaleManager.applyLocale.
		registerActivityLifecycleCallbacks(lifecycleCallbacks);

		CloudAccount.setup(this, "flexibility");
	}
}
