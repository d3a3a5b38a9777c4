/*
 * Plays a consulting solution video that the server looks up by id. onCreate checks connectivity,
 * reads the "consulting_solution_id" extra and calls bind_data, which requests the record on the
 * calling thread and stores the video URL in file_path. Only after that call returns does onCreate
 * hand file_path to the VideoView and start playback, so the order of these steps matters. The
 * options menu and the logout dialog work the same way as on the other premium screens.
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
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Premimumconsultingsolution_singleview extends Activity {
	JSONParser jsonParser = new JSONParser();
	public String file_path="";
	String solution_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimumconsultingsolution_singleview);
		setTitle(new Actionheadingstyle().actionfontname(
				Premimumconsultingsolution_singleview.this,
				"Consulting Solution View"));
		try {
			Check_internet_connection c = new Check_internet_connection();
			// Only a status of 1 counts as connected.
			if (c.status(getApplicationContext()) == 1) {
				// valid connection is available
				Log.e("connection", "connection");
			} else {
				// connection does not exist
				Toast.makeText(getApplicationContext(),
						"No Internet Connection Available.",
						Toast.LENGTH_LONG).show();
				Log.e("no connection", "no connection");
				Intent intent_new = new Intent(
						getApplicationContext(),
						Catg_selection_page.class);
				// With no finish or return here, onCreate goes on to the lookup and playback below
				// after starting the category screen.
				startActivity(intent_new);
			}
		} catch (Exception ef) {
			// An exception from the check is only logged, and setup carries on.
			Log.e("E", ef.toString());
		}
		solution_id = getIntent().getStringExtra("consulting_solution_id");
		
		// bind_data blocks until the request returns and must run before setVideoURI, because it
		// is what fills file_path.
		bind_data(solution_id);
		VideoView myVideoView = (VideoView)findViewById(R.id.myvideoview);
		 
		Log.e("file path main",file_path);
		// If bind_data failed or the server did not return success 1, file_path still holds its
		// initial value here.
		myVideoView.setVideoURI(Uri.parse(file_path));
	
		// MediaController adds the on-screen play, pause and seek controls; requestFocus lets
		// those controls take key input before playback starts.
		myVideoView.setMediaController(new MediaController(this));
		myVideoView.requestFocus();
		myVideoView.start();

		
	}

	/**
	 * Sends the id as "sol_id" and, on success 1, sets file_path to the consulting folder URL plus
	 * the returned file name; any exception is caught and logged, leaving file_path unchanged.
	 */
	public void bind_data(String solution_id) {

		try {

			Log.e("consulting solution_id", solution_id);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sol_id", solution_id));

			JSONObject json = jsonParser.makeHttpRequest(
					"http://app-backend.example/qvdi/android/bind_solution_data.php",
					"GET", params);

			Log.e("solution name",json.toString());
			// check for success tag
			int success = json.getInt("success");

			if (success == 1) {
				// For example, a sol_name of " talk.mp4 " is trimmed to "talk.mp4" and appended
				// straight after the folder URL ending in "consulting/".
				String play_url = json.getString("sol_name");
				play_url=play_url.trim();
				
				file_path="http://app-backend.example/qvdi/android/consulting/"+play_url;
				Log.e("file path", file_path);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("try catch", e.toString());
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.premium_menu, menu);
		return true;
	}

	/**
	 * Each known item starts a new instance of its screen and returns true; any other id goes to
	 * the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			
			case R.id.action_home:
			Intent intent_home = new Intent(Premimumconsultingsolution_singleview.this, Catg_selection_page.class);
			startActivity(intent_home);
			return true;
			
		case R.id.action_forum_question_post:
			Intent intent_question_post = new Intent(Premimumconsultingsolution_singleview.this, Premimumforumquestionpost.class);
			startActivity(intent_question_post);
			return true;
				
		case R.id.action_forum_solution_post:
			Intent intent_solution_post = new Intent(Premimumconsultingsolution_singleview.this, Premimumforumquestionsolutionview.class);
			startActivity(intent_solution_post);
			return true;
			
		case R.id.action_own_forum:
			Intent intent_own_forum = new Intent(Premimumconsultingsolution_singleview.this, Premimumforumquestionsolutionview_own.class);
			startActivity(intent_own_forum);
			return true;
			
		case R.id.action_consulting_view:
			Intent intent_consulting_view = new Intent(Premimumconsultingsolution_singleview.this, Premimumconsultingview.class);
			startActivity(intent_consulting_view);
			return true;

			case R.id.action_change_pass:
			Intent intent_change_pass = new Intent(Premimumconsultingsolution_singleview.this, Changepassword.class);
			startActivity(intent_change_pass);
			return true;

			case R.id.action_backup:
			Intent intent_backup = new Intent(Premimumconsultingsolution_singleview.this, Backupdatabase.class);
			startActivity(intent_backup);
			return true;

			case R.id.action_logout:
			logout_popup();
			return true;

			default:
				return super.onOptionsItemSelected(item);
			}
		}
	
	public void logout_popup(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                Premimumconsultingsolution_singleview.this);
	 
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");
 
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
 
        // On pressing YES button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
            	// finishAffinity closes this activity and those below it in the task that share
            	// its affinity, and the Logout screen is then started.
            	Premimumconsultingsolution_singleview.this.finishAffinity();  
            	Intent intent_new = new Intent(getApplicationContext(),Logout.class);
            	startActivity(intent_new);
            }
        });
 
        // on pressing cancel button
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel only closes the dialog and leaves the session as it was.
                        dialog.cancel();
                    }
                });
 
        // Showing Alert Message
        alertDialog.show();
	}

}
