/*
 * Shows one consulting solution as a streamed video, with banner and ad views, and menu links to
 * the app's other screens. onCreate first checks connectivity and sets a bottom banner bitmap. It
 * then reads the solution id from the launching intent and passes it to bind_data. bind_data
 * fetches JSON for that id and starts the video from a URL built out of the returned name. The
 * options menu opens other activities, except logout, which asks for confirmation first.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Normalconsultingsolution_singleview extends Activity {

	/**
	 * A single parser instance kept for the activity's lifetime and used by bind_data for its
	 * request.
	 */
	JSONParser jsonParser = new JSONParser();
	
	ImageView imgBot;
	/**
	 * Filled in onCreate from the "consulting_solution_id" intent extra before bind_data is
	 * called.
	 */
	String solution_id; 
	
	private com.google.ads.AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normalconsultingsolution_singleview);

		setTitle(new Actionheadingstyle().actionfontname(
				Normalconsultingsolution_singleview.this,
				"Consulting Solution View"));

		try {
			Check_internet_connection c = new Check_internet_connection();
			// Only a status of exactly 1 counts as connected; any other value takes the
			// no-connection branch.
			int available = c.status(getApplicationContext());
			if (available == 1) {
				Log.e("connection", "connection");

				try {
					// Any failure building or setting the banner bitmap is caught and logged, so
					// the rest of onCreate still runs.
					imgBot = (ImageView) findViewById(R.id.imgBot);
					imgBot.setImageBitmap(new Bottomadvertisement()
							.bottom_advetisement());
				} catch (Exception e) {
					Log.e("Bottom Advertisment file not found", e.toString());
				}

			} else {
				Toast.makeText(getApplicationContext(),
						"No Internet Connection Available.", Toast.LENGTH_LONG)
						.show();
				Log.e("no connection", "no connection");
				
				// Starting the category screen does not finish this activity, and onCreate carries
				// on to bind_data and the ad setup below.
				Intent intent_new = new Intent(getApplicationContext(),
						Normalcatg_selection_page.class);
				startActivity(intent_new);
				
			}
		} catch (Exception e) {
			Log.e("E", e.toString());
		}

		// If the extra is absent this is null; it is passed to bind_data unchanged, and any
		// resulting exception is caught inside bind_data.
		solution_id=getIntent().getStringExtra("consulting_solution_id");
		bind_data(solution_id);
		mAdView = (com.google.ads.AdView) this.findViewById(R.id.adView);
		// Initiate a generic request to load it with an ad
		com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
		// Marks the emulator as a test device, so ad requests made from it are treated as test
		// traffic.
		adRequest.addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR);
		mAdView.loadAd(adRequest);
		// The listener is attached after loadAd; only the receive and failure callbacks do
		// anything, and both just print to the console.
		mAdView.setAdListener(new com.google.ads.AdListener() {

			@Override
			public void onReceiveAd(com.google.ads.Ad ad) {
				System.out.println("Ad received: " + ad.toString());
			}

			@Override
			public void onPresentScreen(com.google.ads.Ad arg0) {

			}

			@Override
			public void onLeaveApplication(com.google.ads.Ad arg0) {

			}

			@Override
			public void onFailedToReceiveAd(com.google.ads.Ad ad,
					com.google.ads.AdRequest.ErrorCode error) {
				System.err.println("Ad failed: " + ad.toString() + error.toString());
			}

			@Override
			public void onDismissScreen(com.google.ads.Ad arg0) {

			}
		});
		
		
		
	}
	
	/**
	 * Sends the id as the "sol_id" GET parameter. The video is set up only when the response has
	 * "success" equal to 1. A failed request or reply is caught here.
	 */
	public void bind_data(String solution_id)
	{
		try {
			Log.e("function",solution_id);
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sol_id", solution_id));
			
			// getting JSON string from URL
			JSONObject json = jsonParser.makeHttpRequest(
					"http://media-host.example/qvdi/android/bind_solution_data.php",
					"GET", params);

			// check log cat from response
			Log.e("solution name", json.toString());

			// check for success tag
			if (json.getInt("success") == 1) {

				// The server's "sol_name" is a path relative to web_path, for example " clip.mp4 "
				// trims to "clip.mp4" and gives web_path + "clip.mp4".
				String play_url = json.getString("sol_name");
				String web_path = "http://media-host.example/qvdi/android/";
				String file_path;

				play_url = play_url.trim();
				
				file_path = web_path + play_url;
				
					
				// The view comes from the layout set in onCreate, so bind_data must run after
				// setContentView.
				VideoView myVideoView = (VideoView)findViewById(R.id.myvideoview);
				
				myVideoView.setVideoURI(Uri.parse(file_path.toString()));
			
				//Attaching MediaController
				myVideoView.setMediaController(new MediaController(this));
				myVideoView.requestFocus();
				// VideoView defers playback until the URI is prepared, so start can be called
				// straight after setting it.
				myVideoView.start();
				

				Log.e("solution name", file_path.toString());
			}

		} catch (Exception e) {
			// A missing "success" or "sol_name" key, or a null reply, ends up here, leaving the
			// video view empty.
			e.printStackTrace();
			Log.d("try catch", e.toString());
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
		switch (item.getItemId()) {

		case R.id.action_home:
			Intent intent_home = new Intent(Normalconsultingsolution_singleview.this,
					Normalcatg_selection_page.class);
			startActivity(intent_home);
			break;

		case R.id.action_forum_question_post:

			Intent intent_question_post = new Intent(
					Normalconsultingsolution_singleview.this,
					Normalforumquestionpost.class);
			startActivity(intent_question_post);
			break;

		case R.id.action_forum_solution_post:

			Intent intent_solution_post = new Intent(
					Normalconsultingsolution_singleview.this,
					Normalforumquestionsolutionview.class);
			startActivity(intent_solution_post);
			break;

		case R.id.action_own_forum:

			Intent intent_own_forum = new Intent(
					Normalconsultingsolution_singleview.this,
					Normalforumquestionsolutionview_own.class);
			startActivity(intent_own_forum);
			break;

		case R.id.action_consulting_view:

			Intent intent_consulting_view = new Intent(
					Normalconsultingsolution_singleview.this,
					Normalconsultingview.class);
			startActivity(intent_consulting_view);
			break;

		case R.id.action_change_pass:

			Intent intent_change_pass = new Intent(
					Normalconsultingsolution_singleview.this,
					Changepassword.class);
			startActivity(intent_change_pass);
			break;
			
		case R.id.action_backup:
			
			Intent intent_backup = new Intent(Normalconsultingsolution_singleview.this,Backupdatabase.class);
			startActivity(intent_backup);
			break;
			
		case R.id.action_premium_payment:
			
			Intent intent_premium_payment = new Intent(Normalconsultingsolution_singleview.this,Payment_integration_option.class);
			startActivity(intent_premium_payment);
			break;
			
		case R.id.action_logout:
			// Logging out waits for the dialog's answer rather than acting at once.
			logout_popup();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}

	public void logout_popup() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				Normalconsultingsolution_singleview.this);

		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to logout?");

		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// finishAffinity closes this activity and those below it with the same
						// affinity before the Logout screen is started.
						finishAffinity();

						Intent intent_new = new Intent(getApplicationContext(),
								Logout.class);
						startActivity(intent_new);

					}
				});

		// Setting Negative "NO" Button
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only dismisses the dialog; the current screen and session
						// stay as they were.
						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

}
