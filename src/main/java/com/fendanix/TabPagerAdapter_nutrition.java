/*
 * Pages three SwipeTabFragment_nutrition tabs through TabPagerAdapter_drugs.tab, tagged
 * "nutrition" with "value" "0", "1" or "2".
 */
package com.fendanix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter_nutrition extends FragmentPagerAdapter {
	public TabPagerAdapter_nutrition(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		return TabPagerAdapter_drugs.tab(new SwipeTabFragment_nutrition(), "nutrition", i);
	}

	@Override
	public int getCount() {
		return 3;
	}
}
