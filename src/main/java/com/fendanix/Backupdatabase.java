/*
 * Downloads the app's reference tables from a web service into the local SQLite database through
 * DBController, then reports the download and opens the next screen. onCreate checks connectivity
 * and whether the database file already opens, and records that as "1" or "0" in
 * textview_db_status. It then starts a chain in which each AsyncHttpClient success handler writes
 * its table and starts the next request: member login, biologics, brand, diagnostics, drugs,
 * nutrition, medicine auto id, then advertisements. Most tables are replaced by a delete and
 * reinsert once the whole response has parsed, while medicine auto id rows are only inserted. A
 * failed request only shows toasts and starts nothing further, and the last step sets the check
 * limit, reports the download in an AsyncTask and chooses a screen from the stored member type.
 */
package com.fendanix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The download state is held in fields shared by all callbacks. Each request is started from the
 * previous one's success handler, so fields such as queryValues, pending, pDialog and msg are
 * overwritten step by step rather than kept per request.
 */
public class Backupdatabase extends Activity{
	ImageView image,image1;
	/**
	 * textview_db_status doubles as the database-found flag. onCreate sets its text to "1" when
	 * the database file opens and "0" otherwise, and the biologics, brand, diagnostics, drugs,
	 * nutrition and advt steps parse it with Integer.parseInt to decide whether to run their date
	 * check, so the text must stay a plain integer.
	 */
	TextView textView1,textview_db_status;
	/**
	 * Name of the private SharedPreferences file read here for member_type and user_login_id; code
	 * that writes those keys has to use the same name for these reads to see the values.
	 */
	public String prefName = "qvdi_sharefpreferences";		
	public String login_auto_id = "";
	public String member_type = "";
	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is = null;
	String result = null;
	BufferedReader reader;
	String line = null;
	public SharedPreferences prefs;
	public ProgressDialog prgDialog;
	JSONParser jsonParser = new JSONParser();
	JSONObject json;
	public String user_type;
	List<String> list;
	/**
	 * Result text of the download-details report. It is set in doInBackground on a worker thread
	 * and shown in onPostExecute, and AsyncTask makes the background write visible to that
	 * UI-thread callback.
	 */
	public String msg;
	/**
	 * Shared by both AsyncTask classes: each onPreExecute replaces it with a new dialog, and each
	 * onPostExecute dismisses whatever dialog it holds at that moment.
	 */
	public ProgressDialog pDialog;
	/**
	 * Built while the activity object is being constructed, with the activity as its context.
	 * Every table delete, insert, local date lookup and the check limit call in this class go
	 * through this one instance.
	 */
	DBController controller = new DBController(this);
	JSONArray JA;
	VideoView btn_dbupdate;
	GifView gifView;
	DBController rg;
	/**
	 * Row being assembled from one JSON object. Each loop iteration assigns a fresh map, so the
	 * maps added to a list stay distinct even though every parser reuses this field.
	 */
	HashMap<String, String> queryValues;
	ImageButton btnClosePopup;
	/**
	 * Popup created by loadingPopup and dismissed by cancel_button_click_listener. It stays null
	 * unless loadingPopup has run, which happens only for normal members whose database already
	 * exists.
	 */
	PopupWindow windows;
	ImageView imgPopAd;
	// AsyncHttpClient holds a reply's handler only weakly: the one awaiting its reply is kept here.
	AsyncHttpResponseHandler pending;
	
	/**
	 * Decides whether to start the download chain. Connectivity is checked first, then the
	 * database file check records whether an earlier download exists, which later turns the
	 * per-table date checks on or off. get_database_member_login is called only after that,
	 * because every later step reads the flag it leaves in textview_db_status.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backupdatabase);	
		// permitAll lifts the StrictMode thread policy, which on newer platform versions rejects
		// network access from the main thread. The date lookups through jsonParser and the
		// advertisement image downloads run synchronously inside request callbacks on the main
		// thread, and would be refused there without it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
		image = (ImageView) findViewById(R.id.image);		
		image1 = (ImageView) findViewById(R.id.image1);
		textview_db_status = (TextView) findViewById(R.id.textview_db_status);	
		setTitle(new Actionheadingstyle().actionfontname(this, "Download Database"));
		
		// network_status stays 0 unless the status call returns exactly 1. An exception from the
		// check also leaves it 0, so in that case the activity only shows the toast at the end of
		// onCreate.
		int network_status = 0;
		try{
			Check_internet_connection c = new Check_internet_connection();
			network_status = c.status(getApplicationContext());
			if(network_status == 1){
				Log.e("connection", "connection");
				network_status = 1;
			}else{
				// Without a connection the user is sent to MainActivity. Because network_status
				// stays 0, the toast is shown a second time by the else branch at the end of
				// onCreate.
				Toast.makeText(getApplicationContext(), "No Internet Connection Available. Enable Internet and click download.", Toast.LENGTH_LONG).show();
				Log.e("no connection", "no connection");
				network_status = 0;
				Intent intent_new = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent_new);
			}		
		}catch(Exception e){
			Log.e("E", e.toString());
		}
		if(network_status == 1){
			rg = new DBController(this);
			int database_status = 0;
			try{
			    SQLiteDatabase checkDB=null;
			    // Opening the file read-write serves only as an existence test. It throws when the
			    // file is missing or cannot be opened, which lands in the catch and records "0",
			    // and the handle is closed at once because nothing below uses it.
			    checkDB=SQLiteDatabase.openDatabase("/data/data/com.fendanix/databases/qvdi_db.db", null, SQLiteDatabase.OPEN_READWRITE);
			    checkDB.close();
			    textview_db_status.setText("1");
			    database_status = 1;
			}catch(Exception e){
			    Log.e("sqlite error rtlx", "no database");
			    textview_db_status.setText("0");
			    database_status = 0;
			}
			// The popup is shown only when a database already exists and the stored member_type is
			// exactly "normal". A missing preference yields "novalue" and skips it.
			if(database_status == 1){
				prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);//initializing
    			String member_type = prefs.getString("member_type","novalue");
    			if(member_type.equals("normal"))
    			{
    				loadingPopup();
    			}
			}
			Log.e("db_download e", "Starting");
			Log.d("db_download d", "Starting");
			// Starts the chain. Everything after this call happens in request callbacks, so
			// onCreate returns before any table is written.
			get_database_member_login();

		}else{
			Toast.makeText(getApplicationContext(), "No Internet Connection Available. Enable Internet and click download.", Toast.LENGTH_LONG).show();
		}
	}
	
	/*************************POPCLOSE_BUTTON**********************************/
	private View.OnClickListener cancel_button_click_listener = new View.OnClickListener()
	{
		// Closes the advertisement popup. windows is assigned in loadingPopup before this listener
		// is attached to the close button, so it is set whenever a click can arrive.
		@Override
		public void onClick(View v) 
		{	
			windows.dismiss();
		}
	};

	/**
	 * Shows a full-screen advertisement popup with a close button. Focusable is false and outside
	 * touches are allowed, so the popup does not take key focus from the activity while it is
	 * visible.
	 */
	private void loadingPopup() 
	{
		Log.e("loading popup", "start");
		final View layout = getLayoutInflater().inflate(R.layout.screen_popup, null);
		windows = new PopupWindow(layout, LayoutParams.MATCH_PARENT ,LayoutParams.MATCH_PARENT ,true);
		windows.setFocusable(false);
		windows.setTouchable(true);
		windows.setOutsideTouchable(true);
		// The show is posted to the decor view rather than done at once. onCreate calls this
		// before the activity window is attached, and a PopupWindow cannot be shown until that
		// window has a token.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() 
			{
				windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				imgPopAd = (ImageView)layout.findViewById(R.id.imgPopAd);
				// popup_ad.png is read from the same folder that updateSQLite_advt saves
				// advertisement images into, so it is present when an earlier download saved an ad
				// image under that name. Otherwise only a log line is written and the popup
				// appears without an image.
				File imgFile = new File("/data/data/com.fendanix/popup_ad.png");
				Log.e("f path",imgFile.getAbsolutePath());
				if(imgFile.exists())
				{
					Log.e("inside image", "file exists");
		        	Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		        	Log.e("absolute path", imgFile.getAbsolutePath());
		        	imgPopAd.setImageBitmap(myBitmap);
		        }
				else
		        {
					 Log.e("invalid path", "no image found");
		        }
				
				// The close button is looked up in the inflated screen_popup layout, not the
				// activity's content view, because it belongs to the popup.
				btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
				btnClosePopup.setOnClickListener(cancel_button_click_listener);
				
			}
		});
	}
	

	/**
	 * Seventh request in the chain, started after the nutrition table is written. It sends no
	 * parameters and hands the body to updateSQLite_medicine_auto_id, which starts the
	 * advertisement step. A failed request only shows toasts, so the chain stops here.
	 */
	public void get_medicine_auto_id()
	{
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The handler is kept in pending, replacing the nutrition handler, which is already
        // running when this request is sent.
        client.post("http://qvdi-data.example/qvdi/android/sqlite/medicine_auto_id.php",params , pending = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                Log.e("res",response);
                updateSQLite_medicine_auto_id(response);
             }
            
            @Override
             public void onFailure(int statusCode, Throwable error, String content) {
                 // 404 and 500 get their own messages. Any other status code shows the generic
                 // text and then error.toString() as a second toast.
                 if(statusCode == 404){
                     Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                 }else if(statusCode == 500){
                     Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                 }else{
                     Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
                     Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                  }
             }
        });                
    }

    /**
     * Unlike most table writers, this one inserts each row as soon as it is parsed and never
     * clears the table first, so the rows add to whatever is already stored. A JSONException
     * partway through leaves the rows inserted so far in place and stops the chain, because
     * get_database_advt is reached only after the whole loop. An empty array inserts nothing and
     * also stops the chain.
     */
    public void updateSQLite_medicine_auto_id(String response){
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try {
            // new JSONArray throws JSONException when the body is not a JSON array, for example an
            // object or an HTML error page. Here the catch only prints it, with no toast.
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {
                    JSONObject obj = (JSONObject)arr.get(i);
                    queryValues = new HashMap<String, String>();
                    // JSONObject.get throws JSONException when a key is missing, and toString
                    // turns a JSON null into the text "null". Every listed key must therefore be
                    // present in each object, while null values are stored as that text.
                    queryValues.put("medicine_auto_id_id", obj.get("medicine_auto_id_id").toString());
                    queryValues.put("auto_id", obj.get("auto_id").toString());
                    queryValues.put("status", obj.get("status").toString());
                    /*****************insert into db*****************************/
                    controller.insert_medicine_auto_id(queryValues);
                	Log.e("insert_medicine_auto_id sucess", "sucess");
                }
                get_database_advt();
            }
            }catch (JSONException e) 
          {
        	e.printStackTrace();
          }

    }

	/**
	 * Second step, called from updateSQLite_member_login. When a database already exists it
	 * compares the local and server cur_date for the table and logs which is newer, then posts for
	 * the full table. Its success handler writes the table and starts the brand step, even if the
	 * write failed.
	 */
	public void get_database_biologics_sheet()
	{
		// the table is always downloaded again; the date check only logs
		int biologics_sheet = 1;
		// Reads the flag onCreate stored, and relies on onCreate having set the text to "1" or "0"
		// before the chain started.
		int database_status = Integer.parseInt(textview_db_status.getText().toString());
		if(database_status == 1)
		{
			Log.e("check_db_update_not bio", "start");
			String table_name = "biologics_sheet";
			// check_db_update_not returns rows for the named table, and only the first row's
			// cur_date is used as the local date.
			ArrayList<HashMap<String, String>> userList = controller.check_db_update_not(table_name);
	        String date_sqlite = "";
	    	String date_online = "";
	    	
	    	String DATE_FORMAT = "yyyy-MM-dd";
	        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	    	Date date_sqlite_date,date_online_date;
	    	
	    	// With no local row date_sqlite stays empty, so the parse below throws and the
	    	// comparison is skipped with only a log line.
	    	if(userList.size()!=0)
            {
                Log.e("check_db_update_not", "inside");
                HashMap<String, String> hashMap = userList.get(0);
                date_sqlite = hashMap.get("cur_date");
    	        Log.e("date_temp",date_sqlite.toString());
            }
	    	
	    	/***********************cur_date check start************************/      
    		List<NameValuePair> params1 = new ArrayList<NameValuePair>();        
            params1.add(new BasicNameValuePair("table_name", table_name));
            // This call is synchronous, so the method waits for the server's date before posting
            // the table request. If success is not 1, or reading the reply fails, date_online
            // stays empty and the comparison below is skipped.
            JSONObject json = jsonParser.makeHttpRequest("http://qvdi-data.example/qvdi/android/get_cur_date_table.php","GET", params1);
            try {
                int success = json.getInt("success");
                if (success == 1) 
                {
                    date_online = json.getString("cur_date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try 
	        {
	    		date_sqlite_date = dateFormat.parse(date_sqlite);
	    		date_online_date = dateFormat.parse(date_online);
	            Log.e("date_sqlite_date", dateFormat.format(date_sqlite_date));
	            Log.e("date_online_date", dateFormat.format(date_online_date));
	            Log.e("new date_sqlite_date", date_sqlite_date.toString());
	            Log.e("new date_online_date", date_online_date.toString());
	    	    // compareTo is negative when the local date is earlier. For example, a local value
	    	    // dated the 3rd and a server value dated the 10th of the same month log "s", while
	    	    // equal dates log "no".
	    	    if(date_sqlite_date.compareTo(date_online_date)<0)
	    	    {
	    	    	Log.e("new data available", "s");
	    	    }
	    	    else
	    	    {
	    	    	Log.e("new data available", "no");
	    	    }
	        } catch (Exception e) 
	        {
	            Log.e("Json error", e.toString());
	        }
		    /***********************cur_date check end************************/
		}
		
		if(biologics_sheet == 1)
		{
    		
    	 	AsyncHttpClient client = new AsyncHttpClient();
    	 	RequestParams params = new RequestParams();
			// Assigning the handler to pending keeps it referenced until the next step replaces
			// it; it is the only reference the activity keeps to it.
			client.post("http://qvdi-data.example/qvdi/android/sqlite/get_biologics_sheet.php",params , pending = new AsyncHttpResponseHandler() {
	
			            @Override
			            public void onSuccess(String response) {
			                Log.e("res",response);
			                // The brand step starts once the write returns, whether or not it
			                // succeeded, because updateSQLite_biologics_sheet catches its own
			                // JSONException.
			                updateSQLite_biologics_sheet(response);
			                get_database_brand_sheet();
			             }
			            
			            @Override
			             public void onFailure(int statusCode, Throwable error, String content) {
			                 if(statusCode == 404){
			                     Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
			                 }else if(statusCode == 500){
			                     Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
			                 }else{
			                     Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
			                     Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
			                  }
			             }
			        });                
		}
    }

    /**
     * Replaces the biologics table with the server's rows. All rows are parsed into maps before
     * anything is deleted, so a malformed response or a missing key throws JSONException before
     * delete_table_bio and the previous table stays whole. A well-formed empty array still runs
     * the delete and leaves the table empty.
     */
    public void updateSQLite_biologics_sheet(String response){
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {

                    JSONObject obj = (JSONObject)arr.get(i);
                    queryValues = new HashMap<String, String>();
                    queryValues.put("biologics_sheet_id", obj.get("biologics_sheet_id").toString());
                    queryValues.put("biologics_name", obj.get("biologics_name").toString());
                    queryValues.put("system", obj.get("system").toString());
                    queryValues.put("pharmacological_effect", obj.get("pharmacological_effect").toString());
                    queryValues.put("indication_clinical_signs", obj.get("indication_clinical_signs").toString());
                    queryValues.put("dog", obj.get("dog").toString());
                    queryValues.put("cat", obj.get("cat").toString());
                    queryValues.put("ruminants", obj.get("ruminants").toString());
                    queryValues.put("pigs", obj.get("pigs").toString());
                    queryValues.put("horse", obj.get("horse").toString());
                    queryValues.put("poultry", obj.get("poultry").toString());
                    queryValues.put("treatment_protocol", obj.get("treatment_protocol").toString());
                    queryValues.put("contraindication", obj.get("contraindication").toString());
                    queryValues.put("adverse_effects", obj.get("adverse_effects").toString());
                    queryValues.put("reproductive", obj.get("reproductive").toString());
                    queryValues.put("drug_interactions", obj.get("drug_interactions").toString());
                    queryValues.put("withdrawl_period", obj.get("withdrawl_period").toString());
                    queryValues.put("combinations", obj.get("combinations").toString());
                    queryValues.put("cur_date", obj.get("cur_date").toString());
                    queryValues.put("status", obj.get("status").toString());
                    queryValues.put("description", obj.get("description").toString());

                	/*****************stored after the loop*****************************/
                    userList.add(queryValues);
            		Log.e("insert_biologics_sheet", "sucess");
                }
            }
            // The delete runs only after the loop has finished without an exception. Moving it
            // before the loop would lose the stored table whenever a later row failed to parse.
            controller.delete_table_bio();
            for (HashMap<String, String> row : userList) {
                controller.insert_biologics_sheet(row);
            }
            }catch (JSONException e) 
          {
            e.printStackTrace();
            // The toast reports a bad response, but the caller still moves on to the brand step
            // after this returns.
            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
          }

    }

	/**
	 * First step of the chain, called from onCreate and from updateSQLite_registration. It posts
	 * the stored user_login_id as auto_id, or "novalue" when none is stored, and passes the body
	 * to updateSQLite_member_login.
	 */
	public void get_database_member_login()
	{
		
		AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        prefs = this.getApplicationContext().getSharedPreferences(prefName,Context.MODE_PRIVATE);//initializing
        params.put("auto_id", prefs.getString("user_login_id","novalue"));
        client.post("https://qvdi-data.example/qvdi/android/sqlite/get_member_login.php",params , pending = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                // the response holds passwords, so only its arrival is logged
                Log.e("res","member login response received");
                updateSQLite_member_login(response);
             }

            
            @Override
             public void onFailure(int statusCode, Throwable error, String content) {
                 if(statusCode == 404){
                     Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                 }else if(statusCode == 500){
                     Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                 }else{
                     Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
                     Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                  }
             }
        });                
    }

    /**
     * Replaces the member login table with the returned rows. An empty array still clears the
     * table and ends the chain there. A parse failure ends the chain with the old rows kept,
     * because the delete is never reached.
     */
    public void updateSQLite_member_login(String response){
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {

                    JSONObject obj = (JSONObject)arr.get(i);
                    queryValues = new HashMap<String, String>();
                    queryValues.put("member_login_id", obj.get("member_login_id").toString());
                    queryValues.put("email_id", obj.get("email_id").toString());
                    queryValues.put("password", obj.get("password").toString());
                    queryValues.put("member_type", obj.get("member_type").toString());
                    queryValues.put("status", obj.get("status").toString());
                    queryValues.put("registration_id", obj.get("registration_id").toString());
                    queryValues.put("phone", obj.get("phone").toString());
                    queryValues.put("expert_id", obj.get("expert_id").toString());
                    queryValues.put("expert_status", obj.get("expert_status").toString());
                    /*****************stored after the loop*****************************/
                	userList.add(queryValues);
                	Log.e("member login sucess", "sucess");
                }
                // Called before the delete and inserts below, so the biologics date check runs and
                // its request is started before the member rows are written.
                get_database_biologics_sheet();
            }
            // Like the other replacing writers, the delete waits until every object has parsed, so
            // a bad response never leaves the member table half written.
            controller.delete_table_member();
            for (HashMap<String, String> row : userList) {
                controller.insert_member_login(row);
            }
            }catch (JSONException e) 
          {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
          }

    }
	
	/**
	 * Third step, started from the biologics handler. Its date check and request mirror the
	 * biologics step for brand_sheet, and its success handler writes the brand table and then
	 * starts the diagnostics step.
	 */
	public void get_database_brand_sheet()
	{
		// the table is always downloaded again; the date check only logs
		int brand_sheet = 1;
		int database_status = Integer.parseInt(textview_db_status.getText().toString());
		if(database_status == 1)
		{
			Log.e("check_db_update_not brand", "start");
			String table_name = "brand_sheet";
			// The local date comes from the stored brand rows. An empty result leaves date_sqlite
			// empty, which sends the comparison into its catch.
			ArrayList<HashMap<String, String>> userList = controller.check_db_update_not(table_name);
	        String date_sqlite = "";
	    	String date_online = "";
	    	
	    	String DATE_FORMAT = "yyyy-MM-dd";
	        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	    	Date date_sqlite_date,date_online_date;
	    	
	    	if(userList.size()!=0)
            {
                Log.e("check_db_update_not", "inside");
                HashMap<String, String> hashMap = userList.get(0);
                date_sqlite = hashMap.get("cur_date");
    	        Log.e("date_temp",date_sqlite.toString());
            }
	    	
	    	/***********************cur_date check start************************/      
    		List<NameValuePair> params1 = new ArrayList<NameValuePair>();        
            params1.add(new BasicNameValuePair("table_name", table_name));
            // The date request sends table_name as a GET parameter, so one endpoint serves every
            // table's check and only the name tells them apart.
            JSONObject json = jsonParser.makeHttpRequest("http://qvdi-data.example/qvdi/android/get_cur_date_table.php","GET", params1);
            try {
                int success = json.getInt("success");
                if (success == 1) 
                {
                    date_online = json.getString("cur_date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try 
	        {
	    		date_sqlite_date = dateFormat.parse(date_sqlite);
	    		date_online_date = dateFormat.parse(date_online);
	            Log.e("date_sqlite_date", dateFormat.format(date_sqlite_date));
	            Log.e("date_online_date", dateFormat.format(date_online_date));
	    	    if(date_sqlite_date.compareTo(date_online_date)<0)
	    	    {
	    	    	Log.e("new data available", "s");
	    	    }
	    	    else
	    	    {
	    	    	Log.e("new data available", "no");
	    	    }
	        } catch (Exception e) 
	        {
	            Log.e("Json error", e.toString());
	        }
		    /***********************cur_date check end************************/
		}
		
		if(brand_sheet == 1)
		{
            	AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                // The handler goes into pending, replacing the biologics handler, which has
                // already run by the time this request is sent.
                client.post("http://qvdi-data.example/qvdi/android/sqlite/get_brand_sheet.php",params , pending = new AsyncHttpResponseHandler() {
        
                    @Override
                    public void onSuccess(String response) {
                        Log.e("res",response);
                        updateSQLite_brand_sheet(response);
                        // Diagnostics is requested only from this success path; a failed brand
                        // request leaves every later table untouched.
                        get_database_diagnostics_sheet();
                     }
                    
                    @Override
                     public void onFailure(int statusCode, Throwable error, String content) {
                         if(statusCode == 404){
                             Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                         }else if(statusCode == 500){
                             Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                         }else{
                             Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
                             Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                          }
                     }
                });
            	
		}
    }

    /**
     * Same all-or-nothing replacement as the biologics writer, here for brand rows of eleven
     * fields each. The delete waits until every object has been read, and a response of [] empties
     * the table.
     */
    public void updateSQLite_brand_sheet(String response){
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {
                    JSONObject obj = (JSONObject)arr.get(i);
                    queryValues = new HashMap<String, String>();
                    queryValues.put("brand_sheet_id", obj.get("brand_sheet_id").toString());
                    queryValues.put("drugs_name", obj.get("drugs_name").toString());
                    queryValues.put("brand_name", obj.get("brand_name").toString());
                    queryValues.put("presentation", obj.get("presentation").toString());
                    queryValues.put("manufacturer", obj.get("manufacturer").toString());
                    queryValues.put("contact", obj.get("contact").toString());
                    queryValues.put("address", obj.get("address").toString());
                    queryValues.put("email", obj.get("email").toString());
                    queryValues.put("location", obj.get("location").toString());
                    queryValues.put("status", obj.get("status").toString());
                    queryValues.put("cur_date", obj.get("cur_date").toString());
                    /*****************stored after the loop*****************************/
                    	userList.add(queryValues);
                    	Log.e("insert_brand_sheet sucess", "sucess");
                }
            }
            // Reached only when every brand object had all eleven keys.
            controller.delete_table_brand();
            for (HashMap<String, String> row : userList) {
                controller.insert_brand_sheet(row);
            }
            }catch (JSONException e) 
          {
            e.printStackTrace();
            // The diagnostics step still starts after this toast, since the caller does not check
            // whether the write succeeded.
            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
          }

    }

	/**
	 * Fourth step, started from the brand handler. After the same date check it posts for the
	 * diagnostics table, and its success handler writes it and starts the drugs step. For status
	 * codes other than 404 and 500, its failure branch shows only error.toString() without the
	 * generic message.
	 */
	public void get_database_diagnostics_sheet()
	{
		// the table is always downloaded again; the date check only logs
		int diagnostics_sheet = 1;
		int database_status = Integer.parseInt(textview_db_status.getText().toString());
		if(database_status == 1)
		{

			Log.e("check_db_update_not diagnostics_sheet", "start");
			String table_name = "diagnostics_sheet";
			ArrayList<HashMap<String, String>> userList = controller.check_db_update_not(table_name);
	        String date_sqlite = "";
	    	String date_online = "";
	    	
	    	String DATE_FORMAT = "yyyy-MM-dd";
	        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	    	Date date_sqlite_date,date_online_date;
	    	
	    	if(userList.size()!=0)
            {
                Log.e("check_db_update_not", "inside");
                HashMap<String, String> hashMap = userList.get(0);
                date_sqlite = hashMap.get("cur_date");
    	        Log.e("date_temp",date_sqlite.toString());
            }
	    	
	    	/***********************cur_date check start************************/      
    		List<NameValuePair> params1 = new ArrayList<NameValuePair>();        
            params1.add(new BasicNameValuePair("table_name", table_name));
            // Same synchronous date lookup as the earlier steps, keyed by diagnostics_sheet. The
            // table request below is sent whatever it returns.
            JSONObject json = jsonParser.makeHttpRequest("http://qvdi-data.example/qvdi/android/get_cur_date_table.php","GET", params1);
            try {
                int success = json.getInt("success");
                if (success == 1) 
                {
                    date_online = json.getString("cur_date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try 
	        {
	    		date_sqlite_date = dateFormat.parse(date_sqlite);
	    		date_online_date = dateFormat.parse(date_online);
	            Log.e("date_sqlite_date", dateFormat.format(date_sqlite_date));
	            Log.e("date_online_date", dateFormat.format(date_online_date));
	    	    if(date_sqlite_date.compareTo(date_online_date)<0)
	    	    {
	    	    	Log.e("new data available", "s");
	    	    }
	    	    else
	    	    {
	    	    	Log.e("new data available", "no");
	    	    }
	        } catch (Exception e) 
	        {
	            Log.e("Json error", e.toString());
	        }
		    /***********************cur_date check end************************/
		}
		
		if(diagnostics_sheet == 1)
		{
            	AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                client.post("http://qvdi-data.example/qvdi/android/sqlite/get_diagnostics_sheet.php",params , pending = new AsyncHttpResponseHandler() {
        
                    @Override
                    public void onSuccess(String response) {
                        Log.e("res",response);
                        // A parse failure inside updateSQLite_diagnostics_sheet is caught there,
                        // so the drugs step still starts.
                        updateSQLite_diagnostics_sheet(response);
                        get_database_drugs_sheet();
                     }
                    
                    @Override
                     public void onFailure(int statusCode, Throwable error, String content) {
                         if(statusCode == 404){
                             Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                         }else if(statusCode == 500){
                             Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                         }else{
                             Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                          }
                     }
                });
            	
		}
    }

    /**
     * Replaces the diagnostics table. Keys are read exactly as the server names them, including
     * dianostic_kit, and a response using a different key throws JSONException, which keeps the
     * old table.
     */
    public void updateSQLite_diagnostics_sheet(String response){
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {
                    JSONObject obj = (JSONObject)arr.get(i);
                    queryValues = new HashMap<String, String>();
                    queryValues.put("diagnostics_id", obj.get("diagnostics_id").toString());
                    queryValues.put("dianostic_kit", obj.get("dianostic_kit").toString());
                    queryValues.put("condition", obj.get("condition").toString());
                    queryValues.put("procedure", obj.get("procedure").toString());
                    queryValues.put("results_interpretation", obj.get("results_interpretation").toString());
                    queryValues.put("manufacturer", obj.get("manufacturer").toString());
                    queryValues.put("cur_date", obj.get("cur_date").toString());
                    queryValues.put("status", obj.get("status").toString());
                    queryValues.put("description", obj.get("description").toString());

                	/*****************stored after the loop*****************************/
                    	userList.add(queryValues);
                    	Log.e("insert_diagnostics_sheet sucess", "sucess");
                }
            }
            // Runs only when all nine fields were read from every object.
            controller.delete_table_diag();
            for (HashMap<String, String> row : userList) {
                controller.insert_diagnostics_sheet(row);
            }
            }catch (JSONException e) 
          {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
          }

    }

	/**
	 * Fifth step, started from the diagnostics handler. It logs "drugs income" before posting, and
	 * its success handler writes the drugs table and starts the nutrition step.
	 */
	public void get_database_drugs_sheet()
	{
		// the table is always downloaded again; the date check only logs
		int drugs_sheet = 1;
		int database_status = Integer.parseInt(textview_db_status.getText().toString());
		if(database_status == 1)
		{

			Log.e("check_db_update_not drugs", "start");
			String table_name = "drugs_sheet";
			ArrayList<HashMap<String, String>> userList = controller.check_db_update_not(table_name);
	        String date_sqlite = "";
	    	String date_online = "";
	    	
	    	String DATE_FORMAT = "yyyy-MM-dd";
	        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	    	Date date_sqlite_date,date_online_date;
	    	
	    	if(userList.size()!=0)
            {
                Log.e("check_db_update_not", "inside");
                HashMap<String, String> hashMap = userList.get(0);
                date_sqlite = hashMap.get("cur_date");
    	        Log.e("date_temp",date_sqlite.toString());
            }
	    	
	    	/***********************cur_date check start************************/      
    		List<NameValuePair> params1 = new ArrayList<NameValuePair>();        
            params1.add(new BasicNameValuePair("table_name", table_name));
            // Synchronous date lookup for drugs_sheet. Like the others it only affects the log
            // lines below.
            JSONObject json = jsonParser.makeHttpRequest("http://qvdi-data.example/qvdi/android/get_cur_date_table.php","GET", params1);
            try {
                int success = json.getInt("success");
                if (success == 1) 
                {
                    date_online = json.getString("cur_date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try 
	        {
	    		date_sqlite_date = dateFormat.parse(date_sqlite);
	    		date_online_date = dateFormat.parse(date_online);
	            Log.e("date_sqlite_date", dateFormat.format(date_sqlite_date));
	            Log.e("date_online_date", dateFormat.format(date_online_date));
	    	    if(date_sqlite_date.compareTo(date_online_date)<0)
	    	    {
	    	    	Log.e("new data available", "s");
	    	    }
	    	    else
	    	    {
	    	    	Log.e("new data available", "no");
	    	    }
	        } catch (Exception e) 
	        {
	            Log.e("Json error", e.toString());
	        }
		    /***********************cur_date check end************************/
		}
		
		if(drugs_sheet == 1)
		{
            	Log.e("drugs income", "drugs income");
            	AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                client.post("http://qvdi-data.example/qvdi/android/sqlite/get_drugs_sheet.php",params , pending = new AsyncHttpResponseHandler() {
        
                    @Override
                    public void onSuccess(String response) {
                        Log.e("res",response);
                        updateSQLite_drugs_sheet(response);
                        // Nutrition is requested after the drugs write returns, successful or not.
                        get_database_nutrition_sheet();
                     }
                    
                    @Override
                     public void onFailure(int statusCode, Throwable error, String content) {
                         if(statusCode == 404){
                             Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                         }else if(statusCode == 500){
                             Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                         }else{
                             Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                          }
                     }
                });
            	
		}
    }

    /**
     * Replaces the drugs table, reading twenty-five fields per drug. Any field missing from any
     * object aborts the whole replacement before delete_table_drugs, so the stored drugs stay as
     * they were.
     */
    public void updateSQLite_drugs_sheet(String response){
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {
                    JSONObject obj = (JSONObject)arr.get(i);
                    queryValues = new HashMap<String, String>();
                    queryValues.put("drugs_sheet_id", obj.get("drugs_sheet_id").toString());
                    queryValues.put("drugs_name", obj.get("drugs_name").toString());
                    queryValues.put("system", obj.get("system").toString());
                    queryValues.put("moa", obj.get("moa").toString());
                    queryValues.put("pharmacological_effect", obj.get("pharmacological_effect").toString());
                    queryValues.put("indication", obj.get("indication").toString());
                    queryValues.put("dog", obj.get("dog").toString());
                    queryValues.put("cat", obj.get("cat").toString());
                    queryValues.put("ruminants", obj.get("ruminants").toString());
                    queryValues.put("pigs", obj.get("pigs").toString());
                    queryValues.put("horse", obj.get("horse").toString());
                    queryValues.put("poultry", obj.get("poultry").toString());
                    queryValues.put("duration_of_treatment", obj.get("duration_of_treatment").toString());
                    queryValues.put("pharmacokinetics", obj.get("pharmacokinetics").toString());
                    queryValues.put("contraindication", obj.get("contraindication").toString());
                    queryValues.put("adverse_effects", obj.get("adverse_effects").toString());
                    queryValues.put("reproductive", obj.get("reproductive").toString());
                    queryValues.put("drug_interactions", obj.get("drug_interactions").toString());
                    queryValues.put("alternative_med", obj.get("alternative_med").toString());
                    queryValues.put("withdrawal_period", obj.get("withdrawal_period").toString());
                    queryValues.put("mrl", obj.get("mrl").toString());
                    queryValues.put("combination", obj.get("combination").toString());
                    queryValues.put("cur_date", obj.get("cur_date").toString());
                    queryValues.put("status", obj.get("status").toString());
                    queryValues.put("description", obj.get("description").toString());

                	/*****************stored after the loop*****************************/
                    	userList.add(queryValues);
                    	Log.e("drugs sucess", "sucess");
                }
            }
            // The stored drugs are cleared only here, after the complete response is held in
            // userList.
            controller.delete_table_drugs();
            for (HashMap<String, String> row : userList) {
                controller.insert_drugs_sheet(row);
            }
            }catch (JSONException e) 
          {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
          }

    }

	/**
	 * Sixth step, started from the drugs handler. After the date check it posts for the nutrition
	 * table, and its success handler writes it and moves to get_medicine_auto_id, the first of the
	 * later steps without a date check.
	 */
	public void get_database_nutrition_sheet()
	{
		// the table is always downloaded again; the date check only logs
		int nutrition_sheet = 1;
		int database_status = Integer.parseInt(textview_db_status.getText().toString());
		if(database_status == 1)
		{

			Log.e("check_db_update_not nutrition", "start");
			String table_name = "nutrition_sheet";
			ArrayList<HashMap<String, String>> userList = controller.check_db_update_not(table_name);
	        String date_sqlite = "";
	    	String date_online = "";
	    	
	    	String DATE_FORMAT = "yyyy-MM-dd";
	        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	    	Date date_sqlite_date,date_online_date;
	    	
	    	if(userList.size()!=0)
            {
                Log.e("check_db_update_not", "inside");
                HashMap<String, String> hashMap = userList.get(0);
                date_sqlite = hashMap.get("cur_date");
    	        Log.e("date_temp",date_sqlite.toString());
            }
	    	
	    	/***********************cur_date check start************************/      
    		List<NameValuePair> params1 = new ArrayList<NameValuePair>();        
            params1.add(new BasicNameValuePair("table_name", table_name));
            // Synchronous date lookup for nutrition_sheet, sent before the table request below.
            JSONObject json = jsonParser.makeHttpRequest("http://qvdi-data.example/qvdi/android/get_cur_date_table.php","GET", params1);
            try {
                int success = json.getInt("success");
                if (success == 1) 
                {
                    date_online = json.getString("cur_date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try 
	        {
	    		date_sqlite_date = dateFormat.parse(date_sqlite);
	    		date_online_date = dateFormat.parse(date_online);
	            Log.e("date_sqlite_date", dateFormat.format(date_sqlite_date));
	            Log.e("date_online_date", dateFormat.format(date_online_date));
	    	    if(date_sqlite_date.compareTo(date_online_date)<0)
	    	    {
	    	    	Log.e("new data available", "s");
	    	    }
	    	    else
	    	    {
	    	    	Log.e("new data available", "no");
	    	    }
	        } catch (Exception e) 
	        {
	            Log.e("Json error", e.toString());
	        }
		    /***********************cur_date check end************************/
		}
		
		if(nutrition_sheet == 1)
		{
		    AsyncHttpClient client = new AsyncHttpClient();
	        RequestParams params = new RequestParams();
	        client.post("http://qvdi-data.example/qvdi/android/sqlite/get_nutrition_sheet.php",params , pending = new AsyncHttpResponseHandler() {

	            @Override
	            public void onSuccess(String response) {
	                Log.e("res",response);
	                updateSQLite_nutrition_sheet(response);
	                // The medicine step starts even if the nutrition write failed, since
	                // updateSQLite_nutrition_sheet handles its own JSONException.
	                get_medicine_auto_id();
	             }
	            
	            @Override
	             public void onFailure(int statusCode, Throwable error, String content) {
	                 if(statusCode == 404){
	                     Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
	                 }else if(statusCode == 500){
	                     Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
	                 }else{
	                     Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
	                  }
	             }
	        }); 
		}
    }

    /**
     * Replaces the nutrition table with rows of twenty-two fields, read with the key names the
     * server uses, such as drug_interations. A missing key aborts before the delete and keeps the
     * old table.
     */
    public void updateSQLite_nutrition_sheet(String response){
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {
                    JSONObject obj = (JSONObject)arr.get(i);
                    queryValues = new HashMap<String, String>();
                    queryValues.put("nutrition_id", obj.get("nutrition_id").toString());
                    queryValues.put("brand_name", obj.get("brand_name").toString());
                    queryValues.put("manufacturer", obj.get("manufacturer").toString());
                    queryValues.put("majorconstituents", obj.get("majorconstituents").toString());
                    queryValues.put("presentation", obj.get("presentation").toString());
                    queryValues.put("pharmacological_effect", obj.get("pharmacological_effect").toString());
                    queryValues.put("indication_clinical_signs", obj.get("indication_clinical_signs").toString());
                    queryValues.put("dog", obj.get("dog").toString());
                    queryValues.put("cat", obj.get("cat").toString());
                    queryValues.put("ruminants", obj.get("ruminants").toString());
                    queryValues.put("pigs", obj.get("pigs").toString());
                    queryValues.put("horse", obj.get("horse").toString());
                    queryValues.put("poultry", obj.get("poultry").toString());
                    queryValues.put("contraindication", obj.get("contraindication").toString());
                    queryValues.put("adverse_effects", obj.get("adverse_effects").toString());
                    queryValues.put("reproductive", obj.get("reproductive").toString());
                    queryValues.put("drug_interations", obj.get("drug_interations").toString());
                    queryValues.put("alternative_med", obj.get("alternative_med").toString());
                    queryValues.put("type", obj.get("type").toString());
                    queryValues.put("cur_date", obj.get("cur_date").toString());
                    queryValues.put("status", obj.get("status").toString());
                    queryValues.put("description", obj.get("description").toString());

                	/*****************stored after the loop*****************************/
                    	userList.add(queryValues);
                    	Log.e("insert_nutrition_sheet sucess", "sucess");
                }
            }
            // An empty but valid array reaches this delete with nothing to insert afterwards,
            // leaving the nutrition table empty.
            controller.delete_table_nutri();
            for (HashMap<String, String> row : userList) {
                controller.insert_nutrition_sheet(row);
            }
            }catch (JSONException e) 
          {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
          }

    }

	/**
	 * Posts for the registration table with no parameters and passes the body to
	 * updateSQLite_registration, which enters the chain at member login. In this class it is
	 * called only from db_download.doInBackground.
	 */
	public void get_database_registration()
	{
		AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.post("http://qvdi-data.example/qvdi/android/sqlite/get_registration.php",params , pending = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                // the response holds passwords, so only its arrival is logged
                Log.e("res","registration response received");
                updateSQLite_registration(response);
             }
            
            @Override
             public void onFailure(int statusCode, Throwable error, String content) {
                 if(statusCode == 404){
                     Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                 }else if(statusCode == 500){
                     Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                 }else{
                     Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                  }
             }
        });                
    }

    /**
     * Inserts each registration row as it is parsed, without clearing the table. It starts
     * get_database_member_login once all rows are in. An empty array or a JSONException stops
     * there without a toast, and any rows already inserted remain.
     */
    public void updateSQLite_registration(String response){
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {

                    JSONObject obj = (JSONObject)arr.get(i);
                    queryValues = new HashMap<String, String>();
                    queryValues.put("registration_id", obj.get("registration_id").toString());
                    queryValues.put("name", obj.get("name").toString());
                    queryValues.put("email", obj.get("email").toString());
                    queryValues.put("password", obj.get("password").toString());
                    queryValues.put("phone", obj.get("phone").toString());
                    queryValues.put("status", obj.get("status").toString());
                    queryValues.put("expert_id", obj.get("expert_id").toString());
                    queryValues.put("expert_status", obj.get("expert_status").toString());
                    /*****************insert into db*****************************/
                	controller.insert_registration(queryValues);
                	Log.e("Registration sucess", "sucess");
                }
                // Entering the chain here means a registration download is followed by the whole
                // member login to advertisement sequence.
                get_database_member_login();
            }
            }catch (JSONException e) 
          {
            e.printStackTrace();
          }

    }
    
	/**
	 * Eighth and last download step, reached from updateSQLite_medicine_auto_id only when that
	 * response held rows. After the date check for advt it posts for the advertisement list, and
	 * its success handler writes the rows and images and then calls set_checklimit, which ends the
	 * chain.
	 */
	public void get_database_advt()
	{
		// the table is always downloaded again; the date check only logs
		int advt = 1;
		int database_status = Integer.parseInt(textview_db_status.getText().toString());
		if(database_status == 1)
		{

			Log.e("check_db_update_not advt", "start");
			String table_name = "advt";
			ArrayList<HashMap<String, String>> userList = controller.check_db_update_not(table_name);
	        String date_sqlite = "";
	    	String date_online = "";
	    	
	    	String DATE_FORMAT = "yyyy-MM-dd";
	        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
	    	Date date_sqlite_date,date_online_date;
	    	
	    	if(userList.size()!=0)
            {
                Log.e("check_db_update_not", "inside");
                HashMap<String, String> hashMap = userList.get(0);
                date_sqlite = hashMap.get("cur_date");
    	        Log.e("date_temp",date_sqlite.toString());
            }
	    	
	    	/***********************cur_date check start************************/      
    		List<NameValuePair> params1 = new ArrayList<NameValuePair>();        
            params1.add(new BasicNameValuePair("table_name", table_name));
            // Synchronous date lookup for advt. The advertisement request below is sent whatever
            // it returns.
            JSONObject json = jsonParser.makeHttpRequest("http://qvdi-data.example/qvdi/android/get_cur_date_table.php","GET", params1);
            try {
                int success = json.getInt("success");
                if (success == 1) 
                {
                    date_online = json.getString("cur_date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try 
	        {
	    		date_sqlite_date = dateFormat.parse(date_sqlite);
	    		date_online_date = dateFormat.parse(date_online);
	            Log.e("date_sqlite_date", dateFormat.format(date_sqlite_date));
	            Log.e("date_online_date", dateFormat.format(date_online_date));
	    	    if(date_sqlite_date.compareTo(date_online_date)<0)
	    	    {
	    	    	Log.e("new data available", "s");
	    	    }
	    	    else
	    	    {
	    	    	Log.e("new data available", "no");
	    	    }
	        } catch (Exception e) 
	        {
	            Log.e("Json error", e.toString());
	        }
		    /***********************cur_date check end************************/
		}
		
		if(advt == 1)
		{
	        AsyncHttpClient client = new AsyncHttpClient();
	        RequestParams params = new RequestParams();
	        Log.e("Advertisement Part Running","yes");
	        client.post("http://qvdi-data.example/qvdi/android/sqlite/get_advt.php",params , pending = new AsyncHttpResponseHandler() {

	            @Override
	            public void onSuccess(String response) {
	                Log.e("Advertisement",response);
	                updateSQLite_advt(response);
	                // set_checklimit runs once the write returns, even if the ad response failed
	                // to parse, so the finishing steps happen either way.
	                set_checklimit();
	             }
	            
	            @Override
	             public void onFailure(int statusCode, Throwable error, String content) {
	                 if(statusCode == 404){
	                     Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
	                 }else if(statusCode == 500){
	                     Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
	                 }else{
	                     Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
	                  }
	             }
	        });
		}
    }

    /**
     * Replaces the advertisement table and downloads each ad's image file. Images are fetched
     * inside the parse loop, so files can be written even when a later object fails to parse and
     * the table is then left unchanged. The table itself is deleted and refilled only after the
     * loop completes.
     */
    public void updateSQLite_advt(String response){
    	Log.e("Advertisement Part updatesqlite_advt Running","yes");
       ArrayList<HashMap<String, String>> userList;
       userList = new ArrayList<HashMap<String, String>>();        
       try 
       {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if(arr.length() != 0){
                for (int i=0; i<arr.length(); i++)
                {
                    JSONObject obj = (JSONObject)arr.get(i);
                    Log.e("image path json",obj.toString());
                    Log.e("image path json",String.valueOf(arr.length()));
                    queryValues = new HashMap<String, String>();
                    queryValues.put("ad_id", obj.get("ad_id").toString());
        			// image_path is stored in the row and also names the downloaded file, so the
        			// table entry and the file on disk share that name.
        			queryValues.put("image_path",obj.get("image_path").toString());
        			queryValues.put("ad_type", obj.get("ad_type").toString());
                    queryValues.put("from_date", obj.get("from_date").toString());
                    queryValues.put("to_date", obj.get("to_date").toString());
                    queryValues.put("status", obj.get("status").toString());
                    queryValues.put("cur_date", obj.get("cur_date").toString());
                	userList.add(queryValues);
                	Log.e(" insert_advt sucess", "sucess");
                	// Each image has its own try, so a failed download is logged and the loop goes
                	// on with the next ad. The row was already added to userList, so it is stored
                	// either way.
                	try
                	{
                        // download the advertisement image into the app's data folder
                        URL url = new URL("http://qvdi-data.example/qvdi/android/advt_image/" + obj.get("image_path"));

                        // resolveInsideFolder runs before any connection is opened. An image_path
                        // that resolves outside the data folder throws IOException into the catch
                        // below, and nothing is fetched for that ad.
                        File file = resolveInsideFolder("/data/data/com.fendanix/", obj.get("image_path").toString());

                        long startTime = System.currentTimeMillis();
                        // openConnection and getInputStream block on the thread running the
                        // success handler, and the permitAll policy set in onCreate lets them run
                        // there.
                        URLConnection ucon = url.openConnection();

                        InputStream is = ucon.getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);

                        // ByteArrayBuffer starts at 50 bytes and grows as bytes are appended. The
                        // whole image is held in memory and written in one call once the stream
                        // ends, so a read failure midway leaves no partial file.
                        ByteArrayBuffer baf = new ByteArrayBuffer(50);
                        int current = 0;
                        // read returns the next byte as 0 to 255, or -1 at end of stream. The cast
                        // keeps the low eight bits, so a byte read as 200 is stored as (byte) -56
                        // and written back with the same bit pattern.
                        while ((current = bis.read()) != -1) {
                                baf.append((byte) current);
                        }

                        // FileOutputStream replaces any existing file of that name, so a later
                        // download overwrites an earlier image with the newly fetched one.
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(baf.toByteArray());
                        fos.close();
                        
						Log.e("f path",file.getAbsolutePath());
						if(file.exists())
						{
				                    Log.e("inside image", "file exists");
				        }
						else
				        {
				            Log.e("invalid path", "no image found");
				        }

                   }catch (Exception e) {
                	 Log.e("image downlind problem", e.toString());
                   }
                }
            }
            // Reached only if no exception escaped the loop. Failed image downloads do not block
            // the table replacement, since each one is caught per ad.
            controller.delete_table_advt();
            for (HashMap<String, String> row : userList) {
                controller.insert_advt(row);
            }
            }catch (JSONException e) 
          {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
          }
          catch (Exception e) 
          {
            // Exceptions other than JSONException, such as a ClassCastException from an array
            // element that is not an object, end here with only a log. The table is left unchanged
            // in that case.
            Log.e("Ioexception", e.toString());
          } 

    }
  
    /**
     * Returns the canonical file for name under base, or throws IOException if the resolved path
     * is not strictly inside base. Canonicalising resolves ".." and symbolic links first, so
     * "../x" under /data/data/com.fendanix/ becomes /data/data/x and is rejected. Appending the
     * separator stops a sibling such as /data/data/com.fendanixold from passing the prefix test,
     * and a name of "." is rejected because it resolves to base itself.
     */
    private static File resolveInsideFolder(String base, String name) throws IOException {
        File baseDir = new File(base).getCanonicalFile();
        File file = new File(baseDir, name).getCanonicalFile();
        if (!file.getPath().startsWith(baseDir.getPath() + File.separator)) {
            throw new IOException("Image path outside data folder: " + name);
        }
        return file;
    }

      /**
       * Final step after the advertisement write. It asks controller to set the check limit
       * timeout and then hands off to reloadActivity for the report and navigation.
       */
      public void set_checklimit()
     {
          Log.e("Expire Process ","Start");
          Log.e("Expire Process ","Start");
          controller.set_checklimittimeout();
          reloadActivity();
     }
  
    /**
     * Starts the download-details report in the background and, without waiting for it, shows the
     * completion toast and opens the next screen. For normal members, an intent extra logout equal
     * to "logout" leads to Logout. When that extra is absent, getStringExtra returns null and the
     * equals call throws, so the catch opens Normalcatg_selection_page. Any other member type,
     * including a missing one read as "novalue", opens Catg_selection_page.
     */
    public void reloadActivity(){
    	new insert_db_download_details().execute();
        Intent objIntent;
        Toast.makeText(getApplicationContext(), "Successfuly Completed.", Toast.LENGTH_LONG).show();
    	
        prefs = getApplicationContext().getSharedPreferences(prefName,Context.MODE_PRIVATE);//initializing
		String member_type = prefs.getString("member_type","novalue");
        if(member_type.equals("normal"))
        {
        	try
            {
            	// An extra present with any other value starts no activity, since only a null
            	// extra reaches the catch.
            	if(getIntent().getStringExtra("logout").equals("logout"))
        		{
        		objIntent = new Intent(getApplicationContext(),Logout.class);
        		startActivity(objIntent);
        		}
            }
            catch(Exception e)
            {
            	objIntent = new Intent(getApplicationContext(),Normalcatg_selection_page.class);
            	startActivity(objIntent);
            }
        	
        }
        else
        {
        	objIntent = new Intent(getApplicationContext(), Catg_selection_page.class);
        	startActivity(objIntent);
        }
    }
  
	/**
	 * AsyncTask that shows a progress dialog while it starts the registration request from
	 * doInBackground. get_database_registration only queues the request, so the dialog is
	 * dismissed once the request has been started, not when its rows are written.
	 */
	class db_download extends AsyncTask<String, String, String>
	{

		// Before starting background thread Show Progress Dialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Backupdatabase.this,R.style.AboutDialog);
			pDialog.setMessage("Database Downloading...");
			pDialog.setIndeterminate(false);
			// Cancelable lets the user close the dialog with the back key, which neither cancels
			// the task nor stops the request it starts.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) 
		{
			try 
	 		{
				// Runs on the worker thread. AsyncHttpClient performs the request on its own
				// threads, so doInBackground returns as soon as the request is queued.
				get_database_registration();
					
	        }catch (Exception e) {
					e.printStackTrace();
					Log.d("try catch",e.toString());
			}
			return null;
		}

		// After completing background task Dismiss the progress dialog
		@Override
		protected void onPostExecute(String result) 
		{
			pDialog.dismiss();
		}
	}
	
	/**
	 * Reports the finished download to the server for the stored user_login_id, then shows the
	 * server's message, or a generic message if anything goes wrong.
	 */
	class insert_db_download_details extends AsyncTask<String, String, String>
	{
	// Before starting background thread Show Progress Dialog
	@Override
		protected void onPreExecute() {
		super.onPreExecute();
		// Replaces whatever dialog pDialog held, so the dismiss in onPostExecute acts on this new
		// one.
		pDialog = new ProgressDialog(Backupdatabase.this,R.style.AboutDialog);
		pDialog.setMessage("Database Downloading...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		}
	
		@Override
		protected String doInBackground(String... args) 
		{
			int success = 0;
			try 
 			{
 				// Preferences are read again here, off the UI thread. member_auto_id becomes
 				// "novalue" when no login id is stored.
 				prefs = getApplicationContext().getSharedPreferences(prefName,Context.MODE_PRIVATE);//initializing
 	    		
 				String member_auto_id = prefs.getString("user_login_id","novalue");
 				
 				/*****************************************************************/
 		        //define the url we have to connect with
 		        String url = "http://qvdi-data.example/qvdi/android/insert_db_download_details.php";
 		        
 				//define the parameters
 		        List<NameValuePair> params = new ArrayList<NameValuePair>();        
 		        params.add(new BasicNameValuePair("member_auto_id", member_auto_id));
 		        
 		        //connect with the server
 		        JSONObject json = jsonParser.makeHttpRequest(url, "POST", params);
 		        // A reply without success or message throws JSONException, which the catch turns
 		        // into the generic message. Any other exception while making the request is
 		        // handled the same way.
 		        success = json.getInt("success");
 				msg =  json.getString("message");
 		       /*****************************************************************/
 	        }catch (Exception e) {
 					e.printStackTrace();
 					Log.d("try catch",e.toString());
 					msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
 			}
			return null;
		}
	
		// After completing background task Dismiss the progress dialog
			@Override
			protected void onPostExecute(String result) 
			{
				// Dismisses the dialog held in pDialog at this point and shows msg, which
				// doInBackground always sets, either from the server or from the catch.
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}
		}
}
