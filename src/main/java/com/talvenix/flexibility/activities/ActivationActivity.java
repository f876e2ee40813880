/*
 * A purchase screen that fills in its product and subscription ids, lists three feature texts and
 * attaches a Subscription billing manager. It finishes with success once a subscription is active.
 */
package com.talvenix.flexibility.activities;

import android.os.Bundle;

import com.talvenix.flexibility.R;

import app.ui.PlanSelectionActivity;

import app.common.FeatureFlags;

import subscription.Subscription;

public class ActivationActivity extends PlanSelectionActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The ids are assigned before super.onCreate, so the base screen already has them when its
		// own setup runs.
		productId = "com.talvenix.flexibility.activation.1";
		storeId = "com.talvenix.flexibility.activation.2";
		lifetimeId = "com.talvenix.flexibility.activation.5";

		monthlyId = "talvenix.flexibility.subscription.1";
		// The yearly product id depends on FeatureFlags.isPremium().
		yearlyId = FeatureFlags.isPremium() ? "talvenix.flexibility.subscription.3" : "talvenix.flexibility.subscription.2";
		trialId = "subscription";

		super.onCreate(savedInstanceState);

		addInfoResource(R.string.activation_text_workouts);
		addInfoResource(R.string.activation_text_statistics);
		addInfoResource(R.string.activation_text_unlimited);

		billingManager = new Subscription(this, this);

		// The launching intent is passed only on first creation, so it is not handled again after
		// the activity is recreated.
		if (savedInstanceState == null)
			billingManager.onIntent(getIntent());
	}

	@Override
	public void onComplete() {
		if (Subscription.isActive())
			finishWithSuccess();
	}
}
