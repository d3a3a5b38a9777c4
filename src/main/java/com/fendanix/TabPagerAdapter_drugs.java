/*
 * Pages four SwipeTabFragment_drugs tabs and holds the tab helper that the other tab adapters
 * share to pack each fragment's arguments.
 */
package com.fendanix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter_drugs extends FragmentPagerAdapter {
	public TabPagerAdapter_drugs(FragmentManager fm) {
		super(fm);
	}

	/** Gives a tab's fragment the arguments it reads: "tab", "value" (its position) and "color". */
	static Fragment tab(Fragment fragment, String tab, int position) {
		Bundle data = new Bundle();
		data.putString("tab", tab);
		// The position goes in as a string; the third tab, for example, gets "2".
		data.putString("value", String.valueOf(position));
		// Every tab gets the same background resource, which the fragments read back as "color".
		data.putInt("color", R.color.tab_background);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public Fragment getItem(int i) {
		return tab(new SwipeTabFragment_drugs(), "drugs", i);
	}

	@Override
	public int getCount() {
		return 4;
	}
}
