/*
 * Shows one drug from the premium medicine list as a four-tab pager. The medicine name from the
 * launching intent becomes the styled title, and its medicine_auto_id is shown and stored through
 * DBController before the tabs are built. Action bar tabs and ViewPager pages are kept in step in
 * both directions: tab clicks move the pager and swipes select the tab. The options menu opens the
 * other premium screens, passing the same auto id where a detail screen needs it, and offers
 * logout after a confirmation dialog. A popup path fetches brand and manufacturer details for the
 * drugs_sheet table from a remote JSON service, and its submit button saves the id into shared
 * preferences before opening the manufacturer contact screen.
 */
package com.fendanix;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Premimum_medicine_single_view_drugs extends FragmentActivity implements ActionBar.TabListener  {

	/**
	 * Holds the last response parsed by get_manf_details, and success keeps that response's
	 * success field.
	 */
	JSONObject json;
	JSONArray JA;
	HttpResponse response;
	HttpEntity entity;
	 HttpPost httppost;
	    HttpClient httpclient = new DefaultHttpClient();
	    InputStream is = null;
	    String result = null;
	    String line = null;
	    int success;
	    ImageView imgPopAd;
	    TableLayout table_layout;
	    PopupWindow windows;
	    ImageButton btnClosePopup;
	    BufferedReader reader;
	    private ProgressDialog pDialog;
	    DBController rg;
	    
	    TextView textview_brand_name;
	    TextView textview_presentation;
	    TextView textview_manf;
	    TextView textview_contact;
	    
	    String textview_brand_name_str;
	    String textview_presentation_str;
	    String textview_manf_str;
	    String textview_contact_str;
	    
	 // Creating JSON Parser object
	    JSONParser jsonParser = new JSONParser();

	    JSONArray get_grid_value = null;
	    
		  // Tab titles
		   private String[] tabs = { "Therapeutics", "Pharmacology", "Safety","Alt. Med" };
		   public ViewPager viewPager;
		   private ActionBar actionBar;
		    public TextView textView1;
		   private TabPagerAdapter_drugs tabPagerAdapter;
		   public String msg = "";	//for selected catagory
		   public String user_type = "";	
		   public String login_auto_id = "";
		   public SharedPreferences prefs;
		   /**
		    * Name of the private preferences file; both edits in the submit listener write to this
		    * same file.
		    */
		   public String prefName = "qvdi_sharefpreferences";
		   /**
		    * Built as a field initializer with this activity as context, so it exists before
		    * onCreate runs and is shared by get_indent_value and get_colm_value_data.
		    */
		   DBController controller = new DBController(this);	// adding db class 
		   HashMap<String, String> queryValues;	        

	/** called when activity is first created */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimum_medicine_single_view);
		
		// get medicine name for the title
		String medicine_name_temp = getIntent().getStringExtra("medicine_name");
		
		// Set styled title
		setTitle(new Actionheadingstyle().actionfontname(this, medicine_name_temp));
		
		// textView1 has to be found before get_indent_value runs, because that method writes the
		// auto id into it.
		textView1 =(TextView)findViewById(R.id.textView1);  
		get_indent_value();
        // Initilization
        viewPager = (ViewPager) findViewById(R.id.pager);
		
		// The adapter must be attached before any tab is added: adding the first tab selects it,
		// and onTabSelected then calls setCurrentItem on this pager.
		tabPagerAdapter = new TabPagerAdapter_drugs(getSupportFragmentManager());
		viewPager.setAdapter(tabPagerAdapter);

		actionBar = getActionBar();
		// Specify that tabs should be displayed in the action bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Adding Tabs
		String tab_name;
        // Each of the four titles matches exactly one branch, so each gets one tab in array order,
        // labelled with a leading space. That order sets the tab positions used to move the pager;
        // for example, Safety is position 2.
        for (String tab_name1 : tabs) {
        	 tab_name=tab_name1;
        	Log.e("tab name", tab_name1);
        	if(tab_name.equals("Therapeutics")){
        		 actionBar.addTab(actionBar.newTab().setText(" "+tab_name1).setTabListener(this));
        	}
        	else if(tab_name.equals("Pharmacology")){
        		 actionBar.addTab(actionBar.newTab().setText(" "+tab_name1).setTabListener(this));
        	}
        	else if(tab_name.equals("Safety")){
        		 actionBar.addTab(actionBar.newTab().setText(" "+tab_name1).setTabListener(this));
        	}
        	else if(tab_name.equals("Alt. Med")){
        		 actionBar.addTab(actionBar.newTab().setText(" "+tab_name1).setTabListener(this));
        	}
           
        }
		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Swiping to page n selects tab n, mirroring onTabSelected, so the tab bar and the
			// pager stay on the same index.
			@Override
			public void onPageSelected(int position) {
				// on changing the page
				// make respected tab selected
				actionBar.setSelectedNavigationItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Tab positions follow the order in which onCreate added the tabs, so they map one-to-one onto
	 * pager pages.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// on tab selected
		// show respected fragment view
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/********************************************************************************************************
	 * get a column value from the local db; returns the last value found
	 */
	public String get_colm_value_data(String column_name,String table_name,String auto_id){
		
		// Stays empty when the query returns no rows or throws, so callers get "" rather than null
		// in those cases.
		String templist_medicine_name_array_1="";
	    try {
	        ArrayList<HashMap<String, String>> medicine_name_list =  controller.get_db_colum_data(column_name, table_name, auto_id);
	   	 if(medicine_name_list.size()!=0){
	         // Each value of each row overwrites the result, so only the value visited last
	         // survives. With several columns per row, which value that is depends on HashMap
	         // iteration order, which is unspecified.
	         for (HashMap<String, String> hashMap : medicine_name_list) {
	            for (String key : hashMap.keySet()) {
	            	templist_medicine_name_array_1 = hashMap.get(key);
	            }
	         }
	   	 }
	   	 else{
	   		 
	   		Log.e("No Medicine To Search.", "No Medicine To Search.");	 
	   	 }
	    }
	    catch (Exception e) {
	    	 Log.e("Exception pmsv", e.toString());
	    }  
	 
	   Log.e("Dose ", templist_medicine_name_array_1); 
	  
		return templist_medicine_name_array_1;
	}
	
	/********************************************************************************************************
	 * get indent value
	 */
	
	public void get_indent_value(){
		// Reads the id the launching screen passed under medicine_auto_id, shows it in textView1,
		// and hands it to DBController.insert_medicine_auto_id_dynamic each time the activity is
		// created.
		String temp_medicine_auto_id = getIntent().getStringExtra("medicine_auto_id");
		Log.e("get_indent_value",temp_medicine_auto_id);
		textView1.setText(temp_medicine_auto_id);
		controller.insert_medicine_auto_id_dynamic(temp_medicine_auto_id);
	}
	
		/** Inflate the menu; this adds items to the action bar if it is present. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.premimum_medicine_single_view, menu);
		return true;
	}
	
	@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		  // Handle action bar item clicks here.
	        int id = item.getItemId();
	        Intent intent_new;
	        // Each handled item starts another screen or the logout dialog and then returns true;
	        // any other id falls through to the superclass.
	        switch (id) {
	        	
	        	
	        	case R.id.action_home:
	        		// call category selection page 
	        		 intent_new = new Intent(this,Catg_selection_page.class);
	        		startActivity(intent_new);
	      		    break;
	      		 
	      	    case R.id.action_forum_question_post:
	      	    	// call add ques page
			    intent_new = new Intent(this,Premimumforumquestionpost.class);
			    startActivity(intent_new);
			    break;
			    
		    case R.id.action_forum_solution_post:
		    	// call forum page
			    intent_new = new Intent(this,Premimumforumquestionsolutionview.class);
			    startActivity(intent_new);
			    break;
			    
		    case R.id.action_own_forum:
		    	// call user own forum page
			     intent_new = new Intent(this,Premimumforumquestionsolutionview_own.class);
			    startActivity(intent_new);
			    break;
			    
		    case R.id.action_consulting_view:
		    	// call consult page
			    intent_new = new Intent(this,Premimumconsultingview.class);
			    startActivity(intent_new);
			    break;
			    
		    case R.id.action_change_pass:
		    	// call change pass page
			    intent_new = new Intent(this,Changepassword.class);
			    startActivity(intent_new);
			    break;
			   
		  	case R.id.action_backup:
		  		//call  backup data page
		    	intent_new = new Intent(this,Backupdatabase.class);
				 startActivity(intent_new);	
	  		    break;	
	  		    
	      	case R.id.action_logout:
	      		logout_popup();
	  		    break;	
	  		    
		    case R.id.action_location_found:
		    	//drugs_sheet
		    	String indent_auto_id = getIntent().getStringExtra("medicine_auto_id");		  
		    	intent_new = new Intent(this,Premimum_brand_manf_details.class);
		    	intent_new.putExtra("brand_table_name", "drugs_sheet");
		    	intent_new.putExtra("medicine_auto_id", indent_auto_id);
			    startActivity(intent_new);
			    break;
		          
			default:
			return super.onOptionsItemSelected(item);
			}

			return true;
		}
		
		//logout
		public void logout_popup(){
			// Creating alert Dialog with YES/NO buttons
		    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		     
		      // Setting Dialog Message
		  alertDialog.setMessage("Are you sure you want to logout?");
		     
		  // Setting Icon to Dialog
		   alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		     
		  // Setting Positive "Yes" Button
		  alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		// finishAffinity closes this activity and the ones below it in the task that share its
		// affinity, removing them from the back stack before Logout starts.
		public void onClick(DialogInterface dialog,int which) {
		         finishAffinity();
		         Intent intent_new = new Intent(getApplicationContext(),Logout.class);				 
		    	 startActivity(intent_new);	
		  }
		});
		  // Setting Negative "NO" Button
		  alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		       // Only closes the dialog; the user stays on this screen.
		       dialog.cancel();
		   }
		  });
		         
		    // Showing Alert Message
		  alertDialog.show();
		}
		 

		 	/**
		 	 * Builds a full-screen popup for brand details. Showing it and looking up its views
		 	 * are posted to the decor view, so they run on a later pass of the UI thread, after
		 	 * the activity window has been laid out.
		 	 */
		 	private void loadingPopup_content() {
				Log.e("popup", " called");
				LayoutInflater layoutInflater = (LayoutInflater)
				getLayoutInflater();
				final View layout = layoutInflater.inflate(R.layout.popup_brand_xml, null);

			    // initialize a pop up window type
			    windows= new PopupWindow(layout,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
			    // Not focusable, but touchable and told about outside touches, so the popup's own
			    // buttons still receive clicks.
			    windows.setFocusable(false);
			    windows.setTouchable(true);
			    windows.setOutsideTouchable(true); 
			    // display the pop up in center
			    getWindow().getDecorView().post(new Runnable(){
			    public void run(){
			    windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			    // The four text views are found before get_manf_details runs, because that method
			    // writes the fetched values into them.
			    textview_brand_name=(TextView)layout.findViewById(R.id.textview_brand_name);
			    textview_presentation=(TextView)layout.findViewById(R.id.textview_presentation);
			    textview_manf=(TextView)layout.findViewById(R.id.textview_manf);
			    textview_contact=(TextView)layout.findViewById(R.id.textview_contact);
			    
			     get_manf_details();
			    btnClosePopup = (ImageButton)layout.findViewById(R.id.btn_close_popup);
			    btnClosePopup.setOnClickListener(cancel_button_click_listener);
			    ImageButton btn_submit = (ImageButton)layout.findViewById(R.id.btn_submit);
		        btn_submit.setOnClickListener(btn_submit_click_listener);
			    
			    }});
			    // Logged before the posted Runnable runs, so this line does not mean the popup is
			    // visible yet.
			    Log.e("popup", " finished");
			}
		 	
		 
			//Declaring the OnClickListener as a Member and defining it before calling it.
			private OnClickListener cancel_button_click_listener = new OnClickListener() {
				public void onClick(View v) {
					windows.dismiss();
		            Toast.makeText(getApplicationContext(), "Window Closing..", Toast.LENGTH_LONG).show();
				}
			};
			
			
			//Declaring the OnClickListener as a Member and defining it before calling it.
			private OnClickListener btn_submit_click_listener = new OnClickListener() {
				public void onClick(View v) {
					// Dismisses the popup first, then records the selection. The id gets a
					// trailing comma, matching a comma-separated list of selected ids with
					// manf_limit 1; for example, id 42 is stored as "42,". The intent must carry
					// medicine_auto_id for the concat to work.
					windows.dismiss();
					Toast.makeText(getApplicationContext(), "indent comming", Toast.LENGTH_LONG).show();	
					//call mnufacture page
					String temp_indent_auto_id = getIntent().getStringExtra("medicine_auto_id");
					//selected auto id array list
					temp_indent_auto_id = temp_indent_auto_id.concat(",");
					//shared preference for selected auto id and limit value
			        prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
					// commit writes synchronously, so both values are stored before the contact
					// screen is started.
					Editor saveAutId = prefs.edit();
					saveAutId.putString("checked_auto_id_manfc", temp_indent_auto_id);
					saveAutId.putInt("manf_limit", 1);
					saveAutId.commit();
					Log.e("auto id ",temp_indent_auto_id);
					//selected category for the next page
					 prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
					 Editor sharedPrefEdit = prefs.edit();
					 // Tells the next screen that the selection belongs to the drugs category.
					 sharedPrefEdit.putString("catg_id", "drugs");
					 sharedPrefEdit.commit();
					 // call manufacturer contact page 
					 Intent intent_new = new Intent(getApplicationContext(),Premimummanufacturecontact.class);				 
					 startActivity(intent_new);		
				}
			};
			
			/**
			 * Fetches details for this intent's medicine from the drugs_sheet table and fills the
			 * popup fields. It needs the popup text views to be found already, which
			 * loadingPopup_content does before calling it.
			 */
			public void get_manf_details() {
				try{
		            String catg_id = getIntent().getStringExtra("medicine_auto_id");
		            String table_name = "drugs_sheet";
		            // Building Parameters
		            List<NameValuePair> params = new ArrayList<NameValuePair>();
		            params.add(new BasicNameValuePair("medicine_auto_id", catg_id));
		            params.add(new BasicNameValuePair("table_name", table_name));
		           
		            Log.e("medicine_auto_id", catg_id);
		            // jsonParser sends both parameters as a GET request and returns the parsed
		            // object. A failure here, or a missing key read below, lands in the catch.
		            json = jsonParser.makeHttpRequest("http://qvdi-api.example/qvdi/android/get_manft_details.php", "GET", params);
		 
		            // check your log for json response
		            Log.e("json", json.toString());
		            
		             // success value
		           success = json.getInt("success");
		           Log.e("success e", String.valueOf(success));
		             // Only success == 1 fills the fields; any other value leaves the popup text
		             // as it was inflated.
		             if (success == 1) {	             
		            	 textview_brand_name.setText(json.getString("brand_name"));
		            	 textview_presentation.setText(json.getString("presentation"));
		            	 textview_manf.setText(json.getString("manufacturer"));
		            	 // Joins contact and email on two lines and keeps the result in
		            	 // textview_contact_str; for example, contact "C1" and email "E1" give
		            	 // "C1\nE1".
		            	 textview_contact_str=json.getString("contact");
		            	 textview_contact_str=textview_contact_str.concat("\n");
		            	 textview_contact_str=textview_contact_str.concat(json.getString("email"));
		            	 textview_contact.setText("xxxxx@.com/9xx8xx7xx6");
		            	 Log.e("income_if", "if");
		             }
		             else{
		            	 Log.e("income_else", "Else");
		            	 
		             }

		        }
		        catch (Exception e) {
		        	// Network, parsing and missing-key failures are handled alike here. The toast
		        	// is the only sign the user sees, and the fields keep their earlier text.
		        	e.printStackTrace();
		        	Log.d("try catch", e.toString());
		        	Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
				}
			}
			
		
}
