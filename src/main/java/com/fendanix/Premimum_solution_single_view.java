/*
 * Shows one forum question with its solution. onCreate first checks connectivity and, when
 * offline, returns to the category screen and closes this one. Otherwise it starts the
 * load_solution task, which reads the solution id from the launching intent and asks the server
 * for that record. The task hands its results back through the outer fields success, str_q,
 * str_soln and str_solution_id, which onPostExecute then copies into the text views. The button
 * opens the solution-posting screen for the question id currently shown in txt_forum_questn_id.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class Premimum_solution_single_view extends Activity {
	public String user_type;
	public String str_q="";
	public String str_soln="";
	public String str_solution_id="";
	Button btn_forum_solution;
	TextView txt_forum_questn,txt_forum_solution,txt_forum_questn_id;
	public String msg;
	public String login_auto_id="";
	// Progress Dialog
    private ProgressDialog pDialog;
    ArrayList<HashMap<String, String>> productsList;
    HttpClient httpclient = new DefaultHttpClient();
    HttpPost httppost;
	HttpResponse response;
	HttpEntity entity;
	InputStream is = null;
	String result = null;
	String line = null;
	/**
	 * Written by doInBackground and read by onPostExecute; 1 means the record was loaded, anything
	 * else makes onPostExecute show the "No Solution." toast.
	 */
	int success;
	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	// array to hold data
	JSONArray JA;
	JSONArray get_catg_value = null;
	public int sp_main_catg_select_valu=0;
	JSONObject json;
	BufferedReader reader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimum_solution_single_view);
		// permitAll lifts every thread-policy check on this thread for API levels above
		// Gingerbread, so StrictMode does not flag network or disk access made here.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }
		setTitle(new Actionheadingstyle().actionfontname(Premimum_solution_single_view.this, "Solution Single View"));
		try{
			   Check_internet_connection c = new Check_internet_connection();
			   // Only a status of 1 counts as connected; any other value sends the user back to
			   // the category screen.
			   if (c.status(getApplicationContext()) == 1)  {
			       // valid connection is available
		  	    Log.e("connection", "connection");
			       	}
			   else {
		  		   // connection does not exist
		  		Toast.makeText(getApplicationContext(), 
		 				"No Internet Connection Available.", 
		 				Toast.LENGTH_LONG).show();
		  		Log.e("no connection", "no connection");
		  		Intent intent_new = new Intent(getApplicationContext(), Catg_selection_page.class);
		 		startActivity(intent_new);
		 		// finish and return skip the view lookups, the load task and the click listener,
		 		// since this screen is already closing.
		 		finish();
		 		return;
			       	}
		             			}
		             			catch(Exception ef){
		                     		// An exception from the check is only logged, and onCreate
		                     		// carries on as if a connection were present.
		                     		Log.e("E", ef.toString());
		             			}

		txt_forum_questn=(TextView) findViewById(R.id.txt_forum_questn);
		txt_forum_solution=(TextView) findViewById(R.id.txt_forum_solution);
		txt_forum_questn_id=(TextView) findViewById(R.id.txt_forum_questn_id);
		btn_forum_solution=(Button) findViewById(R.id.btn_forum_solution);

		// Loading solution in Background Thread
		new load_solution().execute();

		// The id is read when the button is clicked; it is the loaded question id only after
		// onPostExecute has succeeded, and before that it is whatever text the layout gives the
		// view.
		btn_forum_solution.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				Intent intent_4 = new Intent(getApplicationContext(), Premimumforumsolutionpost.class);
				intent_4.putExtra("forum_question_id", txt_forum_questn_id.getText().toString());
				startActivity(intent_4);
			}
		});
	}

	//-------------------------------Menu In Application Package------------------------------------------------------------------
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.premium_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item starts a new instance of its screen and returns true to mark the item as
		// handled; any other id goes to the superclass.
		switch (item.getItemId()) {
		
		case R.id.action_home:
		Intent intent_home = new Intent(Premimum_solution_single_view.this, Catg_selection_page.class);
		startActivity(intent_home);
		return true;
		
	case R.id.action_forum_question_post:
		Intent intent_question_post = new Intent(Premimum_solution_single_view.this, Premimumforumquestionpost.class);
		startActivity(intent_question_post);
		return true;
			
	case R.id.action_forum_solution_post:
		Intent intent_solution_post = new Intent(Premimum_solution_single_view.this, Premimumforumquestionsolutionview.class);
		startActivity(intent_solution_post);
		return true;
		
	case R.id.action_own_forum:
		Intent intent_own_forum = new Intent(Premimum_solution_single_view.this, Premimumforumquestionsolutionview_own.class);
		startActivity(intent_own_forum);
		return true;
		
	case R.id.action_consulting_view:
		Intent intent_consulting_view = new Intent(Premimum_solution_single_view.this, Premimumconsultingview.class);
		startActivity(intent_consulting_view);
		return true;

		case R.id.action_change_pass:
		Intent intent_change_pass = new Intent(Premimum_solution_single_view.this, Changepassword.class);
		startActivity(intent_change_pass);
		return true;

		case R.id.action_backup:
		Intent intent_backup = new Intent(Premimum_solution_single_view.this, Backupdatabase.class);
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
	 * Only the YES button leads to logout; NO just closes the dialog.
	 */
	public void logout_popup(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                Premimum_solution_single_view.this);
	 
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to logout?");
 
        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
 
        // On pressing YES button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
            	// finishAffinity closes this activity and those below it in the task that share
            	// its affinity, and the Logout screen is then started on its own.
            	Premimum_solution_single_view.this.finishAffinity();  
            	Intent intent_new = new Intent(getApplicationContext(),Logout.class);
            	startActivity(intent_new);
            }
        });
 
        // on pressing cancel button
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
 
        // Showing Alert Message
        alertDialog.show();
	}


	//---------------------------------load_solution in Background-------------------------------------------------------

	class load_solution extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground; because the dialog is cancelable, Back can
		// dismiss it while the request keeps running.
		pDialog = new ProgressDialog(Premimum_solution_single_view.this, R.style.AboutDialog);
		pDialog.setMessage("Solution Loading..");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		}
	
		
		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			
            
            try {
            	List<NameValuePair> params = new ArrayList<NameValuePair>();
        		
        		// The id comes from the intent that started this activity, under the
        		// "forum_solution_id" extra.
        		Intent int_solution_id = getIntent();
        		String forum_solution_id = int_solution_id.getStringExtra("forum_solution_id");
        		Log.e("forum_solution_id solution view",forum_solution_id);
        		params.add(new BasicNameValuePair("forum_solution_id", forum_solution_id));

         		// getting JSON Object
        		JSONObject json = jsonParser.makeHttpRequest(
		                "http://app-backend.example/qvdi/android/get_forum_solution_based_id.php",
		                "GET",params);

        		// check for success tag
         		success = json.getInt("success");
					

        		// Only a success value of 1 copies the fields; for any other value the strings
        		// keep their earlier contents, which start out empty.
        		if (success == 1) {
             		str_q = json.getString("question");
             		str_soln = json.getString("solution");
             		// The question id is stored in str_solution_id and later fills
             		// txt_forum_questn_id, which the button passes on.
             		str_solution_id = json.getString("question_id");
             		Log.e("json", str_q);
            		Log.e("json", str_soln);
				}
						
			}
			catch (Exception e) {
			e.printStackTrace();
			Log.e("try catch", e.toString());
			// Any exception, such as a missing key that makes getString throw a JSONException or a
			// failed request, forces success to 0 so the result screen shows the toast.
			success = 0;
			}

			// The results travel back only through the outer fields, so the null return value is
			// never used.
			return null;

	}

	/**
	* After completing background task Dismiss the progress dialog
	* **/
	protected void onPostExecute(String result) {
	// dismiss the dialog once done
	pDialog.dismiss();
	// The views are updated here, on the UI thread, instead of in doInBackground.
	if(success==1){
		txt_forum_questn.setText(str_q);
		txt_forum_solution.setText(str_soln);
		txt_forum_questn_id.setText(str_solution_id);
		Log.e("json solution view", str_q);
		Log.e("json solution view", str_soln);
	}
	else{
		Toast.makeText(getApplicationContext(), "No Solution.", Toast.LENGTH_LONG).show();
	}
      }

     }

      
     
}
