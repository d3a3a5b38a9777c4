/*
 * Builds one page of a swipeable biological-product detail screen as a set of collapsible text
 * sections. onCreate reads a page selector, a background resource and a tab string from the
 * fragment arguments. onCreateView then picks one of three layouts by the selector ("0", "1" or
 * "2"), hides every section and attaches a click listener to each header. Tapping a header shows
 * its section, hides its siblings and, for most headers, fills the section by asking a new
 * Premimum_medicine_single_view_biological for one column of "biologics_sheet". All listeners
 * share the field a and the view fields, so at most one section of a page is open at a time.
 */
package com.fendanix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class SwipeTabFragment_biological extends Fragment {

	private String tab;
	public String auto_id_value = "", prefName = "qvdi_sharefpreferences";
	/**
	 * Shared by every header listener. When it is 1, a tap only collapses the tapped section;
	 * otherwise the tap opens that section. Both branches set it back to 0, so it is 0 after any
	 * tap.
	 */
	public int a = 0;
	/**
	 * Passed to setBackgroundResource, so it must be a resource id such as a drawable or colour
	 * resource, not an ARGB value.
	 */
	private int color;

	/**
	 * The tN headers toggle sections, and the matching tN_data views receive the fetched text.
	 * These are fields rather than locals because the anonymous listeners read them at tap time.
	 * Each onCreateView call reassigns them to the newly inflated views.
	 */
	public TextView t1, t2, t3, t4, t5, t6, t1_data, t2_data, t3_data, t4_data,
			t5_data, t6_data;
	/**
	 * Section containers whose visibility the headers toggle. Page "1" uses l1 to l3; pages "0"
	 * and "2" use l1 to l5.
	 */
	public LinearLayout l1, l2, l3, l4, l5, l6, l7, l8;
	/**
	 * Page selector read from the arguments. onCreateView compares it with "0", "1" and "2", and
	 * any other string gets the fallback branch.
	 */
	public String value = "";
	HashMap<String, String> queryValues;
	public SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// The arguments must carry the keys tab, value and color. onCreateView calls value.equals,
		// so value must be a non-null string by the time the view is created.
		Bundle bundle = this.getArguments();
		tab = bundle.getString("tab");
		value = bundle.getString("value");
		// getInt yields 0 when the key is absent, and setBackgroundResource(0) removes the
		// background instead of setting one.
		color = bundle.getInt("color");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		if (value.equals("0")) {
			// Page "0" has five sections. Inflating with a null parent means the root's layout_*
			// attributes are not resolved against container.
			view = inflater.inflate(R.layout.swipe_tab_1_biological, null);

			// Locate TextViews
			t1 = (TextView) view.findViewById(R.id.layouttext1);
			t2 = (TextView) view.findViewById(R.id.layouttext2);
			t3 = (TextView) view.findViewById(R.id.layouttext3);
			t4 = (TextView) view.findViewById(R.id.layouttext4);
			t5 = (TextView) view.findViewById(R.id.layouttext5);

			// Locate LinearLayout
			l1 = (LinearLayout) view.findViewById(R.id.layout1);
			l2 = (LinearLayout) view.findViewById(R.id.layout2);
			l3 = (LinearLayout) view.findViewById(R.id.layout3);
			l4 = (LinearLayout) view.findViewById(R.id.layout4);
			l5 = (LinearLayout) view.findViewById(R.id.layout5);

			// Locate TextView
			t1_data = (TextView) view.findViewById(R.id.textView1);
			t2_data = (TextView) view.findViewById(R.id.textView2);
			t3_data = (TextView) view.findViewById(R.id.textView3);
			t4_data = (TextView) view.findViewById(R.id.textView4);
			t5_data = (TextView) view.findViewById(R.id.textView5);

			// Hide all sections initially
			l1.setVisibility(View.GONE);
			l2.setVisibility(View.GONE);
			l3.setVisibility(View.GONE);
			l4.setVisibility(View.GONE);
			l5.setVisibility(View.GONE);

			
			t1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The collapse-only path when a is 1. The else path opens this section and
					// hides the other four, which keeps at most one section visible.
					if (a == 1) {
						l1.setVisibility(View.GONE);
						a = 0;
					} else {
						l1.setVisibility(View.VISIBLE);
						l2.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						l4.setVisibility(View.GONE);
						l5.setVisibility(View.GONE);
						a = 0;
						try {
							// A fresh instance is built on every opening tap, and the column is
							// fetched again each time the section opens; nothing is cached between
							// taps.
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							t1_data.setText(pmsv
									.get_colm_value_data(
											"biologics_name",
											"biologics_sheet",
											"biologics_sheet_id"));
						} catch (Exception e) {
							// On failure the section stays visible with whatever text it held
							// before, and the error is only logged.
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}
			});

			t2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l2.setVisibility(View.GONE);
						a = 0;
					} else {
						// This header only changes visibility; it sets no text on t2_data.
						l2.setVisibility(View.VISIBLE);
						l1.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						l4.setVisibility(View.GONE);
						l5.setVisibility(View.GONE);
						a = 0;

					}

				}
			});

			t3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l3.setVisibility(View.GONE);
						a = 0;
					} else {

						l3.setVisibility(View.VISIBLE);
						l2.setVisibility(View.GONE);
						l1.setVisibility(View.GONE);
						l4.setVisibility(View.GONE);
						l5.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							t3_data.setText(pmsv.get_colm_value_data("system",
									"biologics_sheet", "biologics_sheet_id"));
						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}
			});

			t4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l4.setVisibility(View.GONE);
						a = 0;
					} else {

						l4.setVisibility(View.VISIBLE);

						l2.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						l1.setVisibility(View.GONE);
						l5.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							// Uses the same pattern as the first header, with the same sheet and
							// id column; only the requested column differs.
							t4_data.setText(pmsv.get_colm_value_data(
									"indication_clinical_signs",
									"biologics_sheet", "biologics_sheet_id"));
						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}

			});

			t5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l5.setVisibility(View.GONE);
						a = 0;
					} else {

						l5.setVisibility(View.VISIBLE);
						l2.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						l4.setVisibility(View.GONE);
						l1.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();

							// Builds one HTML string from six columns of the same sheet. Each
							// value follows a coloured bold species label, and blank lines
							// separate the values. Html.fromHtml turns the string into styled
							// text. If any of the six calls throws, setText is skipped entirely,
							// so no partial text is shown.
							Spanned DescriptionStr = Html
									.fromHtml("<font color='#7852a9' ><b> Dog : </b> </font> "
											+ pmsv.get_colm_value_data("dog",
													"biologics_sheet",
													"biologics_sheet_id")
											+ "<br/><br/><font color='#7852a9' ><b> Cat : </b>  </font>"
											+ pmsv.get_colm_value_data("cat",
													"biologics_sheet",
													"biologics_sheet_id")
											+ "<br/><br/><font color='#7852a9'> <b>Ruminants : </b> </font>"
											+ pmsv.get_colm_value_data(
													"ruminants",
													"biologics_sheet",
													"biologics_sheet_id")
											+ "<br/><br/><font color='#7852a9' > <b>Pigs : </b></font>"
											+ pmsv.get_colm_value_data("pigs",
													"biologics_sheet",
													"biologics_sheet_id")
											+ "<br/><br/><font color='#7852a9' > <b>Horse : </b> </font>"
											+ pmsv.get_colm_value_data("horse",
													"biologics_sheet",
													"biologics_sheet_id")
											+ "<br/><br/><font color='#7852a9' ><b> Poultry :</b> </font>"
											+ pmsv.get_colm_value_data(
													"poultry",
													"biologics_sheet",
													"biologics_sheet_id"));
							// A Spanned keeps the bold and colour spans, which a plain String
							// would lose.
							t5_data.setText(DescriptionStr);

						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}

			});
			// Sets the background on the inflated root. Each page branch does this after wiring
			// its listeners.
			view.setBackgroundResource(color);
		} else if (value.equals("1")) {

			// Page "1" has three sections, so each listener toggles only l1 to l3 and leaves any
			// other section fields alone.
			view = inflater.inflate(R.layout.swipe_tab_2_biological, null);

			// Locate TextViews
			t1 = (TextView) view.findViewById(R.id.layouttext1);
			t2 = (TextView) view.findViewById(R.id.layouttext2);
			t3 = (TextView) view.findViewById(R.id.layouttext3);

			// Locate LinearLayout
			l1 = (LinearLayout) view.findViewById(R.id.layout1);
			l2 = (LinearLayout) view.findViewById(R.id.layout2);
			l3 = (LinearLayout) view.findViewById(R.id.layout3);

			// Locate TextView
			t1_data = (TextView) view.findViewById(R.id.textView1);
			t2_data = (TextView) view.findViewById(R.id.textView2);
			t3_data = (TextView) view.findViewById(R.id.textView3);

			// Hide all sections initially
			l1.setVisibility(View.GONE);
			l2.setVisibility(View.GONE);
			l3.setVisibility(View.GONE);

			
			
			
			// Capture button clicks
			t1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Uses the same a check and reset as page "0". Opening this section hides only
					// the two sibling sections of this page.
					if (a == 1) {
						l1.setVisibility(View.GONE);
						a = 0;
					} else {
						l1.setVisibility(View.VISIBLE);
						l2.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							t1_data.setText(pmsv.get_colm_value_data(
									"pharmacological_effect", "biologics_sheet",
									"biologics_sheet_id"));
						} catch (Exception e) {
							// A failed fetch leaves the section open with its earlier text, as on
							// page "0".
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}

			});
			// Capture button clicks
			t2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l2.setVisibility(View.GONE);
						a = 0;
					} else {
						l2.setVisibility(View.VISIBLE);
						l1.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							// Fills the second section from its own column. On this page every
							// header fetches text when it opens.
							t2_data.setText(pmsv.get_colm_value_data(
									"treatment_protocol", "biologics_sheet",
									"biologics_sheet_id"));

						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}
			});
			t3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l3.setVisibility(View.GONE);
						a = 0;
					} else {
						l3.setVisibility(View.VISIBLE);
						l2.setVisibility(View.GONE);
						l1.setVisibility(View.GONE);
						a = 0;

						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							t3_data.setText(pmsv
									.get_colm_value_data("combinations",
											"biologics_sheet",
											"biologics_sheet_id"));
						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}
			});
			view.setBackgroundResource(color);

		} else if (value.equals("2")) {

			// Page "2" has five sections, wired like page "0". Here every header fetches its own
			// column when it opens.
			view = inflater.inflate(R.layout.swipe_tab_3_biological, null);

			// Locate TextViews
			t1 = (TextView) view.findViewById(R.id.layouttext1);
			t2 = (TextView) view.findViewById(R.id.layouttext2);
			t3 = (TextView) view.findViewById(R.id.layouttext3);
			t4 = (TextView) view.findViewById(R.id.layouttext4);
			t5 = (TextView) view.findViewById(R.id.layouttext5);

			// Locate LinearLayout
			l1 = (LinearLayout) view.findViewById(R.id.layout1);
			l2 = (LinearLayout) view.findViewById(R.id.layout2);
			l3 = (LinearLayout) view.findViewById(R.id.layout3);
			l4 = (LinearLayout) view.findViewById(R.id.layout4);
			l5 = (LinearLayout) view.findViewById(R.id.layout5);

			// Locate TextView
			t1_data = (TextView) view.findViewById(R.id.textView1);
			t2_data = (TextView) view.findViewById(R.id.textView2);
			t3_data = (TextView) view.findViewById(R.id.textView3);
			t4_data = (TextView) view.findViewById(R.id.textView4);
			t5_data = (TextView) view.findViewById(R.id.textView5);

			// Hide all sections initially
			l1.setVisibility(View.GONE);
			l2.setVisibility(View.GONE);
			l3.setVisibility(View.GONE);
			l4.setVisibility(View.GONE);
			l5.setVisibility(View.GONE);

			// Capture button clicks
			t1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Collapses only when a is 1; otherwise this becomes the single open section
					// of the page.
					if (a == 1) {
						l1.setVisibility(View.GONE);
						a = 0;
					} else {
						l1.setVisibility(View.VISIBLE);
						l2.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						l4.setVisibility(View.GONE);
						l5.setVisibility(View.GONE);
						a = 0;
						try {
							// A new instance per opening tap, as on the other pages; each header
							// queries a different column of "biologics_sheet".
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							t1_data.setText(pmsv.get_colm_value_data(
									"contraindication", "biologics_sheet",
									"biologics_sheet_id"));
						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}

			});
			// Capture button clicks
			t2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l2.setVisibility(View.GONE);
						a = 0;
					} else {
						l2.setVisibility(View.VISIBLE);
						l1.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						l4.setVisibility(View.GONE);
						l5.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							t2_data.setText(pmsv.get_colm_value_data(
									"adverse_effects", "biologics_sheet",
									"biologics_sheet_id"));
						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}

			});
			t3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l3.setVisibility(View.GONE);
						a = 0;
					} else {

						l3.setVisibility(View.VISIBLE);
						l2.setVisibility(View.GONE);
						l1.setVisibility(View.GONE);
						l4.setVisibility(View.GONE);
						l5.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							// The sheet and id column names are the same for all headers; only the
							// first argument selects what is shown.
							t3_data.setText(pmsv
									.get_colm_value_data("reproductive",
											"biologics_sheet",
											"biologics_sheet_id"));
						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}

			});

			t4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l4.setVisibility(View.GONE);
						a = 0;
					} else {

						l4.setVisibility(View.VISIBLE);

						l2.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						l1.setVisibility(View.GONE);
						l5.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							t4_data.setText(pmsv.get_colm_value_data(
									"drug_interactions", "biologics_sheet",
									"biologics_sheet_id"));
						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}

			});

			t5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (a == 1) {
						l5.setVisibility(View.GONE);
						a = 0;
					} else {

						// Opens the last section and hides l1 to l4. The fetch below fills t5_data
						// only if it returns without throwing.
						l5.setVisibility(View.VISIBLE);
						l2.setVisibility(View.GONE);
						l3.setVisibility(View.GONE);
						l4.setVisibility(View.GONE);
						l1.setVisibility(View.GONE);
						a = 0;
						try {
							Premimum_medicine_single_view_biological pmsv = new Premimum_medicine_single_view_biological();
							t5_data.setText(pmsv.get_colm_value_data(
									"withdrawl_period", "biologics_sheet",
									"biologics_sheet_id"));
						} catch (Exception e) {
							Log.e("Exception swipetabfragment", e.toString());
						}
					}
				}

			});
			// The background is applied after all five listeners are attached.
			view.setBackgroundResource(color);
		} else {
			// Fallback for any other selector value. It reuses the page "0" layout but looks up no
			// views, hides no sections and attaches no listeners. The sections therefore show as
			// the layout declares them, and the headers do nothing when tapped.
			view = inflater.inflate(R.layout.swipe_tab_1_biological, null);

			view.setBackgroundResource(color);
		}

		// The returned view becomes the fragment's content. The listeners stay bound to the fields
		// assigned in the branch that ran.
		return view;
	}
}
