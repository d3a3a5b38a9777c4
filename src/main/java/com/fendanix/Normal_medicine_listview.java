/*
 * Lists medicines from the local database for the category saved in shared preferences, and lets
 * the user search them, open one, or tick several and go on to a manufacturer contact screen.
 * onCreate reads the category into holder text views with get_catg_id, sets the title, and then
 * either fills the name and manufacturer autocomplete boxes and the full list or, for clinical
 * signs, waits for a typed indication. Each search path runs check_popup_advt_available, then
 * displayListView or displayListView_manuf, then checkButtonClick. The list loaders rebuild
 * dataAdapter, the list click routing and the side letter index. Only dataAdapter, mapIndex and
 * the holder views carry state between these calls.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnClickListener so that the side index letters built in displayIndex can all share
 * this activity's onClick, which scrolls the list.
 */
public class Normal_medicine_listview extends Activity  implements OnClickListener{  
	
	/**
	 * Autocomplete box for manufacturer names; picking a suggestion lists the medicines of that
	 * manufacturer, and clearing it reloads the default list.
	 */
	AutoCompleteTextView manf_text;
	/**
	 * Autocomplete box for medicine names, or for systems or nutrition entries, depending on the
	 * category; the hint is set in onCreate.
	 */
	AutoCompleteTextView text;
	public SharedPreferences prefs;
	/**
	 * Name of the shared preference file that every read and write in this activity uses,
	 * including catg_id, species_medicine_type, drugs_bio_species and the stored selections.
	 */
	public String prefName="qvdi_sharefpreferences";
	/**
	 * Comma-joined text rebuilt by the loaders; get_medicine_name and get_manfct_name both
	 * overwrite it, so after onCreate it holds the manufacturer names, because that loader runs
	 * second.
	 */
	public String list_medicine_name_array="";
	public String list_medicine_auto_id_array_checkbox="";
	public String list_medicine_auto_id_array="";
	public String list_medicine_description_array="";



	public ListView listView;
	EditText autoCompleteTextView1_indication;
	ImageButton btn_manf,btn_submit_indication;
	ImageButton btnClosePopup;
	LinearLayout linearLayout1_indication;
	LinearLayout linearLayout1;
	ImageView imgPopAd,imgBot;
	TextView textview_catg_id;
	TextView textview_nutrition_type;
	TextView textview_species_listview_select_value;
	PopupWindow windows;
	
	 /**
	  * Rebuilt on every list load; the manufacturer button reads its private copy of the rows, so
	  * selections are only seen for the list currently shown.
	  */
	 MyCustomAdapter dataAdapter = null;
	  ArrayList<HashMap<String, String>> productsList;
	  HashMap<String, String> queryValues;
	  DBController rg;
	  /**
	   * Created while the activity object is built, before onCreate runs, with the activity itself
	   * passed as the context.
	   */
	  DBController controller = new DBController(this);
	  int success;
	  List<HashMap<String, String>> aList;
	  private ProgressDialog pDialog;

	  /**
	   * Text of the indication box captured just before each edit, so that afterTextChanged can
	   * put it back when a trailing space is typed.
	   */
	  public String last_word;
	  
	/**
	 * Wires up the whole screen; get_catg_id has to run before anything reads the holder views or
	 * prefs, because it is the first place prefs is assigned.
	 */
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.activity_normal_medicine_listview); 
	    aList = new ArrayList<HashMap<String, String>>(); 
	    text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
	    manf_text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView2);
	    
	    linearLayout1_indication = (LinearLayout)findViewById(R.id.linearLayout1_indication); 
	    linearLayout1 = (LinearLayout)findViewById(R.id.linearLayout1);
	    autoCompleteTextView1_indication=(EditText)findViewById(R.id.autoCompleteTextView1_indication);
	    imgBot=(ImageView) findViewById(R.id.imgBot);
	    btn_submit_indication=(ImageButton) findViewById(R.id.btn_submit_indication);
        textview_catg_id=(TextView) findViewById(R.id.textview_catg_id);
        textview_nutrition_type=(TextView) findViewById(R.id.textview_nutrition_type);
        textview_species_listview_select_value=(TextView) findViewById(R.id.textview_species_listview_select_value);
	    // Fills textview_catg_id and the type and species holders from preferences and assigns
	    // prefs, which assing_image_title needs in its species branch.
	    get_catg_id();  
	    assing_image_title();
	    String catg=textview_catg_id.getText().toString();
	    // Only the hint changes for systems and nutrition; the other categories keep the hint
	    // given by the layout.
	    if(catg.equals("systems"))
		{
	    	text.setHint("Systems");
		}
	    if(catg.equals("nutrition"))
		{
	    	text.setHint("Nutrition and Supplement");
		}
	  //check the catg id and load the respected value
	    if(catg.equals("clinical_sign"))
		{
	    	// Clinical sign mode hides the name and manufacturer row and shows the indication row,
	    	// and it loads no list until a keyword is submitted.
	    	manf_text.setVisibility(View.GONE);
	    	text.setHint("Indication"); 
	    	autoCompleteTextView1_indication.setHint("Indication"); 
	    	linearLayout1.setVisibility(View.GONE);
	    	linearLayout1_indication.setVisibility(View.VISIBLE);
	    	autoCompleteTextView1_indication.requestFocus();
		}
		else
		{
	     // Every other category fills both autocomplete sources and shows the unfiltered list at
	     // once, because the search box is still empty and displayListView then sends the keyword
	     // "no".
	     linearLayout1_indication.setVisibility(View.GONE);
	    	linearLayout1.setVisibility(View.VISIBLE);
	    	text.requestFocus();
	    	get_medicine_name();
	    	get_manfct_name();
	    	displayListView();
		}
	    
	    // Called in both modes; in clinical sign mode dataAdapter is still null at this point, so
	    // pressing the button before a search lands in its catch and shows "No Records.".
	    checkButtonClick();
	    
	    //get device information
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// The width and height are only written to the log; no layout decision below uses them.
		WindowManager windowmanager= (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
		int deviceWidth = displayMetrics.widthPixels;
		int deviceHeight = displayMetrics.heightPixels;
		
		Log.e("deviceWidth", String.valueOf(deviceWidth));
		Log.e("deviceHeight", String.valueOf(deviceHeight));
	    // Submitting an indication refreshes the list from the typed keyword; displayListView
	    // reads the indication box itself because the category is clinical_sign.
	    btn_submit_indication.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	String txt=autoCompleteTextView1_indication.getText().toString();
            	Log.e("txt", txt);
            	try
            	{
            		//checking for empty values.
            		if(!txt.equals(" ")&&!txt.equals(null)&&!txt.equals(""))
            		{
            			 // The order is: offer the popup advertisement, rebuild the list and
            			 // index, and then rebind the manufacturer button so that it reads the new
            			 // adapter.
            			 check_popup_advt_available();  
            			 displayListView();
            			 checkButtonClick();  
	                 		// Focus moves to the bottom image, which takes it away from the text
	                 		// fields.
	                 		text.clearFocus();
	                 		imgBot.requestFocus();
            		}
            		else
            		{
            			Toast.makeText(getApplicationContext(), "Keyword Required", Toast.LENGTH_LONG ).show();
            			// Only the focusable flag is set here; the text is left as it is for the
            			// user to correct.
            			autoCompleteTextView1_indication.setFocusable(true);
            		}
            	}
            	catch(Exception e)
            	{
            		// Any runtime failure while the list loads is reported with the same message
            		// as an empty keyword.
            		Toast.makeText(getApplicationContext(), "Keyword Required", Toast.LENGTH_LONG ).show();
            	}
            	
            }
        });
	    // edit text lister
	    autoCompleteTextView1_indication.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            // The keyboard's Done action arrives with a null event, and a hardware Enter arrives
            // with an event, so either one runs the same search as the submit button.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Both the key down and key up of Enter match this test, so a hardware Enter can
                // run the search twice.
                if (((event!=null)&&(event.getKeyCode() == KeyEvent.KEYCODE_ENTER))||(actionId==EditorInfo.IME_ACTION_DONE))
                {
                	String txt=autoCompleteTextView1_indication.getText().toString();
                	Log.e("txt", txt);
                	try
                	{
                		if(!txt.equals(" ")&&!txt.equals(null)&&!txt.equals(""))
                		{
                			 check_popup_advt_available();  
                			 displayListView();
                			 checkButtonClick();  
	                 		text.clearFocus();
	                 		imgBot.requestFocus();
                		}
                		else
                		{
                			Toast.makeText(getApplicationContext(), "Keyword Required", Toast.LENGTH_LONG ).show();
                			autoCompleteTextView1_indication.setFocusable(true);
                		}
                	}
                	catch(Exception e)
                	{
                		Toast.makeText(getApplicationContext(), "Keyword Required", Toast.LENGTH_LONG ).show();
                	}
                   
                }
                // Returning false lets the platform go on with its default handling of the action
                // after the search has run.
                return false;
            }
        });
	    
	    // edit text lister
	    autoCompleteTextView1_indication.addTextChangedListener(new TextWatcher(){

		    // Rejects a trailing space in the indication; for example, typing a space after
		    // "fever" gives "fever ", which is caught here and put back to "fever".
		    public void afterTextChanged(Editable s) {
	        	String txt=autoCompleteTextView1_indication.getText().toString();
            	Log.e("txt", txt);
            	
            	try
            	{
            		//checking for empty values.
            		if(!txt.equals(" ")&&!txt.equals(null)&&!txt.equals(""))
            		{
            		// no space allowed at the end
                    	try
                    	{
                    		
                    		// The whole text is read again rather than taking the Editable, and
                    		// only its last character is compared.
                    		String last=autoCompleteTextView1_indication.getText().toString();
                    		last=last.substring(last.length() - 1);
                    		Log.e("last", last);
                    		if(last.equals(" ")||last.equals(null))
                    		{
                    			
                    			
                    			Toast.makeText(getApplicationContext(), "Space Not Allowed", Toast.LENGTH_LONG ).show();
                    			// setText fires this watcher again, and this time
                    			// beforeTextChanged stores the current text; the restored text no
                    			// longer ends in a space, so that nested pass changes nothing.
                    			autoCompleteTextView1_indication.setText(last_word);
                    			// Puts the cursor at the end of the restored text; otherwise
                    			// setText would leave it at the start.
                    			autoCompleteTextView1_indication.setSelection(autoCompleteTextView1_indication.length());
                    		}
                    	}
                    	catch(Exception e)
                    	{
                    		// Reached if reading the last character fails; the same message and
                    		// restore are applied.
                    		Toast.makeText(getApplicationContext(), "Space Not Allowed", Toast.LENGTH_LONG ).show();
                    		autoCompleteTextView1_indication.setText(last_word);
                    		autoCompleteTextView1_indication.setSelection(autoCompleteTextView1_indication.length());
                    	}
            		}
                   
            	}
            	catch(Exception e)
            	{
            		Toast.makeText(getApplicationContext(), "Keyword Required", Toast.LENGTH_LONG ).show();
            	}
	        }

	        // Runs before every change, so last_word always holds the text as it was just before
	        // the most recent edit.
	        public void beforeTextChanged(CharSequence s, int start, int count, int after){
	            Log.e("Before",autoCompleteTextView1_indication.getText().toString() );
	            last_word=autoCompleteTextView1_indication.getText().toString();
	        }

	        public void onTextChanged(CharSequence s, int start, int before, int count){
	        }
	    });

	   
	    //keyword based list view
	    text.setOnItemClickListener(new OnItemClickListener() {
			// Picking a name suggestion filters the list by the box's text; the toast shows the
			// position of the picked item in the suggestion list.
			public void onItemClick(AdapterView<?> parent, View v, int pos,
			        long id) {
			   Toast.makeText(getApplicationContext(), String.valueOf(pos), Toast.LENGTH_LONG).show();
			   check_popup_advt_available();
			   displayListView();
			   checkButtonClick();  
			   text.clearFocus();
			   imgBot.requestFocus();
			}
		});
	    //end
	    //manufacture based list view
	    manf_text.setOnItemClickListener(new OnItemClickListener() {
			// Picking a manufacturer loads the medicines of that manufacturer through
			// displayListView_manuf rather than a keyword search.
			public void onItemClick(AdapterView<?> parent, View v, int pos,
			        long id) {
			   check_popup_advt_available(); 
			   displayListView_manuf();
			   checkButtonClick();  
			   manf_text.clearFocus();
			   imgBot.requestFocus();
			}
		});
	    //end
	    text.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    }

		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }

		    // Reloads all default data each time the name box becomes empty, for example after the
		    // user deletes the last letter of a search.
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	
		    	//get the catg id and check there or not
		    	if(!textview_catg_id.getText().toString().equals("clinical_sign"))
		    	{
		    		 // Skipped in clinical sign mode because that mode never uses this box; any
		    		 // failure while reloading is ignored.
		    		 try
				            
				            {
				            	
				            	//reload the default values once the search text is cleared
				                   	if(text.getText().toString().equals("")||text.getText().toString().equals(null))
					                   	{
				                   		// This repeats the onCreate load sequence: the category,
				                   		// the title, both suggestion sources, the full list, and
				                   		// the button binding.
				                   		get_catg_id();  
				                   		assing_image_title();
					            				get_medicine_name(); 
					            				get_manfct_name();
					            				displayListView();
					            				checkButtonClick(); 
					                     	}
					                 }
					                 catch(Exception e)
					                 {
					                 }
		    	}
		    }
		});
	 // manuf text listern diplay the default value
	    manf_text.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    }

		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }

		    // Runs in every category, so clearing the manufacturer box reloads the default
		    // name-based list, even after a manufacturer filter.
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	
		    	
			            try
		            
		            {
		            	//reload the default values once the search text is cleared
		                   	if(manf_text.getText().toString().equals("")||manf_text.getText().toString().equals(null))
		                   	{
		                 		get_catg_id();  
		                 		assing_image_title();
			            		get_medicine_name();
			            		get_manfct_name();
			            		displayListView();
			            		checkButtonClick(); 
		                     	}
		                 }
		                 catch(Exception e)
		                 {
		                 }
		    }
		});
	// imgBot diplay the bottom advertisement option
	 try
		{
			// Shows whatever bitmap Bottomadvertisement returns in the bottom image; any exception
			// is logged, and the image keeps what the layout gave it.
			Bottomadvertisement bm=new Bottomadvertisement();
			Bitmap bitmap = bm.bottom_advetisement();    
			imgBot.setImageBitmap(bitmap);
		}
		catch(Exception e)
		{
			Log.e("Bottom Advertisment file not found", e.toString() );
		}
	// Clears the focus that onCreate requested earlier, so neither autocomplete box keeps it after
	// setup.
	text.clearFocus(); 
	manf_text.clearFocus();
	//admob ads
	mAdView = (AdView) findViewById(R.id.adView);
    // Builds a request for the AdView in the layout; the ad listener below only prints the outcome
    // and changes nothing on screen.
    AdRequest adRequest = new AdRequest();
    adRequest.addTestDevice("6.3.0"); 
    mAdView.loadAd(adRequest);
    // Only the failure and receive callbacks do anything, and both just print to standard output
    // or standard error.
    mAdView.setAdListener(new AdListener() {
        @Override
        public void onDismissScreen(Ad ad) {
        }
        @Override
        public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
      // Code to be executed when an ad request fails.
        	 System.err.println("Ad failed: " + ad.toString() + error.toString());
        }
        @Override
        public void onLeaveApplication(Ad ad) {
        }
        @Override
        public void onPresentScreen(Ad ad) {
        }
        @Override
        public void onReceiveAd(Ad ad) {
      // Code to be executed when an ad request successfully returns.
        	System.out.println("Ad received: " + ad.toString());
        }
    });	
	}
	//assign image and title
	public void assing_image_title()
	{
		
		// Sets the action bar title from the category; an unknown category leaves the title
		// unchanged.
		String catg=textview_catg_id.getText().toString();
		  if(catg.equals("drugs"))
			{
			  setTitle(new Actionheadingstyle().actionfontname(this, "Drugs Medicine List"));
			}
			else if(catg.equals("biologics"))
			{
				setTitle(new Actionheadingstyle().actionfontname(this,"Biological Medicine List"));
			}
			else if(catg.equals("diagnostics"))
			{
				setTitle(new Actionheadingstyle().actionfontname(this,"Diagnostics Medicine List"));
			}
			else if(catg.equals("nutrition"))
			{
				setTitle(new Actionheadingstyle().actionfontname(this,"Nutrition List"));
			}
			else if(catg.equals("systems"))
			{
				setTitle(new Actionheadingstyle().actionfontname(this,"Systems Medicine List"));
			}
			 else if(catg.equals("species"))
			 {
					// Relies on prefs having been assigned by get_catg_id; the species type and
					// the chosen species both come from preferences, not from the holder views.
					String s=prefs.getString("species_medicine_type", "novalue");
					
					// Any species type other than "drugs", including the default "novalue", gets
					// the biological title.
					if(s.equals("drugs"))
					{
						String temp_textview_species_listview_select_value=prefs.getString("drugs_bio_species", "novalue");
						String value = "Drug Species medicine List For ".concat(temp_textview_species_listview_select_value);
						setTitle(new Actionheadingstyle().actionfontname(this,value));
					}
					else
					{
						String temp_textview_species_listview_select_value=prefs.getString("drugs_bio_species", "novalue");
						String value = "Bilogical Species medicine List For ".concat(temp_textview_species_listview_select_value);
						setTitle(new Actionheadingstyle().actionfontname(this,value));
					}
				  
				 
			 }
			 else if(catg.equals("clinical_sign"))
			{
				setTitle(new Actionheadingstyle().actionfontname(this,"Type Clinical Sign"));
			}
		
	}
	
	//check there is any advt available
	public void check_popup_advt_available()
	{
		// Shows the full screen popup only when the controller returns at least one row; an empty
		// result just logs.
		ArrayList<HashMap<String, String>> userList =  controller.check_popup_advt();
        if(userList.size()!=0)
        {
        loadingPopup();
        }
        else
        {
        	Log.e("popup", "No available");
        }
	}
	 /**
	  * Builds the list from the medicines of the manufacturer in manf_text, then rebuilds the side
	  * index and the row click routing, as displayListView does.
	  */
	 private void displayListView_manuf() {
		 
		  ArrayList<Medicinelist> medicinelist_name = new ArrayList<Medicinelist>();
		  
		  String catg_id=textview_catg_id.getText().toString();
		  String nutrition_type=textview_nutrition_type.getText().toString();  
		  //check the category option as species
		  if(catg_id.equals("species"))
			{
				 // The species category sends type and species as one comma-joined filter; for
				 // example, "drugs" and "canine" become "drugs,canine".
				 String temp_textview_species_listview_select_value=textview_species_listview_select_value.getText().toString(); 
				 nutrition_type=nutrition_type.concat(",");
				 nutrition_type=nutrition_type.concat(temp_textview_species_listview_select_value);
			}
		  Log.e("catg_id", catg_id);
		  Log.e("nutrition_type", nutrition_type);
		  // Each argument is trimmed, so spaces around the manufacturer name do not affect the
		  // query.
		  ArrayList<HashMap<String, String>> medicine_name_list =  controller.get_medicine_list_based_manufct(catg_id.trim(),manf_text.getText().toString().trim(),nutrition_type.trim());
		  if(medicine_name_list.size()!=0)
		  {
			  // The shared name, id and description strings are reset and are not filled again by
			  // this loop; they are only logged.
			  list_medicine_name_array="";
			  list_medicine_auto_id_array="";
			  list_medicine_description_array="";
			  String medicine_overall_name="";  
		   for (HashMap<String, String> hashMap : medicine_name_list)
		        {
			    
			    Log.e("list_medicine_name_array-ksk", list_medicine_name_array);
			    Log.e("list_medicine_auto_id_array-ksk", list_medicine_auto_id_array);
			    
			  // Each row starts unticked; the constructor takes description, name, auto_id and the
			  // selected flag, in that order.
			  Medicinelist mdl_name = new Medicinelist(hashMap.get("description"),hashMap.get("name"), hashMap.get("auto_id"), false);		        
				 medicinelist_name.add(mdl_name);
				 
				 //get value based on keys
				 String medicine_overall_name_temp=hashMap.get("name");
				 // The names are joined with commas in the same order as the rows, so that the
				 // split below gives one piece per row position.
				 medicine_overall_name=medicine_overall_name.concat(medicine_overall_name_temp);
				 medicine_overall_name=medicine_overall_name.concat(",");
				 
				 
				  		        }
		   
		   //assing button click on side indexing
		   
		   String[] tempcategory_name = medicine_overall_name.split(",");
		   
		   // The index positions line up with the list rows as long as each name gives exactly one
		   // piece after the split.
		   getIndexList(tempcategory_name);
	         displayIndex();

		   
		   
		    Log.e("list_medicine_name_array", list_medicine_name_array);
  	 		   Log.e("list_medicine_auto_id_array", list_medicine_auto_id_array);
		  }
		  else
		  {
			  // When nothing matches, the index is not rebuilt, but the adapter below is still set
			  // with an empty list, which clears the rows on screen.
			  Toast.makeText(getApplicationContext(), "No Manufacture To Search.", Toast.LENGTH_LONG ).show();
			  Log.e("No Medicine To Search.", "No Medicine To Search.");
		  }
		//create an ArrayAdaptar from the medicine list
			  
		   dataAdapter = new MyCustomAdapter(this,R.layout.medicinelistview_list, medicinelist_name);
				// A new adapter and a new click listener are set on every load, and each replaces
				// the previous one.
				listView = (ListView) findViewById(R.id.listView1);
				// Assign adapter to ListView
				listView.setAdapter(dataAdapter);
				
				
				//calling the listview selection
				listView.setOnItemClickListener(new OnItemClickListener() {
					// Opens the detail screen that matches the stored category, passing the row's
					// auto_id and name.
					public void onItemClick(AdapterView<?> parent, View view, int position,long id)
				{
				    Medicinelist mdl=(Medicinelist) parent.getItemAtPosition(position);
				    String temp=mdl.getauto_id();
				    mdl.getName();
				    //clinical sign values is get spited here
				    String auto_id_after_split="";
				    String table_name_afert_split="";
				    // Clinical sign rows carry an id of the form id_table; for example, "12_drugs"
				    // splits into "12" and "drugs".
				    prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				    String check_catg_id=prefs.getString("catg_id", "novalue");
					if(check_catg_id.equals("clinical_sign"))
					{
						String[] split_catg_temp_clinical = temp.split("_"); 
						auto_id_after_split=split_catg_temp_clinical[0];
						table_name_afert_split=split_catg_temp_clinical[1];
					}
				    
				   
					 prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
					       SharedPreferences.Editor editor = prefs.edit();
				       // The stored medicine_auto_id is the raw value, so for clinical signs it
				       // still contains the table suffix.
				       editor.putString("medicine_auto_id", temp);
				       editor.commit();
				       Log.e("auto id temp", temp);
				       prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
					String catg_temp=prefs.getString("catg_id", "novalue");
					
					// The category is read from preferences, not from the holder view, and systems
					// rows open the drug detail view.
					if(catg_temp.equals("drugs"))
					{
			
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_drugs.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName()); 
					startActivity(intent_2);
					
					}
					else if(catg_temp.equals("biologics"))
					{
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_biological.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName());
					startActivity(intent_2);	
					}
					else if(catg_temp.equals("diagnostics"))
					{
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_diagnostics.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName());
					startActivity(intent_2);	
					}
					else if(catg_temp.equals("nutrition"))
					{
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_nutrition.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName());
					startActivity(intent_2);
					}
					else if(catg_temp.equals("systems"))
					{
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_drugs.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName());
					startActivity(intent_2);	
					}
					// Species and clinical signs use plain if tests, but each category matches
					// only one branch, so at most one screen starts.
					if(catg_temp.equals("species"))
					{
						
						String s=prefs.getString("species_medicine_type", "novalue");
			   			  
						if(s.equals("drugs"))
						{
						Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_drugs.class);
						intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
						intent_2.putExtra("medicine_name", mdl.getName());
						startActivity(intent_2);	
						}
						else
						{
						Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_biological.class);
						intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
						intent_2.putExtra("medicine_name", mdl.getName());
						startActivity(intent_2);	
						}
										
					}
					// Any table name other than "drugs" opens the biological view with the id part
					// alone.
					if(catg_temp.equals("clinical_sign"))
					{
						
						Log.e("table_name_afert_split", table_name_afert_split);
						if(table_name_afert_split.equals("drugs"))
						{
						Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_drugs.class);
						intent_2.putExtra("medicine_auto_id", auto_id_after_split);
						intent_2.putExtra("medicine_name", mdl.getName());
						startActivity(intent_2);	
						}
						else
						{
						Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_biological.class);
						intent_2.putExtra("medicine_auto_id", auto_id_after_split);
						intent_2.putExtra("medicine_name", mdl.getName());
						startActivity(intent_2);	
						}
										
					}
					
				
				}
				});
				
				
	 }
	
	  
	  /**
	   * Builds the list by keyword; in clinical sign mode the keyword comes from the indication
	   * box, and otherwise from the name box.
	   */
	  private void displayListView() {
			  
			  //array list of class medicinelist	  
			  ArrayList<Medicinelist> medicinelist_name = new ArrayList<Medicinelist>();
		  //checking the catg id if clinical sign is there with text box as indication 
		  String keyword_medicine_name;  
		  if(textview_catg_id.getText().toString().equals("clinical_sign")) 
		  { 
			   keyword_medicine_name=autoCompleteTextView1_indication.getText().toString();
		  }	
		  else
		  {
			  keyword_medicine_name=text.getText().toString();
		  }
		  //if keyword is empty get records with no keyword mode   
		  if(keyword_medicine_name.length()==0)
		  {
			  // An empty keyword is sent to the controller as the literal "no".
			  keyword_medicine_name="no";
		  }
		  String catg_id=textview_catg_id.getText().toString();
		  String nutrition_type=textview_nutrition_type.getText().toString();
		  //check the category option as species  
		  if(catg_id.equals("species"))
			{
				 String temp_textview_species_listview_select_value=textview_species_listview_select_value.getText().toString(); 
				 nutrition_type=nutrition_type.concat(",");
				 nutrition_type=nutrition_type.concat(temp_textview_species_listview_select_value);
			}
		  Log.e("catg_id", catg_id);
		  Log.e("nutrition_type", nutrition_type);
		  
		  // The same filter shape as the manufacturer path: category, keyword and type, each
		  // trimmed.
		  ArrayList<HashMap<String, String>> medicine_name_list =  controller.get_medicine_list(catg_id.trim(),keyword_medicine_name.trim(),nutrition_type.trim());
		  if(medicine_name_list.size()!=0)
		  {
			  list_medicine_name_array="";
			  list_medicine_auto_id_array="";
			  list_medicine_description_array="";
			  String medicine_overall_name="";  
		   for (HashMap<String, String> hashMap : medicine_name_list)
		        {
			    
			    Log.e("list_medicine_name_array-ksk", list_medicine_name_array);
			    Log.e("list_medicine_auto_id_array-ksk", list_medicine_auto_id_array);
			    
			  // Builds one unticked row per result; the name also feeds the side index string
			  // built below.
			  Medicinelist mdl_name = new Medicinelist(hashMap.get("description"),hashMap.get("name"), hashMap.get("auto_id"), false);		        
				 medicinelist_name.add(mdl_name);
				 
				 //get value based on keys
				 String medicine_overall_name_temp=hashMap.get("name");
				 medicine_overall_name=medicine_overall_name.concat(medicine_overall_name_temp);
				 medicine_overall_name=medicine_overall_name.concat(",");
				 
				  		        }
		   
		   //assing button click on side indexing
		   
		   String[] tempcategory_name = medicine_overall_name.split(",");
		   
		   getIndexList(tempcategory_name);
	         displayIndex();

		   
		   
		    Log.e("list_medicine_name_array", list_medicine_name_array);
  	 		   Log.e("list_medicine_auto_id_array", list_medicine_auto_id_array);
		  }
		  else
		  {
			  // The adapter below is still replaced with an empty list, so the previous results
			  // disappear.
			  Toast.makeText(getApplicationContext(), "No Medicine To Search.", Toast.LENGTH_LONG ).show();
			  Log.e("No Medicine To Search.", "No Medicine To Search.");
		  }
		//create an ArrayAdaptar from the medicine list
			  
		   dataAdapter = new MyCustomAdapter(this,R.layout.medicinelistview_list, medicinelist_name);
				// Rebinding here means the row click routing always uses the preferences as they
				// are at the time of the tap.
				listView = (ListView) findViewById(R.id.listView1);
				// Assign adapter to ListView
				listView.setAdapter(dataAdapter);
				
				
				//calling the listview selection
				listView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position,long id)
				{
				    // The item comes from the adapter's own copy of the rows, whose order matches
				    // the query result.
				    Medicinelist mdl=(Medicinelist) parent.getItemAtPosition(position);
				    String temp=mdl.getauto_id();
				    mdl.getName();
				    //clinical sign values is get spited here
				    String auto_id_after_split="";
				    String table_name_afert_split="";
				    prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				    String check_catg_id=prefs.getString("catg_id", "novalue");
					if(check_catg_id.equals("clinical_sign"))
					{
						// Splits the id only when the stored category is clinical_sign; other
						// categories pass the id unchanged.
						String[] split_catg_temp_clinical = temp.split("_"); 
						auto_id_after_split=split_catg_temp_clinical[0];
						table_name_afert_split=split_catg_temp_clinical[1];
					}
				    
				   
					 prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
					       SharedPreferences.Editor editor = prefs.edit();
				       editor.putString("medicine_auto_id", temp);
				       editor.commit();
				       Log.e("auto id temp", temp);
				       prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
					String catg_temp=prefs.getString("catg_id", "novalue");
					
					// Routing is the same as in displayListView_manuf: drugs and systems open the
					// drug view, and biologics, diagnostics and nutrition each open their own
					// view.
					if(catg_temp.equals("drugs"))
					{
			
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_drugs.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName()); 
					startActivity(intent_2);
					
					}
					else if(catg_temp.equals("biologics"))
					{
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_biological.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName());
					startActivity(intent_2);	
					}
					else if(catg_temp.equals("diagnostics"))
					{
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_diagnostics.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName());
					startActivity(intent_2);	
					}
					else if(catg_temp.equals("nutrition"))
					{
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_nutrition.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName());
					startActivity(intent_2);
					}
					else if(catg_temp.equals("systems"))
					{
					Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_drugs.class);
					intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
					intent_2.putExtra("medicine_name", mdl.getName());
					startActivity(intent_2);	
					}
					if(catg_temp.equals("species"))
					{
						
						String s=prefs.getString("species_medicine_type", "novalue");
			   			  
						if(s.equals("drugs"))
						{
						Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_drugs.class);
						intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
						intent_2.putExtra("medicine_name", mdl.getName());
						startActivity(intent_2);	
						}
						else
						{
						Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_biological.class);
						intent_2.putExtra("medicine_auto_id", mdl.getauto_id());
						intent_2.putExtra("medicine_name", mdl.getName());
						startActivity(intent_2);	
						}
										
					}
					if(catg_temp.equals("clinical_sign"))
					{
						
						Log.e("table_name_afert_split", table_name_afert_split);
						if(table_name_afert_split.equals("drugs"))
						{
						Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_drugs.class);
						intent_2.putExtra("medicine_auto_id", auto_id_after_split);
						intent_2.putExtra("medicine_name", mdl.getName());
						startActivity(intent_2);	
						}
						else
						{
						Intent intent_2=new Intent(getApplicationContext(),Normal_medicine_single_view_biological.class);
						intent_2.putExtra("medicine_auto_id", auto_id_after_split);
						intent_2.putExtra("medicine_name", mdl.getName());
						startActivity(intent_2);	
						}
										
					}
					
				
				}
				});
				
				
	 }
   
  
   
	 /**
	  * Rebinds the manufacturer button on each call; the new listener reads whatever dataAdapter
	  * holds when it is clicked.
	  */
	 private void checkButtonClick() {


			btn_manf = (ImageButton) findViewById(R.id.btn_manf);
			
			btn_manf.setOnClickListener(new OnClickListener() {
			  @Override
			  public void onClick(View v) {
			    
				  try{
			    StringBuffer responseText = new StringBuffer();
			    responseText.append("The following were selected...\n");
			    
			    // The adapter's list holds the same row objects whose selected flags the
			    // checkboxes set, so ticks made on screen show here.
			    ArrayList<Medicinelist> medicinelist_name =dataAdapter.medicinelist_name;
			    int limit=0;
			    String checked_auto_id="";
			    int selectedFound=0;
			    
			    // Counts the ticked rows and joins their ids; for example, ticking ids 3 and 7
			    // gives "3,7," with limit 2.
			    for(int i=0;i<medicinelist_name.size();i++){
			   Medicinelist country = medicinelist_name.get(i);
			   if(country.isSelected()){
				   selectedFound=1;
			   	responseText.append("\n" + country.getName());
			   	limit=limit+1;
			   	String checked_auto_id_temp=country.getauto_id();
			   	// Each id is followed by a comma, so the stored string always ends with one when
			   	// anything is ticked.
			   	checked_auto_id=checked_auto_id.concat(checked_auto_id_temp);
			   	checked_auto_id=checked_auto_id.concat(",");
			   	Log.e("checked_auto_id", checked_auto_id);
			    
			   }
			    	  
			    }
			    
			    Toast.makeText(getApplicationContext(),responseText, Toast.LENGTH_LONG).show();
			    Log.e("limit value", String.valueOf(limit));
			    // Up to six ticks are accepted; seven or more show the six-contact message, and
			    // nothing is stored.
			    if(limit<7)
				{
					if(selectedFound==1)
					{ 
				    // Stores the joined ids, the count and a marker of the source screen, and
				    // commits before the contact screen starts so that it can read them.
				    prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				       SharedPreferences.Editor editor = prefs.edit();
				       editor.putString("checked_auto_id_manfc", checked_auto_id);
				       editor.putInt("manf_limit", limit);
				       editor.putString("brand_sheet_id_manf_listview_brand_icon", "listview");
				       editor.commit();
				       Log.e("checked_auto_id_manfc value", checked_auto_id);
				       
				       // Opened only when at least one row is ticked; zero ticks show "Select
				       // Medicine..".
				       Intent intent_new = new Intent(getApplicationContext(),Normalmanufacturecontact.class);
						startActivity(intent_new);
					
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Select Medicine..", Toast.LENGTH_LONG ).show(); 
					}
				   
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Only Six Manufacture contacts allowed.", Toast.LENGTH_LONG ).show();
				}
				  }
			    catch(Exception e)
			    {
			    	// Any exception, including a null adapter before the first list load, is shown
			    	// as "No Records.".
			    	Toast.makeText(getApplicationContext(), "No Records.", Toast.LENGTH_LONG ).show();
			    }
			    
				  
			  }

			});

		  }
	 
	 
	  /**
	   * Renders rows with a name, a description, a hidden-value id and a checkbox whose state is
	   * kept on each Medicinelist.
	   */
	  private class MyCustomAdapter extends ArrayAdapter<Medicinelist> {
		  
		  private ArrayList<Medicinelist> medicinelist_name;
		   
		  public MyCustomAdapter(Context context, int textViewResourceId, 
		    ArrayList<Medicinelist> medicinelist_name) {
		   super(context, textViewResourceId, medicinelist_name);
		   // Copies the row references into a separate list, and getView and the manufacturer
		   // button both read that list.
		   this.medicinelist_name = new ArrayList<Medicinelist>();
		   this.medicinelist_name.addAll(medicinelist_name);
		  }
		   
		  /**
		   * Caches a row's views on the row through setTag, so recycled rows skip the findViewById
		   * lookups.
		   */
		  private class ViewHolder {
		   TextView name;  
   		   TextView descrp;
   		   TextView auto_id;  
		   CheckBox chk_box;  
		  }
		   
		  @Override  
		  public View getView(int position, View convertView, ViewGroup parent) {
			  // Fills the row at position, reusing convertView when the list supplies one.
			  Log.v("ConvertView", String.valueOf(position));
			  ViewHolder holder = null; 
			  // A new row is inflated only when there is nothing to recycle, and the checkbox
			  // listener is attached once at that time.
			  if (convertView == null) {
			   LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			   convertView = vi.inflate(R.layout.medicinelistview_list, null);
			    
			   holder = new ViewHolder();
			   holder.name = (TextView) convertView.findViewById(R.id.medicine_Name);
			   holder.descrp = (TextView) convertView.findViewById(R.id.medicine_description);
			   holder.auto_id = (TextView) convertView.findViewById(R.id.auto_id);
			   holder.chk_box = (CheckBox) convertView.findViewById(R.id.checkBox1);
			    convertView.setTag(holder);
			     
			    // The listener finds its item through the checkbox tag, which getView updates on
			    // every bind, so a recycled row writes to the item it currently shows.
			    holder.chk_box.setOnClickListener( new View.OnClickListener() {
			    public void onClick(View v) {
			    
			    
			     CheckBox cb = (CheckBox) v ;
			     Medicinelist medicinelist_name = (Medicinelist) cb.getTag();
			     medicinelist_name.setSelected(cb.isChecked());
			     
			    }
			   });
			  }
			  else {
			    // A recycled row already has its holder and listener, and only the data below
			    // changes.
			    holder = (ViewHolder) convertView.getTag();
			   }
			   
			  Medicinelist medicinelist_name_1 = medicinelist_name.get(position);
			  holder.name.setText(medicinelist_name_1.getName());
			  holder.descrp.setText(medicinelist_name_1.getdescrp());
			  holder.auto_id.setText(medicinelist_name_1.getauto_id());
			  // The checked state is set from the item before the tag changes; setChecked does not
			  // fire the click listener, so the flag is not written back.
			  holder.chk_box.setChecked(medicinelist_name_1.isSelected());
			  holder.chk_box.setTag(medicinelist_name_1);
			  return convertView;
			  
		  } 
		 }
	  
	  //get the category id
	  public void get_catg_id()
	  {
			// Copies category settings from preferences into holder views that the list loaders
			// read later; a missing category becomes "novalue".
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
			String temp_catg_id=prefs.getString("catg_id", "novalue");
			textview_catg_id.setText(temp_catg_id);
			Log.e("temp_catg_id", temp_catg_id);
			// Nutrition and systems both fill the same type holder, with the nutrition type or the
			// drug system respectively.
			if(temp_catg_id.equals("nutrition"))
			{
				prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				String temp_nutrition_type=prefs.getString("nutrition_type", "novalue");
				textview_nutrition_type.setText(temp_nutrition_type);
			    Log.e("temp_nutrition_type", temp_nutrition_type);
			}
			if(temp_catg_id.equals("systems"))
			{
				prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				String temp_drugs_system=prefs.getString("drugs_system", "novalue");
				textview_nutrition_type.setText(temp_drugs_system);
			    Log.e("temp_drugs_system", temp_drugs_system);
			}
			// Species fills the type holder with the species medicine type and the second holder
			// with the chosen species, and the loaders later join the two with a comma.
			if(temp_catg_id.equals("species"))
			{
				prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				String temp_species_medicine_type=prefs.getString("species_medicine_type", "novalue");
				textview_nutrition_type.setText(temp_species_medicine_type);
				Log.e("temp_species_medicine_type", temp_species_medicine_type);
				
				 prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				 String temp_textview_species_listview_select_value=prefs.getString("drugs_bio_species", "novalue");
				 textview_species_listview_select_value.setText(temp_textview_species_listview_select_value);
				 Log.e("temp_textview_species_listview_select_value", temp_textview_species_listview_select_value);
			}
			
	  }
	  
	  public void get_value_from_list()
		{
		}
	  /**
	   * Loads the name suggestions for the current category and type and hands them to
	   * gen_autocomplete as one comma-joined string.
	   */
	  public void get_medicine_name()
	  {
		 String catg_id=textview_catg_id.getText().toString();
		 String nutrition_type=textview_nutrition_type.getText().toString();
		//check the category option as species
		  if(catg_id.equals("species"))
			{
				 String temp_textview_species_listview_select_value=textview_species_listview_select_value.getText().toString(); 
				 nutrition_type=nutrition_type.concat(",");
				 nutrition_type=nutrition_type.concat(temp_textview_species_listview_select_value);
			}
		  Log.e("catg_id", catg_id);
		  Log.e("nutrition_type", nutrition_type);
		  ArrayList<HashMap<String, String>> medicine_name_list =  controller.get_medicine_name_for_search(catg_id.trim(),nutrition_type.trim());
		  if(medicine_name_list.size()!=0)
		  {
			  Log.e("get value", "true");
			  list_medicine_name_array="";
		   for (HashMap<String, String> hashMap : medicine_name_list)
		        {
			    
			    String templist_medicine_name_array="";
			    // Every column value of each row is appended, so a row with several columns adds
			    // several suggestions in the map's key order.
			    Set<String> keys = hashMap.keySet();
			    for(String key : keys){
			    	
			    	Log.e("hashMap.get(key)", hashMap.get(key));
			    	
			    	templist_medicine_name_array=hashMap.get(key);
			    	list_medicine_name_array=list_medicine_name_array.concat(templist_medicine_name_array);
			    	list_medicine_name_array=list_medicine_name_array.concat(",");
			    }
		        }
		   Log.e("list_medicine_name_array", list_medicine_name_array);
		   // Called only when rows exist; with no rows the box keeps its previous adapter and a
		   // toast is shown.
		   gen_autocomplete(list_medicine_name_array);
		  
		  }
		  else
		  {
			  Toast.makeText(getApplicationContext(), "No Medicine To Search.", Toast.LENGTH_LONG ).show();
			  Log.e("No Medicine To Search.", "No Medicine To Search.");
		  }
		}
	  /**
	   * Same as get_medicine_name, but for manufacturer names, which go to the manufacturer box;
	   * it runs after it and so leaves its own names in the shared field.
	   */
	  public void get_manfct_name()
	  {
		 String catg_id=textview_catg_id.getText().toString();
		 String nutrition_type=textview_nutrition_type.getText().toString();
		//check the category option as species
		  if(catg_id.equals("species"))
			{
				 String temp_textview_species_listview_select_value=textview_species_listview_select_value.getText().toString(); 
				 nutrition_type=nutrition_type.concat(",");
				 nutrition_type=nutrition_type.concat(temp_textview_species_listview_select_value);
			}
		  Log.e("catg_id", catg_id);
		  Log.e("nutrition_type", nutrition_type);
		  ArrayList<HashMap<String, String>> manfct_name_list =  controller.get_manfct_name_for_search(catg_id.trim(),nutrition_type.trim());
		  if(manfct_name_list.size()!=0)
		  {
			  //filter property assigning
			  list_medicine_name_array="";
		   for (HashMap<String, String> hashMap : manfct_name_list)
		        {
			    
			    String templist_medicine_name_array="";
			    Set<String> keys = hashMap.keySet();
			    for(String key : keys){
			    	
			    	Log.e("hashMap.get(key)", hashMap.get(key));
			    	
			    	templist_medicine_name_array=hashMap.get(key);
			    	list_medicine_name_array=list_medicine_name_array.concat(templist_medicine_name_array);
			    	list_medicine_name_array=list_medicine_name_array.concat(",");
			      
			    
			    }
		        }
		   Log.e("list_medicine_name_array", list_medicine_name_array);
		   // The names are joined with commas, each followed by a comma; the trailing empty piece
		   // is dropped by the split in gen_autocomplete_manft.
		   gen_autocomplete_manft(list_medicine_name_array);
		  
		  }
		  else
		  {
			  Toast.makeText(getApplicationContext(), "No Manufacture To Search.", Toast.LENGTH_LONG ).show();
			  Log.e("No Medicine To Search.", "No Medicine To Search.");
		  }
		}
	  /**
	   * Turns a comma-joined string into the suggestion list of the name box; for example,
	   * "Amox,Bute," becomes two suggestions.
	   */
	  public void gen_autocomplete(String value)
	  {
		  Log.e("value", value);
		  // String.split drops trailing empty strings, so the final comma adds no blank
		  // suggestion.
		  String autol[]=value.split(",");
		  Log.e("value", value);
	      ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,autol);
	  	  text.setAdapter(adapter);
	  	  // A threshold of 1 shows suggestions after the first typed character.
	  	  text.setThreshold(1);
	  }
	  /**
	   * Same as gen_autocomplete, but it feeds the manufacturer box.
	   */
	  public void gen_autocomplete_manft(String value)
	  {
		  String autol[]=value.split(",");
	      ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,autol);
	  	  manf_text.setAdapter(adapter);
	  	  manf_text.setThreshold(1);
	  }
	  /**
	   * Fills three parallel comma-joined strings of names, ids and descriptions for the current
	   * manufacturer, in matching order, without touching the list view.
	   */
	  public void load_medicine_with_manfct()
	  {
		  String catg_id=textview_catg_id.getText().toString();
		  String nutrition_type=textview_nutrition_type.getText().toString();
		//check the category option as species  
		  if(catg_id.equals("species"))
			{
				 String temp_textview_species_listview_select_value=textview_species_listview_select_value.getText().toString(); 
				 nutrition_type=nutrition_type.concat(",");
				 nutrition_type=nutrition_type.concat(temp_textview_species_listview_select_value);
			}
		  Log.e("catg_id", catg_id);
		  Log.e("nutrition_type", nutrition_type);
		  
		  ArrayList<HashMap<String, String>> medicine_name_list =  controller.get_medicine_list_based_manufct(catg_id.trim(),manf_text.getText().toString().trim(),nutrition_type.trim());
		  if(medicine_name_list.size()!=0)
		  {
			  list_medicine_name_array="";
			  list_medicine_auto_id_array="";
			  list_medicine_description_array="";
		   for (HashMap<String, String> hashMap : medicine_name_list)
		        {
			    
			    String templist_medicine_name_array="";
			    String templist_medicine_auto_array="";
			    String templist_medicine_description_array="";
			    

			    	//get value based on keys
			    	templist_medicine_name_array=hashMap.get("name");
			    	list_medicine_name_array=list_medicine_name_array.concat(templist_medicine_name_array);
			    	list_medicine_name_array=list_medicine_name_array.concat(",");
			    	
			    	//get value based on keys
			    	templist_medicine_auto_array=hashMap.get("auto_id");
			    	list_medicine_auto_id_array=list_medicine_auto_id_array.concat(templist_medicine_auto_array);
			    	list_medicine_auto_id_array=list_medicine_auto_id_array.concat(",");
			    	
			    	//get value based on keys
			    	templist_medicine_description_array=hashMap.get("description");
			    	list_medicine_description_array=list_medicine_description_array.concat(templist_medicine_description_array);
			    	list_medicine_description_array=list_medicine_description_array.concat(",");
			    	
			    Log.e("list_medicine_name_array-ksk", list_medicine_name_array);
			    Log.e("list_medicine_auto_id_array-ksk", list_medicine_auto_id_array);
			        } 
			    
		        
		   Log.e("list_medicine_name_array", list_medicine_name_array);
  	 		   Log.e("list_medicine_auto_id_array", list_medicine_auto_id_array);
		  }
		  else
		  {
			  Toast.makeText(getApplicationContext(), "No Manufacture To Search.", Toast.LENGTH_LONG ).show();
			  Log.e("No Medicine To Search.", "No Medicine To Search.");
		  }
		}
	  /**
	   * Inflates the advertisement menu, whose items are handled in onOptionsItemSelected.
	   */
	  @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.advertisement_menu, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Stays true for every known item; unknown items take the result of the superclass.
			boolean handled=true;
			switch (item.getItemId())
	         {
	            case R.id.action_home:
	            {
	            	 Intent intent_home = new Intent(this, Normalcatg_selection_page.class);startActivity(intent_home); 	
	               break;
	            }
	            case R.id.action_forum_question_post:
	            {
	            	 Intent intent_question_post = new Intent(this, Normalforumquestionpost.class);startActivity(intent_question_post); 	
	   			break;
					}
	            case R.id.action_forum_solution_post:
	            {
	            	 Intent intent_solution_post = new Intent(this, Normalforumquestionsolutionview.class);startActivity(intent_solution_post); 		
	   			break;
					}
	            case R.id.action_own_forum:
	            {
	            	 Intent intent_own_forum = new Intent(this,Normalforumquestionsolutionview_own.class);startActivity(intent_own_forum); 		
	   			break;
					}
	           
	            case R.id.action_consulting_view:
	            {
	            	Intent intent_consulting_view = new Intent(this, Normalconsultingview.class);startActivity(intent_consulting_view); 	
			break;
					}
	            case R.id.action_change_pass:
	            {
	            	 Intent intent_change_pass = new Intent(this, Normal_changepassword.class);startActivity(intent_change_pass); 
	               break;
	            }
	            case R.id.action_backup:
	            {
	            	 Intent intent_backup = new Intent(this, Backupdatabase.class);startActivity(intent_backup); 		
	   			break;
					}
	            case R.id.action_premium_payment:
	            {
	            	Intent intent_premium_payment = new Intent(this, Payment_integration_option.class);startActivity(intent_premium_payment); 
				 break;
					}
	            case R.id.action_logout:
	            {
	               // Logout asks for confirmation first rather than leaving at once.
	               logout_popup();
	               break;
	            }
	            default:
	            {
	            	handled = super.onOptionsItemSelected(item);
	            	break;
				}
	         }
			
			return handled;
		}
		/**
		 * Shows a yes or no dialog; only "YES" closes the activity stack and opens the logout
		 * screen.
		 */
		public void logout_popup()
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normal_medicine_listview.this); 
			alertDialog.setMessage("Are you sure you want to logout?"); 
			alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		 
			// Setting Positive "Yes" Button
			 alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() { 
		 
			 public void onClick(DialogInterface dialog,int which) 
			 { 
				 // Finishes this activity and the ones below it in the same task before the logout
				 // screen starts.
				 finishAffinity();
				 Intent intent_new = new Intent(getApplicationContext(),Logout.class);
					startActivity(intent_new); 
			 } 
		});
			 
			// Setting Negative "NO" Button
			 alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() { 
		 
			 public void onClick(DialogInterface dialog,int which) 
			 { 
				 // "NO" only closes the dialog and leaves the screen unchanged.
				 dialog.cancel(); 
			 } 
		 });
		 
			// Showing Alert Message 
			alertDialog.show();
		}
		
		
		//view screen opening
		private void loadingPopup() {
			
			
			// Builds the full screen popup advertisement; windows is replaced on each call, so the
			// close button only dismisses the most recent popup.
			LayoutInflater inflater = getLayoutInflater();
			final View layout = inflater.inflate(R.layout.screen_popup, null);
			// The popup fills the screen. Showing it is posted to the activity's window, because
			// showAtLocation needs a window token that is not ready while onCreate runs.
			windows = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT, true);
			// Not focusable but touchable with outside touch enabled, so taps reach the popup and
			// touches outside it can dismiss it.
			windows.setFocusable(false);
			windows.setTouchable(true);      
			windows.setOutsideTouchable(true);
			
			getWindow().getDecorView().post(new Runnable() {
				public void run() {
					windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					
					//ImageView showing the popup advertisement
					imgPopAd = (ImageView) layout.findViewById(R.id.imgPopAd);
					// The image is read from a fixed path in the app's data directory; if the file
					// is missing, the popup still shows, just without an image.
					File imgFile = new File("/data/data/com.fendanix/popup_ad.png");
					    Log.e("f path", imgFile.getAbsolutePath());
					if (imgFile.exists())
					{
					Log.e("inside image", "file exists");
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
					.getAbsolutePath());
					Log.e("absolute path", imgFile.getAbsolutePath());
					imgPopAd.setImageBitmap(myBitmap);
					}
					else
					{
						Log.e("invalid path", "no image found");
						}
					//on closing the popup view 
					btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
					// The close button is found inside the posted runnable, so it is bound only
					// after the popup has been shown.
					btnClosePopup.setOnClickListener(cancel_button_click_listener);
				
				}
			});
		}
		
		/**
		 * Dismisses whichever PopupWindow windows refers to at the time of the click.
		 */
		private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
			public void onClick(View v) {
				
				windows.dismiss();
				
			}
		};
		/**
		 * Opens the parent screen for the category in place of the default back action; super is
		 * not called, so this activity is not finished here.
		 */
		@Override
		public void onBackPressed() {
			String catg_id=textview_catg_id.getText().toString();
			if(catg_id.equals("nutrition"))
			{
				Intent intent_new = new Intent(getApplicationContext(),Normal_medicine_nutrition_type.class);
				startActivity(intent_new);
			}
			else if(catg_id.equals("species"))
			{
				Intent intent_new = new Intent(getApplicationContext(),Normal_medicine_species_listview.class);
				startActivity(intent_new);
			}
			else
			{
				Intent intent_new = new Intent(getApplicationContext(),Normalcatg_selection_page.class);
				startActivity(intent_new);
			}
		}
	  //admob view
	  private AdView mAdView; 
	  
	  /**
	   * Rebuilds the side index from mapIndex, one clickable letter per entry, and drops the
	   * letters from the previous list.
	   */
	  private void displayIndex() {
	        LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);
	        indexLayout.removeAllViews();

	        TextView textView;
	        // mapIndex is a LinkedHashMap, so the letters appear in the order they first occur in
	        // the list, not in alphabetical order.
	        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
	        for (String index : indexList) {
	            textView = (TextView) getLayoutInflater().inflate(
	                    R.layout.side_index_item, null);
	            textView.setText(index);
	            // Every letter uses the activity's onClick, which finds its target row from the
	            // letter's text.
	            textView.setOnClickListener(this);
	            indexLayout.addView(textView);
	        }
	    }

  /**
   * Maps each first letter to the position of the first row that starts with it; it is rebuilt by
   * getIndexList on each non-empty load.
   */
  Map<String, Integer> mapIndex;
  /**
   * Scrolls the list to the first row recorded for the tapped letter.
   */
  @Override
  public void onClick(View view) {
      TextView selectedIndex = (TextView) view;
      listView.setSelection(mapIndex.get(selectedIndex.getText()));
  }

  
  /**
   * Records, for each name, the position of the first name that begins with the same character;
   * for example, "Amox", "Ampi" and "Bute" give A to 0 and B to 2.
   */
  private void getIndexList(String[] fruits2) {
      mapIndex = new LinkedHashMap<String, Integer>();
      for (int i = 0; i < fruits2.length; i++) {
          String fruit = fruits2[i];
			
          Log.e("fruits", fruit.toString());
          try
          {
          // The first character is compared exactly as it stands, so "a" and "A" become separate
          // entries.
          String index = fruit.trim().substring(0, 1);
		
          // Only the first occurrence is stored, so later names with the same letter never move
          // the recorded position; an empty name throws here and is skipped by the catch.
          if (mapIndex.get(index) == null)
              mapIndex.put(index, i);
          }
          catch(Exception e)
          {
          	
          }
      }
  }
  }
