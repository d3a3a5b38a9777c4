/*
 * Lists forum questions for the category picked in a spinner and opens the answers screen for a
 * tapped question. Each spinner selection, when online, runs load_question, which sends the
 * selected position to the server on a background thread. It packs the returned questions and ids
 * into two delimited strings plus a has-results flag, all held in fields. onPostExecute hands
 * those strings to split_value, which refills the static lists in Gridviewconfig_question and sets
 * a fresh adapter that reads from them. Row taps look up the id in the same list by position, so
 * the stored lists and the displayed rows must stay aligned.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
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

public class Normalforumquestionsolutionview extends Activity {
	Spinner sp_main_catg;
	List<String> list;

	int success;
	public String user_type;
	public String msg;
	/**
	 * Set to 1 by doInBackground once at least one question row is read, and reset to 0 on a
	 * non-success reply, an empty array or any exception; split_value uses it to choose between
	 * filling the list and showing the empty toast.
	 */
	public int Catg_have_value = 0;
	/**
	 * Joined URL-encoded questions, each followed by '~'; written on the background thread and
	 * read on the UI thread in onPostExecute.
	 */
	String final_question = "";
	/**
	 * Matching ids, each followed by ','; for ids 12 and 15 it holds "12,15,".
	 */
	String final_auto_id = "";
	public String login_auto_id = "";

	// ImageView
	ImageView imgBot;

	// Json Loading Setup
	HttpEntity entity;
	HttpPost httppost;
	HttpResponse response;
	HttpClient httpclient = new DefaultHttpClient();

	InputStream is = null;
	BufferedReader reader;
	String result = null;
	String line = null;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	JSONObject json;
	JSONArray JA;
	JSONArray get_catg_value = null;

	// Array show List
	List<HashMap<String, String>> aList;
	ListView listView;
	ArrayList<HashMap<String, String>> productsList;

	/**
	 * Receives the auto id of the tapped row before the answers screen is opened.
	 */
	TextView txt_forum_questn_id;

	// Selected spinner position
	public int sp_main_catg_select_valu = 0;

	// Ads
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normalforumquestionsolutionview);

		// Strictmode Method
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			// permitAll lifts every thread policy check, so blocking work such as network access
			// on the main thread is not flagged; applied only above Gingerbread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// TitleMode
		setTitle(new Actionheadingstyle().actionfontname(this, "Forum Discussion"));

		// Bottom Advertisement
		try {
			Check_internet_connection c = new Check_internet_connection();
			// A status of 1 takes the connected branch; any other value is handled as offline.
			if (c.status(getApplicationContext()) == 1) {
				// Enable the Bottom Advertisement
				Log.e("connection", "connection");
				imgBot = (ImageView) findViewById(R.id.imgBot);
				try {
					Bottomadvertisement b = new Bottomadvertisement();
					// A failure here is only logged, leaving the image view empty.
					Bitmap val = b.bottom_advetisement();
					imgBot.setImageBitmap(val);
				} catch (Exception e2) {
					Log.e("Bottom Advertisment file not found", e2.toString());
				}
			} else {
				// Notify the user
				Toast.makeText(getApplicationContext(),
						"No Internet Connection Available.", Toast.LENGTH_LONG)
						.show();
				Log.e("no connection", "no connection");
				// Move to the category selection page if no internet
				// connection
				Intent intent_new = new Intent(getApplicationContext(),
						Normalcatg_selection_page.class);
				// Starts the category page, but this activity is not finished, so onCreate carries
				// on wiring the views below.
				startActivity(intent_new);
			}
		} catch (Exception e1) {
			Log.e("E", e1.toString());
		}

		aList = new ArrayList<HashMap<String, String>>();

		// Listview and Spinner Declaration
		listView = (ListView) findViewById(R.id.listview);
		txt_forum_questn_id = (TextView) findViewById(R.id.txt_forum_questn_id);
		sp_main_catg = (Spinner) findViewById(R.id.sp_main_catg);
		list = new ArrayList<String>();
		// Index 0 is a placeholder; load_question sends the position of an entry as catg_id, not
		// its text, so reordering these entries changes which catg_id each label sends.
		list.add("Select Category");
		list.add("Drugs");
		list.add("Biological");
		list.add("Indication/Clinical Sign");
		list.add("System");
		list.add("Species");
		list.add("Nutrition & supplements");
		list.add("Diagnostic");
		ArrayAdapter<String> adp;

		// Spinner Settings
		adp = new ArrayAdapter<String>(Normalforumquestionsolutionview.this,
				R.layout.spinner_item, list);
		sp_main_catg.setAdapter(adp);
		sp_main_catg
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Stored for doInBackground, which reads it when building the request.
						sp_main_catg_select_valu = position;
						// Check the internet connection and load the
						// questions of the selected category
						Check_internet_connection c = new Check_internet_connection();
						if (c.status(getApplicationContext()) == 1) {
							// An AsyncTask instance can run only once, so each selection builds a
							// new one; offline selections do nothing and leave the previous list
							// on screen.
							new load_question().execute();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// The position indexes the same static id list the adapter displays, so the id
				// matches the tapped row.
				txt_forum_questn_id.setText(Gridviewconfig_question
						.getList_auto_id().get(position));
				Intent intent_2 = new Intent(getApplicationContext(),
						Normalforumsolutionview.class);
				// Passes the id under forum_qus_auto_id to the answers screen.
				intent_2.putExtra("forum_qus_auto_id", Gridviewconfig_question
						.getList_auto_id().get(position));
				startActivity(intent_2);
			}
		});
		// Ads
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		// Registers the emulator as a test device so ad requests made there get test ads.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		mAdView.loadAd(adRequest);

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onDismissScreen(Ad arg0) {
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				System.err.println("Ad failed: " + ad.toString()
						+ errorCode.toString());
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
			}

			@Override
			public void onPresentScreen(Ad arg0) {
			}

			@Override
			public void onReceiveAd(Ad ad) {
				System.out.println("Ad received: " + ad.toString());
			}
		});

	}

	/**
	 * Runs on the UI thread from onPostExecute. With results, it splits both strings on their
	 * delimiters and fills the two static lists pairwise; String.split drops the trailing empty
	 * piece, so "Dose%3F~Route%3F~" and "12,15," give two questions and two ids. Both lists are
	 * cleared first so rows from an earlier category never remain. A new adapter is set in both
	 * branches so the ListView re-reads the lists; without results the list shows empty and a
	 * toast appears.
	 */
	public void split_value(String question, String auto_id) {
		if (Catg_have_value == 1) {

			// Split the Value
			String[] tempcategory_question = question.split("~");
			// Items and ids are zipped by index; each question is URL-encoded, so it holds no "~".
			String[] tempcategory_auto_id = auto_id.split(",");

			Gridviewconfig_question.list_question.clear();
			Gridviewconfig_question.list_auto_id.clear();

			for (int i = 0; i < tempcategory_question.length; i++) {
				Gridviewconfig_question.list_question
						.add(URLDecoder.decode(tempcategory_question[i]));
				Log.e("tempcategory_question[i]", tempcategory_question[i]);
				// The same i indexes the id array, so the id string must split into at least as
				// many pieces as the question string.
				Log.e("tempcategory_auto_id[i]", tempcategory_auto_id[i]);
				Gridviewconfig_question.list_auto_id
						.add(tempcategory_auto_id[i]);
			}
			LazyImageLoadAdapter adapter = new LazyImageLoadAdapter(this);
			listView.setAdapter(adapter);
		} else {
			Gridviewconfig_question.list_question.clear();
			Gridviewconfig_question.list_auto_id.clear();
			listView.setAdapter(new LazyImageLoadAdapter(this));
			Toast.makeText(getApplicationContext(),
					"No Question Under This Category.", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.advertisement_menu, menu);
		return true;
	}

	// Action Bar Button For Advertisement
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		boolean result = false;
		// Each handled item starts its screen and returns true; unknown ids fall through to the
		// superclass.
		switch (item.getItemId()) {

		case R.id.action_home:
			Intent intent_home = new Intent(Normalforumquestionsolutionview.this,
					Normalcatg_selection_page.class);
			startActivity(intent_home);
			result = true;
			break;
		case R.id.action_forum_question_post:
			Intent intent_question_post = new Intent(Normalforumquestionsolutionview.this,
					Normalforumquestionpost.class);
			startActivity(intent_question_post);
			result = true;
			break;
		case R.id.action_forum_solution_post:
			// Opens another instance of this same screen.
			Intent intent_solution_post = new Intent(Normalforumquestionsolutionview.this,
					Normalforumquestionsolutionview.class);
			startActivity(intent_solution_post);
			result = true;
			break;
		case R.id.action_own_forum:
			Intent intent_own_forum = new Intent(Normalforumquestionsolutionview.this,
					Normalforumquestionsolutionview_own.class);
			startActivity(intent_own_forum);
			result = true;
			break;
		case R.id.action_consulting_view:
			Intent intent_consulting_view = new Intent(Normalforumquestionsolutionview.this,
					Normalconsultingview.class);
			startActivity(intent_consulting_view);
			result = true;
			break;
		case R.id.action_change_pass:
			Intent intent_change_pass = new Intent(Normalforumquestionsolutionview.this,
					Normal_changepassword.class);
			startActivity(intent_change_pass);
			result = true;
			break;
		case R.id.action_backup:
			Intent intent_backup = new Intent(Normalforumquestionsolutionview.this,
					Backupdatabase.class);
			startActivity(intent_backup);
			result = true;
			break;
		case R.id.action_premium_payment:
			Intent intent_premium_payment = new Intent(Normalforumquestionsolutionview.this,
					Payment_integration_option.class);
			startActivity(intent_premium_payment);
			result = true;
			break;
		case R.id.action_logout:
			// Logout is confirmed in a dialog first; true is returned as soon as the dialog is
			// shown.
			logout_popup();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	public void logout_popup() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Are you sure you want to logout?");
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// finishAffinity closes this activity and those below it in the task that
						// share its affinity before Logout starts, so Back cannot return to them.
						finishAffinity();
						Intent intent_new = new Intent(getApplicationContext(),
								Logout.class);
						startActivity(intent_new);
					}
				});
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	// Listview Adapter
	private static class LazyImageLoadAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;

		/**
		 * Keeps only an inflater, not the context; row data is read from the static lists on every
		 * call.
		 */
		public LazyImageLoadAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count comes from the id list while getView also reads the question list at the
			// same positions, so the two lists must be the same length.
			return Gridviewconfig_question.getList_auto_id().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflates only when no recycled row is offered; recycled rows reuse the TextViews
			// cached in their ViewHolder tag, avoiding repeated findViewById calls.
			if (convertView == null) {

				convertView = mLayoutInflater.inflate(
						R.layout.forumquestionview_list, parent, false);
				holder = new ViewHolder();

				holder.auto_id = (TextView) convertView
						.findViewById(R.id.forum_questn_auto_id);
				holder.question = (TextView) convertView
						.findViewById(R.id.question);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.question.setText(Gridviewconfig_question
					.getList_question().get(position));

			holder.auto_id.setText(Gridviewconfig_question
					.getList_auto_id().get(position));
			return convertView;
		}

		/**
		 * Fetches the URL content as a stream and decodes it into a Drawable; any exception is
		 * printed and null is returned.
		 */
		private Drawable LoadImageFromURL(String url) {
			try {
				InputStream is = (InputStream) new URL(url).getContent();
				Drawable d = Drawable.createFromStream(is, "src");
				return d;
			} catch (Exception e) {
				System.out.println(e);
				return null;
			}
		}

		/**
		 * Caches a row's two TextViews in the row's tag.
		 */
		public class ViewHolder {
			public TextView auto_id;
			public TextView question;

		}

	}

	/**
	 * Background Async Task to load the forum questions of the selected
	 * category by making HTTP Request
	 * */
	class load_question extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; the dialog is kept in a field so
			// onPostExecute can dismiss it.
			super.onPreExecute();
			pDialog = new ProgressDialog(Normalforumquestionsolutionview.this,
					R.style.AboutDialog);
			pDialog.setMessage("Question Loading..");
			pDialog.setIndeterminate(false);
			// Cancelable, so the user can close the dialog, but the task keeps running.
			pDialog.setCancelable(true);
			pDialog.show();

		}

		/**
		 * getting the questions from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			try {
				// The only parameter is the spinner position, sent as catg_id: for example "Drugs"
				// sends "1" and the placeholder sends "0".
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("catg_id",
						String.valueOf(sp_main_catg_select_valu)));

				// getting JSON string from URL
				JSONObject json = jsonParser
						.makeHttpRequest(
								"http://forum-host.example/qvdi/android/get_forum_question.php",
								"GET", params);

				// json success tag tells whether the request succeeded
				int success = json.getInt("success");

				// Only a success value of 1 reads the results; any other value leaves the flag at
				// 0, and split_value then ignores the strings.
				if (success == 1) {

					// Reset before the loop so an empty array leaves the flag at 0.
					Catg_have_value = 0;

					// Getting Array of questions
					get_catg_value = json.getJSONArray("search_result");
					// Cleared so the previous selection's results are not appended to.
					final_question = "";
					final_auto_id = "";
					// looping through all questions
					Log.e("json", json.toString());
					for (int i = 0; i < get_catg_value.length(); i++) {
						JSONObject c = get_catg_value.getJSONObject(i);
						// Set inside the loop, so it becomes 1 only when the array has at least
						// one element.
						Catg_have_value = 1;

						String question = c.getString("question");
						// For example, the question "Dose?" is appended as "Dose%3F~"; URLEncoder
						// also turns spaces into '+'.
						final_question = final_question.concat(URLEncoder.encode(question));
						final_question = final_question.concat("~");
						Log.e("question", question);
						// Storing each json item in variable
						String auto_id = c.getString("auto_id");
						final_auto_id = final_auto_id.concat(auto_id);
						final_auto_id = final_auto_id.concat(",");
						Log.e("final_auto_id", final_auto_id);
					}
				} else {
					Catg_have_value = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("try catch", e.toString());
				// Any failure, including a missing field partway through the array, clears the
				// flag, so no rows read so far are shown.
				Catg_have_value = 0;
			}
			// The return value is not used; results travel through the fields instead.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * **/
		protected void onPostExecute(String result) {
			// dismiss the dialog

			pDialog.dismiss();
			// Runs on the UI thread after doInBackground finishes, so split_value can touch the
			// ListView here.
			split_value(final_question, final_auto_id);
		}
	}
}
