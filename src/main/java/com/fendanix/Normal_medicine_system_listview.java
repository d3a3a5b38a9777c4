/*
 * Shows a searchable list of medicines for the category id stored in shared preferences, with two
 * autocomplete boxes, a tappable result list and a side letter index. onCreate copies the stored
 * category id into a hidden text view, which every query method then reads back, so get_catg_id
 * must run before the others. Queries go through DBController. Each query result is flattened into
 * comma-joined strings, which gen_autocomplete_medicine splits back into the static
 * Gridviewconfig_medicine_name lists. The list adapter and the click handlers then read those
 * lists by position.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Normal_medicine_system_listview extends Activity implements View.OnClickListener {
    private AdView mAdView;
    private ProgressDialog pDialog;
    AutoCompleteTextView text,manf_text;
    int success;
    /**
     * Preferences file name shared by get_catg_id (reads "catg_id") and the list click handler
     * (writes "drugs_system").
     */
    public String prefName = "qvdi_sharefpreferences";
    public SharedPreferences prefs;
    private EditText textview_nutrition;
    /**
     * Scratch buffer rebuilt from "" by each query method before use, holding comma-joined values
     * with a trailing comma; it is overwritten by whichever method ran last.
     */
    public String list_medicine_name_array="";
    public String list_medicine_auto_id_array="";
    TextView textview_catg_id, textview_nutrition_type;
    /**
     * Built at field initialisation with this activity as its context, so it is ready before
     * onCreate calls any query method.
     */
    DBController controller = new DBController(this);
    DBController rg;
    ListView listView;
    List<HashMap<String, String>> aList;
    ArrayList<HashMap<String, String>> productsList;
    HashMap<String, String> queryValues;
    ImageView imgBot;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_medicine_system_listview);
        
        // Permits all thread operations, such as disk and network access, on the main thread,
        // which the database calls below run on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }     
        imgBot = (ImageView) findViewById(R.id.imgBot);
        
        // A failure to build the bottom banner image is only logged, and the rest of the screen
        // still loads.
        try {
        	Bottomadvertisement bot_add = new Bottomadvertisement();
            imgBot.setImageBitmap(bot_add.bottom_advetisement());
		} catch (Exception e) {
			Log.e("Bottom Advertisment file not found", e.toString());
		}
		
		// font style
		setTitle(new Actionheadingstyle().actionfontname(this, "System List"));

        aList = new ArrayList<HashMap<String, String>>();
        listView = (ListView) findViewById(R.id.listview);
        text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        manf_text = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView2);
        
        textview_catg_id = (TextView) findViewById(R.id.textview_catg_id);
        textview_nutrition_type = (TextView)findViewById(R.id.textview_nutrition_type);
        
        // Order matters: get_catg_id fills textview_catg_id, and the three calls after it read the
        // category id back from that view.
        get_catg_id();
        get_medicine_name();
        get_manfct_name();
        load_medicine();
        
        text.setHint("Systems");
        
        // Choosing a suggestion reruns load_medicine, which now uses the chosen text as its
        // keyword instead of "no".
        text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                load_medicine();
            }
        });
        
        // A manufacturer pick switches the list to load_medicine_with_manfct, which filters by the
        // trimmed manufacturer text.
        manf_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                load_medicine_with_manfct();
            }
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same static name list that the adapter displays,
                // because gen_autocomplete_medicine fills both lists in list order.
                String temp= Gridviewconfig_medicine_name.getList_name().get(position);
          
                // Saves the tapped name under "drugs_system" before starting the next screen.
                prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("drugs_system", temp);
                editor.commit();
                
                Log.e("drugs_system", temp);
                
                Intent intent_new = new Intent(getApplicationContext(), Normal_medicine_listview.class);
                startActivity(intent_new);


                }
        });
    
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Clearing the box reloads the category id, both suggestion lists and the
                    // unfiltered medicine list, restoring the initial state.
                    if (text.getText().toString().equals("") || 	text.getText().toString().equals(null)) {
                    	
                    	get_catg_id();
                    	get_medicine_name();
                    	get_manfct_name();
                    	load_medicine();
                    }

                } catch (Exception e) {   }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        
        manf_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Same reset as the systems box, triggered when the manufacturer box is
                    // emptied.
                    if (manf_text.getText().toString().equals("") || 	manf_text.getText().toString().equals(null)) {
                    	
                    	get_catg_id();
                    	get_medicine_name();
                    	get_manfct_name();
                    	load_medicine();
                    }

                } catch (Exception e) {   }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        
    	// advtisement-code - start
  		mAdView = (AdView) findViewById(R.id.adView);
  		AdRequest adRequest = new AdRequest();
  		// Marks the emulator as a test device for ad requests.
  		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
  		mAdView.loadAd(adRequest);
  		// The listener only logs whether an ad arrived or failed; the other callbacks do nothing.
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
  		// advtisement-code-ends

        
    }
    
    public void get_catg_id() {
    	// Missing key yields "novalue", which is then passed on as the category id to every query.
    	prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
        String temp_catg_id = prefs.getString("catg_id", "novalue");
        textview_catg_id.setText(temp_catg_id);
        Log.e("temp_catg_id", temp_catg_id);
    }

	public void get_medicine_name() {
    	 // The category id is read back from the view that get_catg_id filled, not from
    	 // preferences.
    	 String catg_id = textview_catg_id.getText().toString();
         String nutrition_type = "nosystem";
         
         // "nosystem" is a fixed value passed in place of the type view's text, unlike
         // load_medicine_with_manfct.
         ArrayList<HashMap<String, String>> medicine_name_list = controller.get_medicine_name_for_search(catg_id,nutrition_type);
         if(medicine_name_list.size()!=0)
         {
        	 list_medicine_name_array="";
             for (HashMap<String, String> hashMap : medicine_name_list) {
                 // Every value of every row map is appended, so a row with two columns contributes
                 // two suggestions.
                 for (String key : hashMap.keySet()) {
                     Log.e("hashMap.get(key)", hashMap.get(key));
                     	String templist_medicine_name_array=hashMap.get(key);
                     	// Builds e.g. "X,Y," from rows X and Y; gen_autocomplete's split drops the
                     	// trailing empty piece, leaving ["X","Y"].
                     	list_medicine_name_array=list_medicine_name_array.concat(templist_medicine_name_array);
                    	list_medicine_name_array=list_medicine_name_array.concat(",");   
                 }

             }
             Log.e("list_medicine_name_array", list_medicine_name_array);
             gen_autocomplete(list_medicine_name_array);
         }
	         else{
	        	 // On an empty result the previous suggestion adapter is left in place and only a
	        	 // toast is shown.
	        	 Toast.makeText(getApplicationContext(),"No Medicine To Search.", Toast.LENGTH_LONG).show();
	        	 Log.e("No Medicine To Search.","No Medicine To Search.");
	         }
    }
	
	public void get_manfct_name() {
   	 String catg_id = textview_catg_id.getText().toString();
        String nutrition_type = "nosystem";
        
        // Manufacturer names come from the same category id and fixed type, and they reuse the
        // medicine-name buffer.
        ArrayList<HashMap<String, String>> manfct_name_list = controller.get_manfct_name_for_search(catg_id,nutrition_type);
        if(manfct_name_list.size()!=0)
        {
       	 list_medicine_name_array="";
            for (HashMap<String, String> hashMap : manfct_name_list) {
                for (String key : hashMap.keySet()) {
                    Log.e("hashMap.get(key)", hashMap.get(key));
                    	String templist_medicine_name_array=hashMap.get(key);
                    	list_medicine_name_array=list_medicine_name_array.concat(templist_medicine_name_array);
                   	    list_medicine_name_array=list_medicine_name_array.concat(",");   
                }

            }
            Log.e("list_medicine_name_array", list_medicine_name_array);
            gen_autocomplete_manft(list_medicine_name_array);
        }
	         else{
	        	 Toast.makeText(getApplicationContext(),"No Medicine To Search.", Toast.LENGTH_LONG).show();
	        	 Log.e("No Medicine To Search.","No Medicine To Search.");
	         }
   }
  
	public void gen_autocomplete(String value) {
        // Plain split discards trailing empty strings, so the trailing comma adds no blank
        // suggestion.
        String[] autol = value.split(",");
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, autol);
        text.setAdapter(adapter);
        // Suggestions drop down after the first typed character.
        text.setThreshold(1);
    }
	
	public void gen_autocomplete_manft(String value) {
        String[] autol = value.split(",");
        
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, autol);
        manf_text.setAdapter(adapter);
        manf_text.setThreshold(1);
    }
	
	public void load_medicine_with_manfct()
	{
		String catg_id = textview_catg_id.getText().toString();
		String nutrition_type = textview_nutrition_type.getText().toString();
		
    	// Unlike the other queries, this one passes the type view's text and the trimmed
    	// manufacturer box text.
    	ArrayList<HashMap<String, String>> medicine_name_list = controller.get_medicine_list_based_manufct(catg_id,manf_text.getText().toString().trim(),nutrition_type);
    	if(medicine_name_list.size()!=0)//display list
        {
    		list_medicine_name_array="";
    		list_medicine_auto_id_array="";
            for ( HashMap<String, String> hashMap : medicine_name_list) {
            	String templist_medicine_name_array=hashMap.get("name");
            	// Names are URL-encoded so that commas inside a name become %2C and cannot break
            	// the later split on ",".
            	list_medicine_name_array=list_medicine_name_array.concat(URLEncoder.encode(templist_medicine_name_array));
            	list_medicine_name_array=list_medicine_name_array.concat(",");
            	
            	String templist_medicine_auto_array=hashMap.get("auto_id");
            	list_medicine_auto_id_array=list_medicine_auto_id_array.concat(templist_medicine_auto_array);
            	list_medicine_auto_id_array=list_medicine_auto_id_array.concat(",");
            	Log.e("list_medicine_name_array-ksk", list_medicine_name_array);
            	Log.e("list_medicine_auto_id_array-ksk", list_medicine_auto_id_array);
            }
            Log.e("list_medicine_name_array", list_medicine_name_array);
            Log.e("list_medicine_auto_id_array", list_medicine_auto_id_array);
            gen_autocomplete_medicine(list_medicine_name_array,list_medicine_auto_id_array);
        }
        else{
        	Toast.makeText(getApplicationContext(),"No Medicine To Search.", Toast.LENGTH_LONG).show();
        	Log.e("No Medicine To Search.","No Medicine To Search.");
         }
    
	}
	
	public void load_medicine() {

		String keyword_medicine_name;
        keyword_medicine_name=text.getText().toString();
        // An empty box is sent as the keyword "no" rather than an empty string.
        if (keyword_medicine_name.length() == 0) {
        	keyword_medicine_name = "no";
        }
        
    	 String catg_id = textview_catg_id.getText().toString();
        String nutrition_type = "nosystem";
        
        // Each returned row is read by its "name" and "auto_id" keys, building two parallel comma
        // lists in the same order.
        ArrayList<HashMap<String, String>> medicine_name_list = controller.get_medicine_list(catg_id,keyword_medicine_name,nutrition_type);
        if(medicine_name_list.size()!=0)
        {
       	 list_medicine_name_array="";
       	 list_medicine_auto_id_array="";
            for (HashMap<String, String> hashMap : medicine_name_list) {
                    	String templist_medicine_name_array=hashMap.get("name");
                    	list_medicine_name_array=list_medicine_name_array.concat(URLEncoder.encode(templist_medicine_name_array));
                   	    list_medicine_name_array=list_medicine_name_array.concat(",");
                   	    
                   	    String templist_medicine_auto_array=hashMap.get("auto_id");
                    	list_medicine_auto_id_array=list_medicine_auto_id_array.concat(templist_medicine_auto_array);
                   	    list_medicine_auto_id_array=list_medicine_auto_id_array.concat(",");
                   	    
                    	Log.e("list_medicine_name_array-ksk", list_medicine_name_array);
                    	Log.e("list_medicine_auto_id_array-ksk", list_medicine_auto_id_array);
                

            }
            Log.e("list_medicine_name_array", list_medicine_name_array);
            Log.e("list_medicine_auto_id_array", list_medicine_auto_id_array);
            gen_autocomplete_medicine(list_medicine_name_array,list_medicine_auto_id_array);
        }
	         else{
	        	 Toast.makeText(getApplicationContext(),"No Medicine To Search.", Toast.LENGTH_LONG).show();
	        	 Log.e("No Medicine To Search.","No Medicine To Search.");
	         }
   }
	
	/**
	 * The two strings are split on commas and paired by index. Each name is URL-encoded, so it
	 * holds no comma, and empty names are kept, so there are at least as many names as ids.
	 */
	public void gen_autocomplete_medicine(String name, String auto_id) {
		String[] tempcategory_name = name.split(",", -1);
		String[] tempcategory_auto_id = auto_id.split(",");
		
		// The static lists are cleared first, so they hold only the latest query and stay equal in
		// length.
		Gridviewconfig_medicine_name.list_name.clear();
		Gridviewconfig_medicine_name.list_auto_id.clear();
		
        // Loop bound is the id count; with names "A,B," and ids "1,2," the name array is
        // ["A","B",""] and the ids ["1","2"], so two pairs are added.
        for(int i=0;i<tempcategory_auto_id.length;i++){
        	tempcategory_name[i] = URLDecoder.decode(tempcategory_name[i]);
        	Gridviewconfig_medicine_name.list_name.add(tempcategory_name[i]);
        	Log.e("tempcategory_name[i]", tempcategory_name[i]);
        	
        	Log.e("tempcategory_auto_id[i]", tempcategory_auto_id[i]);
        	Gridviewconfig_medicine_name.list_auto_id.add(tempcategory_auto_id[i]);

        }
        // A fresh adapter is set each time; it reads the static lists just filled.
        listView.setAdapter(new LazyImageLoadAdapter(this));
        // The whole name array is indexed, including the trailing empty entry, which getIndexList
        // skips when taking its first character fails.
        getIndexList(tempcategory_name);
        displayIndex();
    }
	
    // Lazy adapter
    private static class LazyImageLoadAdapter extends BaseAdapter {
        /**
         * Kept from the creating context so getView can inflate rows without holding the activity.
         */
        private LayoutInflater mLayoutInflater;

        public LazyImageLoadAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Count comes from the id list; getView reads the name list at the same position,
            // which works because both are filled in pairs.
            return Gridviewconfig_medicine_name.getList_auto_id().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; callers use the static lists for the row data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.medicinelistview_list, parent, false);

                holder = new ViewHolder();
                holder.auto_id = (TextView) convertView.findViewById(R.id.auto_id);
                holder.question = (TextView) convertView.findViewById(R.id.medicine_Name);
                

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Name and id are set on every call, because a recycled row still shows its previous
            // values.
            holder.question.setText(Gridviewconfig_medicine_name.getList_name().get(position));
            holder.auto_id.setText(Gridviewconfig_medicine_name.getList_auto_id().get(position));
         

            return convertView;
        }
        /**
         * Fetches the URL content on the calling thread and returns null after printing any
         * exception.
         */
        private Drawable LoadImageFromURL(final String url) {
            try {
                return Drawable.createFromStream(((InputStream) new URL(url).getContent()), "src");
            } catch (Exception e) {
                System.out.println(e);
                return null;
            }
        }
        public class ViewHolder {
            public TextView question;
            public TextView auto_id;
        }
    }
    
    
    
    
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.advertisement_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        boolean flagvalue = true;
        // Each handled item starts its screen and returns true; unhandled ids fall through to the
        // superclass result.
        switch (item.getItemId()) {

            case R.id.action_home:
                Intent intent_new = new Intent(this, Normalcatg_selection_page.class);
                startActivity(intent_new);
                break;

            case R.id.action_forum_question_post:
                Intent intent_forum_question = new Intent(this, Normalforumquestionpost.class);
                startActivity(intent_forum_question);
                break;

            case R.id.action_forum_solution_post:
                Intent intent_forum_solution = new Intent(this, Normalforumquestionsolutionview.class);
                startActivity(intent_forum_solution);
                break;

            case R.id.action_own_forum:
                Intent intent_forum_solution_own = new Intent(this, Normalforumquestionsolutionview_own.class);
                startActivity(intent_forum_solution_own);
                break;

            case R.id.action_consulting_view:
                Intent intent = new Intent(this, Normalconsultingview.class);
                startActivity(intent);
                break;

            case R.id.action_change_pass:
                Intent intent_pass = new Intent(this, Normal_changepassword.class);
                startActivity(intent_pass);
                break;
            case R.id.action_backup:
                Intent intent_backup = new Intent(this, Backupdatabase.class);
                startActivity(intent_backup);
                break;

            case R.id.action_premium_payment:
                Intent intent_payment = new Intent(this, Payment_integration_option.class);
                startActivity(intent_payment);
                break;

            case R.id.action_logout:
                logout_popup();
                break;

            default:
                // Lets the framework handle ids not listed here, such as system items.
                flagvalue = super.onOptionsItemSelected(item);
                break;
        }
        return flagvalue;
    }

    public void logout_popup() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage("Are you sure you want to logout?");

        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Finishes this activity and those below it with the same affinity before opening
                // the logout screen.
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
    
    
    
    
   
    
    
    
    
    
    
    /**
     * Maps the first character of a name to the list position of its first occurrence; insertion
     * order is kept for the side index.
     */
    Map<String, Integer> mapIndex;
    private void displayIndex() {
        LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);

        indexLayout.removeAllViews();
        TextView textView;
        // Letters appear in the order of first occurrence in the list, not sorted, since the map
        // is a LinkedHashMap.
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        for (String index : indexList) {
            textView = (TextView) getLayoutInflater().inflate(
                    R.layout.side_index_item, null);
            textView.setText(index);
            textView.setOnClickListener(this);
            indexLayout.addView(textView);
        }
    }
    @Override
    public void onClick(View v) {
        TextView selectedIndex = (TextView) v;
        // Only side index labels use this activity as their click listener, so the cast to
        // TextView holds; the list jumps to that letter's first row.
        listView.setSelection(mapIndex.get(selectedIndex.getText()));
    }
    private void getIndexList(String[] animals) {
        // Rebuilt on each list load, so stale letters from an earlier query disappear.
        mapIndex = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < animals.length; i++) {
            String animal = animals[i];
            Log.e("fruits", animal.toString());
             try{
            // Takes the first character after trimming; an empty or blank name throws here and the
            // catch skips it.
            String index = animal.trim().substring(0, 1);

            // Only the first position is kept, so for ["Apple","Avocado","Beet"] the map is {A:0,
            // B:2}; matching is case-sensitive, so "a" and "A" get separate entries.
            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
             }catch(Exception e){   }
               
        }
    }
	
}
