/*
 * Runs the login screen, which signs a user in either offline against the local SQLite database or
 * online by posting the credentials to a server. onCreate checks whether the database file exists
 * and stores the answer as "1" or "0" in textview_sqlite_status. It stores network availability
 * the same way in textview_connection_status. The login click handler later reads these two
 * TextViews as flags to choose a path. A saved session in the "qvdi_sharefpreferences" preferences
 * (keys user_login_id and member_type) skips the form and opens a category page. The online path
 * runs login_check_inonline, which saves the returned ids and then opens Backupdatabase.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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

public class Login_Page extends Activity {

	Button btn_login, btn_registration, btn_clear;
	EditText edit_username, edit_password;
	DBController rg;
	TextView textview_connection_status, textview_sqlite_status, netmessage,
			textview_status, txtForget, txtregistration;
	public String login_auto_id = "", member_type = "";
	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost;
	InputStream is = null;
	String result = null;
	String line = null;
	/**
	 * Written by login_check_inonline.doInBackground on the worker thread and read in
	 * onPostExecute; 1 means the server accepted the login, and any exception while parsing forces
	 * it to 0.
	 */
	int success;
	JSONParser jsonParser = new JSONParser();
	JSONArray get_grid_value = null;
	JSONArray JA;
	/**
	 * The same preferences file name is used by MainActivity, so values written here, such as
	 * user_login_id, are visible there and on the next launch.
	 */
	public String prefName = "qvdi_sharefpreferences";
	public SharedPreferences prefs;
	HttpResponse response;
	BufferedReader reader;
	HttpEntity entity;
	ArrayList<HashMap<String, String>> productsList;
	JSONObject json;
	DBController controller = new DBController(this);
	HashMap<String, String> queryValues;
	public String user_type;
	private ProgressDialog pDialog;
	/**
	 * Filled from the server reply in doInBackground and used in onPostExecute; msg is set on
	 * every path, either from the reply or from the catch block.
	 */
	public String member_login_id_online, member_type_online, msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login__page);

		// permitAll switches off StrictMode checks for the main thread, so disk or network work
		// done there, such as the database probe below, raises no StrictMode violation.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		//heading

		setTitle(new Actionheadingstyle().actionfontname(this, "Login"));

		// set to button id and edittext id

		btn_login = (Button) findViewById(R.id.btn_login);
		edit_username = (EditText) findViewById(R.id.edittext_username);
		edit_password = (EditText) findViewById(R.id.edittext_password);
		btn_registration = (Button) findViewById(R.id.btn_registration);
		btn_clear = (Button) findViewById(R.id.btn_clear);

		textview_connection_status = (TextView) findViewById(R.id.textview_connection_status);

		textview_sqlite_status = (TextView) findViewById(R.id.textview_sqlite_status);
		netmessage = (TextView) findViewById(R.id.netmessage);
		textview_status = (TextView) findViewById(R.id.textview_status);
		txtForget = (TextView) findViewById(R.id.txtForget);
		txtregistration = (TextView) findViewById(R.id.txtregistration);

		// check database available or not.

		int SqlExist = 0;
		SQLiteDatabase checkDB = null;
		try {

			// Opening the file is only an existence probe: openDatabase throws when the file
			// cannot be opened, so reaching SqlExist = 1 means it opened, and the handle is closed
			// at once.
			String myPath = "/data/data/com.fendanix/databases/qvdi_db.db";

			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

			checkDB.close();
			// This TextView doubles as a flag that the login click handler reads later; "1"
			// selects the offline login path.
			textview_sqlite_status.setText("1");

			SqlExist = 1;
		} catch (Exception e) {

			// database does't exist yet.
			SqlExist = 0;
			textview_sqlite_status.setText("0");
		}
		// if SqlExist =1, database available
		if (SqlExist == 1) {
			// to get shared preference , check excisting user login session
			// available or not.
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
			// The sentinel "novalue" means no saved session; any other stored id, even an empty
			// string, is treated as a logged-in session.
			String check_login_session = prefs.getString("user_login_id",
					"novalue");
			String member_type = prefs
					.getString("member_type", "novalue");
			Log.e("check_login_session", check_login_session);

			if (check_login_session.equals("novalue")) {
				// no session.
				Log.e("check_login_session", "s");
				// prefill the username stored in sqlite

				ArrayList<HashMap<String, String>> userList = controller
						.get_email_id();
				// Only the first row's email_id is prefilled and focus moves to the password; with
				// no rows both fields stay empty.
				if (userList.size() != 0) {
					String em_id = userList.get(0).get("email_id");
					edit_username.setText(em_id);
					edit_password.requestFocus();
				}

			} else {

				// Any member_type other than exactly "normal", including the "novalue" default,
				// opens Catg_selection_page. This activity is not finished, so it stays below the
				// started page and its listeners are still set up.
				if (member_type.equals("normal")) {
					// session available . go to category selection
					Intent intent_new = new Intent(
							getApplicationContext(),
							Normalcatg_selection_page.class);
					startActivity(intent_new);

				} else {
					// session available . go to category selection
					Intent intent_new = new Intent(
							getApplicationContext(),
							Catg_selection_page.class);
					startActivity(intent_new);

				}

			}

		} else {
			// no database.internet required.

			netmessage
					.setText("Internet Connection Required For First Time Login.");

			// check internet connection available or not

			try {
				Check_internet_connection c = new Check_internet_connection();
				int internetcheck;
				// status returning 1 is treated as connected; any other value counts as offline,
				// and the result is kept as "1" or "0" in textview_connection_status.
				internetcheck = c.status(getApplicationContext());
				if (internetcheck == 1) {
					// internet available
					Log.e("login page : connection", "connection");
					textview_connection_status.setText("1");

				} else {
					// no internet Available
					if (textview_sqlite_status.getText().toString().equals("0")) {

						Toast.makeText(
								getApplicationContext(),
								"No Internet Connection Available.Internet Connection Required For First Time Login.",
								Toast.LENGTH_LONG).show();

						Log.e("login page : no connection", "no connection");
					}
					textview_connection_status.setText("0");

				}
			} catch (Exception e) {
				Log.e("E", e.toString());

			}

		}

		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are checked before giving up, so each empty field gets its own error
				// marker. For example, an empty username with password "x" sets only the username
				// error and the flag to 0. Only zero length fails, so a single space passes.
				int valdidation_flag = 1;
				if (edit_username.getText().toString().length() == 0) {
					edit_username.setError("Name is required!");
					valdidation_flag = 0;
				}

				if (edit_password.getText().toString().length() == 0) {
					edit_password.setError("Password is required!");
					valdidation_flag = 0;
				}

				// valdidation is true.
				if (valdidation_flag == 1) {

					try {

						try {

							// Connectivity is checked again on every click, so the online path
							// uses the current state rather than the state found in onCreate.
							Check_internet_connection c = new Check_internet_connection();
							int internetcheck;
							internetcheck = c.status(getApplicationContext());
							if (internetcheck == 1) {
								// internet available
								Log.e("login page : connection", "connection");
								textview_connection_status.setText("1");

							} else {
								// no internet Available
								if (textview_sqlite_status.getText().toString().equals("0")) {

									Toast.makeText(
											getApplicationContext(),
											"No Internet Connection Available.Internet Connection Required For First Time Login.",
											Toast.LENGTH_LONG).show();
								}
								Log.e("login page : no connection", "no connection");
								textview_connection_status.setText("0");

							}
						} catch (Exception e) {
							Log.e("E", e.toString());

						}
						// geting data from sharefpreferances and get values
						// form edit textfields
						String email_id = edit_username.getText().toString();
						String password = edit_password.getText().toString();
						prefs = getApplicationContext().getSharedPreferences(
								prefName, MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						// check value of sqlite flag
						if (textview_sqlite_status.getText().toString().equals("1")) {
							// sqlite ===1 - database available . query excute
							// offline process .
							Log.e("Sqlite AValiabale", "yes");

							ArrayList<HashMap<String, String>> userList_avilable = controller
									.check_login_usename_available(email_id);
							if (userList_avilable.size() != 0) {

								ArrayList<HashMap<String, String>> userList = controller
										.check_login(email_id, password);
								if (userList.size() != 0) {
									HashMap<String, String> hashMap = userList
											.get(0);
									// sherfpreferences data stored

									editor.putString("user_login_id", hashMap
											.get("member_login_id"));
									editor.putString("member_type", hashMap
											.get("member_type"));
									editor.putString("member_expert_type", hashMap
											.get("member_expert_type"));
									// commit writes synchronously, so the session is stored before
									// the next page starts.
									editor.commit();
									Log.e("member_expert_type", hashMap
											.get("member_expert_type"));

									// Routing matches onCreate: "normal" opens
									// Normalcatg_selection_page, and any other type opens
									// Catg_selection_page.
									if (hashMap.get("member_type").equals("normal")) {
										Intent intent_new = new Intent(
												getApplicationContext(),
												Normalcatg_selection_page.class);
										startActivity(intent_new);

									} else {
										Intent intent_new = new Intent(
												getApplicationContext(),
												Catg_selection_page.class);
										startActivity(intent_new);

									}
									Toast.makeText(getApplicationContext(),
											"Login Success.",
											Toast.LENGTH_LONG).show();

								} else {
									Toast.makeText(getApplicationContext(),
											"Incorrect Login.",
											Toast.LENGTH_LONG).show();

								}
							} else {
								Toast.makeText(
										getApplicationContext(),
										"Incorrect Username. Please register new user and access login details.",
										Toast.LENGTH_LONG).show();

							}
						} else {
							Log.e("Sqlite AValiabale", "no");
							// The online login is tried only when the connection flag set just
							// above is "1"; otherwise only the toast is shown.
							if (textview_connection_status.getText().toString().equals("1")) {
								try {

									Log.e("online process", "yes");
									// The task reads the username and password from the fields
									// itself, so it is given no arguments.
									new login_check_inonline()
											.execute(new String[] {});

								} catch (Exception e) {
									Log.e("erro", e.toString());

								}
							} else {

								Toast.makeText(
										getApplicationContext(),
										"No Internet Connection Available.Internet Connection Required For First Time Login.",
										Toast.LENGTH_LONG).show();

							}

						}

					} catch (Exception e) {
						Log.e("error", e.toString());
					}
				}
			}

		});

		// RUN USER REGISTRATION ACTIVITY_

		btn_registration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_new = new Intent(getApplicationContext(),
						Member_Registration.class);
				startActivity(intent_new);

			}
		});
		// RELOAD LOGIN PAGE TO CLEAR THE FIELDS
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing works by starting a new Login_Page with empty fields; the current
				// instance is not finished and stays in the back stack.
				Intent intent_new = new Intent(getApplicationContext(),
						Login_Page.class);
				startActivity(intent_new);

			}
		});

		txtregistration.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ifor = new Intent(getApplicationContext(),
						Member_Registration.class);
				startActivity(ifor);
			}
		});

		txtForget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ifor = new Intent(getApplicationContext(),
						Forgotpassword.class);
				startActivity(ifor);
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

		boolean result = true;
		// Each menu item opens its page as a new activity. Unknown ids fall through to the
		// superclass, whose return value is passed back.
		switch (item.getItemId()) {
		case R.id.action_login:
			Intent login_intent = new Intent(this, Login_Page.class);
			startActivity(login_intent);
			break;
		case R.id.action_forget:
			Intent forget_intent = new Intent(this, Forgotpassword.class);
			startActivity(forget_intent);
			break;
		case R.id.action_registration:
			Intent registration_intent = new Intent(this,
					Member_Registration.class);
			startActivity(registration_intent);
			break;
		default:
			// call super for unhandled item
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/* override the onBackPressed() function and ask before leaving */
	@Override
	public void onBackPressed() {
		// Back press shows a confirmation dialog instead of the default finish.
		backButtonHandler();

	}

	public void backButtonHandler() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		/* Setting Dialog Title */
		alertDialog.setTitle("Leave application?");

		/* Setting Dialog Message */
		alertDialog.setMessage("Are you sure you want to leave the application?");

		/* Setting Icon to Dialog */
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		/* Setting Positive "Yes" Button */
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					// finishAffinity closes this activity and the ones below it in the task that
					// share its affinity.
					public void onClick(DialogInterface dialog, int which) {
						/* Exiting application */
						finishAffinity();
					}
				});

		/* Setting Negative "NO" Button */
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				});
		/* Showing Alert Message */
		alertDialog.show();
	}

	@Override
	protected void onDestroy() {
		// The whole app process is ended whenever this activity is destroyed, unlike MainActivity,
		// which does this only when finishing.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();

	}

	/**
	 * Background Async Task to check the login details online
	 * */
	class login_check_inonline extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Login_Page.this,
					R.style.AboutDialog);
			pDialog.setMessage("Authentication Login Details...");
			pDialog.setIndeterminate(false);
			// The dialog can be cancelled by the user, but that only hides it; the background task
			// keeps running and onPostExecute still acts on the result.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Sending the login details to the server
		 * */
		protected String doInBackground(String... args) {

			try
			{

				// Building Parameters
				String email_id = edit_username.getText().toString();
				String password = edit_password.getText().toString();

				List<NameValuePair> params = new ArrayList<>();
				// Both values are trimmed before sending, while the offline path compares the raw
				// field text.
				params.add(new BasicNameValuePair("password", password.trim()));
				params.add(new BasicNameValuePair("name", email_id.trim()));
				Log.e("params", "name=" + email_id.trim());
				// getting JSON Object
				JSONObject json = jsonParser.makeHttpRequest(
						"https://app-server.example/qvdi/android/login_page.php",
						"POST", params);

				// json success tag
				success = json.getInt("success");
				// getString throws when the reply has no "message", so such a reply ends in the
				// catch block even when success was already read as 1, and the catch resets
				// success to 0.
				msg = json.getString("message");

				// The ids are read only on success; on failure the fields keep any earlier values
				// and are not used.
				if (success == 1) {
					member_login_id_online = json
							.getString("member_login_id");
					member_type_online = json
							.getString("member_type");

				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, such as no reply or a missing field, leaves success at 0 with a
				// generic message, so onPostExecute shows that message and stays on this page.
				success = 0;
				msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
				Log.d("try catch", e.toString());
			}

			// The return value is not used; onPostExecute reads the shared fields instead.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String result) {
			// dismiss the dialog once done
			pDialog.dismiss();

			// displaying custom alert dialog(using toast)
			Toast.makeText(getApplicationContext(), msg,
					Toast.LENGTH_LONG).show();

			// Only user_login_id and member_type are saved here, not member_expert_type as in the
			// offline path. Backupdatabase then opens instead of a category page.
			if (success == 1) {
				// username and password available
				// login proccess
				prefs = getApplicationContext()
						.getSharedPreferences(prefName, MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("user_login_id",member_login_id_online);
				editor.putString("member_type", member_type_online);
				Log.e("member_login_id_online",member_login_id_online);
				Log.e("member_type_online", member_type_online);
				editor.commit();
				// open the database backup activity
				Intent intent_new = new Intent(getBaseContext(),
						Backupdatabase.class);
				startActivity(intent_new);

			}

		}

	}
}
