/*
 * Lists animal species for the medicine category chosen earlier and records the one the user taps.
 * onCreate copies "catg_id" and "species_medicine_type" from shared preferences into two text
 * views. load_medicine then reads the type view to choose the species list and the title. Tapping
 * a row saves that species name under "drugs_bio_species" and opens Normal_medicine_listview. Back
 * always opens Normal_medicine_species_type.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Normal_medicine_species_listview extends Activity {
	ListView listView ;
	private ProgressDialog pDialog;
	public SharedPreferences prefs;
	/**
	 * Same file name as Normal_medicine_single_view_nutrition, so both screens share one
	 * preferences store.
	 */
	public String prefName = "qvdi_sharefpreferences";
	ArrayList<HashMap<String, String>> productsList;
	DBController controller;
	DBController rg;
	AutoCompleteTextView text ;
	public String list_medicine_name_array = "";
	public String list_medicine_auto_id_array = "";
	HashMap<String, String> queryValues;
	int success ;  
	TextView textview_catg_id,textview_nutrition_type;
	/**
	 * Backs both the adapter and the click handler, so a row's position indexes directly into it.
	 */
	List<String> li;
	AutoCompleteTextView manf_text;
	List<HashMap<String, String>> aList;
	ImageView imgBot;
	private AdView mAdView ;
	     
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_medicine_species_listview);
		controller = new DBController(this);
		// Above Gingerbread, all thread-policy checks are switched off, so blocking disk or
		// network work on the main thread is not reported or penalized.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy); }
		
		setTitle(new Actionheadingstyle().actionfontname(this, "Species List"));
		
		aList = new ArrayList<HashMap<String, String>>();
		listView=(ListView)findViewById(R.id.listview);
		 textview_catg_id=(TextView)findViewById(R.id.textview_catg_id);
		 textview_nutrition_type=(TextView)findViewById(R.id.textview_nutrition_type);
		 // Must run before load_medicine, which decides the list from the text this writes into
		 // textview_nutrition_type.
		 get_catg_id();
		 
		 imgBot=(ImageView)findViewById(R.id.imgBot);
	      try{
	      imgBot.setImageBitmap(new Bottomadvertisement().bottom_advetisement());
	          }catch(Exception e)
	          {
	      	   Log.e("Bottom Advertisment file not found", e.toString());
	          }
		 
		load_medicine();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Position maps into li because the adapter was built from the same list; row 2
				// stores "Ruminants".
				prefs = getApplicationContext().getSharedPreferences(prefName,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("drugs_bio_species", li.get(position));
				// commit is synchronous, so the species is saved before Normal_medicine_listview
				// starts and reads it.
				editor.commit();Log.e("drugs_bio_species", li.get(position));
				Intent intent_new =new Intent(getApplicationContext(),Normal_medicine_listview.class);
	      		startActivity(intent_new);
				
			}
		});
		
			mAdView = (AdView)findViewById(R.id.adView);
			AdRequest request = new AdRequest();
			request.addTestDevice(AdRequest.TEST_EMULATOR);
			mAdView.loadAd(request);
			mAdView.setAdListener(new AdListener() {
					
					@Override public void onReceiveAd(Ad ad) { System.out.println("Ad received: " + ad.toString()); }
					@Override public void onFailedToReceiveAd(Ad d, AdRequest.ErrorCode errorCode) { 
						
						System.err.println("Ad failed: " + d.toString() + errorCode.toString()); }
					@Override public void onPresentScreen(Ad ad) {
						}
					@Override public void onDismissScreen(Ad ad) {
						}
					@Override public void onLeaveApplication(Ad ad) {
						}
					} );
		}
		
	
	
	
	
	/**
	 * A missing key yields "novalue", which load_medicine treats like any non-"drugs" type.
	 */
	public void get_catg_id(){
		
		prefs = getApplicationContext().getSharedPreferences(prefName,Context.MODE_PRIVATE);
		String temp_catg_id = prefs.getString("catg_id","novalue");
		textview_catg_id.setText(temp_catg_id);Log.e("temp_catg_id", temp_catg_id);
		
		String temp_species_medicine_type_id = prefs.getString("species_medicine_type","novalue");
		textview_nutrition_type.setText(temp_species_medicine_type_id);Log.e("temp_species_medicine_type_id", temp_species_medicine_type_id);
		
	}
	
	public void load_medicine(){
		// Only an exact "drugs" gives six species including Poultry and the "Drugs Species List"
		// title. Any other text, including "novalue", gives five and "Biological Species List".
		// Either title replaces the one set in onCreate.
		if(textview_nutrition_type.getText().toString().equals("drugs")){
		li = new ArrayList<String>();
		li.add("Dog");		li.add("Cat");		li.add("Ruminants");		li.add("Pigs");		li.add("Horse");		li.add("Poultry");
		setTitle(new Actionheadingstyle().actionfontname(this, "Drugs Species List"));
		}else{
			
		li = new ArrayList<String>();
		li.add("Dog");		li.add("Cat");		li.add("Ruminants");		li.add("Pigs");		li.add("Horse");
		setTitle(new Actionheadingstyle().actionfontname(this, "Biological Species List"));
		}
		ArrayAdapter<String> adp = new ArrayAdapter<String>(getBaseContext(),R.layout.spinner_item,li);
		adp.setDropDownViewResource(R.layout.spinner_item);listView.setAdapter(adp);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.advertisement_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_home:
			Intent intent_home = new Intent(Normal_medicine_species_listview.this, Normalcatg_selection_page.class);
			startActivity(intent_home);
			return true;
		case R.id.action_forum_question_post:
			Intent intent_forum_question_post = new Intent(Normal_medicine_species_listview.this, Normalforumquestionpost.class);
			startActivity(intent_forum_question_post);
			return true;
		case R.id.action_forum_solution_post:
			Intent intent_forum_solution_post = new Intent(Normal_medicine_species_listview.this, Normalforumquestionsolutionview.class);
			startActivity(intent_forum_solution_post);
			return true;
		case R.id.action_own_forum:
			Intent intent_own_forum = new Intent(Normal_medicine_species_listview.this, Normalforumquestionsolutionview_own.class);
			startActivity(intent_own_forum);
			return true;
		case R.id.action_consulting_view:
			Intent intent_consulting_view = new Intent(Normal_medicine_species_listview.this, Normalconsultingview.class);
			startActivity(intent_consulting_view);
			return true;
			
		case R.id.action_change_pass:
			Intent intent_change_pass = new Intent(Normal_medicine_species_listview.this, Normal_changepassword.class);
			startActivity(intent_change_pass);
			return true;
			
		case R.id.action_backup:
			Intent intent_backup = new Intent(Normal_medicine_species_listview.this, Backupdatabase.class);
			startActivity(intent_backup);
			return true;
			
		case R.id.action_premium_payment:
			Intent intent_premium_payment = new Intent(Normal_medicine_species_listview.this, Payment_integration_option.class);
			startActivity(intent_premium_payment);
			return true;
			
		
		case R.id.action_logout:
			Normal_medicine_species_listview.this.logout_popup();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	public void logout_popup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normal_medicine_species_listview.this);
        alertDialog.setMessage("Are you sure you want to logout?");
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog,int which) {
        	Normal_medicine_species_listview.this.finishAffinity();
					Intent intent_new =new Intent(Normal_medicine_species_listview.this.getApplicationContext(),Logout.class);
					startActivity(intent_new);
            }});
        alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
        	dialog.cancel();
            }});alertDialog.show();
    }
	
	/**
	 * The superclass is not called, so this activity is not finished. Each Back press starts a new
	 * species-type screen on top of it.
	 */
	public void onBackPressed() {
		Intent intent_new =new Intent(Normal_medicine_species_listview.this.getApplicationContext(),Normal_medicine_species_type.class);
		startActivity(intent_new);
	}
}
