/*
 * Shows one diagnostic kit's details as six collapsible sections. Four parallel arrays tie each
 * section together by index: its column name, its header view, its panel and its text view. All
 * panels start hidden, and the fragment's background comes from the "color" argument that
 * TabPagerAdapter_drugs.tab sets.
 */
package com.fendanix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeTabFragment_diagnostics extends Fragment {
	private int color;
	// The columns shown under the headers layouttext1..6, in order.
	private static final String[] COLUMNS = { "dianostic_kit", "condition", "procedure",
			"results_interpretation", "manufacturer", "description" };
	private static final int[] HEADERS = { R.id.layouttext1, R.id.layouttext2, R.id.layouttext3,
			R.id.layouttext4, R.id.layouttext5, R.id.layouttext6 };
	private static final int[] PANELS = { R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4,
			R.id.layout5, R.id.layout6 };
	private static final int[] TEXTS = { R.id.textView1, R.id.textView2, R.id.textView3,
			R.id.textView4, R.id.textView5, R.id.textView6 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be set before creation or this throws; TabPagerAdapter_drugs.tab
		// supplies the arguments.
		color = getArguments().getInt("color");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout params on the XML root are not applied.
		final View view = inflater.inflate(R.layout.swipe_tab_1_diagnostics, null);
		for (int panel : PANELS) {
			view.findViewById(panel).setVisibility(View.GONE);
		}
		// Each header works as an accordion: opening its panel collapses the others and loads
		// its column of the opened medicine.
		for (int i = 0; i < HEADERS.length; i++) {
			// Copied into a final local so each listener keeps its own index.
			final int index = i;
			view.findViewById(HEADERS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					for (int j = 0; j < PANELS.length; j++) {
						view.findViewById(PANELS[j]).setVisibility(j == index ? View.VISIBLE : View.GONE);
					}
					try {
						// The value is fetched again on every click; if that throws, the error is
						// logged and the panel still opens with its earlier text.
						Premimum_medicine_single_view_diagnostics pmsv = new Premimum_medicine_single_view_diagnostics();
						((TextView) view.findViewById(TEXTS[index])).setText(pmsv.get_colm_value_data(
								COLUMNS[index], "diagnostics_sheet", "diagnostics_id"));
					} catch (Exception e) {
						Log.e("Exception swipetabfragment", e.toString());
					}
				}
			});
		}
		// color holds a resource id, not an ARGB value, hence setBackgroundResource.
		view.setBackgroundResource(color);
		return view;
	}
}
