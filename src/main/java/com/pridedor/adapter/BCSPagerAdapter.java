/*
 * Serves the heart age, risk and age chart pages to a ViewPager. It keeps one fragment for each
 * position in an array, so the host can push data into any page through getRegisteredFragment.
 */
package com.pridedor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bc.jbs3heartrisktbl.AgeChartFragment;
import com.bc.jbs3heartrisktbl.HeartAgeFragment;
import com.bc.jbs3heartrisktbl.ThermometerAdvFragment;

/**
 * The three result pages. The adapter keeps its own fragments, so getRegisteredFragment returns
 * each page whether or not the pager has shown it yet.
 */
public class BCSPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Positions 0 to 2, with titles aligned to the same positions; any other position throws
	 * ArrayIndexOutOfBoundsException.
	 */
	Fragment[] fragments = { new HeartAgeFragment(), new ThermometerAdvFragment(), new AgeChartFragment() };
	String[] titles = { "Heart Age", "Risk", "Age Chart" };

	public BCSPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	/**
	 * The fragment manager may hand back a page it already holds; that one is kept instead.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// After the activity is recreated, the manager returns the fragment it restored instead of
		// calling getItem. The array is therefore updated to the one actually shown, so data
		// pushed later reaches the visible page.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments[position] = fragment;
		return fragment;
	}

	public Fragment getRegisteredFragment(int position) {
		return fragments[position];
	}
}
