/*
 * Hosts the main tab screen: a ViewPager with tabs, an options menu for settings and translation,
 * and a bottom bar offering activation while no subscription is active. At start it picks which
 * tab to show; each page selection then sets the title and subtitle and saves the tab in
 * PlanStorage. The bottom bar is refreshed when the screen starts, on resume, on an OK result for
 * request code 9481, and on an "app.activated" local broadcast. The receiver for that broadcast is
 * registered only between onResume and onPause.
 */
package app.screens;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.attrs.PlanStorage;
import subscription.Subscription;
import apps.RelatedApps;
import app.common.DrawableUtils;
import app.navigation.Navigator;
import app.prefs.AppPrefs;

import com.talvenix.flexibility.Alarm;
import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.sportsprofile.fragments.settings.SettingsTranslateFragment;
import com.google.android.material.tabs.TabLayout;

public class MainFragment extends BaseFragment {
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private FrameLayout bottomBar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Alarm.cancelNotification(Program.getAppContext());

		viewPager.setAdapter(new PagerAdapter(this, getChildFragmentManager()));
		tabLayout.setupWithViewPager(viewPager);
		// getTabAt returns null past the tab count, so the pager adapter must supply at least
		// three pages here.
		tabLayout.getTabAt(0).setIcon(DrawableUtils.getTinted(R.drawable.challenge_24, Color.WHITE));
		tabLayout.getTabAt(1).setIcon(DrawableUtils.getTinted(R.drawable.custom_24, Color.WHITE));
		tabLayout.getTabAt(2).setIcon(DrawableUtils.getTinted(R.drawable.list_24, Color.WHITE));

		super.onActivityCreated(savedInstanceState);

		int ver = AppPrefs.getVersion();
		// The listener is attached before setCurrentItem, so a page change made there already
		// updates the titles and the saved tab.
		viewPager.addOnPageChangeListener(pageChangeListener);
		// The apps tab (3) is the default unless the saved tab should be restored
		int tab = 3;
		// The saved tab is restored when the stored version is 5 or lower, or when the seen count
		// matches the current number of related apps. Example: with 4 packages, a seen count of 3
		// and version 6, tab 3 opens. Visiting that tab stores 4, so later starts restore the
		// saved tab.
		if (ver <= 5 || AppPrefs.getSeenAppsCount() == RelatedApps.packages.length) {
			tab = PlanStorage.getTab();
		}
		// Falls back to the first page when the index is past the last one, e.g. tab 3 with only
		// three pages becomes 0.
		if (tab >= tabLayout.getTabCount())
			tab = 0;
		viewPager.setCurrentItem(tab);

		updateActivateBar();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for this request code refreshes the bar; every result is still passed
		// to the superclass.
		if ((requestCode == 9481 && resultCode == Activity.RESULT_OK)) {
			updateActivateBar();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required so that onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main, menu);

		MenuItem translate = menu.findItem(R.id.translate);
		translate.setIcon(DrawableUtils.getTinted(R.drawable.translate_24, Color.WHITE));
		// The translate item is shown only for premium users.
		translate.setVisible(Program.isPremium());
		MenuItem settings = menu.findItem(R.id.settings);
		settings.setIcon(DrawableUtils.getTinted(R.drawable.settings_24, Color.WHITE));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_main, container, false);

		viewPager = root.findViewById(R.id.viewPager);
		tabLayout = root.findViewById(R.id.tabs);

		bottomBar = root.findViewById(R.id.bottomBar);
		// attachToRoot is false, so the bar supplies layout params only and the content is added
		// by hand on the next line.
		View bottomBarContent = inflater.inflate(R.layout.layout_activate, bottomBar, false);
		bottomBar.addView(bottomBarContent);

		return root;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.settings:
				Navigator.openSettings();
				return true;
			case R.id.translate:
				Navigator.openFragment(SettingsTranslateFragment.class);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pairs with the registration in onResume, so the bar reacts to broadcasts only while the
		// fragment is resumed.
		LocalBroadcastManager.getInstance(Program.getAppContext()).unregisterReceiver(activationReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Applies the titles for the saved tab again, because a resume alone does not fire a page
		// change.
		pageChangeListener.onPageSelected(PlanStorage.getTab());

		updateActivateBar();

		IntentFilter filter = new IntentFilter();
		filter.addAction("app.activated");
		LocalBroadcastManager.getInstance(Program.getAppContext()).registerReceiver(activationReceiver, filter);
	}

	/**
	 * Hides the bar when Subscription.isActive() is true; otherwise shows it, replaces its title
	 * text when Program.activated is set, and makes a tap open the activation screen.
	 */
	private void updateActivateBar() {
		if (Subscription.isActive()) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			if (Program.activated) {
				TextView title = bottomBar.findViewById(R.id.title);
				title.setText("Активировать в России");
			}
			bottomBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.openActivation();
				}
			});
		}
	}

	private final BroadcastReceiver activationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "app.activated":
					updateActivateBar();
					break;
			}
		}
	};

	private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int pageNo) {
			switch (pageNo) {
				case 0:
					setSubtitleRes(R.string.title_challenge);
					break;
				case 1:
					setSubtitleRes(R.string.title_custom);
					break;
				case 2:
					setSubtitleRes(R.string.title_statistics);
					break;
				case 3:
					// Recording the current app count here makes onActivityCreated restore the
					// saved tab next time instead of forcing this one.
					AppPrefs.setSeenAppsCount(RelatedApps.packages.length);
					setSubtitleRes(R.string.title_apps);
					break;
			}
			// The title is the app name on every page and only the subtitle varies; a page number
			// outside 0 to 3 still sets the title and is saved.
			setTitleRes(R.string.app_name);
			PlanStorage.setTab(pageNo);
		}
	};
}
