/*
 * Shows a list of consulting solutions fetched from a web service for one category, together with
 * a banner ad and an upgrade popup that covers the screen when the activity opens. onCreate
 * loosens StrictMode, posts the popup and loads the ad. The popup's close button finishes this
 * screen and opens the payment screen. The load_consulting_solution task queries the service in
 * the background and packs each row's fields into five comma-joined strings held in activity
 * fields; onPostExecute then hands them to split_value on the UI thread. split_value decodes them
 * into static lists in Gridviewconfig_consultingsolution, which the nested adapter reads by
 * position, and the options menu opens other screens or asks to confirm logout.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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

/**
 * The background task and the UI thread share the fields below. doInBackground writes
 * Catg_have_value and the final_value_ strings, and onPostExecute reads them after the task ends;
 * AsyncTask orders that hand-off so the reads see the writes.
 */
public class Normalconsultingview extends Activity{

	ListView listView;
	ImageButton btn_consulting_sol_post;
	public String user_type;
	ImageView imgBot;
	private AdView mAdView;
	/**
	 * The task declares its own local success, which shadows this field, so loading does not
	 * change it.
	 */
	int success;
	public String msg;
	List<HashMap<String, String>> aList;
	ArrayList<HashMap<String, String>> productsList;
	/**
	 * Set to 1 by the task only when search_result has at least one element. It is 0 after a
	 * failed, empty or exception-ending load, and split_value picks its branch from it.
	 */
	public int Catg_have_value = 0;
	/**
	 * Sent as the catg_id request parameter; it starts at 0.
	 */
	public int sp_main_catg_select_valu = 0;
	Spinner sp_main_catg;
	String final_value_name = "";
	String final_value_image = "";
	/**
	 * Each final_value_ string holds one entry per solution, each followed by a comma; for
	 * example, two rows give the ids "12,15,".
	 */
	String final_value_autoid = "";
	String final_value_email = "";
	String final_value_date_times ="";

	Button btn_forum_solution;
	String final_question = "";
	TextView txt_forum_questn_id;
	String final_auto_id = "";
	public String login_auto_id = "";
	PopupWindow windows;
	ImageView imgPopAd;
	TextView textView1;

	//JSON PARSER
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	JSONArray get_catg_value = null;

	//JSON_Decoding
	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is = null;

	BufferedReader reader;
	String line = null;
	String result = null;
	JSONObject json;
	JSONArray JA;
	ImageButton btnClosePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normalconsultingview);
		listView = (ListView) findViewById(R.id.listview);
		// permitAll lifts the thread policy so StrictMode does not stop network reads on the UI
		// thread, such as the adapter's image downloads. On GINGERBREAD and below the branch is
		// skipped.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		setTitle(new Actionheadingstyle().actionfontname(this, "Consulting View"));
		// This only posts the popup, which appears later, once the decor view runs the posted
		// runnable.
		loadingPopup_content();
		mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest();
        // TEST_EMULATOR marks the emulator as a test device, so it gets test ads rather than live
        // ones.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        mAdView.loadAd(adRequest);

        // The listener only logs receipt or failure; its other callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            public void onDismissScreen(Ad ad) {
            }
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
                System.err.println("Ad failed: " + ad.toString() + errorCode.toString());
            }
            public void onLeaveApplication(Ad arg0) {
            }
            public void onPresentScreen(Ad arg0) {
            }
            public void onReceiveAd(Ad ad) {
                System.out.println("Ad received: " + ad.toString());
            }
        });
	}

	/**
	 * The popup is shown from a runnable posted to the activity's window, because showAtLocation
	 * needs the window token, which is not yet attached during onCreate. The view lookups are done after showing, inside the same
	 * runnable.
	 */
	private  void loadingPopup_content(){
		Log.e("popup", " called");
		final View layout = getLayoutInflater().inflate(R.layout.popup_content, null);
		// MATCH_PARENT on both sides makes the popup cover the whole window. Because it is not
		// focusable, key events such as Back still go to the activity.
		windows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		windows.setFocusable(false);
		windows.setTouchable(true);
		windows.setOutsideTouchable(true);

		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				windows.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				textView1 = (TextView) layout.findViewById(R.id.textView1);
				textView1.setText("Need To Change Premimum User");
				Log.e("popup", " set text");
				btnClosePopup = (ImageButton) layout.findViewById(R.id.btn_close_popup);
				btnClosePopup.setOnClickListener(cancel_button_click_listener);
			}
		});
		Log.e("popup", " finished");
	}

	/**
	 * Created along with the activity, so it exists before the posted runnable attaches it.
	 * Closing the popup also leaves this screen: finish() and then startActivity open the payment
	 * option screen, so the list is no longer shown.
	 */
	private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
		public void onClick(View v) {
			windows.dismiss();
			Log.e("popup", " click listener");
			Intent intent_new = new Intent(getApplicationContext(), Payment_integration_option.class);
			finish();
			startActivity(intent_new);
		}
	};

	/**
	 * All five arguments are comma-joined strings built in the same order by
	 * load_consulting_solution, so index i in each split refers to the same solution. Each value
	 * but the id is URL-encoded, so it holds no comma; those splits keep empty values.
	 */
	public void split_value(String  id, String name, String image, String email,String date_times)
	{
		if(this.Catg_have_value == 1)
		{
			name.concat(image);
			String[] tempcategory_name = name.split(",", -1);
			String[] tempcategory_image = image.split(",", -1);
			// With no limit, split drops trailing empty strings, so the final comma adds no extra
			// id. For example, "12,15," gives 2 ids, while "Ann,Bo," split with -1 gives 3 names,
			// the last empty and never read.
			String[] tempcategory_id = id.split(",");
			String[] tempcategory_email = email.split(",", -1);
			String[] tempcategory_date_times = date_times.split(",", -1);
			// Clearing first makes each call replace the previous load's rows instead of appending
			// to them.
			Gridviewconfig_consultingsolution.list_date_times.clear();
			Gridviewconfig_consultingsolution.list_email.clear();
			Gridviewconfig_consultingsolution.list_member_image.clear();
			Gridviewconfig_consultingsolution.list_solution_auto_id.clear();
			Gridviewconfig_consultingsolution.list_member_name.clear();
			// The loop length comes from the id list; the other four have an entry for each id.
			for (int i=0; i< tempcategory_id.length; i++){

				Gridviewconfig_consultingsolution.list_member_name.add(URLDecoder.decode(tempcategory_name[i]));
				// The decoded image_type value is appended to a fixed image folder URL, and
				// LoadImageFromURL fetches it when the row is bound.
				Gridviewconfig_consultingsolution.list_member_image.add("http://consult-host.example/app/android/image/" + URLDecoder.decode(tempcategory_image[i]));
				Gridviewconfig_consultingsolution.list_solution_auto_id.add(tempcategory_id[i]);
				Gridviewconfig_consultingsolution.list_email.add(URLDecoder.decode(tempcategory_email[i]));
				Gridviewconfig_consultingsolution.list_date_times.add(URLDecoder.decode(tempcategory_date_times[i]));

			}
			// Setting a new adapter makes the ListView read getCount again from the refreshed
			// lists.
			listView.setAdapter(new LazyImageLoadAdapter(this));
		}

		else{
			Toast.makeText(getApplicationContext(), "No Solution for this Question.",Toast.LENGTH_LONG).show();
			// Clearing the lists and setting a new adapter empties any rows shown from an earlier
			// load.
			Gridviewconfig_consultingsolution.list_date_times.clear();
			Gridviewconfig_consultingsolution.list_email.clear();
			Gridviewconfig_consultingsolution.list_member_image.clear();
			Gridviewconfig_consultingsolution.list_solution_auto_id.clear();
			Gridviewconfig_consultingsolution.list_member_name.clear();
			listView.setAdapter(new LazyImageLoadAdapter(this));
		}
	}

	/**
	 * The class is static so it holds no reference to the activity. All its row data comes from
	 * the static lists in Gridviewconfig_consultingsolution, and its context is used only for inflating.
	 */
	private static class LazyImageLoadAdapter extends BaseAdapter {

		private LayoutInflater mLayoutInflater;

		public LazyImageLoadAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count follows the id list. getView reads four other lists at the same
			// position, so each must have at least as many entries; split_value adds one entry to
			// each list per id.
			return Gridviewconfig_consultingsolution.getList_solution_auto_id().size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, boxed, rather than row data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			// A row is inflated and its views cached in a ViewHolder only when no convertView is
			// given; recycled rows reuse the holder stored as their tag.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.consultingsolutionview_list, parent, false);
				holder = new ViewHolder();
				holder.auto_id = (TextView) convertView.findViewById(R.id.comment_auto_id);
				holder.image = (ImageView) convertView.findViewById(R.id.flag);
				holder.email = (TextView) convertView.findViewById(R.id.email);
				holder.date_times = (TextView) convertView.findViewById(R.id.date_times);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The image is downloaded on the thread calling getView every time a row is bound,
			// since nothing is cached.
			holder.image.setImageDrawable(LoadImageFromURL( Gridviewconfig_consultingsolution.getList_image().get(position) ));
			holder.name.setText(Gridviewconfig_consultingsolution.getList_member_name().get(position));
			holder.auto_id.setText(Gridviewconfig_consultingsolution.getList_solution_auto_id().get(position));
			holder.email.setText(Gridviewconfig_consultingsolution.getList_email().get(position));
			holder.date_times.setText(Gridviewconfig_consultingsolution.getList_date_time().get(position));
			return convertView;
		}


		private Drawable LoadImageFromURL(String url) {

			// Stays null when the URL is malformed, the request fails or the stream can't be
			// decoded; setImageDrawable(null) then shows no image.
			Drawable d=null;
			try {
				InputStream in = (InputStream) new URL(url).getContent();
				d = Drawable.createFromStream(in,"src");
				in.close();
			} catch (Exception e) {
				System.out.println(e);
			}
			return d;
		}
		
		/**
		 * Keeps a row's five views so that recycled rows skip findViewById.
		 */
		public class ViewHolder
		{
			public TextView auto_id;
			public ImageView image;
			public TextView email;
			public TextView name;
			public TextView date_times;
		}
	}


	//AsyncTask
	class load_consulting_solution extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelable, but a cancel only closes the dialog; the task keeps running through
			// onPostExecute.
			pDialog = new ProgressDialog(Normalconsultingview.this, R.style.AboutDialog); 
			pDialog.setMessage("Consulting Loading..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The category id is the only parameter sent.
				params.add(new BasicNameValuePair("catg_id", String.valueOf(sp_main_catg_select_valu)));

				// getting JSON Object //
				JSONObject json = jsonParser.makeHttpRequest("http://consult-host.example/app/android/get_consulting_solution_based_catg_id.php",
						"GET", params);

				// A missing "success" key throws JSONException. That skips the rest of the parse,
				// and the catch below marks the load as holding no solution.
				int success = json.getInt("success");
				// Any value other than 1 is treated as a load with no solutions.
				if (success == 1) 
				{
					// Reset before the loop so an empty search_result leaves the flag at 0, and
					// split_value then shows the no-solution toast.
					Catg_have_value = 0;
					get_catg_value = json.getJSONArray("search_result");
					// Resetting the strings keeps rows from an earlier load out of this one.
					final_value_name = "";
					final_value_image = "";
					final_value_autoid = "";
					final_value_email = "";
					final_value_date_times ="";

					for (int i = 0; i < get_catg_value.length(); i++) 
					{
						JSONObject c = get_catg_value.getJSONObject(i);
						Catg_have_value = 1;
						String name = c.getString("name");
						// Each text field is URL-encoded before its comma, so a comma inside a
						// value becomes %2C and can't shift the split. The id is appended without
						// encoding.
						final_value_name = final_value_name.concat(URLEncoder.encode(name));
						final_value_name = final_value_name.concat(",");
						String auto_id = c.getString("forum_solution_auto_id");
						final_value_autoid = final_value_autoid.concat(auto_id);
						final_value_autoid = final_value_autoid.concat(",");
						String email = c.getString("email");
						final_value_email = final_value_email.concat(URLEncoder.encode(email));
						final_value_email = final_value_email.concat(",");
						String date_times = c.getString("date_times");
						final_value_date_times = final_value_date_times.concat(URLEncoder.encode(date_times));
						final_value_date_times = final_value_date_times.concat(",");

						String image = c.getString("image_type");
						final_value_image = final_value_image.concat(URLEncoder.encode(image));
						final_value_image = final_value_image.concat(",");
					}
				}
				else
				{
					Catg_have_value=0;
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.d("try catch", e.toString());
				// An exception partway through the loop leaves partial strings behind. Setting the
				// flag to 0 makes split_value ignore them and clear the lists.
				Catg_have_value = 0;
			}
			return null;
		}

		//After completing background task
		@Override
		protected void onPostExecute(String result) 
		{
			// Runs on the UI thread after doInBackground returns, so the ListView can be changed
			// here.
			pDialog.dismiss();

			// The arguments follow split_value's order: id first, then name, image, email and
			// date.
			split_value(final_value_autoid, final_value_name, final_value_image,final_value_email,final_value_date_times);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu mme) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.advertisement_menu, mme);
		  
		return true;
	}
	
	
	
	
	@Override
	     public boolean onOptionsItemSelected(MenuItem item) {
	         // Handle item selection

		boolean result = true;
	         // Each handled item returns true; any other id is passed to the superclass.
	         switch (item.getItemId()) {
	             case R.id.action_home:
	     		Intent intent = new Intent(Normalconsultingview.this, Normalcatg_selection_page.class);
	 			startActivity(intent);
	 			break;
	             case R.id.action_forum_question_post:
	                 Intent intent_question_post = new Intent(Normalconsultingview.this, Normalforumquestionpost.class);
		 			startActivity(intent_question_post);
		 			break;
	             case R.id.action_forum_solution_post:
	            	 Intent intent_solution_post = new Intent(Normalconsultingview.this, Normalforumquestionsolutionview.class);
			 			startActivity(intent_solution_post);
			 			break;
	             case R.id.action_own_forum:
	            	 Intent intent_own_forum = new Intent(Normalconsultingview.this, Normalforumquestionsolutionview_own.class);
	 	 			startActivity(intent_own_forum);
	 	 			break;
	             case R.id.action_consulting_view:
	            	 // Starts another instance of this same screen on top of this one, which shows
	            	 // the popup and loads the ad again.
	            	 Intent intent_consulting_view = new Intent(Normalconsultingview.this, Normalconsultingview.class);
		 			startActivity(intent_consulting_view);
		 			break;
	             case R.id.action_change_pass:
	            	 Intent intent_change_pass = new Intent(Normalconsultingview.this, Normal_changepassword.class);
			 			startActivity(intent_change_pass);
			 			break;
	             case R.id.action_backup:
	            	 Intent intent_backup = new Intent(Normalconsultingview.this, Backupdatabase.class);
			 			startActivity(intent_backup);
			 			break;
	             case R.id.action_premium_payment:
	            	 Intent intenta = new Intent(Normalconsultingview.this, Payment_integration_option.class);
			 			startActivity(intenta);
			 			break;
	             case R.id.action_logout:
	            	 // Logout waits for the confirmation dialog and does nothing until YES is
	            	 // pressed.
	            	 logout_popup();
		 			break;
	             default:
	                 result = super.onOptionsItemSelected(item);
	                 break;
	         }
	         return result;
	     }
	
	public void logout_popup()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normalconsultingview.this);

		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to logout?");

		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		// On pressing YES button
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// finishAffinity closes this activity and those below it in the task that share
				// its affinity, and only then is the Logout screen started.
				finishAffinity();
				Intent intent_new = new Intent(getApplicationContext(), Logout.class);
				startActivity(intent_new);
			}
		});

		// on pressing cancel button
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// NO only closes the dialog and leaves the screen as it is.
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
}
