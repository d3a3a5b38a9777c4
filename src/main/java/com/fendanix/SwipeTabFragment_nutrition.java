/*
 * Builds one page of a swipeable nutrition detail screen, choosing among three accordion layouts
 * by the "value" string passed in the fragment arguments. onCreate copies the arguments into
 * fields, then onCreateView inflates the matching layout, binds its header, section and data views
 * into instance fields, and, for the three known values, collapses the sections and attaches a
 * click listener to each header. A header click expands its own section, collapses the others, and
 * fills that section's text from a column read through Premimum_medicine_single_view_nutrition,
 * passing "nutrition_sheet" and "nutrition_id" on every lookup. The listeners read the view fields
 * at click time, so they act on whatever onCreateView bound most recently.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Fragment whose page content is fixed entirely by its arguments; it must be created with a Bundle
 * holding at least "value" and "color", because onCreate reads them without any checks.
 */
public class SwipeTabFragment_nutrition extends Fragment {

    public SharedPreferences prefs;
    public String auto_id_value = "";
    public String prefName = "qvdi_sharefpreferences";
    /**
     * Toggle flag tested by every header listener: when it equals 1 the clicked section is
     * collapsed instead of expanded. Both the collapse and the expand path of each listener store
     * 0 back into it.
     */
    public int a = 0;
    /**
     * Collapsible section containers; l1 to l6 are bound in the first two layouts, and only l1 in
     * the third.
     */
    public LinearLayout l1;
    public LinearLayout l2;
    public LinearLayout l3;
    public LinearLayout l4;
    public LinearLayout l5;
    public LinearLayout l6;
    public LinearLayout l7;
    public LinearLayout l8;
    /**
     * Header views; clicking one expands or collapses the section with the same number, so t3
     * drives l3.
     */
    public TextView t1;
    public TextView t2;
    public TextView t3;
    public TextView t4;
    public TextView t5;
    public TextView t6;

    /**
     * Text views inside the sections that receive the fetched column text; t1_data sits in l1,
     * t2_data in l2, and so on.
     */
    public TextView t1_data;
    public TextView t2_data;
    public TextView t3_data;
    public TextView t4_data;
    public TextView t5_data;
    public TextView t6_data;

    /**
     * Selects the layout in onCreateView: "0", "1" and "2" pick the three nutrition tab layouts,
     * and any other string gives the first layout with nothing wired. onCreate overwrites this
     * initial empty string.
     */
    public String value = "";


    HashMap<String, String> queryValues;
    private String tab;
    /**
     * Resource ID taken from the "color" argument and later passed to setBackgroundResource, so it
     * must name a resource rather than hold a packed ARGB value. A missing key makes getInt return
     * 0, which leaves the page with no background.
     */
    private int color;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when setArguments was never called, so the three reads below
        // depend on the creator having supplied a Bundle.
        Bundle bundle = getArguments();
        tab = bundle.getString("tab");
        // A missing "value" key stores null here, and onCreateView would then throw on
        // value.toString() before any layout is chosen.
        value = bundle.getString("value");
        color = bundle.getInt("color");


    }

    /**
     * Inflates one of three layouts chosen by value and wires its headers. The accordion wiring is
     * repeated per branch because each layout has its own set of sections and columns. Every
     * branch gives the inflated view the color resource as background before it is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Logs the selected page at error level each time the view is created.
        Log.e("nurtition tab view value", value.toString());


        // Page "0": six sections filled from the brand_name, manufacturer, type, majorconstituents
        // and indication_clinical_signs columns, plus one combined per-species section.
        if (value.equals("0")) {
            view = inflater.inflate(R.layout.swipe_tab_1_nutrition, null);
            // Binds fields rather than locals so that the anonymous listeners below can reach the
            // views when they are clicked.
            t1 = (TextView) view.findViewById(R.id.layouttext1);
            t2 = (TextView) view.findViewById(R.id.layouttext2);
            t3 = (TextView) view.findViewById(R.id.layouttext3);
            t4 = (TextView) view.findViewById(R.id.layouttext4);
            t5 = (TextView) view.findViewById(R.id.layouttext5);
            t6 = (TextView) view.findViewById(R.id.layouttext6);

            l1 = (LinearLayout) view.findViewById(R.id.layout1);
            l2 = (LinearLayout) view.findViewById(R.id.layout2);
            l3 = (LinearLayout) view.findViewById(R.id.layout3);
            l4 = (LinearLayout) view.findViewById(R.id.layout4);
            l5 = (LinearLayout) view.findViewById(R.id.layout5);
            l6 = (LinearLayout) view.findViewById(R.id.layout6);

            t1_data = (TextView) view.findViewById(R.id.textView1);
            t2_data = (TextView) view.findViewById(R.id.textView2);
            t3_data = (TextView) view.findViewById(R.id.textView3);
            t4_data = (TextView) view.findViewById(R.id.textView4);
            t5_data = (TextView) view.findViewById(R.id.textView5);
            t6_data = (TextView) view.findViewById(R.id.textView6);


            // All sections start collapsed, so only the six headers show until one is clicked.
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            l5.setVisibility(View.GONE);
            l6.setVisibility(View.GONE);


            // Accordion handler for the first section: with a at 0 it shows l1, hides l2 to l6 and
            // then loads the brand_name column into t1_data. The other five handlers on this page
            // follow the same pattern with their own section and column.
            t1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l1.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l1.setVisibility(View.VISIBLE);

                        // Hiding the other five keeps at most one section open; for example,
                        // clicking t1 while l3 is showing closes l3 and opens l1.
                        l2.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);

                        // The flag is reset on the expand path as well as on the collapse path.
                        a = 0;

                        try {
                            // A new helper is built on every click, so the column is read again
                            // each time the section opens rather than cached in the fragment.
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t1_data.setText(pmsv.get_colm_value_data("brand_name", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            // Any exception from the lookup is logged and swallowed. The section
                            // has already been made visible, so it stays open with whatever text
                            // t1_data held before.
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });

            // Same accordion pattern for section two, filled from the manufacturer column.
            t2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l2.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l2.setVisibility(View.VISIBLE);

                        l1.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);

                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t2_data.setText(pmsv.get_colm_value_data("manufacturer", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });

            // Section three, filled from the type column.
            t3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l3.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l3.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);


                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t3_data.setText(pmsv.get_colm_value_data("type", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });


            // Section four, filled from the majorconstituents column.
            t4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l4.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l4.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);


                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t4_data.setText(pmsv.get_colm_value_data("majorconstituents", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });

            // Section five, filled from the indication_clinical_signs column.
            t5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l5.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l5.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);


                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t5_data.setText(pmsv.get_colm_value_data("indication_clinical_signs", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });

            // Section six combines six columns into one styled block instead of showing a single
            // value.
            t6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l6.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l6.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);


                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            // Builds HTML with a bold purple label in front of each of the dog,
                            // cat, ruminants, pigs, horse and poultry columns, separated by two
                            // line breaks, and Html.fromHtml turns the tags into spans. Any markup
                            // inside the column text is parsed as HTML too. The six lookups run in
                            // order, and if any of them throws, nothing is set on t6_data.
                            Spanned stringspn = Html.fromHtml("<font color='#7852a9' ><b> Dog : </b> </font> "
                                    + pmsv.get_colm_value_data("dog", "nutrition_sheet", "nutrition_id")
                                    + "<br/><br/><font color='#7852a9' ><b> Cat : </b>  </font>"
                                    + pmsv.get_colm_value_data("cat", "nutrition_sheet", "nutrition_id")
                                    + "<br/><br/><font color='#7852a9'> <b>Ruminants : </b> </font>"
                                    + pmsv.get_colm_value_data("ruminants", "nutrition_sheet", "nutrition_id")
                                    + "<br/><br/><font color='#7852a9' > <b>Pigs : </b></font>"
                                    + pmsv.get_colm_value_data("pigs", "nutrition_sheet", "nutrition_id")
                                    + "<br/><br/><font color='#7852a9' > <b>Horse : </b> </font>"
                                    + pmsv.get_colm_value_data("horse", "nutrition_sheet", "nutrition_id") + "<br/><br/><font color='#7852a9' ><b> Poultry :</b> </font>" + pmsv.get_colm_value_data("poultry", "nutrition_sheet", "nutrition_id"));
                            // A Spanned keeps the bold and colour styling that a plain String
                            // would lose.
                            t6_data.setText(stringspn);

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });


            view.setBackgroundResource(color);

        } else if (value.equals("1")) {
            // Page "1": the second layout uses the same view IDs as the first, so the same fields
            // are rebound. This time they hold the pharmacological effect, contraindication,
            // adverse effects, reproductive and drug interaction sections.
            view = inflater.inflate(R.layout.swipe_tab_2_nutrition, null);
            t1 = (TextView) view.findViewById(R.id.layouttext1);
            t2 = (TextView) view.findViewById(R.id.layouttext2);
            t3 = (TextView) view.findViewById(R.id.layouttext3);
            t4 = (TextView) view.findViewById(R.id.layouttext4);
            t5 = (TextView) view.findViewById(R.id.layouttext5);
            t6 = (TextView) view.findViewById(R.id.layouttext6);

            l1 = (LinearLayout) view.findViewById(R.id.layout1);
            l2 = (LinearLayout) view.findViewById(R.id.layout2);
            l3 = (LinearLayout) view.findViewById(R.id.layout3);
            l4 = (LinearLayout) view.findViewById(R.id.layout4);
            l5 = (LinearLayout) view.findViewById(R.id.layout5);
            l6 = (LinearLayout) view.findViewById(R.id.layout6);

            t1_data = (TextView) view.findViewById(R.id.textView1);
            t2_data = (TextView) view.findViewById(R.id.textView2);
            t3_data = (TextView) view.findViewById(R.id.textView3);
            t4_data = (TextView) view.findViewById(R.id.textView4);
            t5_data = (TextView) view.findViewById(R.id.textView5);
            t6_data = (TextView) view.findViewById(R.id.textView6);


            l1.setVisibility(View.GONE);
            l2.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            l5.setVisibility(View.GONE);
            l6.setVisibility(View.GONE);


            // Section one on this page loads the pharmacological_effect column, using the same
            // show, hide-others and fetch order as page "0".
            t1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l1.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l1.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);

                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t1_data.setText(pmsv.get_colm_value_data("pharmacological_effect", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });

            // Section two's handler only switches visibility; no column is read, so textView2
            // keeps its existing text.
            t2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l2.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l2.setVisibility(View.VISIBLE);

                        l1.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);

                        a = 0;

                    }
                }
            });

            // Section three loads the contraindication column.
            t3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l3.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l3.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);


                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t3_data.setText(pmsv.get_colm_value_data("contraindication", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });


            // Section four loads the adverse_effects column.
            t4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l4.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l4.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);


                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t4_data.setText(pmsv.get_colm_value_data("adverse_effects", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });

            // Section five loads the reproductive column.
            t5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l5.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l5.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);
                        l6.setVisibility(View.GONE);


                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t5_data.setText(pmsv.get_colm_value_data("reproductive", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });

            // Section six loads a single column here, named drug_interations exactly as spelled in
            // the lookup.
            t6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l6.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l6.setVisibility(View.VISIBLE);

                        l2.setVisibility(View.GONE);
                        l3.setVisibility(View.GONE);
                        l4.setVisibility(View.GONE);
                        l5.setVisibility(View.GONE);
                        l1.setVisibility(View.GONE);


                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t6_data.setText(pmsv.get_colm_value_data("drug_interations", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            // A failed lookup is logged and the open section keeps its previous
                            // text, as on page "0".
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });


            view.setBackgroundResource(color);
        } else if (value.equals("2")) {
            // Page "2": a single section, so only t1, l1 and t1_data are bound. The other view
            // fields keep whatever an earlier onCreateView call stored, or null.
            view = inflater.inflate(R.layout.swipe_tab_3_nutrition, null);
            t1 = (TextView) view.findViewById(R.id.layouttext1);
            l1 = (LinearLayout) view.findViewById(R.id.layout1);
            t1_data = (TextView) view.findViewById(R.id.textView1);


            l1.setVisibility(View.GONE);


            // With one section there is nothing else to hide, so expanding only shows l1 and loads
            // the alternative_med column into t1_data.
            t1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (a == 1) {
                        l1.setVisibility(View.GONE);
                        a = 0;
                    } else {
                        l1.setVisibility(View.VISIBLE);

                        a = 0;

                        try {
                            Premimum_medicine_single_view_nutrition pmsv = new Premimum_medicine_single_view_nutrition();
                            t1_data.setText(pmsv.get_colm_value_data("alternative_med", "nutrition_sheet", "nutrition_id"));

                        } catch (Exception e) {
                            // Failures are logged, leaving l1 open with its prior text.
                            Log.e("Exception swipetabfragment", e.toString());
                        }
                    }
                }
            });

            view.setBackgroundResource(color);
        } else {
            // Any other value shows the first layout unwired: no fields are bound and no listener
            // is set, so the headers do nothing and the sections keep the visibility the layout
            // file gives them.
            view = inflater.inflate(R.layout.swipe_tab_1_nutrition, null);
            view.setBackgroundResource(color);
        }
        // Because inflate was given a null parent, the view is returned unattached, and the
        // framework adds it to the container itself.
        return view;
    }


}
