/*
 * The main activity that hosts one fragment at a time, starting with MainFragment. It registers
 * receivers, starts speech output and queries billing on every resume. It broadcasts
 * "app.activated" when a purchase activates the app or a subscription is active.
 */
package com.talvenix.flexibility.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import app.screens.BaseFragment;
import app.screens.MainFragment;

import app.prefs.AppPrefs;
import core.ReceiverBase;

import app.ui.SingleFragmentActivity;

import app.billing.BillingBase;
import app.billing.PurchaseInfo;
import app.billing.PurchaseManager;

import app.common.Speaker;

import subscription.Subscription;

public class MainActivity extends SingleFragmentActivity implements BillingBase.PurchaseListener {
	private Subscription presenter;

	@Override
	protected int getContainerId() {
		return R.id.fragment_container;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The billing presenter is created first because onResume calls queryAll on it.
		presenter = new Subscription(this, this);

		ReceiverBase.registerAll();
		// Window features must be requested before super.onCreate and setContentView.
		supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);
		// This makes the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		Speaker.startSpeech(this, Program.getLanguage());

		AppPrefs.applyDefaults();
	}

	@Override
	protected void onDestroy() {
		// This releases the speech engine started in onCreate.
		Speaker.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.queryAll();
	}

	@Override
	public void onPurchase(PurchaseInfo purchase) {
		// The flag is overwritten by every purchase result, so a purchase that does not activate
		// the app clears it.
		Program.activated = PurchaseManager.isActivated(purchase);
		if (Program.activated)
			Program.sendLocalBroadcast(new Intent("app.activated"));
	}

	@Override
	protected String getDefaultFragmentName() {
		return MainFragment.class.getName();
	}

	@Override
	public void onError(String text) {
	}

	@Override
	protected boolean handleBackPressed(Fragment topFragment) {
		// The result is the top fragment's hasUnsavedChanges when it is a BaseFragment, and false
		// for any other fragment.
		if (!(topFragment instanceof BaseFragment))
			return false;

		return ((BaseFragment) topFragment).hasUnsavedChanges();
	}

	@Override
	public void onComplete() {
		// This sends the same broadcast as onPurchase but leaves Program.activated unchanged.
		if (Subscription.isActive()) {
			Program.sendLocalBroadcast(new Intent("app.activated"));
		}
	}
}
