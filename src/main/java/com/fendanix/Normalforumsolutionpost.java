/*
 * Shows one forum question and lets the user post a solution to it. onCreate checks connectivity,
 * starts load_question to fetch the question text for the "forum_question_id" intent extra, and
 * wires the post button. A click checks that the solution is not empty, counts its words, and
 * fetches the word limit with count_forum_word on the calling thread. If the count is within the
 * limit, insert_forum_solution sends the solution. The shared fields success, msg, pDialog and
 * prefs are written by whichever request ran last, and the action bar menu moves between the app's
 * other screens.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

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

public class Normalforumsolutionpost extends Activity {
	public String str_question = "";
	ArrayList<HashMap<String, String>> productsList;
	ImageView imgBot;
	public String login_auto_id = "";

	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is = null;
	String result = null;
	String line = null;
	BufferedReader reader;

	TextView txt_forum_questn;
	EditText txt_forum_solution;
	Button btn_forum_solution;

	public String msg;
	JSONParser jsonParser = new JSONParser();
	JSONObject json;
	JSONArray JA;
	JSONArray get_catg_value = null;
	ListView listView;
	List<HashMap<String, String>> aList;
	private ProgressDialog pDialog;
	int success;

	TextView txt_forum_solution_word;

	public int sp_main_catg_select_valu = 0;
	public SharedPreferences prefs;
	public String prefName = "qvdi_sharefpreferences";
	public String user_type;
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normalforumsolutionpost);
		// Permitting everything on the main thread is what lets count_forum_word do its network
		// request straight from the click handler; without this policy, newer platform versions
		// throw NetworkOnMainThreadException there.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setTitle(new Actionheadingstyle().actionfontname(this,
				"Forum Solution Post"));
		
		try {
			Check_internet_connection c = new Check_internet_connection();
			// Only a status of 1 counts as connected. In the other branch the category page is
			// started, but this activity is not finished, so the rest of onCreate still runs and
			// load_question still fires.
			if (c.status(getApplicationContext())==1){
				Log.e("connection", "connection");
				imgBot = (ImageView) findViewById(R.id.imgBot);
						try {
							imgBot.setImageBitmap(new Bottomadvertisement().bottom_advetisement());
						} catch (Exception e2) {
							Log.e("Bottom Advertisment file not found", e2.toString());
						}
						
			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection Available.", Toast.LENGTH_LONG).show();
				Log.e("no connection", "no connection");
				Intent intent_new = new Intent(getApplicationContext(),
						Normalcatg_selection_page.class);
				startActivity(intent_new);
			}
		} catch (Exception e1) {
			Log.e("E", e1.toString());
		}
				
		
		txt_forum_questn = (TextView) findViewById(R.id.txt_forum_questn);
		txt_forum_solution = (EditText) findViewById(R.id.txt_forum_solution);
		txt_forum_solution_word = (TextView) findViewById(R.id.txt_forum_solution_word);
		
		btn_forum_solution = (Button) findViewById(R.id.btn_forum_solution);
		// Runs asynchronously, so the button below is live before the question text has arrived.
		new load_question().execute();

		btn_forum_solution.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int valdidation_flag = 1;
				if (txt_forum_solution.getText().toString().length() == 0) {
					txt_forum_solution.setError("Solution is required!");
					valdidation_flag = 0;
				}
				

				if (valdidation_flag == 1) {
					// count the total words in the solution
					String[] words = txt_forum_solution.getText().toString().split("\\s+");
					Log.e("words count",String.valueOf(words.length));
					//check with the word limit from the server
					txt_forum_solution_word.setText("0");
					count_forum_word();
					String db_forum_count=txt_forum_solution_word.getText().toString();
					db_forum_count = db_forum_count.trim();
					// The limit text must parse as an int, or parseInt throws here. With a limit
					// of 50, a 12-word solution passes (12 <= 50) and is posted.
					if(words.length<=Integer.parseInt(db_forum_count)){	
					new insert_forum_solution().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								"Solution should be below "+db_forum_count+" words", Toast.LENGTH_LONG).show();	
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Validataion Required.", Toast.LENGTH_LONG).show();
				}
				

			}

		});
		
		// Look up the AdView as a resource and load a request.
		mAdView = (AdView) this.findViewById(R.id.adView);
		// The emulator is registered as a test device so ads requested from it are test ads.
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR); 
		mAdView.loadAd(adRequest);
		// The listener only logs whether an ad arrived or failed; the other callbacks do nothing.
		mAdView.setAdListener(new AdListener() {
		        @Override
		        public void onFailedToReceiveAd(Ad ad,
		                        AdRequest.ErrorCode error) {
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

		        @Override
		        public void onReceiveAd(Ad ad) {
		                System.out.println("Ad received: " + ad.toString());
		        }
		});
	}
	/**
	 * Fetches the word limit for the member type stored in preferences, or "novalue" when none is
	 * stored. It writes the limit into txt_forum_solution_word, where the click handler reads it
	 * back as text. It blocks the caller until the server answers, and it overwrites the shared
	 * success field.
	 */
	public void count_forum_word() {
		prefs = this.getApplicationContext().getSharedPreferences(
				prefName, Context.MODE_PRIVATE);
		String member_type_temp = prefs.getString("member_type", "novalue");
		Log.e("member_type_temp", member_type_temp);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("member_type_temp", member_type_temp));
		JSONObject json = jsonParser.makeHttpRequest(
				"http://forum-host.example/qvdi/android/count_forum_solution_word.php", "GET", params);
		Log.e("Response: ", "> " + json);
		try {
			if (json != null) {
				success = json.getInt("success");
				// "word" is read before success is checked, so a reply without it throws
				// JSONException and the label keeps its "0".
				String word = json.getString("word");
				if (success == 1) {
					txt_forum_solution_word.setText(word);
				}
			} else {
				Log.e("JSON Data", "Didn't receive any data from server!");
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			Log.d("try catch", e2.toString());
		}
	}
	/**
	 * Loads the question text in the background and shows it, or a "No Question" toast, once done.
	 * The question id comes from the launching intent each time.
	 */
	class load_question extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Normalforumsolutionpost.this,
					R.style.AboutDialog);
			pDialog.setMessage("Question Loading..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String forum_question_id = getIntent().getStringExtra(
						"forum_question_id");

				params.add(new BasicNameValuePair("forum_question_id",
						forum_question_id));

				JSONObject json = jsonParser.makeHttpRequest(
						"http://forum-host.example/qvdi/android/get_forum_question_based_id.php", "GET", params);
				if (json != null) {
					// A JSONException from a missing key skips the rest of the try, so success
					// keeps whatever value an earlier request left in it.
					success = json.getInt("success");

					if (success == 1) {
						str_question = json.getString("question");

					}
				} else {
					// A null reply, for example when no response could be parsed, is treated as
					// failure.
					success = 0;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("try catch", e.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// pDialog is shared with insert_forum_solution; each onPreExecute replaces it, so this
			// closes the dialog created most recently.
			pDialog.dismiss();
			if (success == 1) {
				txt_forum_questn.setText(str_question);
			} else {
				Toast.makeText(getApplicationContext(), "No Question", Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Sends the question id, the solution text and the logged-in member id to the server. On
	 * success it clears the input and opens the solution list; in every case it then shows the
	 * server's or the fallback message.
	 */
	class insert_forum_solution extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Normalforumsolutionpost.this, R.style.AboutDialog);
			pDialog.setMessage("Solution Post Loading..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				String forum_question_id = getIntent().getStringExtra(
						"forum_question_id");

				prefs = getApplicationContext().getSharedPreferences(
						prefName, Context.MODE_PRIVATE);
				// "novalue" is sent as the member id when no login id is stored.
				String member_auto_id = prefs.getString("user_login_id",
						"novalue");

				params.add(new BasicNameValuePair("question_id",
						forum_question_id));
				params.add(new BasicNameValuePair("solution", txt_forum_solution
						.getText().toString()));
				params.add(new BasicNameValuePair("member_login_auto_id",
						member_auto_id));

				JSONObject json = jsonParser.makeHttpRequest(
						"http://forum-host.example/qvdi/android/insert_forum_solution.php",
						"GET", params);
				if (json != null) {
					success = json.getInt("success");
					// Both "success" and "message" must be present; if either is missing, the
					// catch below replaces them with failure and the generic message.
					msg = json.getString("message");
				} else {
					success = 0;
					msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("try catch", e.toString());
				// Failure is set explicitly here so onPostExecute never acts on a success value
				// left by an earlier request.
				success = 0;
				msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			if (success == 1) {
				txt_forum_solution.setText("");

				Intent intent_new = new Intent(getApplicationContext(),
						Normalforumquestionsolutionview.class);
				startActivity(intent_new);

			}
			// msg is set on every path through doInBackground, so a toast follows both success and
			// failure.
			if (msg != null) {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}

		}
	}

	// create option menu in action bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.advertisement_menu, menu);
		return true;
	}

	// function when action bar item selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; unknown ids are passed to the superclass, whose result is
		// returned.
		boolean returnValue = true;

		switch (item.getItemId()) {

		case R.id.action_home:
			Intent intent_home = new Intent(this, Normalcatg_selection_page.class);
			startActivity(intent_home);

			break;

		case R.id.action_forum_question_post:

			Intent intent_question_post = new Intent(this, Normalforumquestionpost.class);
			startActivity(intent_question_post);

			break;
		case R.id.action_forum_solution_post:

			Intent intent_solution_post = new Intent(this, Normalforumquestionsolutionview.class);
			startActivity(intent_solution_post);
			break;
		case R.id.action_own_forum:

			Intent intent_own_forum = new Intent(this, Normalforumquestionsolutionview_own.class);
			startActivity(intent_own_forum);
			
			break;
			
		case R.id.action_consulting_view:

			Intent i71 =new Intent(this, Normalconsultingview.class);
			startActivity(i71);
			break;
		case R.id.action_change_pass:
			Intent intent_change_pass = new Intent(this, Normal_changepassword.class);
			startActivity(intent_change_pass);			
			break;
			
		case R.id.action_backup:
			Intent intent_backup = new Intent(this, Backupdatabase.class);
			startActivity(intent_backup);			
			break;
		case R.id.action_premium_payment:
			Intent i721 =new Intent(this, Payment_integration_option.class);
			startActivity(i721);
			break;
		case R.id.action_logout:
			// Logging out goes through a confirmation dialog rather than starting Logout directly.
			logout_popup();
			break;
		
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue;
	}

	/**
	 * Asks for confirmation before logging out. YES closes this activity and the activities below
	 * it in the task with the same affinity, then starts Logout; NO closes only the dialog.
	 */
	public void logout_popup() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Are you sure you want to logout?");
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Runs before Logout is started, so the closed screens are no longer on the back
				// stack when Logout appears.
				finishAffinity();
				Intent intent_new = new Intent(getApplicationContext(),
						Logout.class);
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

}
