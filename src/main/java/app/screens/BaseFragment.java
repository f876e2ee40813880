/*
 * Base for the app's screens. It gives null-safe helpers that set the action bar title and
 * subtitle, and once the activity exists it makes the toolbar opaque and shows the app name as
 * title. It also hides the soft keyboard when the screen stops. Subclasses override
 * hasUnsavedChanges and call super in the lifecycle methods before setting their own titles.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.helpers.UiUtils;

import com.talvenix.flexibility.R;

public class BaseFragment extends Fragment {

	protected String argumentId;

	/**
	 * Screens without edits report none; the workout editor overrides this to show a save dialog
	 * and return true.
	 */
	public boolean hasUnsavedChanges() {
		return false;
	}

	/**
	 * The resource variants resolve the string through the activity and delegate. All four helpers
	 * do nothing while the fragment is detached or when the activity has no support action bar.
	 */
	protected void setSubtitleRes(int resId) {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity == null)
			return;
		setSubtitle(activity.getString(resId));
	}

	protected void setSubtitle(CharSequence title) {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity == null)
			return;
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar == null)
			return;
		actionBar.setSubtitle(title);
	}

	protected void setTitleRes(int resId) {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity == null)
			return;
		setTitle(activity.getString(resId));
	}

	protected void setTitle(CharSequence title) {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		if (activity == null)
			return;
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar == null)
			return;
		actionBar.setTitle(title);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 0xFF is full alpha, so each screen starts with an opaque toolbar; subclasses that call
		// setTitleRes after super replace this title.
		UiUtils.setToolbarAlpha((AppCompatActivity) getActivity(), 0xFF);
		setTitleRes(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private boolean resumed;

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onStop() {
		// Hides the keyboard for whichever view still holds focus before the screen stops;
		// hideSoftInputFromWindow needs that view's window token.
		Activity activity = getActivity();
		if (activity != null) {
			final View v = activity.getCurrentFocus();
			if (v != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		super.onStop();
	}
}
