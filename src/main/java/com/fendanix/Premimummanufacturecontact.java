/*
 * Screen for sending a product enquiry to drug manufacturers: the user types a number for each of
 * up to six selected medicines, and the details are posted to a server. Everything is driven by
 * values in the shared preferences file named by prefName. manf_limit sets how many rows are
 * shown, checked and posted. checked_auto_id_manfc lists the medicine ids. catg_id and
 * species_medicine_type pick the table. onCreate binds the views, then hide_limit hides unused
 * rows and fills the names from the local database. Save checks connectivity and the required
 * fields and asks for consent in a dialog; YES runs manf_contact_email in the background, which
 * posts the data and shows its outcome as a toast.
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

/**
 * hide_limit, the save listener and manf_contact_email all read the same preference keys on their
 * own. A change to a key or to the limit rules must be made in all three places, or the rows
 * shown, checked and posted will disagree.
 */
public class Premimummanufacturecontact extends Activity
{
	// For shared preference
		public SharedPreferences prefs;
		
		/**
		 * Shared field so that onPreExecute can create the dialog and onPostExecute can dismiss
		 * that same instance.
		 */
		private ProgressDialog pDialog;
		
		Button btn_save;
		public String login_auto_id = "", member_type = "";
		
		ArrayList<HashMap<String, String>> productsList;
		EditText edittext_number_medicine_1,edittext_number_medicine_2,edittext_number_medicine_3,edittext_number_medicine_4,edittext_number_medicine_5,edittext_number_medicine_6;
		TextView textView_medicnie_name_1,textView_medicnie_name_2,textView_medicnie_name_3,textView_medicnie_name_4,textView_medicnie_name_5,textView_medicnie_name_6;
		
		HttpEntity entity;
		HttpResponse response;
		HttpClient httpclient = new DefaultHttpClient();
		InputStream is = null;
		HttpPost httppost;
		String result = null, line = null;
		BufferedReader reader;
		List<String> list;

		JSONParser jsonParser = new JSONParser();
		/**
		 * Written by doInBackground on the worker thread and read in onPostExecute for the toast,
		 * holding either "Successfully" or "Mail not send".
		 */
		public String msg;
		JSONArray get_grid_value = null;
		JSONArray JA;

		JSONObject json;
		/**
		 * Name of the preferences file that every read in this class opens.
		 */
		public String prefName = "qvdi_sharefpreferences";
		/**
		 * Ends each click as 1 only when the device is online and every row up to manf_limit has
		 * text; any failed check sets it back to 0.
		 */
		int valdidation_flag = 0;
		DBController rg;
		/**
		 * Built with this activity as context; hide_limit uses it to turn medicine ids into
		 * display names.
		 */
		DBController controller = new DBController(this);
		HashMap<String, String> queryValues;
		public String user_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimummanufacturecontact);
		
		// For prevent network exception
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) 
				{
					// On API levels above Gingerbread this lets every operation, network access
					// included, run on the main thread without StrictMode raising an error.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
		
		// For title bar
				setTitle(new Actionheadingstyle().actionfontname(this, "Contact Manufacturer"));

		// All twelve views must be bound before hide_limit runs, because it sets their visibility
		// and text; calling it earlier would work on null fields.
		btn_save	=	(Button)findViewById(R.id.btn_save);
		edittext_number_medicine_1 =(EditText)findViewById(R.id.edittext_number_medicine_1);
		edittext_number_medicine_2 =(EditText)findViewById(R.id.edittext_number_medicine_2);
		edittext_number_medicine_3 =(EditText)findViewById(R.id.edittext_number_medicine_3);
		edittext_number_medicine_4 =(EditText)findViewById(R.id.edittext_number_medicine_4);
		edittext_number_medicine_5 =(EditText)findViewById(R.id.edittext_number_medicine_5);
		edittext_number_medicine_6 =(EditText)findViewById(R.id.edittext_number_medicine_6);
		
		textView_medicnie_name_1 =(TextView)findViewById(R.id.textView_medicnie_name_1);
		textView_medicnie_name_2 =(TextView)findViewById(R.id.textView_medicnie_name_2);
		textView_medicnie_name_3 =(TextView)findViewById(R.id.textView_medicnie_name_3);
		textView_medicnie_name_4 =(TextView)findViewById(R.id.textView_medicnie_name_4);
		textView_medicnie_name_5 =(TextView)findViewById(R.id.textView_medicnie_name_5);
		textView_medicnie_name_6 =(TextView)findViewById(R.id.textView_medicnie_name_6);
		
		hide_limit();
				//Button Save
				btn_save.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Reset at the start of each click, so a result left over from an earlier
						// click cannot let this one through.
						valdidation_flag	=	0;
						
						// A status of 1 counts as online. Otherwise the flag stays 0, so the
						// offline toast is followed by the "Validation Required" toast below.
						if (new Check_internet_connection().status(getApplicationContext()) == 1)
						{
							Log.e("internet", "yes");
							valdidation_flag	=	1;
						}
						else
						{
							Log.e("internet", "no");
							
							Toast.makeText(getApplicationContext(), "No Internet Connection So Details Send Through SMS." , Toast.LENGTH_LONG).show();
							
						}
						if(valdidation_flag==1)
						{
							prefs=getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
							// A missing manf_limit reads as 0. A limit outside 1–6 matches no
							// branch, so no field is checked and the flag stays 1.
							int limit = prefs.getInt("manf_limit", 0);
							if(limit==6)
							{
								// Each branch checks only the first limit fields, the same rows
								// hide_limit left visible. For example, limit 3 with fields 1 and
								// 2 filled and 3 empty gives flag 0 and the "Validation Required"
								// toast. Length is taken without trimming, so a field of only
								// spaces passes here but is posted as an empty string.
								if(edittext_number_medicine_1.getText().toString().length() == 0 || edittext_number_medicine_2.getText().toString().length() == 0 ||
										edittext_number_medicine_3.getText().toString().length() == 0 || edittext_number_medicine_4.getText().toString().length() == 0 || 
										edittext_number_medicine_5.getText().toString().length() == 0 || edittext_number_medicine_6.getText().toString().length() == 0)
								{
									valdidation_flag	=	0;
								}
							}
							else if(limit==5)
							{
								if(edittext_number_medicine_1.getText().toString().length() == 0 || edittext_number_medicine_2.getText().toString().length() == 0 ||
										edittext_number_medicine_3.getText().toString().length() == 0 || edittext_number_medicine_4.getText().toString().length() == 0 || 
										edittext_number_medicine_5.getText().toString().length() == 0)
								{
									valdidation_flag	=	0;
								}
							}
							else if(limit==4)
							{
								if(edittext_number_medicine_1.getText().toString().length() == 0 || edittext_number_medicine_2.getText().toString().length() == 0 ||
										edittext_number_medicine_3.getText().toString().length() == 0 || edittext_number_medicine_4.getText().toString().length() == 0)
								{
									valdidation_flag	=	0;
								}
							}
							else if(limit==3)
							{
								if(edittext_number_medicine_1.getText().toString().length() == 0 || edittext_number_medicine_2.getText().toString().length() == 0 ||
										edittext_number_medicine_3.getText().toString().length() == 0)
								{
									valdidation_flag	=	0;
								}
							}
							else if(limit==2)
							{
								if(edittext_number_medicine_1.getText().toString().length() == 0 || edittext_number_medicine_2.getText().toString().length() == 0)
								{
									valdidation_flag	=	0;
								}
							}
							else if(limit==1)
							{
								if(edittext_number_medicine_1.getText().toString().length() == 0)
								{
									valdidation_flag	=	0;
								}
							}
							
						}
						// The consent dialog opens only when both the connectivity check and the
						// field checks passed.
						if(valdidation_flag==1)
						{
							share_contact_popup();	
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Validation Required", Toast.LENGTH_LONG).show();	
						}
					}
				});	
	}

	/**
	 * Consent step: the network request starts only from YES, and NO just closes the dialog with
	 * nothing sent.
	 */
	public void share_contact_popup()
	{
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Premimummanufacturecontact.this);
		
		// Setting Dialog Message
		alertDialog.setMessage("Your product enquiry details will be sent directly to Drug Manufactures so QVDI need to share your Contact details (Mobile Number and Email-lD). Please click Yes to agree Terms & Condition and sharing  your contact details.");
		
		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		// On pressing YES button
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int which) 
			{
				// A new task object is created on every YES, because an AsyncTask instance can be
				// executed only once.
				new manf_contact_email().execute();
			}
		});

		// On pressing cancel button
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	
	/**
	 * Hides every row above manf_limit and fills the visible name labels. For example, limit 4
	 * hides rows 5 and 6. Limit 6, or any value outside 1–5, hides nothing.
	 */
	public void hide_limit()
	{
		prefs=getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
		int limit = prefs.getInt("manf_limit", 0);
		if(limit==6)
		{
			
		}
		else if(limit==5)
		{
			edittext_number_medicine_6.setVisibility(View.GONE);
			textView_medicnie_name_6.setVisibility(View.GONE);
		}
		else if(limit==4)
		{
			edittext_number_medicine_6.setVisibility(View.GONE);
			textView_medicnie_name_6.setVisibility(View.GONE);
			edittext_number_medicine_5.setVisibility(View.GONE);
			textView_medicnie_name_5.setVisibility(View.GONE);
		}
		else if(limit==3)
		{
			edittext_number_medicine_6.setVisibility(View.GONE);
			textView_medicnie_name_6.setVisibility(View.GONE);
			edittext_number_medicine_5.setVisibility(View.GONE);
			textView_medicnie_name_5.setVisibility(View.GONE);
			edittext_number_medicine_4.setVisibility(View.GONE);
			textView_medicnie_name_4.setVisibility(View.GONE);
		}
		else if(limit==2)
		{
			edittext_number_medicine_6.setVisibility(View.GONE);
			textView_medicnie_name_6.setVisibility(View.GONE);
			edittext_number_medicine_5.setVisibility(View.GONE);
			textView_medicnie_name_5.setVisibility(View.GONE);
			edittext_number_medicine_4.setVisibility(View.GONE);
			textView_medicnie_name_4.setVisibility(View.GONE);
			edittext_number_medicine_3.setVisibility(View.GONE);
			textView_medicnie_name_3.setVisibility(View.GONE);
		}
		else if(limit==1)
		{
			edittext_number_medicine_6.setVisibility(View.GONE);
			textView_medicnie_name_6.setVisibility(View.GONE);
			edittext_number_medicine_5.setVisibility(View.GONE);
			textView_medicnie_name_5.setVisibility(View.GONE);
			edittext_number_medicine_4.setVisibility(View.GONE);
			textView_medicnie_name_4.setVisibility(View.GONE);
			edittext_number_medicine_3.setVisibility(View.GONE);
			textView_medicnie_name_3.setVisibility(View.GONE);
			edittext_number_medicine_2.setVisibility(View.GONE);
			textView_medicnie_name_2.setVisibility(View.GONE);
		}
		
		//for dynamically load medicine name
		String table_name = "", medicine_name = "";
		
		prefs=getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
		String catg_id_temp = prefs.getString("catg_id", "novalue"); 
		String table_auto_id = prefs.getString("checked_auto_id_manfc", "novalue");
		String species_medicine_type_temp = prefs.getString("species_medicine_type", "novalue");
		
		Log.e("checked_auto_id_manfc value ", table_auto_id);
		// checked_auto_id_manfc holds comma-separated ids, and entry i fills label i+1. Entries
		// beyond the sixth are still looked up but shown nowhere. A missing key gives the single
		// entry "novalue".
		String[] split_array = table_auto_id.split(",");
		// Prints the array object's type and hash, not its contents.
		Log.e("split_array", split_array.toString());
		for(int i=0;i<split_array.length;i++)
		{
			String table_auto_id_aft_split	=	split_array[i];
			
			// The table is chosen from the category: systems shares drugs_sheet, and species picks
			// by species_medicine_type. A category that matches no branch keeps whatever
			// table_name already holds.
			if(catg_id_temp.equals("drugs"))
			{
				table_name = "drugs_sheet";
			}
			else if(catg_id_temp.equals("biologics"))
			{
				table_name = "biologics_sheet";
			}
			else if(catg_id_temp.equals("diagnostics"))
			{
				table_name = "diagnostics_sheet";
			}
			else if(catg_id_temp.equals("nutrition"))
			{
				table_name = "nutrition_sheet";
			}
			else if(catg_id_temp.equals("systems"))
			{
				table_name = "drugs_sheet";
			}
			else if(catg_id_temp.equals("species"))
			{
				if(species_medicine_type_temp.equals("drugs"))
				{
					table_name = "drugs_sheet";
				}
				else if(species_medicine_type_temp.equals("biologics"))
				{
					table_name = "biologics_sheet";
				}
			}
			else if(catg_id_temp.equals("clinical_sign"))
			{
				// clinical_sign entries have the form id_type and must contain an underscore,
				// because split_clinical[1] is read before the try block. For example,
				// "42_biologics" gives lookup id 42 and biologics_sheet; any type other than
				// "biologics" after trimming gives drugs_sheet.
				Log.e("clinical split_array[i]", split_array[i]);
				String[] split_clinical = split_array[i].split("_");
				table_auto_id_aft_split =	split_clinical[0];
				Log.e("split_clinical[1]", split_clinical[1]);
				if(split_clinical[1].trim().equals("biologics"))
				{
					table_name = "biologics_sheet";
				}
				else
				{
					table_name = "drugs_sheet";
				}
				
			}
			
			// Any exception from the lookup or from setting text is dropped for that entry only,
			// and the loop goes on with the next id.
			try
			{
				ArrayList<HashMap<String, String>> medicine_name_list = controller.get_medicine_name(table_auto_id_aft_split, table_name);
				if(medicine_name_list.size()!=0)
				{
					// Only the first matching row's medicine_name column is used.
					medicine_name	=	medicine_name_list.get(0).get("medicine_name");
				}
				if(i==0)
				{
					textView_medicnie_name_1.setText(medicine_name);
				}
				else if(i==1)
				{
					textView_medicnie_name_2.setText(medicine_name);
				}
				else if(i==2)
				{
					textView_medicnie_name_3.setText(medicine_name);
				}
				else if(i==3)
				{
					textView_medicnie_name_4.setText(medicine_name);
				}
				else if(i==4)
				{
					textView_medicnie_name_5.setText(medicine_name);
				}
				else if(i==5)
				{
					textView_medicnie_name_6.setText(medicine_name);
				}
			}
			catch(Exception e)
			{
				
			}
			
		}
		//end dynamically load medicine name
			
		
	}
	
	/**
	 * Returning true makes the inflated premium_menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.premium_menu, menu);
		return true;
	}

	/**
	 * Each known item opens a screen or the logout dialog, and this activity stays on the back
	 * stack; ids not listed here are passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		switch(id)
		{
			case R.id.action_home:
			
				Intent i_home = new Intent(this,Catg_selection_page.class);
				startActivity(i_home);
			
			break;
			
			case R.id.action_forum_question_post:
			
					Intent i_forum = new Intent(this,Premimumforumquestionpost.class);
					startActivity(i_forum);
				
			break;
			
			case R.id.action_forum_solution_post:
			
				Intent i_forumq_s = new Intent(this,Premimumforumquestionsolutionview.class);
				startActivity(i_forumq_s);
			
			break;
			case R.id.action_own_forum:
			
				Intent i_forumq_s_own = new Intent(this,Premimumforumquestionsolutionview_own.class);
				startActivity(i_forumq_s_own);
			
			break;
	
			case R.id.action_consulting_view:
			
				Intent i_co = new Intent(this,Premimumconsultingview.class);
				startActivity(i_co);
			
			break;
		
			case R.id.action_change_pass:
			
				Intent i_chan = new Intent(this,Changepassword.class);
				startActivity(i_chan);
			
			break;
			case R.id.action_backup:
				Intent i_backup = new Intent(this,Backupdatabase.class);
				startActivity(i_backup);
				
			break;
			
			case R.id.action_logout:
			
				// Logout happens only after the user confirms in the dialog.
				logout_popup();
			
			break;
			
			default:
			
				return super.onOptionsItemSelected(item);
		}
		return true;
	}
	//For logout popup dialog
	public void logout_popup()
	{
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Premimummanufacturecontact.this);
			
			// Setting Dialog Message
			alertDialog.setMessage("Are you sure you want to logout?");
			
			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

			// On pressing YES button
			alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,int which) 
				{
					// Finishes this activity and every one below it in the same task before Logout
					// starts, so Back cannot return to them.
					finishAffinity(); 
					Intent intent_new = new Intent(getApplicationContext(),Logout.class);
					startActivity(intent_new);
				}
			});

			// on pressing cancel button
			alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.cancel();
				}
			});

			// Showing Alert Message
			alertDialog.show();
	}
	
	//For manufacture saved data
	class manf_contact_email extends AsyncTask<String, String, String>
	{
		/**
		 * Posts the enquiry. The callbacks run in order: onPreExecute on the UI thread,
		 * doInBackground on a worker thread, then onPostExecute back on the UI thread.
		 */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog can be cancelled, but dismissing it does not stop the task, and
			// onPostExecute still dismisses it and shows the toast.
			pDialog = new ProgressDialog(Premimummanufacturecontact.this,R.style.AboutDialog);
			pDialog.setMessage("loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		
		/**
		 * Reads the preferences and the text in the EditTexts, builds the POST fields, sends them
		 * and sets msg. It returns null, so the outcome reaches onPostExecute only through msg.
		 */
		@Override
		protected String doInBackground(String... args)
		{
			 try 
			 {
				 String table_name = "";
				 List<NameValuePair> params = new ArrayList<NameValuePair>();
				 // for get values from shared pref
				 prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
				 String member_login_auto_id				=	prefs.getString("user_login_id", "novalue");
				 String brand_sheet_id_manfc				=	prefs.getString("brand_sheet_id_manfc", "novalue");
				 String brand_sheet_id_manf_listview_brand_icon				=	prefs.getString("brand_sheet_id_manf_listview_brand_icon", "novalue");
				 int limit 								= 	prefs.getInt("manf_limit", 0);
				 String table_auto_id = prefs.getString("checked_auto_id_manfc", "novalue");
				 
				 String[]	split_array = table_auto_id.split(",");
				 
				 String catg_id_temp = prefs.getString("catg_id", "novalue"); 
				 String species_medicine_type_temp = prefs.getString("species_medicine_type", "novalue");
				
				 
				 // Same category-to-table mapping as in hide_limit, except that clinical_sign
				 // sends the name "clinical_sign" and posts the raw ids with their _type suffix
				 // still attached.
				 if(catg_id_temp.equals("drugs"))
					{
						table_name = "drugs_sheet";
					}
					else if(catg_id_temp.equals("biologics"))
					{
						table_name = "biologics_sheet";
					}
					else if(catg_id_temp.equals("diagnostics"))
					{
						table_name = "diagnostics_sheet";
					}
					else if(catg_id_temp.equals("nutrition"))
					{
						table_name = "nutrition_sheet";
					}
					else if(catg_id_temp.equals("systems"))
					{
						table_name = "drugs_sheet";
					}
					else if(catg_id_temp.equals("species"))
					{
						if(species_medicine_type_temp.equals("drugs"))
						{
							table_name = "drugs_sheet";
						}
						else if(species_medicine_type_temp.equals("biologics"))
						{
							table_name = "biologics_sheet";
						}
					}
					else if(catg_id_temp.equals("clinical_sign"))
					{
						table_name = "clinical_sign";
					}
				 
				 // add the each values
				 params.add(new BasicNameValuePair("member_login_auto_id",member_login_auto_id));
				 // These three common fields are added for every limit, even one outside 1–6; such
				 // a limit adds no medicine fields and no table_name.
				 params.add(new BasicNameValuePair("brand_sheet_id",brand_sheet_id_manfc));
				 params.add(new BasicNameValuePair("brand_sheet_id_manf_listview_brand_icon",brand_sheet_id_manf_listview_brand_icon));
				 // For limit n, the first n numbers (trimmed) and the first n ids are sent as
				 // pairs. For example, limit 2 with checked ids "11,12" sends medicine_1_number
				 // and medicine_2_number plus medicine_1_auto_id=11 and medicine_2_auto_id=12.
				 // Fewer ids than the limit makes split_array throw, and the catch below turns
				 // that into "Mail not send".
				 if(limit == 6)
				 {
					 	params.add(new BasicNameValuePair("medicine_limit", String.valueOf(limit)));
					 	params.add(new BasicNameValuePair("medicine_1_number",edittext_number_medicine_1.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_2_number",edittext_number_medicine_2.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_3_number",edittext_number_medicine_3.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_4_number",edittext_number_medicine_4.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_5_number",edittext_number_medicine_5.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_6_number",edittext_number_medicine_6.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_1_auto_id", split_array[0]));
						params.add(new BasicNameValuePair("medicine_2_auto_id", split_array[1]));
						params.add(new BasicNameValuePair("medicine_3_auto_id", split_array[2]));
						params.add(new BasicNameValuePair("medicine_4_auto_id", split_array[3]));
						params.add(new BasicNameValuePair("medicine_5_auto_id", split_array[4]));
						params.add(new BasicNameValuePair("medicine_6_auto_id", split_array[5]));
						params.add(new BasicNameValuePair("table_name", table_name));
				 }
				 else if(limit == 5)
				 {
					 	params.add(new BasicNameValuePair("medicine_limit", String.valueOf(limit)));
					 	params.add(new BasicNameValuePair("medicine_1_number",edittext_number_medicine_1.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_2_number",edittext_number_medicine_2.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_3_number",edittext_number_medicine_3.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_4_number",edittext_number_medicine_4.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_5_number",edittext_number_medicine_5.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_1_auto_id", split_array[0]));
						params.add(new BasicNameValuePair("medicine_2_auto_id", split_array[1]));
						params.add(new BasicNameValuePair("medicine_3_auto_id", split_array[2]));
						params.add(new BasicNameValuePair("medicine_4_auto_id", split_array[3]));
						params.add(new BasicNameValuePair("medicine_5_auto_id", split_array[4]));
						params.add(new BasicNameValuePair("table_name", table_name));
				 }
				 else if(limit == 4)
				 {
					 	params.add(new BasicNameValuePair("medicine_limit", String.valueOf(limit)));
					 	params.add(new BasicNameValuePair("medicine_1_number",edittext_number_medicine_1.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_2_number",edittext_number_medicine_2.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_3_number",edittext_number_medicine_3.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_4_number",edittext_number_medicine_4.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_1_auto_id", split_array[0]));
						params.add(new BasicNameValuePair("medicine_2_auto_id", split_array[1]));
						params.add(new BasicNameValuePair("medicine_3_auto_id", split_array[2]));
						params.add(new BasicNameValuePair("medicine_4_auto_id", split_array[3]));
						params.add(new BasicNameValuePair("table_name", table_name));
				 }
				 else if(limit == 3)
				 {
					 	params.add(new BasicNameValuePair("medicine_limit", String.valueOf(limit)));
					 	params.add(new BasicNameValuePair("medicine_1_number",edittext_number_medicine_1.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_2_number",edittext_number_medicine_2.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_3_number",edittext_number_medicine_3.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_1_auto_id", split_array[0]));
						params.add(new BasicNameValuePair("medicine_2_auto_id", split_array[1]));
						params.add(new BasicNameValuePair("medicine_3_auto_id", split_array[2]));
						params.add(new BasicNameValuePair("table_name", table_name));
				 }
				 else if(limit == 2)
				 {
					 	params.add(new BasicNameValuePair("medicine_limit", String.valueOf(limit)));
					 	params.add(new BasicNameValuePair("medicine_1_number",edittext_number_medicine_1.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_2_number",edittext_number_medicine_2.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_1_auto_id", split_array[0]));
						params.add(new BasicNameValuePair("medicine_2_auto_id", split_array[1]));
						params.add(new BasicNameValuePair("table_name", table_name));
				 }
				 else if(limit == 1)
				 {
					 	params.add(new BasicNameValuePair("medicine_limit", String.valueOf(limit)));
					 	params.add(new BasicNameValuePair("medicine_1_number",edittext_number_medicine_1.getText().toString().trim()));
						params.add(new BasicNameValuePair("medicine_1_auto_id", split_array[0]));
						params.add(new BasicNameValuePair("table_name", table_name));
				 }
				 Log.e("medicine_1_auto_id",params.toString());
				 Log.e("manfuc contact param",params.toString());
				 // The reply is read as a JSON object whose "success" key decides the message.
				 JSONObject json = jsonParser.makeHttpRequest("https://app-backend.example/qvdi/android/send_mail_manf.php", "POST", params);
				 // If json is null, this line throws, and the catch block handles it like any
				 // other failure.
				 Log.e("json value",json.toString());
				 int success = json.getInt("success");
				 
				 // On success the category selection page opens while this activity stays open;
				 // every other value of success counts as failure.
				 if (success == 1)
				 {
					 Intent intent_new = new Intent(getApplicationContext(),Catg_selection_page.class);
					 startActivity(intent_new);
					msg = "Successfully";	
				 }
				else 
				{
					msg = "Mail not send";
				}
			 } 
			 catch (Exception e) 
			 {
					// Any failure here (the request, a missing "success" key, a null reply or a
					// bad index) ends in msg "Mail not send".
					e.printStackTrace();
					Log.d("try catch", e.toString());
					msg = "Mail not send";
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result)
		{
			// Runs on the UI thread, so it can dismiss the dialog and show the toast that
			// doInBackground could not.
			pDialog.dismiss();
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();	
		}
	}
}
