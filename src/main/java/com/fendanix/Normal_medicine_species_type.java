/*
 * Lets the user choose between two medicine categories with a radio group, then opens the species
 * list. Each choice is written under the key species_medicine_type in the app's private shared
 * preferences before the list screen starts, so that screen and later ones can read it. The screen
 * also shows a bottom banner image and loads an ad banner. Its options menu and back key lead to
 * other screens of the app. Logout first asks for confirmation.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Normal_medicine_species_type extends Activity {
	/**
	 * pos holds the index of the checked radio button within the group, set on each change.
	 */
	int pos,pos1;
	RadioGroup rg;
	ImageView imgBot;
	SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	/**
	 * Preferences file name used with getApplicationContext, so any screen of the app that opens
	 * the same name sees the values written here.
	 */
	private String prefName = "qvdi_sharefpreferences";
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_medicine_species_type);
		
		setTitle(new Actionheadingstyle().actionfontname(Normal_medicine_species_type.this, "Select Species Type"));

		rg=(RadioGroup)findViewById(R.id.radioGroup1);
		imgBot = (ImageView) findViewById(R.id.imgBot);

		try{
			// If the banner bitmap cannot be built, the exception is only logged and the screen
			// works without the image.
			imgBot.setImageBitmap(new Bottomadvertisement().bottom_advetisement());
	 	}catch(Exception e)
	 	{
		Log.e("Bottom Advertisment file not found",  e.toString());
	 	}
		
			// selecting an option stores the medicine type and opens the species list
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
			{

				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					// The index is the button's position among the group's children, not its id,
					// so it follows the layout order; for example, checking the second button
					// gives 1, which stores biologics.
					pos= rg.indexOfChild(findViewById(checkedId));
					switch(pos)
					{

					case 0:
						prefs = getApplicationContext()
						.getSharedPreferences(prefName, MODE_PRIVATE);
				         editor = prefs.edit();
				         editor.putString("species_medicine_type", "drugs");
				         // commit writes the value before returning, so it is saved before the
				         // list screen is started below.
				         editor.commit();
						break;
					case 1:
						prefs = getApplicationContext()
						.getSharedPreferences(prefName, MODE_PRIVATE);
						editor = prefs.edit();
					    editor.putString("species_medicine_type", "biologics");
					    editor.commit();
						break;
						default:
							Toast.makeText(getBaseContext(), "Please Select Option", Toast.LENGTH_SHORT).show();
					break;
					}
				
					// Runs after the switch for every change of selection.
					Intent intent_new=new Intent(getApplicationContext(),Normal_medicine_species_listview.class);
					startActivity(intent_new);
				}
			});
			mAdView = (AdView) findViewById(R.id.adView);

		    AdRequest adRequest = new AdRequest();
		    // Marks the emulator as a test device so that it is served test ads.
		    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		    mAdView.loadAd(adRequest);

		    // Only loading success and failure are logged; the other callbacks do nothing.
		    mAdView.setAdListener(new AdListener() {

		        @Override
		        public void onDismissScreen(Ad ad) {
		        }

		        @Override
		        public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		        	System.err.println("Ad failed: "+ad.toString()+error.toString());
		        }

		        @Override
		        public void onLeaveApplication(Ad ad) {
		        }

		        @Override
		        public void onPresentScreen(Ad ad) {
		        }

		        @Override
		        public void onReceiveAd(Ad ad) {
		        	System.out.println("Ad received: "+ad.toString());
		        }
		    });
			
		}
		/**
		 * Opens the category selection screen instead of calling super, so back does not finish
		 * this activity.
		 */
		public void onBackPressed() {
			Intent intent_new=new Intent(getApplicationContext(),Normalcatg_selection_page.class);
			startActivity(intent_new);
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) 
		{
			// refer the manu design file
			getMenuInflater().inflate(R.menu.advertisement_menu, menu);

			return true;
		}

		// clicking the menu values
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// Handle item selection
			switch (item.getItemId())
			{
			// Each known item starts its screen and returns true to consume the event; unknown
			// items go to the default handling.
			case R.id.action_home:
				Intent intent = new Intent(this,Normalcatg_selection_page.class);
				startActivity(intent);
				return true;
				 
			case R.id.action_forum_question_post:			
			intent = new Intent(this, Normalforumquestionpost.class);
			startActivity(intent);
				return true;
			case R.id.action_forum_solution_post:			
				intent = new Intent(this,Normalforumquestionsolutionview.class);
				startActivity(intent);
	
					return true;
					
			case R.id.action_own_forum:	
				intent = new Intent(this, Normalforumquestionsolutionview_own.class);
				startActivity(intent);

				return true;
				
			case R.id.action_consulting_view:			
				intent = new Intent(this,Normalconsultingview.class);
				startActivity(intent);

				return true;
				
					
			case R.id.action_change_pass:			
				intent = new Intent(this,Normal_changepassword.class);
				startActivity(intent);
				return true;
				
			case R.id.action_backup:			
				intent = new Intent(this,Backupdatabase.class);
				startActivity(intent);
				return true;
				
			case R.id.action_premium_payment:			
				intent = new Intent(this,Payment_integration_option.class);
				startActivity(intent);
				return true;
				 
			// Logout goes through a confirmation dialog rather than leaving at once.
			case R.id.action_logout:			
				logout_popup();
				return true;
						
			default:
				return super.onOptionsItemSelected(item);
			}
		}


		public void logout_popup()
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normal_medicine_species_type.this);

			// Setting Dialog Message
			alertDialog.setMessage("Are you sure you want to logout?");

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
			
			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton("YES",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					// Closes this activity and the ones below it in the task that share its
					// affinity, then starts the logout screen, so back cannot return to them.
					finishAffinity();

					Intent intent_new=new Intent(getApplicationContext(),Logout.class);
					startActivity(intent_new);
				}
			});
			
			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// NO only dismisses the dialog and leaves the session as it was.
					dialog.cancel();
				}
			});

			
			
			// Showing Alert Message
			alertDialog.show();
		}
	}
