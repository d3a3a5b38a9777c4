/*
 * Lets a logged-in member change their password. The submit handler checks that all three fields
 * are filled and that the new and confirm entries are equal, then runs change_pass. That task
 * posts the stored member id with the old and new passwords and reads success and message from the
 * JSON reply. The outcome reaches the UI through the fields success and msg: doInBackground writes
 * them and onPostExecute reads them, so that order must hold. The options menu links to the other
 * member screens and to a logout confirmation.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Changepassword extends Activity {
	
	JSONArray JA;
	
	Button btn_submit;
	EditText edit_oldpassword,edit_newpassword,edit_confpassword;
	
	/**
	 * Same preferences file name as Forgotpassword and Get_ipaddress use; doInBackground reads the
	 * login id from it.
	 */
	public String prefName = "qvdi_sharefpreferences";
	public SharedPreferences prefs;
	
	private ProgressDialog pDialog;
	/**
	 * Holds the server's message, or the generic error text, until onPostExecute shows it.
	 */
	public String msg ="";
	
	public String user_type="";
	public String login_auto_id="";
		
	/**
	 * 1 means the server reported success; doInBackground sets it to 0 on any exception, and
	 * onPostExecute branches on it.
	 */
	int success = 0;
	
	// Create HTTP Client
	  HttpClient httpclient = new DefaultHttpClient();
	  // JSONObject Pars
	  JSONObject json;
	  // POST data
	  HttpPost httppost;
	  // String Buffer
	  BufferedReader reader;
	  // Http Response
	  HttpResponse response;
	  // HTTP Entity
	  HttpEntity entity;
	  // Input Streams
	  InputStream is = null;
	  // String
	  String result = null;
	  String line = null;
	
	JSONParser jsonParser = new JSONParser();
	JSONArray get_grid_value = null;
	
	ArrayList<HashMap<String, String>> productsList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		
		// Above this API level the thread policy is replaced with one that permits every
		// operation, including network calls on the main thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
    		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    		StrictMode.setThreadPolicy(policy);
    	}
		
		setTitle(new Actionheadingstyle().actionfontname(this, "Change Password"));
		
		// Check for internet connection
		try 
		{
			Check_internet_connection c = new Check_internet_connection();
			// A status of 1 counts as connected. Any other value shows a toast and opens the
			// category selection screen, while this activity still goes on to wire up its form.
			if (c.status(getApplicationContext()) == 1) 
			{
				Log.e("connection", "connection");
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show();
				Log.e("no connection", "no connection");
				Intent intent_new = new Intent(getApplicationContext(), Catg_selection_page.class);
				startActivity(intent_new);
			}
		} 
		catch (Exception e1) 
		{
			Log.e("E", e1.toString());
		}
		
		btn_submit =  (Button)findViewById(R.id.btn_save);
		
		edit_oldpassword = (EditText)findViewById(R.id.edittext_oldpassword);
		edit_newpassword = (EditText)findViewById(R.id.edittext_newpassword);
		edit_confpassword = (EditText)findViewById(R.id.edittext_confpassword);
		
		
		btn_submit.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// An empty field clears the flag, but the checks don't stop at the first one, so
				// every empty field gets its own error marker at once.
				int valdidation_flag = 1;
				
				if(edit_oldpassword.getText().toString().length()==0)
				{
					edit_oldpassword.setError("Password is required!");
					valdidation_flag = 0;
				}
				
				if(edit_newpassword.getText().toString().length()==0)
				{
					edit_newpassword.setError("Password is required!");
					valdidation_flag = 0;
				}
				
				if(edit_confpassword.getText().toString().length()==0)
				{
					edit_confpassword.setError("Password is required!");
					valdidation_flag = 0;
				}
				
				if(valdidation_flag == 1)
				{
					String newpass = edit_newpassword.getText().toString();
					String confpass = edit_confpassword.getText().toString();
					
					// The comparison is exact and case-sensitive: "Abc1" against "abc1" shows
					// "Password Mismatch" and sends nothing. The old password is not compared
					// here.
					if(newpass.equals(confpass))
					{
						new change_pass().execute();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Password Mismatch", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Fill Required Fields.", Toast.LENGTH_LONG).show();
				}
					
			}
		});
		
		
	}

	//action bar setting
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Returning true makes the inflated premium menu visible.
		getMenuInflater().inflate(R.menu.premium_menu, menu);
		return true;
	}
	
	//Action bar configuration
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Each item opens its screen on top of this one, and the change-password item opens a new
		// copy of this same screen. Logout goes through the confirmation dialog, and unknown ids
		// fall through to the base class.
		switch (item.getItemId()) 
		{
			case R.id.action_home:
				Intent intent_home = new Intent(this,Catg_selection_page.class);
	    		startActivity(intent_home);
				return true;
				
			case R.id.action_forum_question_post:
				Intent intent_question_post = new Intent(this,Premimumforumquestionpost.class);
	    		startActivity(intent_question_post);
				return true;
			
			case R.id.action_forum_solution_post:
				Intent intent_solution_post = new Intent(this,Premimumforumquestionsolutionview.class);
	    		startActivity(intent_solution_post);
				return true;
			
			case R.id.action_own_forum:
				Intent intent_own_forum = new Intent(this,Premimumforumquestionsolutionview_own.class);
	    		startActivity(intent_own_forum);
				return true;
				
			case R.id.action_consulting_view:
				Intent intent_consulting_view = new Intent(this,Premimumconsultingview.class);
	    		startActivity(intent_consulting_view);
				return true;
			
			case R.id.action_change_pass:
				Intent intent_change_pass = new Intent(this,Changepassword.class);
	    		startActivity(intent_change_pass);
				return true;
			
			case R.id.action_backup:
				Intent intent_backup = new Intent(this, Backupdatabase.class);
	    		startActivity(intent_backup);
				return true;
				
			case R.id.action_logout:
				logout_popup(); 
				return true;
				
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	
	/**
	 * YES closes this activity and those beneath it in the task that share its affinity, then
	 * opens the Logout screen; NO only dismisses the dialog.
	 */
	public void logout_popup()
	{
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Changepassword.this);
		
		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to logout?");
		
		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
				
		// On pressing YES button
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int which) 
			{
				finishAffinity();
				
				Intent intent_new = new Intent(getApplicationContext(), Logout.class);
				startActivity(intent_new);
														
			}
		});
		
		// on pressing cancel button
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int which) 
		    {
		    	dialog.cancel();  	    	
		    }
		});
		
		// Showing Alert Message
		alertDialog.show();
		
	}
	
	
	/**
	 * Runs the change off the UI thread. It takes no arguments and returns null, so all data moves
	 * through activity fields and the field-backed progress dialog.
	 */
	class change_pass extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog is stored in a field so that onPostExecute can dismiss it.
			pDialog = new ProgressDialog(Changepassword.this, R.style.AboutDialog);
			pDialog.setMessage("Password is changing...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) 
		{
			try 
			{
				String newpass = edit_newpassword.getText().toString();
				String oldpass = edit_oldpassword.getText().toString();
		    	
		    	prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				// If no login id was stored, the literal "novalue" is sent as the member id.
				String member_login_auto_id = prefs.getString("user_login_id", "novalue");
				
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();  

				params.add(new BasicNameValuePair("member_login_auto_id", member_login_auto_id));  
				params.add(new BasicNameValuePair("old_password", oldpass));
				params.add(new BasicNameValuePair("password", newpass));
				
				String url_change_password =  "https://server.example/qvdi/android/change_password.php";
				
				// getting JSON Object
				JSONObject json = jsonParser.makeHttpRequest(url_change_password, "POST", params);

				// check for success tag
				success = json.getInt("success");
				msg = json.getString("message");
				
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.d("try catch", e.toString());
				// Setting 0 here matters because the field may still hold 1 from an earlier run in
				// this activity.
				success = 0;
				msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// dismiss the dialog once done
			pDialog.dismiss();
			
			// On success the screen is relaunched as a fresh copy and this one is finished, which
			// leaves the three fields empty. The extra toast tells the user the new password
			// applies only after the database is downloaded.
			if (success == 1)
			{
				Intent intent_new = new Intent(getBaseContext(), Changepassword.class);
				startActivity(intent_new);
				finish();
			
				Toast.makeText(getApplicationContext(), "Download Database Then only New password will reflect.", Toast.LENGTH_LONG).show();
			}
				// This toast runs on both outcomes, so a success shows two messages: the download
				// note, then the server's message.
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				
			
		}

	}
	
}
