/*
 * Collects a new member's name, email, password, phone and an optional expert id, validates them
 * when the button is pressed, then posts them to a registration endpoint on a background task. The
 * spinner controls the expert fields. It sets sp_expert, which the click validation reads, and
 * writes "no" or "yes" into text_ddp_value, which the background task reads to choose which
 * parameters to send. The task stores the server's message, or a fallback error, in msg;
 * onPostExecute then shows it as a toast. Login_Page is opened when the server reports success.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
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

public class Member_Registration extends Activity {

	Button btn_registration;
	EditText edittext_name, edittext_email, edittext_password,
			edittext_phone,edittext_dr_id_num,edittext_cpassword;

	Spinner sp_expert_opnion;
	TextView textView7;

	private ProgressDialog pDialog;
	/**
	 * Mirrors the spinner choice as the text "no" or "yes"; doInBackground compares this text, not
	 * sp_expert, to build the request.
	 */
	TextView text_ddp_value;
	public SharedPreferences prefs;
	public String user_type;
	/**
	 * 0 while the spinner shows "no" (position 0), 1 otherwise; only the click validation reads
	 * it.
	 */
	public int sp_expert = 0;

	// PopupWindow
	PopupWindow windows;
	ImageButton btnClosePopup;
	/**
	 * Written on the background thread in doInBackground and read in onPostExecute, so it carries
	 * the outcome between the two.
	 */
	public String msg;
	public String login_auto_id = "";
	public String member_type = "";

	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is = null;
	BufferedReader reader;
	String result = null;
	String line = null;
	JSONArray JA;
	ArrayList<HashMap<String, String>> productsList;
	DBController rg;
	JSONObject json;
	// JSON parser class
	JSONParser jsonParser = new JSONParser();

	JSONArray get_grid_value = null;
    public String prefName =  "qvdi_sharefpreferences";
    
    HashMap<String,String> queryValues;


	List<String> list;
	DBController controller = new DBController(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member__registration);
		
		// On versions newer than Gingerbread, replaces the main thread's StrictMode policy with
		// one that permits every operation, so nothing run on the UI thread is flagged by the
		// policy.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		


		setTitle(new Actionheadingstyle().actionfontname(this, "Registration"));

		// get Internet status
		try {
			Check_internet_connection c = new Check_internet_connection();
			// A status of 1 counts as connected; any other value shows a toast and opens
			// Login_Page, but setup below still runs because the method neither returns nor
			// finishes.
			if (c.status(getApplicationContext()) == 1) {
				Log.e("registration page : connection", "connection");
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection Available.", Toast.LENGTH_LONG)
						.show();
				Log.e("registration page : no connection", "no connection");
				Intent intent_new = new Intent(getApplicationContext(),
						Login_Page.class);
				startActivity(intent_new);
			}
		} catch (Exception e1) {
			// Any failure of the connectivity check is only logged, and the screen carries on as
			// if connected.
			Log.e("E", e1.toString());
		}

		btn_registration = (Button) findViewById(R.id.btn_registration);
		edittext_name = (EditText) findViewById(R.id.edittext_name);
		edittext_email = (EditText) findViewById(R.id.edittext_email);
		edittext_password = (EditText) findViewById(R.id.edittext_password);
		edittext_phone = (EditText) findViewById(R.id.edittext_phone);

		sp_expert_opnion = (Spinner) findViewById(R.id.sp_expert_opnion);
		textView7 = (TextView) findViewById(R.id.textView7);
		edittext_dr_id_num = (EditText) findViewById(R.id.edittext_dr_id_num);

		edittext_cpassword = (EditText) findViewById(R.id.edittext_cpassword);

		text_ddp_value = (TextView) findViewById(R.id.text_ddp_value);

		// TextView 7 and EditText Dr ID number invisible
		textView7.setVisibility(View.GONE);
		// Starts hidden to match the spinner's first entry, "no".
		edittext_dr_id_num.setVisibility(View.GONE);

		/* Spinner1 */
		list = new ArrayList<String>();
		// The order matters: the listener treats position 0 as "no" and any other position as
		// "yes".
		list.add("no");
		list.add("yes");

		ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
				R.layout.spinner_item, list);
         sp_expert_opnion.setAdapter(adp);

		sp_expert_opnion
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						if (position == 0) {
							sp_expert = 0;
							// TextView 7 and EditText Dr ID number invisible
							textView7.setVisibility(View.GONE);
							edittext_dr_id_num.setVisibility(View.GONE);
							text_ddp_value.setText("no");

						} else {
							sp_expert = 1;
							// TextView 7 and EditText Dr ID number visible
							textView7.setVisibility(View.VISIBLE);
							edittext_dr_id_num.setVisibility(View.VISIBLE);
							text_ddp_value.setText("yes");
                            // Choosing "yes" also shows the activation-delay dialog; its NO button
                            // moves the spinner back to "no", which runs this listener again and
                            // hides the field.
                            loading_popup_expert();
							
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});


		btn_registration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Validation runs in stages that each run only while the flag is still 1, so every
				// empty field gets its error at once, and the email, expert-id and password checks
				// follow only when the earlier stages pass.
				int valdidation_flag = 1;
				if (edittext_name.getText().toString().length() == 0) {
					edittext_name.setError("Name is required!");
					valdidation_flag = 0;
				}
				if (edittext_email.getText().toString().length() == 0) {
					edittext_email.setError("Email is required!");
					valdidation_flag = 0;
				}
				if (edittext_password.getText().toString().length() == 0) {
					edittext_password.setError("Password is required!");
					valdidation_flag = 0;
				}
				if (edittext_phone.getText().toString().length() == 0) {
					edittext_phone.setError("Phone is required!");
					valdidation_flag = 0;
				}
				
				
				if (edittext_cpassword.getText().toString().length() == 0) {
					edittext_cpassword.setError("Confirm Password Required!");
					valdidation_flag = 0;
				}
				
				if (valdidation_flag == 1) {
					String getemail;

					Pattern m_pattern = Pattern
							.compile("([\\w\\-]([\\.\\w]*[\\w])?@([\\w\\-]+\\.)+[A-Za-z]{2,})");
					// validate email id's using patterns
					getemail = edittext_email.getText().toString().trim();
					Matcher m_matcher = m_pattern.matcher(getemail);
					if (m_matcher.matches()) {
						valdidation_flag = 1;
					} else {
						valdidation_flag = 0;
						edittext_email.setError("Invalid Email Id!");
					}
				}

				if (valdidation_flag == 1) {
					// expert option selected: expert id is required
					if (sp_expert == 1) {
						if (edittext_dr_id_num.getText().toString().length() == 0) {
							edittext_dr_id_num.setError("Expert Opinion Id required!");
							valdidation_flag = 0;
						}
					} else {
						// Non-expert registrations need no expert id, so the flag stays at 1.
						valdidation_flag = 1;
					}
				}
				
				if (valdidation_flag == 1) {
					
					String pass = edittext_password.getText().toString();
					String cnf_pass = edittext_cpassword.getText().toString();
			        // The comparison ignores leading and trailing spaces, so "abc " and "abc"
			        // count as equal.
			        if(pass.trim().equals(cnf_pass.trim()))
					{
			        	// A fresh task is created on each click because an AsyncTask instance can
			        	// be executed only once.
			        	new insert_registration().execute();
				    }
					else
						{
						Toast.makeText(getApplicationContext(), "Password Mismatch", Toast.LENGTH_LONG)
						.show();
						}
				}
				 else {
					Toast.makeText(getApplicationContext(), "Validation Required",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}
	
	
	/**
	 * Warns that expert accounts are activated later; YES keeps the "yes" choice, while NO resets
	 * the spinner.
	 */
	public void loading_popup_expert() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Message
		alertDialog
				.setMessage("If you select expert option, you can wait 24 hrs to activate your account!.");
		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

		// Setting Negative "NO" Button
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Selecting the index of "no" (0) fires the spinner listener, which hides
						// the expert-id field and sets sp_expert back to 0.
						sp_expert_opnion.setSelection(list.indexOf("no"));
						dialog.cancel();

					}
				});
		// Showing Alert Message
		alertDialog.show();
	}

	// Cancel button click
	private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
		// Dismisses the popup created by loadingPopup; windows is only assigned there.
		public void onClick(View v) {
			windows.dismiss();
		}
	};

	// loadingPopup
	private void loadingPopup() {
		// Inflate the screen_popup layout
		View layout = getLayoutInflater().inflate(R.layout.screen_popup, null);

		windows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		windows.setFocusable(false);
		windows.setTouchable(true);
		windows.setOutsideTouchable(true);

		// Showing is deferred with post so that showAtLocation runs once the decor view is
		// attached; a PopupWindow needs the window token to be shown.
		getWindow().getDecorView().post(new Runnable() {
			public void run() {

				windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				// Close Popup
				btnClosePopup = (ImageButton) layout
						.findViewById(R.id.btn_close_popup);
				// The close button is looked up in the inflated popup layout and wired only after
				// the popup is shown.
				btnClosePopup.setOnClickListener(cancel_button_click_listener);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.general_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_registration:
			Intent registration_intent = new Intent(Member_Registration.this,
					Member_Registration.class);
			// Opens another instance of this same registration screen on top of the current one.
			startActivity(registration_intent);
			return true;
			
		case R.id.action_forget:
			Intent forget_intent = new Intent(Member_Registration.this,
					Forgotpassword.class);
			startActivity(forget_intent);
			return true;

		case R.id.action_login:
			Intent login_intent = new Intent(Member_Registration.this, Login_Page.class);
			startActivity(login_intent);
			return true;

		}

		// Items not handled above fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	/*****************************************************/
	// Send the registration to the server
	class insert_registration extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground; the dialog stays up until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(Member_Registration.this,R.style.AboutDialog);  
			pDialog.setMessage("Registration Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Reads the form fields, builds the POST parameters and sends them through JSONParser; it
		 * returns null and reports only through msg.
		 */
		protected String doInBackground(String... args) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				String name= edittext_name.getText().toString();
				String email = edittext_email.getText().toString();
				String password =edittext_password.getText().toString();
				String phone = edittext_phone.getText().toString();
				
				
				params.add(new BasicNameValuePair("name", name));
				params.add(new BasicNameValuePair("email",email));
				params.add(new BasicNameValuePair("password",password));
				params.add(new BasicNameValuePair("phone", phone));
				
				

				// Any text other than "no" is treated as an expert registration, and only then is
				// expert_id added.
				if (text_ddp_value.getText().toString().equals("no"))
					params.add(new BasicNameValuePair("expert_status", "no"));
				else {
					params.add(new BasicNameValuePair("expert_status", "yes"));
					params.add(new BasicNameValuePair("expert_id",
							edittext_dr_id_num.getText().toString()));
				}

				JSONObject json = jsonParser.makeHttpRequest(
						"https://api.example/qvdi/android/insert_registration.php", "POST", params);

				// The reply must contain an integer "success" and a string "message"; a null reply
				// or a missing key throws and lands in the catch, which sets the fallback message.
				int success = json.getInt("success");
				
				msg = json.getString("message");

				// Only a success value of 1 moves on to Login_Page; any other value just leaves
				// the server's message for the toast.
				if (success == 1) {
					// success

					Intent intent_new = new Intent(getApplicationContext(),
							Login_Page.class);
					startActivity(intent_new);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.d("try catch", e.toString());
				msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String result) {
			
			// The result argument is not used; the toast text comes from msg.
			pDialog.dismiss();
			Toast.makeText(getApplicationContext(),
					msg, Toast.LENGTH_LONG).show();
		}

	}

}
