/*
 * Pages three tabs through TabPagerAdapter_drugs.tab, each a new SwipeTabFragment_biological
 * tagged "biological" with "value" "0", "1" or "2".
 */
package com.fendanix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter_biological extends FragmentPagerAdapter {
	public TabPagerAdapter_biological(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		return TabPagerAdapter_drugs.tab(new SwipeTabFragment_biological(), "biological", i);
	}

	@Override
	public int getCount() {
		return 3;
	}
}
