/*
 * Pages a single SwipeTabFragment_diagnostics tab built by TabPagerAdapter_drugs.tab with tab
 * "diagnostics", so its "value" is always "0".
 */
package com.fendanix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter_diagnostics extends FragmentPagerAdapter {
	public TabPagerAdapter_diagnostics(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		return TabPagerAdapter_drugs.tab(new SwipeTabFragment_diagnostics(), "diagnostics", i);
	}

	@Override
	public int getCount() {
		return 1;
	}
}
