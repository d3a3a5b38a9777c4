/*
 * Screen where a member posts a forum question: they pick a category from a fixed spinner list and
 * type the question. Both inputs are checked on the button tap, and then an AsyncTask sends the
 * category position, the question text and the stored member id to the server through JSONParser.
 * The server's message is shown as a toast. onCreate also checks connectivity and loads a bottom
 * banner image and an AdView, and the options menu moves to other screens or confirms logout. The
 * spinner listener writes sp_main_catg_select_valu, which the click handler and the task then
 * read. The task's background step sets success and msg, and its UI step reads them.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import org.json.JSONObject;

			/**
			 * State is shared between the UI callbacks and insert_forum_question through plain
			 * fields, so the task sees whatever the views and fields hold at the moment it runs.
			 */
			public class Normalforumquestionpost extends Activity {
				
				/**
				 * Holds the spinner position, not a database id. 0 means the "Select" placeholder,
				 * which blocks submission. Any other value is sent as catg_id: choosing "Species"
				 * at position 5 sends "5".
				 */
				public int sp_main_catg_select_valu = 0;
		
				/**
				 * The order of these entries decides which number each category is posted as, so
				 * inserting or reordering items changes the ids sent to the server.
				 */
				List<String> list;
				Spinner sp_main_catg;
				
				Button btn_add_question;
				EditText edittext_forum_question;
				ImageView imgBot;
				
				// shared preferences auto login start
				public SharedPreferences prefs;	
				public String login_auto_id = "";
				public String member_type = "";
				/**
				 * Name of the private preferences file that doInBackground reads the logged-in
				 * member id from.
				 */
				public String prefName = "qvdi_sharefpreferences";
				// shared preferences auto login end
				
				
				
				// check success 
				int success;
				
				// check success msg
				public String msg;
				
				
				
				// Progress Dialog
				private ProgressDialog pDialog;
				// Creating JSON Parser object
				JSONParser jsonParser = new JSONParser();
			
				JSONArray get_grid_value = null;
				
				ArrayList<HashMap<String, String>> productsList;
				
				
				// creating new HTTP Client
				HttpClient httpclient = new DefaultHttpClient();
				// Create a new HttpPost 
				HttpPost httppost;
				// JSON Response
				JSONObject json;
				// JSON Array
				JSONArray JA;
				// HTTP entity
				HttpEntity entity;
				//response from server
				HttpResponse response;
				//read line 
				BufferedReader reader;
				
			public String user_type;
			InputStream is = null;
			String result = null;
			String line = null;
			
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_normalforumquestionpost);
				
				// allow network calls on the main thread
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				
				setTitle(new Actionheadingstyle().actionfontname(Normalforumquestionpost.this, "Post Forum Question" ));
				
				//-------------------------
				//-- check internet connection-->>>>> Start
				//-------------------------
				try {
					// A status of 1 counts as connected, and any other value takes the offline
					// branch. If the check throws, the error is only logged and setup below still
					// runs.
					Check_internet_connection c = new Check_internet_connection();
					if(c.status(getApplicationContext())==1)
					{
						Log.e("connection", "connection");
						//-------------
						//Advertisement file code ---->>>> start
						//-------------
						
						imgBot=(ImageView)findViewById(R.id.imgBot);
						
						try
						{
							// A failure to build the banner bitmap is caught here, so the rest of
							// the screen still loads without it.
							Bitmap b= new Bottomadvertisement().bottom_advetisement();
							imgBot.setImageBitmap(b);
						}catch(Exception e)
						{	
							Log.e("Bottom Advertisment file not found", e.toString());		
						}
						//-------------
						//Advertisement file code ---->>>> end
						//-------------
					}
					else
					{
						Toast.makeText(getApplicationContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show();
						Log.e("no connection", "no connection");					
						// This activity is not finished here, so onCreate goes on to wire up the
						// views below and this screen stays behind the category page.
						Intent intent_new = new Intent(getApplicationContext(),Normalcatg_selection_page.class);
						startActivity(intent_new);
					}
				} catch (Exception e) {
					Log.e("E",e.toString());
				} 
				//-------------------------------
				//-- check internet connection  ------>>>>stop
				//-------------------------------
				 
				//-------------
				//Implimentation start
				//-------------
				btn_add_question=(Button)findViewById(R.id.btn_add_question);
				sp_main_catg=(Spinner)findViewById(R.id.sp_main_catg);
				
				edittext_forum_question=(EditText)findViewById(R.id.edittext_forum_question);
				
				// add items into spinner dynamically -->>Start 
				list=new ArrayList<String>();
				// "Select" must stay at index 0: validation treats position 0 as nothing chosen,
				// and onPostExecute resets the spinner by looking up this exact text.
				list.add("Select");
				list.add("Drugs");
				list.add("Biological");
				list.add("Indication/Clinical Sign");
				list.add("System");
				list.add("Species");
				list.add("Nutrition & supplements");
				list.add("Diagnostic");
				
				// spinner adapter
				ArrayAdapter<String> adp = new ArrayAdapter<String>(Normalforumquestionpost.this, R.layout.spinner_item, list);
			    // attache adapter then show on screen
				sp_main_catg.setAdapter(adp);
				// add items into spinner dynamically -->> END
				
				
				btn_add_question.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{	
						// Both checks run even if the first fails, so a user with an empty
						// question and no category sees both the field error and the toast.
						int valdidation_flag=1;
						// Only an empty field is rejected; a question of just spaces passes and is
						// posted.
						if(edittext_forum_question.getText().toString().length()==0){
							edittext_forum_question.setError( "Question is required!" );
							valdidation_flag=0;
						}
						if(sp_main_catg_select_valu==0){
							Toast.makeText(getApplicationContext(), "Please Select Option", Toast.LENGTH_SHORT).show();
							valdidation_flag=0;
						}
						
				        /*
				         * Checking the all information 
				         */
				        
						if(valdidation_flag==1)
						{	
							// A new task object is created on each valid tap because an AsyncTask
							// instance can be executed only once.
							new insert_forum_question().execute();
						
						}
					}
				});
				
				
				
				
				// spinner item selected get data -->> start
				sp_main_catg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
				{
				    @Override
				    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
				    {
				    	// onNothingSelected leaves this value unchanged, so the last chosen
				    	// position stays in effect.
				    	sp_main_catg_select_valu=position;
				    }
				    @Override
				    public void onNothingSelected(AdapterView<?> arg0) 
				    {
				    }
				 });
				// spinner item selected get data ->> end
				
				
				
				
				//------------------
				// Advertisement Start
				//------------------
				mAdView = (AdView) findViewById(R.id.adView);
			    // The emulator is registered as a test device, so ads requested from it are served
			    // as test ads.
			    AdRequest adRequest = new AdRequest();
			    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			    mAdView.loadAd(adRequest);
				//------------------
				// Advertisement end
				//------------------      
			    
			    //------------------
				// Advertisement notofication for AD load
				//------------------
			    mAdView.setAdListener(new AdListener() 
			    {
					@Override
					public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) 
					{
						// A failed ad load is only printed; the screen works without the ad.
						System.err.println("Ad failed: " + ad.toString() + error.toString());
					}
					@Override
					public void onDismissScreen(Ad arg0) 
					{
					}
					@Override
					public void onLeaveApplication(Ad arg0) 
					{
					}
					@Override
					public void onPresentScreen(Ad arg0) 
					{
					}
					@Override
					public void onReceiveAd(Ad ad) 
					{
						System.out.println("Ad received: " + ad.toString());
					}
				});
			    //------------------
				// Advertisement notofication for AD load
				//------------------
			}
			
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.advertisement_menu, menu);
				// Returning true makes the inflated menu appear.
				return true;
			}
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				// Handle item selection
				switch (item.getItemId()) {
				  case R.id.action_home:
					  	 	Intent home_page_page = new Intent(Normalforumquestionpost.this,Normalcatg_selection_page.class);
							startActivity(home_page_page);
							return true;
			
					case R.id.action_forum_question_post:
						// Starts a fresh copy of this same screen on top of the current one.
						Intent action_forum_question_post_page = new Intent(Normalforumquestionpost.this,Normalforumquestionpost.class);
						startActivity(action_forum_question_post_page);
						return true;
						
						
				  	case R.id.action_forum_solution_post:
				  			Intent action_premiumuser_forum_solutionpage = new Intent(Normalforumquestionpost.this,Normalforumquestionsolutionview.class);
							startActivity(action_premiumuser_forum_solutionpage);
							return true;
					
					case R.id.action_own_forum:
						Intent action_premiumuser_forum_solution_own_page = new Intent(Normalforumquestionpost.this,Normalforumquestionsolutionview_own.class);
						startActivity(action_premiumuser_forum_solution_own_page);
						return true;
						
						
					case R.id.action_consulting_view:
						Intent action_consulting_view_page = new Intent(Normalforumquestionpost.this,Normalconsultingview.class);
						startActivity(action_consulting_view_page);
						return true;
						
						
					case R.id.action_change_pass:
							Intent action_user_change_pass_page = new Intent(Normalforumquestionpost.this,Normal_changepassword.class);
							startActivity(action_user_change_pass_page);
							return true;
							
							
					case R.id.action_backup:				
						Intent backup_page = new Intent(Normalforumquestionpost.this,Backupdatabase.class);
						startActivity(backup_page);
						return true;
						
						
					case R.id.action_premium_payment:
						Intent action_user_premium_payment_page = new Intent(Normalforumquestionpost.this,Payment_integration_option.class);
						startActivity(action_user_premium_payment_page);
						return true;
						
					case R.id.action_logout:
			       		 // Logout goes through a confirmation dialog instead of leaving at once.
			       		 logout_popup();
			       		 return true;
			        
				   default:
						
						return super.onOptionsItemSelected(item);
			    }
			}
			
			//logout popup
			public  void logout_popup() {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normalforumquestionpost.this);

				// Setting Dialog Message
				alertDialog.setMessage("Are you sure you want to logout?");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

				// Setting Positive "Yes" Button
				alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

										// Finishes this activity and the ones below it in the task
										// before opening Logout, so pressing back cannot return to
										// the member screens.
										finishAffinity();
										
										Intent intent_new = new Intent(getApplicationContext(),Logout.class);
										startActivity(intent_new);

									}

								});

				// Setting Negative "NO" Button
				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only closes the dialog; the user stays on this screen.
								dialog.cancel();
							}
						});

				// Showing Alert Message
				alertDialog.show();
			}
			
			
			// make an adview object in your class
			private AdView mAdView;
			
			
			/**
			  * posting the forum question to the server
			  * */
			class insert_forum_question extends AsyncTask<String, String, String> 
			{
				 
				/**
				 * Before starting background thread Show Progress Dialog
				 * */
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The dialog can be cancelled by the user, but that only hides it; the request
					// keeps running and onPostExecute still dismisses it and shows the result.
					pDialog = new ProgressDialog(Normalforumquestionpost.this,R.style.AboutDialog);
					pDialog.setMessage("Question Posting");
					pDialog.setIndeterminate(false);
					pDialog.setCancelable(true);
					pDialog.show();
				
				}
				
				
					/**
				 * Sending the question
				 * */
				protected String doInBackground(String... args) {
					
					try {
						
						//-------------------
						//-- URL Connection Start
						//-------------------
							//List for parameter
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							
							//value insert
							String catg_id = String.valueOf(sp_main_catg_select_valu);
							// The text is read when the background step runs, not when the button
							// was tapped, so it is whatever the field holds at that moment.
							String question =edittext_forum_question.getText().toString();
							
							prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
							// If no login id was ever saved, the literal "novalue" is posted as
							// the member id.
							String member_auto_id  = prefs.getString("user_login_id", "novalue");
							
							
								
							//URL Parameter 
									params.add(new BasicNameValuePair("catg_id", catg_id));
									params.add(new BasicNameValuePair("question", question));
									params.add(new BasicNameValuePair("member_auto_id", member_auto_id));
									
									
							// getting JSON Object
							// Note that the question URL accepts POST method
								JSONObject json = jsonParser.makeHttpRequest(
										"https://forum-server.example/qvdi/android/insert_forum_question.php",
										"POST", params);
							
							//------------------
							// get returned msg 
							//------------------
								// json success tag
							success = json.getInt("success");
								
							// success and msg come from the "success" and "message" keys of the
							// reply. If the request throws or either key is missing, control jumps
							// to the catch block below.
							msg=json.getString("message");
						//-------------------
						//-- URL Connection End
						//-------------------
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						Log.d("try catch", e.toString());
						// On any failure the task reports success 0 with a fixed message, so
						// onPostExecute always has a message to show.
						success = 0;
						msg = "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet]";
					}
					// The return value is not used; the outcome reaches onPostExecute only through
					// the success and msg fields.
					return null;
				}
					/**
				 * After completing background task Dismiss the progress dialog
				 * **/
				
				protected void onPostExecute(String result) 
				{
					// dismiss the dialog once created
					pDialog.dismiss();
					
					// Only when the server answers 1 are the inputs cleared. Setting the spinner
					// back to "Select" makes the selection listener store position 0 again, so the
					// next post must pick a category anew.
					if(success==1)
					{
						edittext_forum_question.setText("");
						sp_main_catg.setSelection(list.indexOf("Select"));
						
					}
					// The message is shown whether the post succeeded or failed, so the user sees
					// either the server's text or the fixed error text.
					if(msg!=null)
					{
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
					}
				}
			}// insert_forum_question class end
		}
