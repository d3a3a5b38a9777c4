/*
 * Shows one diagnostics item, picked by the "medicine_auto_id" and "medicine_name" intent extras,
 * in a one-tab pager with a bottom banner image and a banner ad. The options menu moves to other
 * screens, and the "location found" item forwards the same auto id with the "diagnostics_sheet"
 * table name. A popup fetches brand, presentation and manufacturer data from the server into its
 * own text views, showing only a masked contact line. Submitting the popup saves the auto id in
 * shared preferences and opens the manufacturer contact screen. Logout asks for confirmation
 * first.
 */
package com.fendanix;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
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
import android.view.ViewGroup;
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
 * The "medicine_auto_id" extra is read again from the intent in each method that needs it rather
 * than cached, so every read sees the intent this activity was started with.
 */
public class Normal_medicine_single_view_diagnostics extends FragmentActivity
        implements ActionBar.TabListener {

	private AdView mAdView;
	
    ImageView imgBot;

	private ActionBar actionBar;
	
	/** default tab pager adapater */
	private TabPagerAdapter_diagnostics tabPagerAdapter;



	/**
	 * defined the viewpager
	 */
	public ViewPager viewPager;

	/** adding the name of tabs in the slidebar */
	private String[] tabs = { "Details"};

   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first; the findViewById calls below would otherwise return null.
		setContentView(R.layout.activity_normal_medicine_single_view_diagnostics);
		String medicine_name_temp = getIntent().getStringExtra("medicine_name");
		setTitle(new Actionheadingstyle().actionfontname(this,medicine_name_temp));
		textView1 = (TextView)findViewById(R.id.textView1);
		imgBot = (ImageView)findViewById(R.id.imgBot);
		// Any failure to load the banner bitmap is only logged, and the screen carries on without
		// that image.
		try
		{
		imgBot.setImageBitmap(
				new Bottomadvertisement().bottom_advetisement());
		}
		catch(Exception e)
		{
			Log.e("Bottom Advertisment file not found", e.toString());
		}
		// Runs after textView1 is looked up, because get_indent_value writes the auto id into that
		// view and also passes it to controller.
		get_indent_value();
		viewPager = (ViewPager) findViewById(R.id.pager);

		tabPagerAdapter = new TabPagerAdapter_diagnostics(getSupportFragmentManager());

		viewPager.setAdapter(tabPagerAdapter);

		actionBar = getActionBar();

		// Initilization
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Only "Details" passes the check below, so exactly one tab is added, at position 0.
		for (String tab_name : tabs) {
			// get the tab name list from the value
			Log.e("tab name",tab_name);
			
			if(tab_name.equals("Details"))
			{
			actionBar.addTab(actionBar.newTab().setText(" "+tab_name)
					.setTabListener(this));
			}
		}

		/* on swiping the viewpager make respective tab selected */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Paired with onTabSelected, this keeps tab index and page index the same in both
			// directions: swiping selects the tab and tapping a tab moves the pager.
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
		mAdView = (AdView) findViewById(R.id.adView);
	    
	    AdRequest adRequest = new AdRequest();
	    // Emulator requests are flagged as test requests; on a device the request is sent
	    // unchanged.
	    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
	    mAdView.loadAd(adRequest);
	    mAdView.setAdListener(new AdListener() {

	        @Override
	        public void onDismissScreen(Ad arg0) {
	            // Gets called when the user has left the app
	            // through an ad link, and is now returning
	            // to your application.
	        }

	        @Override
	        public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	            // Gets called when the an ad request failed.
	            System.err.println("Ad failed: " + ad.toString() + error.toString());
	        }

	        @Override
	        public void onLeaveApplication(Ad arg0) {
	            // This gets called just before the app is
	            // suspended when the user clicks on an ad.
	        }

	        @Override
	        public void onPresentScreen(Ad arg0) {
	            // Gets called just before the full screen
	            // overlay is shown for an ad.
	        }

	        @Override
	        public void onReceiveAd(Ad ad) {
	            // Gets called when an ad has been received and
	            // will be placed on the screen.
	            System.out.println("Ad received: " + ad.toString());
	        }

	    });
	}
	@Override
	public void onTabReselected(ActionBar.Tab tag, FragmentTransaction arg1) {	
	
	}
	// show the content view of the selected tab
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		// The tab position is used directly as the page index, which relies on tabs being added in
		// page order.
		viewPager.setCurrentItem(tab.getPosition());
	}
	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		
	}
	
	TableLayout table_layout;
	
	public String msg= "";
	public String user_type= "";
	public String login_auto_id = "";
	
	HttpClient httpclient = new DefaultHttpClient();
	InputStream is = null;
	HttpResponse response;
	HttpPost httppost;
	HttpEntity entity;
	String result = null;
	String line = null;
	
	JSONObject json;
	JSONArray JA;

	BufferedReader reader;
	/* for parsing json object */
	JSONParser jsonParser = new JSONParser();

	JSONArray get_grid_value = null;
	
	
	HashMap<String, String> queryValues;

	private ProgressDialog pDialog;

	int success;
	public TextView textView1;
	/**
	 * Looks up rows through controller and returns one cell as text. It returns "" when no row
	 * matches or when the lookup throws, so callers cannot tell those cases apart from a stored
	 * empty value.
	 */
	public String get_colm_value_data( String column_name ,String table_name, String auto_id)
	{
		String templist_medicine_name_array_1 = "";
		try
		{
		ArrayList<HashMap<String, String>> medicine_name_list = controller.get_db_colum_data(column_name,table_name,auto_id); 
		
		if(medicine_name_list.size()!= 0) {                     
	         for(HashMap<String, String> hashMap : medicine_name_list)
	         {  
	        	 for(String key : hashMap.keySet()){  
	                 // Each pass overwrites the result, so the last key of the last row wins. With
	                 // one row and one column that is simply that cell; with more columns the
	                 // winner depends on HashMap iteration order, which is not defined.
	                 templist_medicine_name_array_1 = hashMap.get(key);
	             }
	         }
		}
		else
		{Log.e("No Medicine To Search.", "No Medicine To Search.");}
		}
		catch(Exception e)
		{
			Log.e("Exception pmsv", e.toString());
		}
		return templist_medicine_name_array_1;
	}
	public void get_indent_value()
	{
		// Reads the auto id from the intent, shows it in textView1 and hands it to controller,
		// which is built when the activity object is created, so it is ready here.
		String medicineAutoId=getIntent().getStringExtra("medicine_auto_id");
		Log.e("get_indent_value", medicineAutoId);
		textView1.setText(medicineAutoId);
		controller.insert_medicine_auto_id_dynamic(medicineAutoId);
	}
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.normal_medicine_single_view_diagnostics, menu);
        return true;
    }
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Each case starts a new screen on top of this one without finishing it and returns true
		// to mark the item handled. Ids not listed fall through to the superclass.
		switch (id) {
		case R.id.action_home:
			Intent intent_back = new Intent(this, Normalcatg_selection_page.class);
			startActivity(intent_back);
			return true;
			
		case R.id.action_forum_question_post:
			Intent forum_question_intent = new Intent(this, Normalforumquestionpost.class);
			startActivity(forum_question_intent);
			return true;
		case R.id.action_forum_solution_post:
			Intent forum_question_solution_post_intent= new Intent(this,Normalforumquestionsolutionview.class);
			startActivity(forum_question_solution_post_intent);
			return true;	
		case R.id.action_own_forum:
			Intent forum_question_solution_own_post_intent= new Intent(this,Normalforumquestionsolutionview_own.class);
			startActivity(forum_question_solution_own_post_intent);
			return true;	

		case R.id.action_consulting_view:
			Intent intent_forum_consulting = new Intent(this, Normalconsultingview.class);
			startActivity(intent_forum_consulting);
			return true;

			// Change Password
		case R.id.action_change_pass:
			Intent intent_settings = new Intent(this, Normal_changepassword.class);
			startActivity(intent_settings);
			return true;
		// Database backup
		case R.id.action_backup:
			Intent intent_db_backup = new Intent(this, Backupdatabase.class);
			startActivity(intent_db_backup);
			return true;
		// premium
		case R.id.action_premium_payment:
			
			Intent profile = new Intent(this, Payment_integration_option.class);
			startActivity(profile);
			return true;	
		// Logout Clicked
		case R.id.action_logout:
			logout_popup();
			return true;	
		// Brand and manufacturer details
		case R.id.action_location_found:
			Intent manf_brand_new = new Intent(this, Normal_brand_manf_details.class);
			// The details screen gets the table name and the auto id, so it knows which row of
			// which table to show.
			manf_brand_new.putExtra("brand_table_name", "diagnostics_sheet");
			String medicineAutoIdtemp = getIntent().getStringExtra("medicine_auto_id");
			manf_brand_new.putExtra("medicine_auto_id", medicineAutoIdtemp);
			startActivity(manf_brand_new);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	DBController rg;
 // Alert Dialog
	public void logout_popup()
	{
		// Builds a YES/NO confirmation; nothing is logged out unless YES is pressed.
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to logout?");
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		// Setting OK Button
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// finishAffinity closes this activity and those below it with the same affinity in
				// the task, and then the Logout screen is started.
				finishAffinity();
				Intent intent_new = new Intent(getApplicationContext(),Logout.class);
				startActivity(intent_new);
			}
		});
		// Setting Cancel Button
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.cancel();
			}
		});
	alertDialog.show();

	}


	/* shared pref file name */
	public String prefName = "qvdi_sharefpreferences";                                                 
	/* sharedpreferences */
	public SharedPreferences prefs;
	/* shared preference end */


	DBController controller = new DBController(this);
	/* get manufacturer details */
	
	public void get_manf_details() {
		// Sends the auto id and table name as GET parameters and fills the popup's text views.
		// Those four views must already be looked up, which loadingPopup_content does just before
		// calling this.
		try {
			String medicine_auto_id=getIntent().getStringExtra("medicine_auto_id");
			String table_name = "diagnostics_sheet";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("medicine_auto_id", medicine_auto_id));
			params.add(new BasicNameValuePair("table_name", table_name));
			Log.e("medicine_auto_id", medicine_auto_id);
			json = jsonParser.makeHttpRequest("http://api.example/qvdi/android/get_manft_details.php",
					"GET", params);
			Log.e("json", json.toString());
			// A missing "success" key, a missing field or a null json all throw and land in the
			// catch below, which shows the connectivity toast.
			success = json.getInt("success");
			Log.e("success e", String.valueOf(success));
			if (success == 1) {
				// brand, pres, manf, con, email
				textview_brand_name.setText(json.getString("brand_name"));
				textview_presentation.setText(json.getString("presentation"));
				textview_manf.setText(json.getString("manufacturer"));
				// The full contact is kept in a field as the contact text, a newline and then the
				// email, for example "contact" followed by "\n" and "email". The view itself only
				// shows the masked placeholder.
				textview_contact_str=json.getString("contact");
				textview_contact_str=textview_contact_str.concat("\n");
				textview_contact_str=textview_contact_str.concat(json.getString("email"));
				// To Hide the Contact Numbers for the user view in initial stage
				textview_contact.setText("xxxxx@.com/9xx8xx7xx6");
				Log.e("income_if", "if");
			} else
				Log.e("income_else", "Else");

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("try catch", e.toString());
			Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
		}
	}
    // Dialog Listener
	private View.OnClickListener cancel_button_click_listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{	
			// Uses the windows field, which is set only in loadingPopup_content. That is also the
			// only place these listeners are attached, so the popup exists whenever they fire.
			windows.dismiss();
			Toast.makeText(getApplicationContext(),"Window Closing..", Toast.LENGTH_LONG).show();
		}
	};
	
	// submit button listener 
	
	private View.OnClickListener btn_submit_click_listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{	
			windows.dismiss();
			// for sending medicine auto id
			 String medicineAutoId=getIntent().getStringExtra("medicine_auto_id");
			  // A trailing comma is appended, so an id of "57" is stored as "57,". The limit of 1
			  // is saved next to it under "manf_limit".
			  medicineAutoId = medicineAutoId.concat(",");
			 prefs = getApplicationContext().getSharedPreferences(prefName,MODE_PRIVATE);
			 SharedPreferences.Editor editor = prefs.edit();
		     editor.putString("checked_auto_id_manfc",medicineAutoId);
		     // manufacturer limit is one
		     editor.putInt("manf_limit",1);
		     // commit writes synchronously, so both values are stored before the contact screen is
		     // started.
		     editor.commit();
		     Log.e("auto id ", medicineAutoId );
		     Intent intent_new = new Intent(getApplicationContext(), Normalmanufacturecontact.class);
			 startActivity(intent_new);
			
		}
	};
	
	// loading popup window
	PopupWindow windows;
	
	TextView textview_brand_name,textview_presentation,textview_manf,textview_contact;
	String textview_brand_name_str,textview_presentation_str,textview_manf_str,textview_contact_str;
	ImageButton btnClosePopup; 
	ImageView imgPopAd;
	/**
	 * Builds the brand popup, then shows and fills it on a later pass of the UI loop. It wires the
	 * close and submit buttons to the two listeners above.
	 */
	private void loadingPopup_content() {
		Log.e("popup"," called");
		final View  layout 
		= getLayoutInflater().inflate(R.layout.popup_brand_xml, null);
		// MATCH_PARENT in both directions makes the popup cover the screen. The focusable flag
		// passed to the constructor is overridden to false on the next line.
		windows = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true); 
		windows.setFocusable(false);
		windows.setTouchable(true);
		windows.setOutsideTouchable(true);
		// Posting to the decor view delays showAtLocation until the current message has finished,
		// by which point the activity window has the token a PopupWindow needs to attach.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				// The text views are assigned before get_manf_details runs, because that method
				// writes into them.
				textview_brand_name = (TextView) layout.findViewById(R.id.textview_brand_name);
				textview_presentation = (TextView) layout.findViewById(R.id.textview_presentation);
				textview_manf = (TextView) layout.findViewById(R.id.textview_manf);
				textview_contact = (TextView) layout.findViewById(R.id.textview_contact);
				get_manf_details();
				btnClosePopup = (ImageButton)layout.findViewById(R.id.btn_close_popup);
				btnClosePopup.setOnClickListener(cancel_button_click_listener);
				ImageButton btn_submit = (ImageButton)layout.findViewById(R.id.btn_submit);
				btn_submit.setOnClickListener(btn_submit_click_listener);
			}
		});   
		// Logged before the posted runnable runs, because post only queues it; "finished" does not
		// mean the popup is showing.
		Log.e("popup"," finished");
	}
	
	
}
