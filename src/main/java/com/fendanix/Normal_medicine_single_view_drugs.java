/*
 * Shows one medicine's detail screen: four swipeable pages under matching action-bar tabs, a
 * bottom advert image, a banner ad, and an options menu that opens other screens or asks to log
 * out. The medicine is identified by the launching intent's "medicine_auto_id" extra. That extra
 * is shown in textView1, passed to the database controller on create, and read again by the menu,
 * the popup submit and the server lookup. The popup, built by loadingPopup_content, fetches
 * manufacturer details for the medicine through JSONParser. Its submit button stores the id and a
 * category in shared preferences before opening the manufacturer contact screen.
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
import android.view.LayoutInflater;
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
 * Implements ActionBar.TabListener so the tabs it adds in onCreate report selection back here,
 * where they drive the ViewPager.
 */
public class Normal_medicine_single_view_drugs extends FragmentActivity
implements ActionBar.TabListener {
	
	
	public String msg = "";
	public String user_type = "";
	public String login_auto_id = "";
	
	/**
	 * Reassigned from prefName on every popup submit rather than once in onCreate.
	 */
	public SharedPreferences prefs;
	private ActionBar actionBar;
	private ProgressDialog pDialog;
	DBController rg;
	/**
	 * Popup labels, assigned only inside the runnable posted by loadingPopup_content;
	 * get_manf_details writes to them and so must run after those lookups.
	 */
	TextView textview_brand_name,textview_presentation,textview_manf,textview_contact ;
	/**
	 * Only textview_contact_str is used; get_manf_details builds the joined contact and email text
	 * in it.
	 */
	String textview_brand_name_str,textview_presentation_str,textview_manf_str,textview_contact_str; 
	HashMap<String, String> queryValues;

	JSONArray JA;



	HttpClient httpclient = new DefaultHttpClient();
	HttpResponse response;
	HttpPost httppost;
	HttpEntity entity;
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader;

	/**
	 * Used by get_manf_details for the server request; json and success keep the most recent
	 * response and its status.
	 */
	JSONParser jsonParser = new JSONParser();
	JSONObject json;
	JSONArray get_grid_value = null;
	int success;


	public TextView textView1;
	public ViewPager viewPager;
	private TabPagerAdapter_drugs tabPagerAdapter;
	// Tab titles
	private String[] tabs = { "Therapeutics", "Pharmacology", "Safety", "Alt. Med" };
	/**
	 * Name of the private preferences file written by btn_submit_click_listener.
	 */
	public String prefName = "qvdi_sharefpreferences";
	ImageView imgBot;
	ImageButton btnClosePopup;
	PopupWindow windows;
	TableLayout table_layout;
	ImageView imgPopAd;
	/**
	 * Built with this activity as its context at field initialisation; used for the column lookups
	 * and for recording the opened medicine's id.
	 */
	DBController controller = new DBController(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_medicine_single_view);
		String medicine_name_temp=getIntent().getStringExtra("medicine_name");
		// The title comes from the "medicine_name" extra, passed through Actionheadingstyle for
		// display.
		setTitle(new Actionheadingstyle().actionfontname(this, medicine_name_temp));
		
		textView1=(TextView)findViewById(R.id.textView1);
		
		imgBot=(ImageView)findViewById(R.id.imgBot);
		// A failure to load the bottom advert image is only logged, so the screen still opens
		// without it.
		try {
			imgBot.setImageBitmap(new Bottomadvertisement().bottom_advetisement());
		} catch (Exception e) {
			
			Log.e("Bottom Advertisment file not found",e.toString());
		}
		
		// Must follow the textView1 lookup above, because get_indent_value writes the medicine id
		// into that view.
		get_indent_value();
        viewPager = (ViewPager) findViewById(R.id.pager);
 
        tabPagerAdapter = new TabPagerAdapter_drugs(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
 
        actionBar = getActionBar();
         
        // Create Actionbar Tabs
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
 
        // Set Tab Titles
        for (String tab_name : tabs) {
        	Log.e("tab name",tab_name);
        	if (tab_name.equals("Therapeutics")) {
        		actionBar.addTab(actionBar.newTab().setText(" "+tab_name)
        			.setTabListener(this));
        		
			}else if (tab_name.equals("Pharmacology")) {
				actionBar.addTab(actionBar.newTab().setText(" "+tab_name)
	        			.setTabListener(this));
				
        		
			}else if (tab_name.equals("Safety")) {
				actionBar.addTab(actionBar.newTab().setText(" "+tab_name)
	        			.setTabListener(this));
				
				
			}else if (tab_name.equals("Alt. Med")) {
				actionBar.addTab(actionBar.newTab().setText(" "+tab_name)
	        			.setTabListener(this));
				
			}
        	
            	
            }
        // Set page change listener
        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // change Selected Tab
                        actionBar.setSelectedNavigationItem(position);
                    }
 
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }
 
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
        
     // Look up the AdView as a resource and load a request.
     		mAdView = (AdView) findViewById(R.id.adView);

     		// The emulator is registered as a test device, so ads requested from an emulator are
     		// test ads.
     		AdRequest adRequest = new AdRequest();
     		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
     		mAdView.loadAd(adRequest);

     		// Set an AdListener.
     		mAdView.setAdListener(new AdListener() {
     			@Override
     			public void onReceiveAd(Ad ad) {
     				System.out.println("Ad received: " + ad.toString());
     			}

     			@Override
     			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
     				System.err.println("Ad failed: " + ad.toString() + error.toString());
     			}

     			@Override
     			public void onPresentScreen(Ad ad) {
     			}

     			@Override
     			public void onDismissScreen(Ad ad) {
     			}

     			@Override
     			public void onLeaveApplication(Ad ad) {
     			}
     		});
     		
     		
	
     		
	}
	
	/**
	 * Assigned in onCreate from R.id.adView before the request is loaded and the listener
	 * attached.
	 */
	private AdView mAdView;
	

	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
 
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // on tab selected
        // show respected fragment view
        viewPager.setCurrentItem(tab.getPosition());
    }
 
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
    
  
	
	// get column value
			public String get_colm_value_data(String column_name, String table_name, String auto_id) {
				
				// Returns the value read last: each key of each row returned by get_db_colum_data
				// overwrites it, so rows {col=A} then {col=B} give "B". An empty result or any
				// exception returns the empty string.
				String templist_medicine_name_array_1="";
				try {
					
					ArrayList<HashMap<String, String>> medicine_name_list = controller.get_db_colum_data(column_name, table_name, auto_id);
					if(medicine_name_list.size()!=0){
						
						for (HashMap<String, String> hashMap : medicine_name_list) {
			    			for (String key : hashMap.keySet()) {
								templist_medicine_name_array_1 = hashMap.get(key);	
			    			}
				    	}
						
						return templist_medicine_name_array_1;
					}else {
						Log.e("No Medicine To Search.", "No Medicine To Search.");
					}

				} catch (Exception e) {
					Log.e("Exception pmsv",e.toString());
				}

				
		      return templist_medicine_name_array_1;  

			}

	/**
	 * Copies the "medicine_auto_id" extra into textView1 and records it through
	 * controller.insert_medicine_auto_id_dynamic.
	 */
	public void get_indent_value() {
		String value=getIntent().getStringExtra("medicine_auto_id");
		Log.e("get_indent_value", value);
		
		textView1.setText(value);
		controller.insert_medicine_auto_id_dynamic(value);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.normal_medicine_single_view, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	/**
	 * Each known item starts its screen and returns true to mark the press handled; any other item
	 * goes to the superclass.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_home:
            	Intent intent_home = new Intent(this,Normalcatg_selection_page.class);
				startActivity(intent_home);
                return true;
                
            case R.id.action_forum_question_post:
            	Intent intent_forum_question = new Intent(this,Normalforumquestionpost.class);
				startActivity(intent_forum_question);
                return true;
                
            case R.id.action_forum_solution_post:
            	Intent intent_forum_solution = new Intent(this,Normalforumquestionsolutionview.class);
				startActivity(intent_forum_solution);
                return true;
            case R.id.action_own_forum:
            	Intent intent_own_forum = new Intent(this,Normalforumquestionsolutionview_own.class);
				startActivity(intent_own_forum);
                return true;
                
            case R.id.action_consulting_view:
            	Intent intent_consulting = new Intent(this,Normalconsultingview.class);
				startActivity(intent_consulting);
                return true;
            case R.id.action_change_pass:
            	Intent intent_change_pass = new Intent(this,Normal_changepassword.class);
				startActivity(intent_change_pass);
                return true;
                
            case R.id.action_backup:
            	Intent intent_backup = new Intent(this,Backupdatabase.class);
				startActivity(intent_backup);
                return true;
                
            case R.id.action_premium_payment:
            	
            	Intent intent_premium = new Intent(this,Payment_integration_option.class);
				startActivity(intent_premium);
                return true;
                
            case R.id.action_logout:
            	
            	// Logout is not immediate; the dialog in logout_popup decides.
            	logout_popup();
            	
                return true;
            case R.id.action_location_found:
            	
            	// Passes the table name "drugs_sheet" and the same medicine id so the details
            	// screen looks up this medicine in the drugs table.
            	Intent intent_location = new Intent(this,Normal_brand_manf_details.class);
        		intent_location.putExtra("brand_table_name", "drugs_sheet");
        		String medicine_auto_id = getIntent().getStringExtra("medicine_auto_id");
        		intent_location.putExtra("medicine_auto_id", medicine_auto_id);
        		startActivity(intent_location);
            	
                return true;
            
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	
	/**
	 * YES closes the activities in this task that share this activity's affinity, then starts
	 * Logout from the application context. NO only cancels the dialog.
	 */
	public void logout_popup() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Are you sure you want to logout?");
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// finishAffinity runs before Logout is started, so the screens being
						// closed do not include the new Logout screen.
						finishAffinity();
						Intent intent_new = new Intent(getApplicationContext(),
								Logout.class);
						startActivity(intent_new);

					}
				});

		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog.show();

	}
	
	
	
	/**
	 * Assumes windows was set by loadingPopup_content; closes the popup and shows a long toast.
	 */
	private View.OnClickListener cancel_button_click_listener=new View.OnClickListener(){
		
		   @Override
			  public void onClick(View v) {
			   windows.dismiss();
		       Toast.makeText(getApplicationContext(),"Window Closing..", Toast.LENGTH_LONG).show();
			}
	  };
	  
	  /**
	   * Closes the popup, stores the current medicine for the manufacturer contact screen, then
	   * opens that screen.
	   */
	  private View.OnClickListener btn_submit_click_listener=new View.OnClickListener(){
			
			   @Override
				  public void onClick(View v) {
				   windows.dismiss();
				   
				   String intent_medicine_auto_id=getIntent().getStringExtra("medicine_auto_id");
				   // A trailing comma is appended, so id "42" is stored as "42,".
				   String ndc_code_str=intent_medicine_auto_id.concat(",");

					prefs = getApplicationContext().getSharedPreferences(prefName,
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("checked_auto_id_manfc", ndc_code_str);
					// manf_limit is stored as 1 together with the single id written above.
					editor.putInt("manf_limit", 1);
					// commit writes synchronously, so the values are saved before the next screen
					// starts.
					editor.commit();
					Log.e("auto id ",ndc_code_str);
					
					 // A second edit of the same file records the category "drugs" and is
					 // committed separately before the contact screen is started.
					 prefs = getApplicationContext().getSharedPreferences(prefName,
								Context.MODE_PRIVATE);
						  editor = prefs.edit();
						editor.putString("catg_id", "drugs" );
						editor.commit();
						Intent intent_new = new Intent(
								getApplicationContext(),
								Normalmanufacturecontact.class);
						startActivity(intent_new);
				}
		  };
		  
	
	
	/**
	 * Builds a full-screen popup from popup_brand_xml that takes touches but not focus and accepts
	 * touches outside its bounds.
	 */
	private void loadingPopup_content() {
		Log.e("popup"," called");
		LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
		
		final View layout = inflater.inflate(R.layout.popup_brand_xml,null);
		
		
		windows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		windows.setFocusable(false);
		windows.setTouchable(true);
		windows.setOutsideTouchable(true);
		// Showing is posted to the decor view so showAtLocation runs once the activity window is
		// attached. The field lookups, the detail fetch and the button wiring run in the same
		// runnable, after the popup is shown.
		getWindow().getDecorView().post(new Runnable() {
	    public void run() {
	        windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			textview_brand_name=(TextView)layout.findViewById(R.id.textview_brand_name);
			textview_presentation=(TextView)layout.findViewById(R.id.textview_presentation);
			textview_manf=(TextView)layout.findViewById(R.id.textview_manf);
			textview_contact=(TextView)layout.findViewById(R.id.textview_contact);
			// Runs before the buttons are wired, so the buttons get their listeners only after the
			// request returns or fails.
			get_manf_details();
			btnClosePopup = (ImageButton)layout. findViewById(R.id.btn_close_popup);
			btnClosePopup.setOnClickListener(cancel_button_click_listener);
			ImageButton btn_submit = (ImageButton) layout.findViewById(R.id.btn_submit);
			btn_submit.setOnClickListener(btn_submit_click_listener);
			
	    }
	});
		// Logged when the show has only been posted, so it appears before the popup is shown.
		Log.e("popup"," finished");
		
	
	}
	
	
	// Json parser
	public void get_manf_details() {
		// Sends the intent's medicine id and the table name "drugs_sheet" as GET parameters
		// through jsonParser. Any exception, including a failed connection or a missing JSON key,
		// is caught and reported in a toast that suggests checking the connection.
		try {

			String medicine_auto_id = getIntent().getStringExtra("medicine_auto_id");
			String table_name="drugs_sheet";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("medicine_auto_id", medicine_auto_id));
			params.add(new BasicNameValuePair("table_name", table_name));
			Log.e("medicine_auto_id",medicine_auto_id);
			json = jsonParser.makeHttpRequest(
					"http://medicine-app.example/app/android/get_manft_details.php",
					"GET", params);

			// Check your log cat for JSON reponse
			Log.e("json",json.toString());

			// Checking for SUCCESS TAG
			success = json.getInt("success");
			
			Log.e("success e",  String.valueOf(success));
			

			// Only a success value of 1 fills the labels; any other value is logged and the labels
			// keep their layout text.
			if (success == 1) {

				
				textview_brand_name.setText(json.getString("brand_name"));
				textview_presentation.setText(json.getString("presentation"));
				textview_manf.setText(json.getString("manufacturer"));
				textview_contact_str = json.getString("contact"); 
				textview_contact_str = textview_contact_str.concat("\n");
				textview_contact_str = textview_contact_str.concat(json.getString("email"));
				textview_contact.setText("xxxxx@.com/9xx8xx7xx6");
				
				Log.e("income_if", "if");

			} else {
				Log.e("income_else", "Else");
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("try catch",e.toString());
			Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
		}
	}

}
