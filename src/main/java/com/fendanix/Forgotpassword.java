/*
 * Sends a password-resend request for an email address. The button handler checks that the field
 * is filled and matches an email pattern, then runs forgot_password, which sends the email with
 * the GET method and reads success and message from the JSON reply. doInBackground stores the
 * reply text in msg and onPostExecute shows it. On success the background step also opens the
 * login screen. The connection check in onCreate only warns and leaves the form usable.
 */
package com.fendanix;

import android.app.Activity;
import android.app.ProgressDialog;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Forgotpassword extends Activity {

	JSONArray JA;
	
	public String msg;
	
	DBController rg;
	HashMap<String, String> queryValues;
	
	Button btn_forgot;
	EditText edittext_email_id;
	
	public String user_type;
	public String login_auto_id="";
	public String member_type = "";
	
	private ProgressDialog pDialog;
	public SharedPreferences prefs;
	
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
	
	  public String prefName = "qvdi_sharefpreferences";
	   
	  DBController controller = new DBController(this);
	
	ArrayList<HashMap<String, String>> productsList; 	  
	  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpassword);
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
    		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    		StrictMode.setThreadPolicy(policy);
    	}
		
		setTitle(new Actionheadingstyle().actionfontname(this, "Forget Password"));
		
		// Check for internet connection
		try 
		{
			Check_internet_connection c = new Check_internet_connection();
			// A status of 1 counts as connected; otherwise only a toast and a log entry follow.
			if (c.status(getApplicationContext()) == 1) 
			{
				Log.e("connection", "connection");
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No Internet Connection Available. Enable Internet and try again", Toast.LENGTH_LONG).show();
				Log.e("no connection", "no connection");
			}
		} 
		catch (Exception e1) 
		{
			Log.e("E", e1.toString());
		}
		
		btn_forgot =  (Button)findViewById(R.id.btn_forgot);
		edittext_email_id = (EditText)findViewById(R.id.edittext_email_id);
		
		btn_forgot.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// 1 means the input may be sent; each check below can set it to 0.
				int valdidation_flag = 1;
				
				//email_id validation
				if(edittext_email_id.getText().toString().length()==0)
				{
					edittext_email_id.setError("Email id is required!");
					valdidation_flag = 0;
				}
				
				// The pattern check runs only when the field is filled. An empty field shows
				// "Validation Required." here and then "Invalid id." below, because the flag stays
				// 0.
				if (valdidation_flag == 1)
		    	{
		    		//check email with pattern. Regular Exp.
		    		Pattern m_pattern = Pattern.compile("([\\w\\-]([\\.\\w]*[\\w])?@([\\w\\-]+\\.)+[A-Za-z]{2,})");
		    		Matcher m_matcher = m_pattern.matcher(edittext_email_id.getText().toString().trim());
		    		if(m_matcher.matches()==false)
		    		{
		    			valdidation_flag = 0;
		    			edittext_email_id.setError("Invalid Email Id!");
		    		}
		    		else
		    		{
		    			valdidation_flag = 1;
		    		}
		    	}
				else
				{
					Toast.makeText(getApplicationContext(), "Validation Required.", Toast.LENGTH_LONG).show();
				}
		    	
				if (valdidation_flag == 1)
		    	{
					new forgot_password().execute();
		    	}
				else
				{
					Toast.makeText(getApplicationContext(), "Invalid id.", Toast.LENGTH_LONG).show();
				}
		    	
			}
		});
		
	}

	//action bar setting
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Uses the general menu with login, forget-password and registration items.
		getMenuInflater().inflate(R.menu.general_menu, menu);
		return true;
	}
	
	//Action bar configuration
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Each item starts its screen on top of this one; unknown ids go to the base class.
		switch (item.getItemId()) 
		{
			case R.id.action_login:
				Intent login_intent = new Intent(this,Login_Page.class);
	    		startActivity(login_intent);
				return true;
			
			case R.id.action_forget:
				Intent forget_intent = new Intent(this,Forgotpassword.class);
	    		startActivity(forget_intent);
				return true;
				
			case R.id.action_registration:
				Intent registration_intent = new Intent(this,Member_Registration.class);
	    		startActivity(registration_intent);
				return true;	
				
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	
	/**
	 * Background Async Task that requests the password to be resent
	 * */
	class forgot_password extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(Forgotpassword.this, R.style.AboutDialog);
			pDialog.setMessage("Password Resending...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) 
		{
			try 
			{
					// Building Parameters
					List<NameValuePair> params = new ArrayList<NameValuePair>();  

					// Read on the worker thread, untrimmed, straight from the field.
					String email = edittext_email_id.getText().toString();
					
					params.add(new BasicNameValuePair("email", email));
					
					
	    			String url_forget_password =  "http://server.example/qvdi/android/forget_password.php";
					
					// getting JSON Object
					JSONObject json = jsonParser.makeHttpRequest(url_forget_password, "GET", params);

					// check for success tag
					int success = json.getInt("success");
					msg = json.getString("message");
										
					
					// The login screen is started from the background thread, before onPostExecute
					// shows the server message.
					if (success == 1)
					{
						Intent intent_new = new Intent(getBaseContext(), Login_Page.class);
						startActivity(intent_new);
					}
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.d("try catch", e.toString());
				// Only the message changes on failure; the screen stays open.
				msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// dismiss the dialog once done
			pDialog.dismiss();
			// Shows whatever msg holds: the server's message, or the generic error text if the
			// request or parsing threw.
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			
			
		}

	}
	
}
