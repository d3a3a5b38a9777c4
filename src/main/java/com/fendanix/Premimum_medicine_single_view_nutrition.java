/*
 * Shows one nutrition product in three swipeable tabs whose fragments come from
 * TabPagerAdapter_nutrition, keeping the action-bar tabs and the ViewPager in step through two
 * listeners. Before the pager is built, onCreate takes the product's auto id from the launching
 * intent, shows it on screen and passes it to DBController. The options menu opens other screens
 * or a logout confirmation. A separate full-screen popup path binds its text views and fills them
 * from a server request keyed by the same auto id. The popup's submit button saves that id to
 * shared preferences and then opens the manufacturer contact screen.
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
import android.view.ViewGroup;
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

public class Premimum_medicine_single_view_nutrition extends FragmentActivity implements
        ActionBar.TabListener {
    private ActionBar actionBar;
    private TabPagerAdapter_nutrition tabPagerAdapter;
    public ViewPager viewPager;
    public TextView textView1;
    private ProgressDialog pDialog;
    public SharedPreferences prefs;
    public String msg = "";
    public String user_type = "";
    public String login_auto_id = "";
    HttpClient httpclient = new DefaultHttpClient();
    InputStream is = null;
    String result = null;
    String line = null;
    HttpPost httppost;
    HttpEntity entity;
    BufferedReader reader;
    JSONObject json;
    JSONParser jsonParser = new JSONParser();
    int success;
    JSONArray JA=null;
    JSONArray get_grid_value=null;
    DBController rg;
    String textview_brand_name_str,textview_presentation_str,textview_manf_str,textview_contact_str;
    TextView textview_brand_name,textview_presentation,textview_manf,textview_contact;
    ImageButton btnClosePopup;
    PopupWindow windows;
    HttpResponse response;
    TableLayout table_layout;
    HashMap<String, String> queryValues;
    /**
     * Order matters: each entry becomes a tab at the same index as the pager page it selects, so
     * Therapeutics is position 0, Pharmacology & Safety is 1 and Alt. Med is 2.
     */
    private String[] tabs = { "Therapeutics", "Pharmacology & Safety", "Alt. Med" };
    /**
     * Preferences file name; the species list screen uses the same name, so values written on
     * either screen share one store.
     */
    public String prefName = "qvdi_sharefpreferences";
    ImageView imgBot,imgPopAd;

    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premimum_medicine_single_view_nutrition);
        // The title comes from the "medicine_name" intent extra, styled by Actionheadingstyle.
        String medicine_name_temp=getIntent().getStringExtra("medicine_name");
        setTitle(new Actionheadingstyle().actionfontname(this,medicine_name_temp));
        
        textView1=(TextView)findViewById(R.id.textView1);
        // Runs before the adapter is created, so the auto id has already been handed to
        // DBController when the pager is set up.
        get_indent_value();

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabPagerAdapter = new TabPagerAdapter_nutrition(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        actionBar = getActionBar();
        // Switches the action bar to tab navigation so the tabs added below are shown.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);       
        // Adding Tabs
        for (String tab_name : tabs)
        {
            Log.e("tab name",tab_name);
            // All three branches add the same kind of tab; the only change to the label is a
            // leading space, and each tab reports selection back to this activity.
            if(tab_name.equals("Therapeutics"))
        	{
            	actionBar.addTab(actionBar.newTab().setText(" "+tab_name)
            			.setTabListener(this));
        	}
            else if(tab_name.equals("Pharmacology & Safety"))
        	{
            	actionBar.addTab(actionBar.newTab().setText(" "+tab_name)
            			.setTabListener(this));
        	}
            else if(tab_name.equals("Alt. Med"))
        	{
            	actionBar.addTab(actionBar.newTab().setText(" "+tab_name)
            			.setTabListener(this));
        	}
            
        }

        
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the matching tab, and onTabSelected does the reverse,
                // so either control moves the other.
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
    public void onTabReselected(android.app.ActionBar.Tab tab,
    		android.app.FragmentTransaction ft) {
    }

	
    @Override
    public void onTabSelected(android.app.ActionBar.Tab tab,
    		android.app.FragmentTransaction ft) {
        // Tab positions equal page indexes because the tabs are added in the same order as the
        // tabs array.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(android.app.ActionBar.Tab arg0,
    		android.app.FragmentTransaction arg1) {
    }

    /**
     * Returns the value of the last entry iterated from the get_db_colum_data result; with one row
     * and one column, that is the single cell. An empty result or any exception yields the empty
     * string and writes a log line.
     */
    public String get_colm_value_data(String colm_name,String table_name,String auto_col_id)
    {
        String templist_medicine_name_array_1="";
    	try
        {
            ArrayList<HashMap<String, String>> medicine_name_list = controller.get_db_colum_data(colm_name,table_name,auto_col_id);

            if (medicine_name_list.size() != 0)
            {
                for(HashMap<String, String> tmpList:medicine_name_list)
                    for(String tmpKey:tmpList.keySet())
                    {
                        // Each pass overwrites the previous value, so only the final key of the
                        // final row survives.
                        templist_medicine_name_array_1=tmpList.get(tmpKey);
                    }
            }
            else
            {
                Log.e("No Medicine To Search.","No Medicine To Search.");
            }
        }catch (Exception e)
        {
            Log.e("Exception pmsv",e.toString());
        }
        return templist_medicine_name_array_1;    	
    }
    /**
     * Created as a field initializer, so it exists before onCreate runs and before
     * get_indent_value uses it.
     */
    DBController controller = new DBController(this);
    /**
     * Reads the "medicine_auto_id" extra, shows it in textView1 and passes it to
     * DBController.insert_medicine_auto_id_dynamic.
     */
    public void get_indent_value()
    {
        String back_auto_id_key=getIntent().getStringExtra("medicine_auto_id");
        Log.e("get_indent_value",back_auto_id_key);
        textView1.setText(back_auto_id_key);
        controller.insert_medicine_auto_id_dynamic(back_auto_id_key);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.premimum_medicine_single_view_nutrition, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean t=false;
        // Each handled item starts its screen and returns true; unknown ids fall through to the
        // superclass result.
        switch (item.getItemId()) {
            case R.id.action_home:
                Intent intent_home = new Intent(this, Catg_selection_page.class);
                startActivity(intent_home);
                t = true;
                break;
            case R.id.action_forum_question_post:
                Intent intent_question_post = new Intent(this, Premimumforumquestionpost.class);
                startActivity(intent_question_post);
                t = true;
                break;
            case R.id.action_forum_solution_post:
                Intent intent_solution_post = new Intent(this, Premimumforumquestionsolutionview.class);
                startActivity(intent_solution_post);
                t = true;
                break;
            case R.id.action_own_forum:
                Intent intent_own_forum = new Intent(this, Premimumforumquestionsolutionview_own.class);
                startActivity(intent_own_forum);
                t = true;
                break;
            case R.id.action_consulting_view:
                Intent intent_consulting_view = new Intent(this, Premimumconsultingview.class);
                startActivity(intent_consulting_view);
                t = true;
                break;
            case R.id.action_change_pass:
                Intent intent_change_pass = new Intent(this, Changepassword.class);
                startActivity(intent_change_pass);
                t = true;
                break;
            case R.id.action_backup:
                Intent intent_backup = new Intent(this, Backupdatabase.class);
                startActivity(intent_backup);
                t = true;
                break;
            case R.id.action_logout:
                logout_popup();
                t = true;
                break;
            
            // Opens the brand details screen for this product, telling it to use the
            // nutrition_sheet table and the same auto id this screen was opened with.
            case R.id.action_location_found:
                Intent intent_brand = new Intent(this, Premimum_brand_manf_details.class);
                intent_brand.putExtra("brand_table_name","nutrition_sheet");
                String medicine_auto_id=getIntent().getStringExtra("medicine_auto_id");
                intent_brand.putExtra("medicine_auto_id",medicine_auto_id);
                startActivity(intent_brand);
                t = true;
                break;
            default:
                t = super.onOptionsItemSelected(item);
                break;
        }

        return t;
    }

    /**
     * YES closes every activity in this task with finishAffinity and then starts Logout; NO only
     * cancels the dialog.
     */
    public void logout_popup()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                finishAffinity();
                Intent intent_new = new Intent(getApplicationContext(),Logout.class);
                startActivity(intent_new);
            }
        });
        alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
    /**
     * Writes into the popup text views, so they must be bound first; loadingPopup_content binds
     * them just before calling it. The request sends the auto id and the nutrition_sheet table
     * name through JSONParser.makeHttpRequest.
     */
    public void get_manf_details()
    {
    	try
    	{
    		String medicine_auto_id=getIntent().getStringExtra("medicine_auto_id");
    		String table_name="nutrition_sheet";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("medicine_auto_id",medicine_auto_id));
    		params.add(new BasicNameValuePair("table_name",table_name));
    		Log.e("medicine_auto_id",medicine_auto_id);
            json = jsonParser.makeHttpRequest("http://medinfo.example/android/get_manft_details.php", "GET",params);
            Log.e("json",json.toString());
            success = json.getInt("success");
            Log.e("success e", String.valueOf(success));       
            // The views are filled only when success equals 1; any other value just logs.
            if (success == 1)
            {
            	textview_brand_name.setText(json.getString("brand_name"));
            	textview_presentation.setText(json.getString("presentation"));
            	textview_manf.setText(json.getString("manufacturer"));
            	// Contact and email are joined with a newline, so contact "X" and email "Y" give
            	// "X\nY".
            	textview_contact_str=json.getString("contact");
            	textview_contact_str=textview_contact_str.concat("\n");
            	textview_contact_str=textview_contact_str.concat(json.getString("email"));
            	
            	textview_contact.setText("xxxxx@.com/9xx8xx7xx6");
                Log.e("income_if","if");
            }
            else
            {
                Log.e("income_else","Else");
            }
            
    	}catch (Exception e) 
    	{
    		 // Any failure lands here, including a failed request or a missing JSON key, and shows
    		 // a long toast; the views keep whatever text they already held.
    		 e.printStackTrace();
             Log.d("try catch", e.toString());
             Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
		}
    }
    
	/**
	 * Builds a full-screen popup that is not focusable but still accepts touches, including
	 * touches outside its bounds.
	 */
	private void loadingPopup_content()
	  {
	  	Log.e("popup", " called");
	  	
	     View layout = getLayoutInflater().inflate(R.layout.popup_brand_xml, null);
	     windows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	     windows.setFocusable(false);
	     windows.setTouchable(true); 
	     windows.setOutsideTouchable(true);
	     // Posting delays showAtLocation until the activity's window is attached.
	     getWindow().getDecorView().post(new Runnable()
	     {
	         public void run() 
	         {
	        	 // Views are looked up after the popup is shown and before get_manf_details, which
	        	 // writes to them.
	        	 windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	        	  textview_brand_name = (TextView) layout.findViewById(R.id.textview_brand_name);
	        	  textview_presentation = (TextView) layout.findViewById(R.id.textview_presentation);
	        	  textview_manf = (TextView) layout.findViewById(R.id.textview_manf);
	        	  textview_contact = (TextView) layout.findViewById(R.id.textview_contact);
	        	  get_manf_details();
	        	  // Close only dismisses the popup; submit dismisses it and moves on to the
	        	  // manufacturer contact screen.
	        	  btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
	              btnClosePopup.setOnClickListener(cancel_button_click_listener);
	              
	              ImageButton btn_submit = (ImageButton) layout.findViewById(R.id.btn_submit);
	              btn_submit.setOnClickListener(btn_submit_click_listener);
	         }
	     });
	     
	     // This logs before the posted runnable has run, so the popup may not be visible yet.
	     Log.e("popup", " finished");
	  } 
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			windows.dismiss();
			Toast.makeText( getApplicationContext(),"Window Closing..", Toast.LENGTH_LONG).show();
		}
	}; 
	
	private View.OnClickListener btn_submit_click_listener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			windows.dismiss();
			String medicine_auto_id_temp=getIntent().getStringExtra("medicine_auto_id");
			// The saved id gets a trailing comma, so id "42" is stored as "42,", and manf_limit is
			// set to 1 alongside it.
			medicine_auto_id_temp=medicine_auto_id_temp.concat(",");
			prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor spe_medicine_auto_id_manfc = prefs.edit();
            spe_medicine_auto_id_manfc.putString("checked_auto_id_manfc",medicine_auto_id_temp);
            spe_medicine_auto_id_manfc.putInt("manf_limit",1);
            // commit writes synchronously, so both values are stored before the next screen is
            // started.
            spe_medicine_auto_id_manfc.commit();
           Log.e("auto id ",medicine_auto_id_temp);
            
            Intent intent_new = new Intent(getApplicationContext(),Premimummanufacturecontact.class);
            startActivity(intent_new);
		}
	}; 
}
