/*
 * Shows the manufacturer details for one medicine brand and passes the chosen manufacturer on to a
 * contact screen. In onCreate an AsyncTask sends the intent extras "medicine_auto_id" and
 * "brand_table_name" to a remote service and fills manufact_ddl from the response, and the spinner
 * is then built from that list. When an entry is selected, its id is written into txt_ddl_manfu_id
 * and get_manf_details fetches that entry's details into the text views. The submit button reads
 * the same txt_ddl_manfu_id and the intent extras, stores them with a category in shared
 * preferences, then opens Premimummanufacturecontact. Because txt_ddl_manfu_id holds the current
 * selection as text, it is the state that the spinner, the detail request and submit all share.
 */
package com.fendanix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Premimum_brand_manf_details extends Activity
{

	public SharedPreferences prefs;
	public String prefName = "qvdi_sharefpreferences";

	/**
	 * txt_ddl_manfu_id holds the id of the selected spinner entry as text. It is written by the
	 * selection listener and read by get_manf_details and by the submit handler.
	 */
	TextView textview_brand_name, txt_ddl_manfu_id, textview_presentation,
			textview_manf, textview_contact;
	Spinner spcatg_manuf;

	String textview_brand_name_str, textview_presentation_str,
			textview_manf_str, textview_contact_str;
	public TextView textView1;

	// QVDI
	DBController controller = new DBController(this);

	// Preferences
	public String msg = "";
	public String user_type = "", login_auto_id = "";

	// Spinner Declaration
	private ArrayList<Branch_drop_down> manufact_ddl;
	/**
	 * A new adapter is built on each populateSpinner call, so the spinner always shows the latest
	 * contents of manufact_ddl.
	 */
	public ArrayAdapter<String> spinnerAdapter;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute of the dropdown task.
	 */
	private ProgressDialog pDialog;

	JSONParser jsonParser = new JSONParser();
	String line = null;
	JSONArray get_grid_value = null;

	/* RUNTIME SERVICE FETCHING BRAND AND MANF DETAILS */

	// JSON Server
	JSONObject json;
	JSONArray JA;
	HashMap<String, String> queryValues;

	BufferedReader reader;
	ImageView imgPopAd, imgBot;
	ImageButton btn_submit, btnClosePopup;

	DBController rg;

	// Http
	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost;
	HttpResponse response;
	HttpEntity entity;

	InputStream is = null;
	String result = null;
	/**
	 * Set from the "success" field of the detail response; only the value 1 leads to the text
	 * views being filled.
	 */
	int success;

	PopupWindow windows;
	
	TableLayout table_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimum_brand_manf_details);

		setTitle(new Actionheadingstyle().actionfontname(this, "Brand Manufacture Details"));

		textview_brand_name = (TextView) findViewById(R.id.textview_brand_name);
		txt_ddl_manfu_id = (TextView) findViewById(R.id.txt_ddl_manfu_id);
		textview_presentation = (TextView) findViewById(R.id.textview_presentation);
		textview_manf = (TextView) findViewById(R.id.textview_manf);
		textview_contact = (TextView) findViewById(R.id.textview_contact);
		
		btn_submit = (ImageButton) findViewById(R.id.btn_submit);
		
		spcatg_manuf = (Spinner) findViewById(R.id.spcatg_manuf);
		manufact_ddl = new ArrayList<Branch_drop_down>();
		// The task runs asynchronously, so the listener below is registered before any data
		// arrives. When the adapter is later set, the spinner's first selection reports position
		// 0, which triggers the first detail fetch.
		new bind_manfuc_drop_down().execute();

		spcatg_manuf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The position can index manufact_ddl directly because populateSpinner adds one
				// label per entry in the same order.
				txt_ddl_manfu_id.setText(String.valueOf(manufact_ddl.get(position).getId()));
				Log.e("txt_ddl_branch_id", txt_ddl_manfu_id.getText().toString());

				// Runs on the UI thread, so the detail request blocks the screen until it returns.
				get_manf_details();

			}

			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});
		
		
	
		//BTN set intent move to same Page class base on Main Category
		btn_submit.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) { 
            	
            	Intent temp_intent = getIntent();
        		String s = temp_intent.getStringExtra("medicine_auto_id");
        		// A comma is appended to the id, so a medicine id of 42 is stored as "42,". If the
        		// extra is missing, concat on null throws here.
        		s = s.concat(",");
        		
        		//Shared Preferences Storing
    			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
    			SharedPreferences.Editor editor = prefs.edit();
    			editor.putString("checked_auto_id_manfc", s);
    			// The limit is always 1 here, since a single manufacturer is passed on.
    			editor.putInt("manf_limit", 1);
    			editor.commit();

    			//TO check farward position value
    			Log.e("auto id ",s);
            	
            	//Shared Preferences Storing
    			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
    			// A second editor on the same file; the first commit has already saved the id and
    			// the limit.
    			editor = prefs.edit();
            	
    			String table_name = temp_intent.getStringExtra("brand_table_name");
    			
    			// Each known table name maps to one category, for example "biologics_sheet" to
    			// "biologics". A name that matches none of them leaves any earlier "catg_id"
    			// unchanged, and a null name throws on equals.
    			if(table_name.equals("drugs_sheet"))
    			{
    				editor.putString("catg_id", "drugs");
    			}
    			else if(table_name.equals("biologics_sheet"))
    			{
    				editor.putString("catg_id", "biologics");
    				
    			}else if(table_name.equals("diagnostics_sheet"))
    			{
    				editor.putString("catg_id", "diagnostics");
    				
    			}else if(table_name.equals("nutrition_sheet"))
    			{
    				editor.putString("catg_id", "nutrition");
    				
    			}
    			
    			// Stores the selected manufacturer id as shown in txt_ddl_manfu_id, which is
    			// whatever the last spinner selection wrote.
    			editor.putString("brand_sheet_id_manfc", txt_ddl_manfu_id.getText().toString());
    			editor.putString("brand_sheet_id_manf_listview_brand_icon", "brand_icon");
    			editor.commit();
    				
    			Intent  intent_new = new Intent (getApplicationContext(), Premimummanufacturecontact.class);
    			startActivity(intent_new);
            	
            	
            } 
			});
	
	}

	/**
	 * The progress dialog is shown on the UI thread, the request runs in the background, and the
	 * spinner is filled back on the UI thread.
	 */
	class bind_manfuc_drop_down extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(Premimum_brand_manf_details.this, R.style.AboutDialog);
			pDialog.setMessage("Loading..");
			pDialog.setIndeterminate(false);
			// The user can dismiss the dialog with back, but that does not stop the task, which
			// still fills the spinner when it finishes.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args)
		{
					
			//GET ALIS ID FORM APPLIED FUNCTION AND PASS THAT VALUE HERE.
			Intent temp_intent = getIntent();
			// The medicine id and table name come from the intent that launched this activity and
			// are sent as request parameters.
			String medicine_auto_id = temp_intent.getStringExtra("medicine_auto_id");
			String table_name = temp_intent.getStringExtra("brand_table_name");
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("medicine_auto_id", medicine_auto_id));
			params.add(new BasicNameValuePair("table_name", table_name));
			
			Log.e("brand params", params.toString());
			
			Log.e("medicine_auto_id", medicine_auto_id);
			
			String json = new ServiceHandler().makeServiceCall(
					"http://backend.example/qvdi/android/get_manft_details_all.php", ServiceHandler.GET, params);

			Log.e("Response: ", "> " + json);

			if (json != null)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(json);
					if (jsonObj != null)
					{
						// Each element of "brand_details" needs an int "id" and a string "name". A
						// missing key throws a JSONException, which is caught below, leaving only
						// the entries added before it.
						JSONArray categories = jsonObj.getJSONArray("brand_details");
						// The list is cleared before refilling, so running the task again replaces
						// the entries instead of adding to them.
						manufact_ddl.clear();
						
						for (int i = 0; i < categories.length(); i++)
						{
							JSONObject catObj = (JSONObject) categories.get(i);
							Branch_drop_down cat = new Branch_drop_down(catObj.getInt("id"),
									catObj.getString("name"));
							manufact_ddl.add(cat);
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
			else
			{
				Log.e("JSON Data", "Didn't receive any data from server!");
			}

			// The result is not used; onPostExecute reads manufact_ddl directly.
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Dismiss the progress dialog
			pDialog.dismiss();
			// Populating spinner
			populateSpinner();

		}
	}

	private void populateSpinner()
	{
		Log.e("Spinner", "start");
		List<String> lables = new ArrayList<String>();

		for (int i = 0; i < manufact_ddl.size(); i++)
		{
			lables.add(manufact_ddl.get(i).getName());
		}

		// Creating adapter for spinner
		spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lables);

		// DropDown Style
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spcatg_manuf.setAdapter(spinnerAdapter);
	}

	public void get_manf_details()
	{
		try
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The single parameter is the id of the currently selected spinner entry.
			params.add(new BasicNameValuePair("brand_sheet_id", txt_ddl_manfu_id.getText()
					.toString()));

			Log.e("brand params", params.toString());

			// If this returns null, json.toString throws and the catch below shows the toast.
			json = jsonParser.makeHttpRequest("http://backend.example/qvdi/android/get_manft_details.php",
					"GET", params);

			Log.e("json", json.toString());

			success = json.getInt("success");
			Log.e("success e", String.valueOf(success));

			// Any other success value is only logged, and the text views keep what they showed
			// before.
			if (success == 1)
			{
				textview_brand_name.setText(json.getString("brand_name"));
				textview_presentation.setText(json.getString("presentation"));
				textview_manf.setText(json.getString("manufacturer"));
				// The contact string is built as contact, a newline, then email; contact "123" and
				// email "a@b" give "123\na@b".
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
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d("try catch", e.toString());
			Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			// The settings item is consumed here and has no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
}
