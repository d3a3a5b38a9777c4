/*
 * Shows one medicine's nutrition details in three swipeable pages, keeping the action-bar tabs and
 * the ViewPager in step in both directions. onCreate reads the "medicine_name" and
 * "medicine_auto_id" extras from the launching Intent. It sets the title from the name, shows the
 * id in textView1 and hands the id to the DBController before the pager is built. The options menu
 * opens other screens, and its location item forwards the same id with table name
 * "nutrition_sheet". A popup path fills brand and manufacturer fields from an HTTP JSON reply; on
 * submit it stores the id in shared preferences and opens Normalmanufacturecontact.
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
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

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

/**
 * The activity is its own tab listener, so the order of titles in tabs must match the adapter's
 * page order: a tab's position is passed straight to the ViewPager as a page index.
 */
@SuppressWarnings("deprecation")
public class Normal_medicine_single_view_nutrition extends FragmentActivity implements ActionBar.TabListener {
	public ViewPager viewPager ;
	private TabPagerAdapter_nutrition tabPagerAdapter;
	private android.app.ActionBar actionBar;
	// Tab titles
	private String[] tabs = { "Therapeutics","Pharmacology & Safety","Alt. Med"};
	public SharedPreferences prefs;
	private AdView mAdView ;
	/**
	 * The same preferences file name is used by Normal_medicine_species_listview, so both
	 * activities read and write one store.
	 */
	public String prefName="qvdi_sharefpreferences";
	ImageView imgBot;
	private ProgressDialog pDialog;
	DBController controller ;
	DBController rg;
	HashMap<String, String> queryValues;
	public String msg = "",user_type="",login_auto_id="";
	JSONObject json ;
	int success;
	BufferedReader reader;
	HttpClient httpclient;
	HttpResponse response;
	HttpPost httppost;
	HttpEntity entity;
	InputStream is ;
	String result = null;
	String line = null;
	JSONParser jsonParser ;
	ImageButton btnClosePopup;
	/**
	 * These stay null until the popup runnable looks them up, so get_manf_details must only run
	 * after those lookups.
	 */
	TextView textview_brand_name,textview_presentation,textview_manf,textview_contact;
	public TextView textView1 ;
	/**
	 * Created in loadingPopup_content; both popup click listeners dismiss it, so they rely on that
	 * method having run first.
	 */
	PopupWindow windows;
	String textview_brand_name_str;
	String textview_presentation_str;
	String textview_manf_str;
	String textview_contact_str;
	ImageView imgPopAd;
	JSONArray JA,get_grid_value ;
	TableLayout table_layout;
	
	 @SuppressWarnings("static-access")
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_normal_medicine_single_view_nutrition);
	        // Each activity instance gets its own DB controller, HTTP client and JSON parser, and
	        // the network read state starts cleared.
	        controller = new DBController(this);httpclient = new DefaultHttpClient(); is  = null; result =null; line = null;jsonParser = new JSONParser();get_grid_value=null;
	        
	        // The name is used only for the styled title; the id is read separately in
	        // get_indent_value.
	        String temp_name=getIntent().getStringExtra("medicine_name");
	        setTitle(new Actionheadingstyle().actionfontname(this, temp_name));
	        
	       
	         textView1=(TextView)findViewById(R.id.textView1);
	           
		       imgBot=(ImageView)findViewById(R.id.imgBot);
		       // Any failure while building the bottom advertisement bitmap is logged and the
		       // screen still opens without it.
		       try{
		       imgBot.setImageBitmap(new Bottomadvertisement().bottom_advetisement());
		           }catch(Exception e)
		           {
		       	   Log.e("Bottom Advertisment file not found", e.toString());
		           }
		    
		    
		 // Must come after textView1 is looked up, because it writes the id into that view.
		 get_indent_value();

	     // Initilization
	     viewPager = (ViewPager) findViewById(R.id.pager);
	     tabPagerAdapter=new TabPagerAdapter_nutrition(getSupportFragmentManager());viewPager.setAdapter(tabPagerAdapter);
	     actionBar=getActionBar();
	     // Tab navigation mode has to be set on the action bar before tabs are added, or the tabs
	     // are not shown as navigation.
	     actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	     
	     // Tabs are added in array order, so "Therapeutics", "Pharmacology & Safety" and "Alt.
	     // Med" get positions 0, 1 and 2. Each label gets a leading space, for example " Alt.
	     // Med". A title matching none of the three branches would get no tab.
	     for (String tab_name : tabs) {
	    	 Log.e("tab name", tab_name);
	    	 if(tab_name.equals("Therapeutics"))
	    	 {
                actionBar.addTab(actionBar.newTab().setText(" "+tab_name).setTabListener(this));
	    	 }
	    	 else if(tab_name.equals("Pharmacology & Safety"))
	    	 {
	    		 actionBar.addTab(actionBar.newTab().setText(" "+tab_name).setTabListener(this));
	    	 }
	    	 else if(tab_name.equals("Alt. Med"))
	    	 {
	    		 actionBar.addTab(actionBar.newTab().setText(" "+tab_name).setTabListener(this));
	    	 }
	         
        }
   
        /**
         * on swiping the viewpager make respective tab selected
         * */
viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            // A swipe to page 2 selects tab 2, which calls onTabSelected with position 2. Setting
            // the pager to the page it already shows leaves it in place, so the two listeners
            // settle.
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
 
		// The ad request lists the emulator as a test device; the listener only logs whether an ad
		// arrived or failed.
		mAdView = (AdView)findViewById(R.id.adView);
			AdRequest request1 = new AdRequest();
			request1.addTestDevice(AdRequest.TEST_EMULATOR);
			mAdView.loadAd(request1);
			mAdView.setAdListener(new AdListener() {
					
					@Override public void onReceiveAd(Ad ad) {
						System.out.println("Ad received: " + ad.toString());
					}
					@Override public void onFailedToReceiveAd(Ad d, AdRequest.ErrorCode errorCode)
					{
						System.err.println("Ad failed: " + d.toString() + errorCode.toString());
						}
					@Override public void onPresentScreen(Ad ad) {
						}
					@Override public void onDismissScreen(Ad ad) {
						}
					@Override public void onLeaveApplication(Ad ad) {
						}
					} );
	}
	

	@Override
	public void onTabReselected(android.app.ActionBar.Tab arg0, FragmentTransaction arg1) {
		
	}

	@Override
	public void onTabSelected(android.app.ActionBar.Tab tab, FragmentTransaction arg1) {
		// Tab position is used directly as the page index, which is why tab order and page order
		// must match.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(android.app.ActionBar.Tab arg0, FragmentTransaction arg1) {
		
	}

	
	/**
	 * Looks up a column of one row through the controller and walks every returned map and key,
	 * overwriting the result each time. The last value visited wins: rows [{c=A}, {c=B}] give "B".
	 * An empty result or any exception returns "".
	 */
	public String get_colm_value_data(String colm_name,String table_name,String auto_id)
	{
		String templist_medicine_name_array_1="";
		try{
			ArrayList<HashMap<String, String>> medicine_name_list=controller.get_db_colum_data(colm_name,table_name,auto_id);
		 if(medicine_name_list.size()!=0){
			
				for (HashMap<String, String> map : medicine_name_list){
						 for (final String key : map.keySet()){
							 templist_medicine_name_array_1=map.get(key);
					 }
				}
		        
		 }
		 else{
			 Log.e("No Medicine To Search.", "No Medicine To Search.");
		 }
		    }catch(Exception e)
		    {
		         Log.e("Exception pmsv", e.toString());
		    }
		return templist_medicine_name_array_1;
	}

	/**
	 * Expects the launching Intent to carry "medicine_auto_id"; the value is both displayed and
	 * passed to the controller.
	 */
	public void get_indent_value() {
		String intent_data=getIntent().getStringExtra("medicine_auto_id");
				Log.e("get_indent_value",intent_data);
		textView1.setText(intent_data);
		controller.insert_medicine_auto_id_dynamic(intent_data);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.normal_medicine_single_view_nutrition, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item starts its screen and returns true to mark the event handled; unknown
		// ids fall through to the superclass.
		switch (item.getItemId()) {
		case R.id.action_home:
			Intent intent_home = new Intent(Normal_medicine_single_view_nutrition.this, Normalcatg_selection_page.class);
			startActivity(intent_home);
			return true;
		case R.id.action_forum_question_post:
			Intent intent_forum_question_post = new Intent(Normal_medicine_single_view_nutrition.this, Normalforumquestionpost.class);
			startActivity(intent_forum_question_post);
			return true;
		case R.id.action_forum_solution_post:
			Intent intent_forum_solution_post = new Intent(Normal_medicine_single_view_nutrition.this, Normalforumquestionsolutionview.class);
			startActivity(intent_forum_solution_post);
			return true;
		case R.id.action_own_forum:
			Intent intent_own_forum = new Intent(Normal_medicine_single_view_nutrition.this, Normalforumquestionsolutionview_own.class);
			startActivity(intent_own_forum);
			return true;
		case R.id.action_consulting_view:
			Intent intent_consulting_view = new Intent(Normal_medicine_single_view_nutrition.this, Normalconsultingview.class);
			startActivity(intent_consulting_view);
			return true;
		case R.id.action_change_pass:
			Intent intent_change_pass = new Intent(Normal_medicine_single_view_nutrition.this, Normal_changepassword.class);
			startActivity(intent_change_pass);
			return true;
		case R.id.action_backup:
			Intent intent_backup = new Intent(Normal_medicine_single_view_nutrition.this, Backupdatabase.class);
			startActivity(intent_backup);
			return true;
		case R.id.action_premium_payment:
			Intent intent_premium_payment = new Intent(Normal_medicine_single_view_nutrition.this, Payment_integration_option.class);
			startActivity(intent_premium_payment);
			return true;
		case R.id.action_logout:
			Normal_medicine_single_view_nutrition.this.logout_popup();
			return true;
			
		case R.id.action_location_found:
			Intent intent_brand_manf = new Intent(Normal_medicine_single_view_nutrition.this, Normal_brand_manf_details.class);
			// The details screen is told which table to read and which medicine id to look up,
			// using the same id this screen was opened with.
			intent_brand_manf.putExtra("brand_table_name", "nutrition_sheet");
			String medicine_auto_id=getIntent().getStringExtra("medicine_auto_id");
					intent_brand_manf.putExtra("medicine_auto_id",medicine_auto_id);
			startActivity(intent_brand_manf);
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * YES closes this activity and the ones below it sharing its affinity, then starts Logout; NO
	 * only cancels the dialog.
	 */
	public void logout_popup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normal_medicine_single_view_nutrition.this);
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog,int which) {
        	// Finishing the task's earlier screens before starting Logout means Back from Logout
        	// does not lead back into them.
        	Normal_medicine_single_view_nutrition.this.finishAffinity();
					Intent intent_new =new Intent(Normal_medicine_single_view_nutrition.this.getApplicationContext(),Logout.class);
					startActivity(intent_new);
            }});
        alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
        	dialog.cancel();
            }});alertDialog.show();
    }
	
	
	/**
	 * Sends medicine_auto_id and table_name "nutrition_sheet" as GET parameters through jsonParser
	 * and reads the integer "success". Only 1 fills the popup fields. Any exception, such as no
	 * network, a missing key or unset views, is caught and reported with a long toast. The request
	 * runs on the calling thread.
	 */
	public void get_manf_details()
	{
		try{
			String medicine_auto_id=getIntent().getStringExtra("medicine_auto_id");
			String table_name="nutrition_sheet";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("medicine_auto_id",medicine_auto_id));
			params.add(new BasicNameValuePair("table_name",table_name));
			Log.e("medicine_auto_id", medicine_auto_id);
			json = jsonParser.makeHttpRequest("http://backend.example/qvdi/android/get_manft_details.php", "GET", params);Log.e("json",json.toString());
			success = json.getInt("success");Log.e("success e",String.valueOf(success));
			if (success == 1) {
				textview_brand_name.setText(json.getString("brand_name"));
				textview_presentation.setText(json.getString("presentation"));
				textview_manf.setText(json.getString("manufacturer"));
				// Contact and email are joined on two lines: "12345" and "a@b" become "12345\na@b"
				// in textview_contact_str.
				textview_contact_str=json.getString("contact"); textview_contact_str=textview_contact_str.concat("\n");textview_contact_str=textview_contact_str.concat(json.getString("email"));
				textview_contact.setText("xxxxx@.com/9xx8xx7xx6");
				Log.e("income_if", "if");
			}else {
				Log.e("income_else", "Else");
			}
			
		}
		catch(Exception E){
			E.printStackTrace();
			Log.d("try catch", E.toString());
			Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Inflates the popup full-screen and defers showing it until the decor view has been laid out.
	 * The field lookups, get_manf_details and button wiring all happen inside the posted runnable.
	 * Because of that, the "finished" log is written before the popup actually appears.
	 */
	private void loadingPopup_content() {
		Log.e("popup", " called");
		final View layout = (View)getLayoutInflater().inflate(R.layout.popup_brand_xml , null);
		windows = new PopupWindow(
				layout,
                 LayoutParams.MATCH_PARENT,
                 LayoutParams.MATCH_PARENT, true);
		// These calls override the focusable flag passed to the constructor and let touches
		// outside the popup reach it.
		windows.setFocusable(false);windows.setTouchable(true);
		 windows.setOutsideTouchable(true);
		 // Posting to the decor view delays showAtLocation until the window has real dimensions;
		 // showing earlier could fail before layout.
		 getWindow().getDecorView().post(new Runnable() {
			  public void run() {
				      // set the location now that the view has real dimensions
				      windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			
			// The lookups must come before get_manf_details, which writes into these views.
			textview_brand_name = (TextView) layout .findViewById(R.id.textview_brand_name);
			textview_presentation = (TextView) layout .findViewById(R.id.textview_presentation);
			textview_manf = (TextView) layout .findViewById(R.id.textview_manf);
			textview_contact = (TextView) layout .findViewById(R.id.textview_contact);
			
			get_manf_details();
			
			
			btnClosePopup = (ImageButton) layout .findViewById(R.id.btn_close_popup);
	 		btnClosePopup.setOnClickListener(cancel_button_click_listener);
	 		
	 		ImageButton btn_submit=(ImageButton) layout .findViewById(R.id.btn_submit);
	 		btn_submit.setOnClickListener(btn_submit_click_listener);
		
			  }});
		Log.e("popup", " finished");
	}
	
/**
 * Closes the popup and shows a toast; nothing is saved.
 */
private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
  	        public void onClick(View v) {
  	        	windows.dismiss();
  	        	Toast.makeText(getApplicationContext(), "Window Closing..", Toast.LENGTH_LONG).show();
                }
	};

	private View.OnClickListener btn_submit_click_listener = new View.OnClickListener() {
	  	        public void onClick(View v) {
	  	        	windows.dismiss();
	  	        	// The id gets a trailing comma, so "42" is stored as "42,".
	  	        	String s = getIntent().getStringExtra("medicine_auto_id");s=s.concat(",");
	  	      		prefs = getApplicationContext().getSharedPreferences(prefName,Context.MODE_PRIVATE);SharedPreferences.Editor editor = prefs.edit();
					editor.putString("checked_auto_id_manfc", s);
					editor.putInt("manf_limit", 1);
					// commit writes synchronously, so the id and manf_limit of 1 are saved before
					// Normalmanufacturecontact starts and can read them.
					editor.commit();Log.e("auto id ", s);
	  	        	Intent intent_new =new Intent(Normal_medicine_single_view_nutrition.this.getApplicationContext(),Normalmanufacturecontact.class);
  	      			startActivity(intent_new);
	                }
		};
	
}
