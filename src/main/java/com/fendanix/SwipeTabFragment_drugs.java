/*
 * Builds one page of a swiped drug detail screen, picking a layout and a set of expandable
 * sections from the "value" argument passed in the fragment's Bundle. onCreate copies the
 * arguments into fields, and onCreateView inflates the matching layout, binds its header, panel
 * and body views into shared fields, and collapses every panel. Each header click handler opens
 * its own panel, hides its siblings, and fills the body text with one column read through a new
 * Premimum_medicine_single_view_drugs instance. The handlers read the view fields rather than
 * locals, so they act on whatever views the latest onCreateView bound.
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

public class SwipeTabFragment_drugs extends Fragment {
	private String tab;
	/**
	 * Passed straight to setBackgroundResource in onCreateView, so it must hold a resource id
	 * rather than a packed ARGB colour; a value of 0 removes the background instead of painting
	 * it.
	 */
	private int color;
	
	/**
	 * Header TextViews that the user taps; t1 opens panel l1, t2 opens l2, and so on. Branches
	 * with fewer sections bind only the first few, leaving the rest pointing at earlier views or
	 * null.
	 */
	public TextView t1,t2,t3,t4,t5,t6;
	/**
	 * Collapsible panel containers that the click handlers switch between VISIBLE and GONE so at
	 * most one section of the page is open after a click.
	 */
	public LinearLayout l1,l2,l3,l4,l5,l6,l7,l8;
	/**
	 * Body TextViews inside the panels; each one is filled only when its header is tapped, not
	 * when the page is built.
	 */
	public TextView t1_data,t2_data,t3_data,t4_data,t5_data,t6_data ;
	HashMap<String, String> queryValues ;
	public SharedPreferences prefs;
	public String auto_id_value = "";
	public String prefName = "qvdi_sharefpreferences";
	/**
	 * Shared open/closed flag read by every click handler. Every assignment in this class sets it
	 * to 0, so unless outside code sets it to 1 the collapse branch of a handler is not taken and
	 * each tap re-opens its panel and reloads its text.
	 */
	public int a = 0 ;
	/**
	 * Chooses the page layout in onCreateView; it starts as "" but onCreate replaces it with the
	 * Bundle entry, which is null if the key is missing.
	 */
	public String value = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null when the fragment was never given arguments, which makes the next
		// line throw, so callers must call setArguments before the fragment is attached.
		Bundle bundle = this.getArguments();
		tab = bundle.getString("tab");
		// Expected to be "0", "1", "2" or "3"; any other non-null string reaches the fallback
		// branch, while null makes the equals call in onCreateView throw.
		value = bundle.getString("value");
		color = bundle.getInt("color");
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View x;
		 // Dispatches on the page string; each known value inflates swipe_tab_N_drugs with N one
		 // greater than the value (for example "2" uses swipe_tab_3_drugs) and wires its own
		 // section headers.
		 if(value.equals("0"))
			{
				 // Inflated with no parent, so the root element's layout_* attributes are not
				 // resolved against container; the fragment machinery attaches the returned view
				 // later.
				 x =  inflater.inflate(R.layout.swipe_tab_1_drugs, null);
				 
				 t1 = (TextView) x.findViewById(R.id.layouttext1);
				 t2 = (TextView) x.findViewById(R.id.layouttext2);
				 t3 = (TextView) x.findViewById(R.id.layouttext3);
				 t4 = (TextView) x.findViewById(R.id.layouttext4);
				 t5 = (TextView) x.findViewById(R.id.layouttext5);
				 t6 = (TextView) x.findViewById(R.id.layouttext6);
				 
				 l1 = (LinearLayout) x.findViewById(R.id.layout1);
				 l2 = (LinearLayout) x.findViewById(R.id.layout2);
				 l3 = (LinearLayout) x.findViewById(R.id.layout3);
				 l4 = (LinearLayout) x.findViewById(R.id.layout4);
				 l5 = (LinearLayout) x.findViewById(R.id.layout5);
				 l6 = (LinearLayout) x.findViewById(R.id.layout6);
				 
				 t1_data = (TextView) x.findViewById(R.id.textView1);
				 t2_data = (TextView) x.findViewById(R.id.textView2);
				 t3_data = (TextView) x.findViewById(R.id.textView3);
				 t4_data = (TextView) x.findViewById(R.id.textView4);
				 t5_data = (TextView) x.findViewById(R.id.textView5);
				 t6_data = (TextView) x.findViewById(R.id.textView6);
				 // Every panel starts GONE so the page first shows only the six headers; a panel
				 // appears only after its header is tapped.
				 l1.setVisibility(View.GONE);
				 l2.setVisibility(View.GONE);
				 l3.setVisibility(View.GONE);
				 l4.setVisibility(View.GONE);
				 l5.setVisibility(View.GONE);
				 l6.setVisibility(View.GONE);
				 
				 // Opens the first section and loads the drug name column into its body. Trace:
				 // tap t1 with l3 open, then l1 becomes VISIBLE, l2 through l6 become GONE, and
				 // t1_data receives the lookup result.
				 t1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							    // Resetting a here means the following test is false, so this
							    // handler never takes the collapse path.
							    a = 0 ;
						   		if (a == 1)
					            {
					                   l1.setVisibility(View.GONE);
					                   a = 0 ; 
					                   
					            }
						   		else
						   		{
					                  l1.setVisibility(View.VISIBLE);
					                  l2.setVisibility(View.GONE);
					                  l3.setVisibility(View.GONE);
					                  l4.setVisibility(View.GONE);
					                  l5.setVisibility(View.GONE);
					                  l6.setVisibility(View.GONE);
					                  a = 0 ;
					                  try
					                  {
					                	  // A fresh helper is built on every tap and the lookup
					                	  // runs inside onClick, so it runs on the main thread and
					                	  // blocks the UI until it returns.
					                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
					                	  // The three arguments name the column to read, then the
					                	  // table, then the id column; only the first argument
					                	  // differs between the handlers in this fragment.
					                	  String category = pmsv.get_colm_value_data("drugs_name","drugs_sheet","drugs_sheet_id");
					                	 
					                	  t1_data.setText(category);
					                	  
					                  }
					                  catch(Exception e)
					                  {
				                    	  // On any failure the panel stays open and its body keeps
				                    	  // its previous text; only a log entry records the
				                    	  // exception.
				                    	  Log.e("Exception swipetabfragment", e.toString());
				                      }
					                 
					            }
						}

						
					});
				   
				 // Unlike the other headers on this page, this handler only switches visibility,
				 // so t2_data shows whatever text the layout gives it.
				 t2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							 a = 0 ;
						   		if (a == 1)
					            {
					                   l2.setVisibility(View.GONE);
					                   a = 0 ; 
					                   
					            }
						   		else
						   		{
					                  l2.setVisibility(View.VISIBLE);
					                  l1.setVisibility(View.GONE);
					                  l3.setVisibility(View.GONE);
					                  l4.setVisibility(View.GONE);
					                  l5.setVisibility(View.GONE);
					                  l6.setVisibility(View.GONE);
					                  a = 0 ;
					                  
					                  
					            }
						}

						
					});
				   
				 // Opens the third section and loads the "system" column into t3_data, hiding the
				 // other five panels first.
				 t3.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							 a = 0 ;
						   		if (a == 1)
					            {
					                   l3.setVisibility(View.GONE);
					                   a = 0 ; 
					                   
					            }
						   		else
						   		{
					                  l3.setVisibility(View.VISIBLE);
					                  l2.setVisibility(View.GONE);
					                  l1.setVisibility(View.GONE);
					                  l4.setVisibility(View.GONE);
					                  l5.setVisibility(View.GONE);
					                  l6.setVisibility(View.GONE);
					                  a = 0 ;
					                  
					                  try
					                  {
					                	 
					                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
					                	  String category = pmsv.get_colm_value_data("system","drugs_sheet","drugs_sheet_id");
					                	 
					                	  t3_data.setText(category);
					                	  
					                  }
					                  catch(Exception e)
					                  {
				                    	  Log.e("Exception swipetabfragment", e.toString());
				                      }
					                  
					                  
					            }
						}

						
					});
				   
				   
				  // Opens the fourth section and loads the "moa" column into t4_data.
				  t4.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							a = 0 ;
									if (a == 1)
						            {
						                   l4.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
							   		else
							   		{
						                  l4.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l3.setVisibility(View.GONE);
						                  l1.setVisibility(View.GONE);
						                  l5.setVisibility(View.GONE);
						                  l6.setVisibility(View.GONE);
						                  a = 0 ;
						                  try
						                  {
						                	
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  String category = pmsv.get_colm_value_data("moa","drugs_sheet","drugs_sheet_id");
						                	 
						                	  t4_data.setText(category);
						                	  
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
								
							
							}

						
					});
				   
				 // Opens the fifth section and loads the "indication" column into t5_data.
				 t5.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							        
									// This handler does not reset a before testing it, so its
									// branch depends on the shared field; within this class a is
									// only ever 0, so the panel opens.
									if (a == 1)
						            {
						                   l5.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
									else
							   		{
						                  l5.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l3.setVisibility(View.GONE);
						                  l4.setVisibility(View.GONE);
						                  l1.setVisibility(View.GONE);
						                  l6.setVisibility(View.GONE);
						                  a = 0 ;
						                  try
						                  {
						                
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  String category = pmsv.get_colm_value_data("indication","drugs_sheet","drugs_sheet_id");
						                	 
						                	  t5_data.setText(category);
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
						}

						
					});
				   
				 // Opens the sixth section, whose body combines six separate column lookups into
				 // one formatted block.
				 t6.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							

							     
									if (a == 1)
						            {
						                   l6.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
									else
							   		{
						                  l6.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l3.setVisibility(View.GONE);
						                  l4.setVisibility(View.GONE);
						                  l5.setVisibility(View.GONE);
						                  l1.setVisibility(View.GONE);
						                  a = 0 ;
						                  try
						                  {
						                	  
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  
						                	  // Each species label is wrapped in a coloured bold
						                	  // tag and followed by its column value, with blank
						                	  // lines between entries; Html.fromHtml then turns
						                	  // the markup into styled spans. Values are
						                	  // concatenated unescaped, so any markup inside them
						                	  // is rendered too, and a null value appears as the
						                	  // text "null".
						                	  Spanned spannedStrinf = Html.fromHtml("<font color='#7852a9' ><b> Dog : </b> </font> " +pmsv.get_colm_value_data("dog","drugs_sheet","drugs_sheet_id")+"<br/><br/>"
						                			  +"<font color='#7852a9' ><b> Cat : </b>  </font>" +pmsv.get_colm_value_data("cat","drugs_sheet","drugs_sheet_id")+"<br/><br/>"
						                			  +"<font color='#7852a9'> <b>Ruminants : </b> </font>"+pmsv.get_colm_value_data("ruminants","drugs_sheet","drugs_sheet_id")+"<br/><br/>"
						                			  +"<font color='#7852a9' > <b>Pigs : </b></font>"+pmsv.get_colm_value_data("pigs","drugs_sheet","drugs_sheet_id")+"<br/><br/>"
						                			  +"<font color='#7852a9' > <b>Horse : </b> </font>"+pmsv.get_colm_value_data("horse","drugs_sheet","drugs_sheet_id")+"<br/><br/>"
						                			  +"<font color='#7852a9' ><b> Poultry :</b> </font>"+pmsv.get_colm_value_data("poultry","drugs_sheet","drugs_sheet_id"));
						                
						                	  
						                	  // If any of the six lookups throws, the whole block
						                	  // is skipped and t6_data keeps its old content.
						                	  t6_data.setText(spannedStrinf);
						                	  
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
						}

						
					});
				 
				 // Applied after all the views are bound, so the page uses the caller's background
				 // resource instead of the layout's own.
				 x.setBackgroundResource(color);
	    	}
		 else if(value.equals("1"))
			{
				 // The second page has four sections, so only the first four header, panel and
				 // body fields are rebound here.
				 x =  inflater.inflate(R.layout.swipe_tab_2_drugs, null);
				 
				 t1 = (TextView) x.findViewById(R.id.layouttext1);
				 t2 = (TextView) x.findViewById(R.id.layouttext2);
				 t3 = (TextView) x.findViewById(R.id.layouttext3);
				 t4 = (TextView) x.findViewById(R.id.layouttext4);
				 
				 l1 = (LinearLayout) x.findViewById(R.id.layout1);
				 l2 = (LinearLayout) x.findViewById(R.id.layout2);
				 l3 = (LinearLayout) x.findViewById(R.id.layout3);
				 l4 = (LinearLayout) x.findViewById(R.id.layout4);
				 
				 t1_data = (TextView) x.findViewById(R.id.textView1);
				 t2_data = (TextView) x.findViewById(R.id.textView2);
				 t3_data = (TextView) x.findViewById(R.id.textView3);
				 t4_data = (TextView) x.findViewById(R.id.textView4);
				 
				 l1.setVisibility(View.GONE);
				 l2.setVisibility(View.GONE);
				 l3.setVisibility(View.GONE);
				 l4.setVisibility(View.GONE);
				 
				 
				 // Opens the first of four panels and fills t1_data from the
				 // "pharmacological_effect" column; l5 and l6 are not touched on this page.
				 t1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							 a = 0 ;
						   		if (a == 1)
					            {
					                   l1.setVisibility(View.GONE);
					                   a = 0 ; 
					                   
					            }
						   		else
						   		{
					                  l1.setVisibility(View.VISIBLE);
					                  l2.setVisibility(View.GONE);
					                  l3.setVisibility(View.GONE);
					                  l4.setVisibility(View.GONE);
					                  a = 0 ;
					                  try
					                  {
					                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
					                	  String category = pmsv.get_colm_value_data("pharmacological_effect","drugs_sheet","drugs_sheet_id");
					                	 
					                	  t1_data.setText(category);
					                	  
					                	  
					                  }
					                  catch(Exception e)
					                  {
				                    	  Log.e("Exception swipetabfragment", e.toString());
				                      }
					            }
						}

						
					});
				   
				 // Opens panel l2 and fills t2_data from the "duration_of_treatment" column after
				 // hiding l1, l3 and l4.
				 t2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							 a = 0 ;
						   		if (a == 1)
					            {
					                   l2.setVisibility(View.GONE);
					                   a = 0 ; 
					                   
					            }
						   		else
						   		{
					                  l2.setVisibility(View.VISIBLE);
					                  l1.setVisibility(View.GONE);
					                  l3.setVisibility(View.GONE);
					                  l4.setVisibility(View.GONE);
					                  a = 0 ;
					                  try
					                  {
					                	
					                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
					                	  String category = pmsv.get_colm_value_data("duration_of_treatment","drugs_sheet","drugs_sheet_id");
					                	 
					                	  t2_data.setText(category);
					                	  
					                  }
					                  catch(Exception e)
					                  {
				                    	  Log.e("Exception swipetabfragment", e.toString());
				                      }
					            }
						}

						
					});
				   
				 // Opens panel l3 and fills t3_data from the "pharmacokinetics" column.
				 t3.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							 a = 0 ;
						   		if (a == 1)
					            {
					                   l3.setVisibility(View.GONE);
					                   a = 0 ; 
					                   
					            }
						   		else
						   		{
					                  l3.setVisibility(View.VISIBLE);
					                  l2.setVisibility(View.GONE);
					                  l1.setVisibility(View.GONE);
					                  l4.setVisibility(View.GONE);
					                  a = 0 ;
					                  try
					                  {
					                	
					                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
					                	  String category = pmsv.get_colm_value_data("pharmacokinetics","drugs_sheet","drugs_sheet_id");
					                	 
					                	  t3_data.setText(category);
					                	  
					                  }
					                  catch(Exception e)
					                  {
				                    	  Log.e("Exception swipetabfragment", e.toString());
				                      }
					            }
						}

						
					});
				   
				   
				  // Opens panel l4 and fills t4_data from the "combination" column.
				  t4.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							a = 0 ;
									if (a == 1)
						            {
						                   l4.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
							   		else
							   		{
						                  l4.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l3.setVisibility(View.GONE);
						                  l1.setVisibility(View.GONE);
						                  a = 0 ;
						                  try
						                  {
						                  
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  String category = pmsv.get_colm_value_data("combination","drugs_sheet","drugs_sheet_id");
						                	 
						                	  t4_data.setText(category);
						                	  
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
								
							
							}

						
					});
				   
				 // Sets the same caller-supplied background resource that the other pages use.
				 x.setBackgroundResource(color);
			}
		 else if(value.equals("3"))
			{
				 // Value "3" uses swipe_tab_4_drugs, which has a single section, so only t1, l1
				 // and t1_data are rebound.
				 x =  inflater.inflate(R.layout.swipe_tab_4_drugs, null);
				 
				 
				 t1 = (TextView) x.findViewById(R.id.layouttext1);
					 
				 l1 = (LinearLayout) x.findViewById(R.id.layout1);
				 
				 t1_data = (TextView) x.findViewById(R.id.textView1);
				 
				 l1.setVisibility(View.GONE);
				 
				 
				 // Handles the page's only header; it fills t1_data from the "alternative_med"
				 // column.
				 t1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							 
						   		// With no reset before this test, the branch follows the shared
						   		// field; since this class never sets a to 1, each tap opens l1 and
						   		// reloads it.
						   		if (a == 1)
					            {
					                   l1.setVisibility(View.GONE);
					                   a = 0 ; 
					                   
					            }
						   		else
						   		{
					                  // No sibling panels exist on this page, so there is nothing
					                  // else to hide.
					                  l1.setVisibility(View.VISIBLE);
					                 
					                  a = 0 ;
					                  try
					                  {
					                	 
					                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
					                	  String category = pmsv.get_colm_value_data("alternative_med","drugs_sheet","drugs_sheet_id");
					                	 
					                	  t1_data.setText(category);
					                	  
					                  }
					                  catch(Exception e)
					                  {
				                    	  Log.e("Exception swipetabfragment", e.toString());
				                      }
					            }
						}

						
					});
				   
				 // Applies the caller's background resource before the view is returned.
				 x.setBackgroundResource(color);
			}
		 else if(value.equals("2"))
			{
				
				 // Value "2" uses swipe_tab_3_drugs with six sections; all six header, panel and
				 // body fields are rebound here.
				 x =  inflater.inflate(R.layout.swipe_tab_3_drugs, null);
				 
				 t1 = (TextView) x.findViewById(R.id.layouttext1);
				 t2 = (TextView) x.findViewById(R.id.layouttext2);
				 t3 = (TextView) x.findViewById(R.id.layouttext3);
				 t4 = (TextView) x.findViewById(R.id.layouttext4);
				 t5 = (TextView) x.findViewById(R.id.layouttext5);
				 t6 = (TextView) x.findViewById(R.id.layouttext6);
				 
				 l1 = (LinearLayout) x.findViewById(R.id.layout1);
				 l2 = (LinearLayout) x.findViewById(R.id.layout2);
				 l3 = (LinearLayout) x.findViewById(R.id.layout3);
				 l4 = (LinearLayout) x.findViewById(R.id.layout4);
				 l5 = (LinearLayout) x.findViewById(R.id.layout5);
				 l6 = (LinearLayout) x.findViewById(R.id.layout6);
				 
				 t1_data = (TextView) x.findViewById(R.id.textView1);
				 t2_data = (TextView) x.findViewById(R.id.textView2);
				 t3_data = (TextView) x.findViewById(R.id.textView3);
				 t4_data = (TextView) x.findViewById(R.id.textView4);
				 t5_data = (TextView) x.findViewById(R.id.textView5);
				 t6_data = (TextView) x.findViewById(R.id.textView6);
				 l1.setVisibility(View.GONE);
				 l2.setVisibility(View.GONE);
				 l3.setVisibility(View.GONE);
				 l4.setVisibility(View.GONE);
				 l5.setVisibility(View.GONE);
				 l6.setVisibility(View.GONE);
				 
				 // Opens the first section and loads the "contraindication" column into t1_data,
				 // hiding l2 through l6 first.
				 t1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							        
							   		if (a == 1)
						            {
						                   l1.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
							   		else
							   		{
						                  l1.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l3.setVisibility(View.GONE);
						                  l4.setVisibility(View.GONE);
						                  l5.setVisibility(View.GONE);
						                  l6.setVisibility(View.GONE);
						                  a = 0 ;
						                  try
						                  {
						                	 
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  String category = pmsv.get_colm_value_data("contraindication","drugs_sheet","drugs_sheet_id");
						                	 
						                	  t1_data.setText(category);
						                	  
						                	  
						                	 
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
								
							
							}

						
					});
				   
				 // Opens the second section and loads the "adverse_effects" column into t2_data.
				 t2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							 
						   		if (a == 1)
					            {
					                   l2.setVisibility(View.GONE);
					                   a = 0 ; 
					                   
					            }
						   		else
						   		{
					                  l2.setVisibility(View.VISIBLE);
					                  l1.setVisibility(View.GONE);
					                  l3.setVisibility(View.GONE);
					                  l4.setVisibility(View.GONE);
					                  l5.setVisibility(View.GONE);
					                  l6.setVisibility(View.GONE);
					                  a = 0 ;
					                  try
					                  {
					             
					                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
					                	  String category = pmsv.get_colm_value_data("adverse_effects","drugs_sheet","drugs_sheet_id");
					                	 
					                	  t2_data.setText(category);
					                	  
					                	  
					                	  
					                  }
					                  catch(Exception e)
					                  {
				                    	  Log.e("Exception swipetabfragment", e.toString());
				                      }
					            }
						}

						
					});
				   
				 // Opens the third section and loads the "reproductive" column into t3_data.
				 t3.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							 
							   		if (a == 1)
						            {
						                   l3.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
							   		else
							   		{
						                  l3.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l1.setVisibility(View.GONE);
						                  l4.setVisibility(View.GONE);
						                  l5.setVisibility(View.GONE);
						                  l6.setVisibility(View.GONE);
						                  a = 0 ;
						                  
						                  
						                  try
						                  {
						                	  
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  String category = pmsv.get_colm_value_data("reproductive","drugs_sheet","drugs_sheet_id");
						                	 
						                	  t3_data.setText(category);
						                	  
						                	  
						                	  
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
							}

						
					});
				   
				   
				  // Opens the fourth section and loads the "drug_interactions" column into
				  // t4_data.
				  t4.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							
									if (a == 1)
						            {
						                   l4.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
							   		else
							   		{
						                  l4.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l3.setVisibility(View.GONE);
						                  l1.setVisibility(View.GONE);
						                  l5.setVisibility(View.GONE);
						                  l6.setVisibility(View.GONE);
						                  a = 0 ;
						                  try
						                  {
						                	  
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  String category = pmsv.get_colm_value_data("drug_interactions","drugs_sheet","drugs_sheet_id");
						                	 
						                	  t4_data.setText(category);
						                	  
						                	  
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
								
							
							}

						
					});
				   
				 // Opens the fifth section and loads the "withdrawal_period" column into t5_data.
				 t5.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							        
									if (a == 1)
						            {
						                   l5.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
									else
							   		{
						                  l5.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l3.setVisibility(View.GONE);
						                  l4.setVisibility(View.GONE);
						                  l1.setVisibility(View.GONE);
						                  l6.setVisibility(View.GONE);
						                  a = 0 ;
						                  try
						                  {
						                	
						                	  
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  
						                	  String category = pmsv.get_colm_value_data("withdrawal_period","drugs_sheet","drugs_sheet_id");
						                	 
						                	  t5_data.setText(category);
						                	  
						                	  
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
						}

						
					});
				   
				 // Opens the sixth section and loads the "mrl" column into t6_data.
				 t6.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							

							     
									if (a == 1)
						            {
						                   l6.setVisibility(View.GONE);
						                   a = 0 ; 
						                   
						            }
									else
							   		{
						                  l6.setVisibility(View.VISIBLE);
						                  l2.setVisibility(View.GONE);
						                  l3.setVisibility(View.GONE);
						                  l4.setVisibility(View.GONE);
						                  l5.setVisibility(View.GONE);
						                  l1.setVisibility(View.GONE);
						                  a = 0 ;
						                  try
						                  {
						                	 
						                	  Premimum_medicine_single_view_drugs pmsv =  new Premimum_medicine_single_view_drugs();
						                	  String category = pmsv.get_colm_value_data("mrl","drugs_sheet","drugs_sheet_id");
						                	 
						                	  t6_data.setText(category);
						                	  
						                	  
						                  }
						                  catch(Exception e)
						                  {
					                    	  Log.e("Exception swipetabfragment", e.toString());
					                      }
						            }
						}

						
					});
				 
				 // Applies the caller's background resource to the six-section page.
				 x.setBackgroundResource(color);
			}
		 else
		 {
			 // Any unrecognised non-null value shows the first page's layout with no view binding
			 // or click handlers, so its headers do nothing and its panels keep the layout's own
			 // visibility.
			 x =  inflater.inflate(R.layout.swipe_tab_1_drugs, null);
			 x.setBackgroundResource(color);
		 }
		
		// The returned view becomes the fragment's root; the listeners registered above stay
		// attached to its child views.
		return x;
	}
}
