/*
 * Supplies the three main pages of a host fragment. Each page fragment is created on demand with a
 * copy of the host's arguments and cached through a weak reference. instantiateItem refreshes the
 * cache with whatever fragment the manager actually attaches.
 */
package app.screens;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

class PagerAdapter extends FragmentPagerAdapter {
	final MainFragment host;

	PagerAdapter(MainFragment host, FragmentManager fm) {
		super(fm);
		this.host = host;
	}

	/**
	 * One slot per page; its length is also the page count, so indexes 0 to 2 are served.
	 */
	WeakReference[] fragmentRefs = new WeakReference[3];

	@Override
	public Fragment getItem(int index) {
		Fragment fragment = getCachedFragment(index);
		if (fragment == null) {
			// A new Bundle per page, so a page adding or removing its own arguments does not
			// change the host's.
			Bundle args = new Bundle(host.getArguments());
			if (index == 0) {
				fragment = new WorkoutListFragment();
			} else if (index == 1) {
				fragment = new PlanListFragment();
			} else if (index == 2) {
				fragment = new StatisticsListFragment();
			} else if (index == 3) {
				fragment = new AppListFragment();
			}
			fragment.setArguments(args);
			fragmentRefs[index] = new WeakReference(fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return fragmentRefs.length;
	}

	@Override
	public CharSequence getPageTitle(int index) {
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment item = (Fragment) super.instantiateItem(container, position);
		fragmentRefs[position] = new WeakReference(item);
		return item;
	}

	/**
	 * Returns null both for a page never created and for one whose fragment has been collected,
	 * and getItem then builds a new one.
	 */
	Fragment getCachedFragment(int index) {
		if (fragmentRefs[index] == null)
			return null;
		return (Fragment) fragmentRefs[index].get();
	}
}
