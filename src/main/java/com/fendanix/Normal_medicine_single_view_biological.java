/*
 * Shows one biological medicine across three swipeable tabs (Therapeutics, Pharmacology, Safety),
 * and keeps the action bar tabs and the ViewPager in step in both directions. The medicine id
 * arrives as the "medicine_auto_id" intent extra. onCreate shows it and hands it to the local
 * database controller, and the menu and popup actions later read the same extra again. A
 * brand-details popup fetches manufacturer data from a web service as JSON and fills its text
 * views. The popup's submit button saves the id and a category to shared preferences before
 * opening the manufacturer contact screen.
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
import android.graphics.Bitmap;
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

public class Normal_medicine_single_view_biological extends FragmentActivity implements ActionBar.TabListener{

	private TabPagerAdapter_biological tabPagerAdapter;
	private ActionBar actionBar;
	public ViewPager viewPager;
	public TextView textView1;
	ImageView imgBot, imgPopAd;
	TableLayout table_layout;
	PopupWindow windows;
	ImageButton btnClosePopup;
	/**
	 * The position of each name here is its tab index. Tab and pager callbacks pass that index
	 * straight across, so the adapter's page order has to match this order.
	 */
	private String[] tabs = { "Therapeutics", "Pharmacology", "Safety" };

	public String msg = "";
	public String user_type="";
	public String login_auto_id = "";

	HttpClient httpclient = new DefaultHttpClient();	
	HttpPost httppost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is = null;	
	BufferedReader reader;
	String result = null;
	String line = null;

	/**
	 * Used only by get_manf_details, which stores the returned object in json and its status in
	 * success.
	 */
	JSONParser jsonParser = new JSONParser();
	JSONArray get_grid_value = null;
	JSONObject json;
	JSONArray JA;

	private ProgressDialog pDialog;
	public SharedPreferences prefs;
	public String prefName="qvdi_sharefpreferences";

	/**
	 * These stay null until the popup's posted runnable binds them from the popup layout;
	 * get_manf_details writes into them.
	 */
	TextView textview_brand_name, textview_presentation, textview_manf, textview_contact;
	String textview_brand_name_str, textview_presentation_str, textview_manf_str, textview_contact_str;

	//datebase connect
	DBController controller  = new DBController(this);
	DBController rg;
	HashMap<String, String> queryValues;
	int success;

	//advertisement
	private AdView mAdView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_medicine_single_view_biological);
		
		// The title comes from the "medicine_name" extra, while the id used everywhere else comes
		// from "medicine_auto_id".
		String medicine_name_temp = getIntent().getStringExtra("medicine_name");
		setTitle(new Actionheadingstyle().actionfontname(this, medicine_name_temp));

		textView1 = (TextView) findViewById(R.id.textView1);

		imgBot = (ImageView) findViewById(R.id.imgBot);

		try {
			Bitmap img = new Bottomadvertisement().bottom_advetisement();
			imgBot.setImageBitmap(img);
		} catch (Exception e) {
			Log.e("Bottom Advertisment file not found", e.toString());
		}	

		//get Indent Value
		get_indent_value();


		// Initilization
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter is built after get_indent_value has already passed the medicine id to the
		// controller.
		tabPagerAdapter = new TabPagerAdapter_biological(getSupportFragmentManager());
		viewPager.setAdapter(tabPagerAdapter);

		//action bar
		actionBar = getActionBar();
		// Enable Tabs on Action Bar
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Each name in tabs gets one tab, labelled with a leading space, in array order; all three
		// branches add the same kind of tab. The pager is set up first because adding the first
		// tab in tab mode selects it, which calls onTabSelected and uses viewPager.
		for (String tab_name : tabs) {
			Log.e("tab name", tab_name);
			if (tab_name.equals("Therapeutics") ) {
				actionBar.addTab(actionBar.newTab().setText(" " + tab_name).setTabListener(this));
			}else if (tab_name.equals("Pharmacology")) {
				actionBar.addTab(actionBar.newTab().setText(" " + tab_name).setTabListener(this));
			}else if (tab_name.equals("Safety")) {
				actionBar.addTab(actionBar.newTab().setText(" " + tab_name).setTabListener(this));
			}
		}

		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			// Keeps the tab in step when the user swipes; onTabSelected below handles the other
			// direction.
			@Override
			public void onPageSelected(int position) {
				// on changing the page
				// make respected tab selected
				actionBar.setSelectedNavigationItem(position);
			}

		});
		
		//advertisement
		mAdView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest();
		// Registers the emulator as a test device, so requests made from it get test ads.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		mAdView.loadAd(adRequest);
		
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				System.out.println("Ad received: " + ad.toString());
			}
	
			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				System.err.println("Ad failed: " + ad.toString() + errorCode.toString());
			}
	
			@Override
			public void onDismissScreen(Ad ad) {
			}
	
			@Override
			public void onLeaveApplication(Ad ad) {
			}
	
			@Override
			public void onPresentScreen(Ad ad) {
			}
		});	//end of advertisement
	}
	/**
	 * on selecting action bar views
	 * */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// on tab selected
		// show respected fragment view
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}


	/**
	 * Asks the controller for one column of a table row and returns a single string. It walks
	 * every map in the returned list and every key in each map, overwriting the result each time.
	 * The value kept is therefore from the last key of the last row, and HashMap key order is
	 * unspecified. Example: one row {name=X} returns X. An empty list only logs and returns an
	 * empty string. An exception logs and returns whatever was assigned before it.
	 */
	public String get_colm_value_data(String column_name, String table_name, String auto_id){

		String templist_medicine_name_array_1 = "";

		ArrayList<HashMap<String, String>> medicine_name_list;

		try {
			medicine_name_list = controller.get_db_colum_data(column_name, table_name, auto_id);
			if (medicine_name_list.size() != 0) {

				for (HashMap<String, String> hashMap : medicine_name_list) {
					for (String key : hashMap.keySet()) {
						templist_medicine_name_array_1 = hashMap.get(key);
					}
				}

			}
			else {
				Log.e("No Medicine To Search.", "No Medicine To Search.");
			}
		} catch (Exception e) {
			Log.e("Exception pmsv", e.toString());
		}

		return templist_medicine_name_array_1;
	}

	// get Indent Value
	public void get_indent_value() {

		// Expects the extra to be present. The id is logged, shown in textView1 and passed to the
		// controller's insert_medicine_auto_id_dynamic.
		String str_value = getIntent().getStringExtra("medicine_auto_id");		
		Log.e("get_indent_value", str_value);
		textView1.setText(str_value);

		controller.insert_medicine_auto_id_dynamic(str_value);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.normal_medicine_single_view_biological, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch(item.getItemId()){
		case R.id.action_home:
			Intent home = new Intent(this, Normalcatg_selection_page.class);
			startActivity(home);
			return true;		

		case R.id.action_forum_question_post:
			Intent forum_post = new Intent(this, Normalforumquestionpost.class);
			startActivity(forum_post);
			return true;

		case R.id.action_forum_solution_post:
			Intent forum_solution = new Intent(this, Normalforumquestionsolutionview.class);
			startActivity(forum_solution);
			return true;

		case R.id.action_own_forum:
			Intent forum_own = new Intent(this, Normalforumquestionsolutionview_own.class);
			startActivity(forum_own);
			return true;

		case R.id.action_consulting_view:
			Intent consulting = new Intent(this, Normalconsultingview.class);
			startActivity(consulting);
			return true;

		case R.id.action_change_pass:
			Intent change_pass = new Intent(this, Normal_changepassword.class);
			startActivity(change_pass);
			return true;

		case R.id.action_backup:
			Intent backup_date = new Intent(this, Backupdatabase.class);
			startActivity(backup_date);
			return true;

		case R.id.action_premium_payment:
			Intent premium_payment = new Intent(this, Payment_integration_option.class);
			startActivity(premium_payment);
			return true;

		case R.id.action_logout:
			logout_popup();
			return true;
			
		// Opens brand details for this medicine, passing the biologics table name and the same id
		// extra this screen was started with.
		case R.id.action_location_found:
			Intent brand_details = new Intent(this, Normal_brand_manf_details.class);
			
			String biological_table = "biologics_sheet";
			brand_details.putExtra("brand_table_name", biological_table);
			
			String medicine_auto_id = getIntent().getStringExtra("medicine_auto_id");
			brand_details.putExtra("medicine_auto_id", medicine_auto_id);
			startActivity(brand_details);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/*Logout...*/
	public void logout_popup()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normal_medicine_single_view_biological.this);
		alertDialog.setMessage("Are you sure you want to logout?");
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {	
				// finishAffinity closes this activity and the ones below it in the task that share
				// its affinity before the logout screen is started.
				finishAffinity();
				Intent intent_new = new Intent(getApplicationContext(), Logout.class);				
				startActivity(intent_new);						
			}
		});
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		alertDialog.show();
	}
	
	/*POPUP from web server check*/
	//get manf details
	public void get_manf_details() {

		try {

			// The id and the table name go as parameters of a GET request, and makeHttpRequest
			// hands back a JSONObject.
			String brand_added_value = getIntent().getStringExtra("medicine_auto_id");
			String table_name = "biologics_sheet";
			List<NameValuePair> params = new ArrayList<NameValuePair>();			
			params.add(new BasicNameValuePair("medicine_auto_id", brand_added_value));
			params.add(new BasicNameValuePair("table_name", table_name));
			Log.e("medicine_auto_id", brand_added_value);
			json = jsonParser.makeHttpRequest("http://server.example/android/get_manft_details.php", "GET", params);		
			Log.e("json", json.toString());
			// getInt throws if "success" is missing, which lands in the catch below. Only a value
			// of 1 fills the popup; any other value just logs.
			success = json.getInt("success");			
			Log.e("success e",String.valueOf(success));
			if(success == 1) {
				
				// These views are bound by loadingPopup_content's runnable just before that
				// runnable calls this method.
				textview_brand_name.setText(json.getString("brand_name"));
				textview_presentation.setText(json.getString("presentation"));
				textview_manf.setText(json.getString("manufacturer"));
		
				textview_contact_str = json.getString("contact");	
				textview_contact_str = textview_contact_str.concat("\n");			
				textview_contact_str = textview_contact_str.concat(json.getString("email"));
				textview_contact.setText("xxxxx@.com/9xx8xx7xx6");

				Log.e("income_if", "if");
			}				
			else
			{				
				Log.e("income_else", "Else");			
			}

		} catch (Exception e) {
			// Any failure ends here and shows a long toast, whether from the request, a missing
			// JSON key or an unbound view; the popup is left open.
			e.printStackTrace();
			Log.d("try catch", e.toString());
			Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Builds a full-screen popup with the brand details. Everything that needs the popup's views
	 * runs in a runnable posted to the activity's window, which is attached when it runs.
	 */
	private void loadingPopup_content() {

		Log.e("popup", " called");

		final View layout = getLayoutInflater().inflate(R.layout.popup_brand_xml,null);

		// The popup covers the whole screen. The constructor's focusable flag of true is
		// overridden by setFocusable(false) before the popup is shown.
		windows = new PopupWindow(layout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		windows.setFocusable(false);
		windows.setTouchable(true);
		windows.setOutsideTouchable(true);
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				
				// Bound after showAtLocation and before get_manf_details, because that method
				// writes into these fields.
				textview_brand_name = (TextView) layout.findViewById(R.id.textview_brand_name);
				textview_presentation = (TextView) layout.findViewById(R.id.textview_presentation);
				textview_manf = (TextView) layout.findViewById(R.id.textview_manf);
				textview_contact = (TextView) layout.findViewById(R.id.textview_contact);
				
				get_manf_details();

				// close padge btn event
				btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
				// Close only dismisses the popup; submit dismisses it and moves on to the contact
				// screen.
				btnClosePopup.setOnClickListener(cancel_button_click_listener);

				ImageButton btn_submit = (ImageButton) layout.findViewById(R.id.btn_submit);
				btn_submit.setOnClickListener(btn_submit_click_listener);
			}

		});
		Log.e("popup", " finished");

	}
	
	
	/**
	 * Dismisses the popup and shows a closing toast; nothing is saved.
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

			// The extra must be present, since concat is called on it. A trailing comma is
			// appended before saving, so "42" is stored as "42,", and manf_limit is stored as 1 in
			// the same commit.
			String checked_auto_id = getIntent().getStringExtra("medicine_auto_id");
			String checked_auto_id_concat = checked_auto_id.concat(",");

			prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("checked_auto_id_manfc", checked_auto_id_concat);
			editor.putInt("manf_limit", 1);
			editor.commit();
			Log.e("auto id ", checked_auto_id_concat);

			// A second editor writes catg_id as "biologics" in its own commit. Both commits finish
			// before the contact screen is started.
			prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
			editor = prefs.edit();
			editor.putString("catg_id", "biologics");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Normalmanufacturecontact.class);
			startActivity(intent_new);

		}
	};	

}
