/*
 * A screen with two tabs on a ViewPager, one for standard exercises and one for custom exercises.
 * It keeps the "exercises" list from its launching intent so that the tab fragments can read it
 * through getExercises. The pager adapter tracks both tab fragments with weak references. It
 * reuses a fragment while it is still alive, whether the fragment was created here or restored by
 * the FragmentManager.
 */
package com.talvenix.flexibility.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.flexibility.R;
import com.google.android.material.tabs.TabLayout;

import app.screens.AddCustomExerciseFragment;
import app.screens.AddExerciseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ui.EdgeToEdgeActivity;

public class SelectExerciseActivity extends EdgeToEdgeActivity {
	private ArrayList<String> exercises;

	public ArrayList<String> getExercises() {
		return exercises;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// The list is null when the extra is absent, and it is read before super.onCreate, which
		// can restore fragments that call getExercises.
		exercises = intent.getStringArrayListExtra("exercises");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_exercise);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(R.string.title_add_exercise);
		}

		ViewPager viewPager = findViewById(R.id.viewPager);
		TabLayout tabs = findViewById(R.id.tabs);
		viewPager.setAdapter(new ExercisePagerAdapter(getSupportFragmentManager()));
		tabs.setupWithViewPager(viewPager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The toolbar's up arrow behaves the same as the back button.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	class ExercisePagerAdapter extends FragmentPagerAdapter {
		/**
		 * The length of this array sets the page count at two.
		 */
		WeakReference<Fragment>[] fragmentRefs;

		@SuppressWarnings("unchecked")
		public ExercisePagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentRefs = new WeakReference[2];
		}

		@Override
		public int getCount() {
			return fragmentRefs.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getString(R.string.title_standard);
				case 1:
					return getString(R.string.title_custom);
				default:
					// This branch is never reached while getCount returns 2.
					return "ERROR";
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns a fragment that the FragmentManager already holds, for
			// example after recreation, without calling getItem, so recording it here keeps the
			// references in step.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragmentRefs[position] = new WeakReference<>(fragment);
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			// A live stored fragment is reused; otherwise a new one is built from the position, 0
			// for standard and 1 for custom.
			Fragment fragment = getStoredFragment(position);
			if (fragment == null) {
				switch (position) {
					case 0:
						fragment = new AddExerciseFragment();
						break;
					case 1:
						fragment = new AddCustomExerciseFragment();
						break;
				}
				fragmentRefs[position] = new WeakReference<>(fragment);
			}
			return fragment;
		}

		/**
		 * This returns null when the page was never created or when its fragment has been garbage
		 * collected.
		 */
		public Fragment getStoredFragment(int position) {
			WeakReference<Fragment> fragmentRef = fragmentRefs[position];
			if (fragmentRef == null)
				return null;
			return fragmentRef.get();
		}
	}
}
