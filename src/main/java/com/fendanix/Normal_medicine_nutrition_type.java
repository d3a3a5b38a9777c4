/*
 * Lets the user pick a nutrition type from a radio group, saves the choice to shared preferences
 * under "nutrition_type" and then opens the medicine list screen. The radio listener maps the
 * checked button's position in the group to a stored string, so the order of the group's children
 * in the layout decides which value is saved. A bottom banner bitmap and an ad request in test
 * mode fill the rest of the screen. The options menu routes to other screens or to a logout
 * confirmation.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

public class Normal_medicine_nutrition_type extends Activity{

	RadioGroup rg;
	ImageView imgBot;
	int pos, pos1;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Same preferences file name as the biological detail screen uses, so both screens read and
	 * write one shared store.
	 */
	private String prefName="qvdi_sharefpreferences";

	//advertisement
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_medicine_nutrition_type);
		
		setTitle(new Actionheadingstyle().actionfontname(this, "Select Nutrition Type"));
		
		this.rg = (RadioGroup) findViewById(R.id.radioGroup1);
		
		imgBot = (ImageView) findViewById(R.id.imgBot);
		// Loading the banner bitmap is wrapped so that a failure only logs and leaves the image
		// view as the layout set it, instead of stopping onCreate.
		try {
			Bitmap img = new Bottomadvertisement().bottom_advetisement();
			imgBot.setImageBitmap(img);
		} catch (Exception e) {
			Log.e("Bottom Advertisment file not found", e.toString());
		}

		this.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id is turned into a child index of the group: the first child gives
				// 0 and the second gives 1. A cleared check (id -1) finds no view, so indexOfChild
				// gets null and returns -1, which falls to the default case.
				pos = rg.indexOfChild(findViewById(checkedId));			
				
				switch(pos){
					case 0:							
						// commit() writes synchronously, so the chosen value is already stored
						// when the list screen is started below the switch.
						prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
						editor = prefs.edit();
						editor.putString("nutrition_type", "Food");
						editor.commit();
						break;
							
					case 1:
						prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
						editor = prefs.edit();
						editor.putString("nutrition_type", "Supplement");
						editor.commit();
						break;
						
					default:
						Toast.makeText(getBaseContext(),"Please Select Option",Toast.LENGTH_SHORT).show();
						break;
				}
				
				// This sits after the switch, so it runs for every checked change, including the
				// default case that only shows the toast.
				Intent intent_new = new Intent(getApplicationContext(), Normal_medicine_listview.class);
				startActivity(intent_new);
			}
		});
		
		//advertisement
		mAdView = (AdView) findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest();
		// Registers the emulator as a test device, so requests made from it get test ads.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		mAdView.loadAd(adRequest);
		
		// Only receiving and failing are logged; the other three callbacks do nothing.
		mAdView.setAdListener(new AdListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                System.out.println("Ad received: " + ad.toString());
            }

            @Override
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
                System.err.println("Ad failed: " + ad.toString() + errorCode.toString());
            }

            @Override
            public void onDismissScreen(Ad ad) {
            }

            @Override
            public void onLeaveApplication(Ad ad) {
            }

            @Override
            public void onPresentScreen(Ad ad) {
            }
        });	//end of advertisement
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
		switch(item.getItemId()){
		case R.id.action_home:
			Intent home = new Intent(this, Normalcatg_selection_page.class);
			startActivity(home);
			return true;

		case R.id.action_forum_question_post:
			Intent forum_post = new Intent(this, Normalforumquestionpost.class);
			startActivity(forum_post);
			return true;

		case R.id.action_forum_solution_post:
			Intent forum_solution = new Intent(this, Normalforumquestionsolutionview.class);
			startActivity(forum_solution);
			return true;

		case R.id.action_own_forum:
			Intent forum_own = new Intent(this, Normalforumquestionsolutionview_own.class);
			startActivity(forum_own);
			return true;

		case R.id.action_consulting_view:
			Intent consulting = new Intent(this, Normalconsultingview.class);
			startActivity(consulting);
			return true;

		case R.id.action_change_pass:
			Intent change_pass = new Intent(this, Normal_changepassword.class);
			startActivity(change_pass);
			return true;

		case R.id.action_backup:
			Intent backup_date = new Intent(this, Backupdatabase.class);
			startActivity(backup_date);
			return true;

		case R.id.action_premium_payment:
			Intent premium_payment = new Intent(this, Payment_integration_option.class);
			startActivity(premium_payment);
			return true;

		case R.id.action_logout:
			logout_popup();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/*Logout...*/
	public void logout_popup()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Normal_medicine_nutrition_type.this);
		alertDialog.setMessage("Are you sure you want to logout?");
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {	
				// finishAffinity closes this activity and the ones below it in the task that share
				// its affinity, so those screens are gone from the back stack when the logout
				// screen opens.
				finishAffinity();
				Intent intent_new = new Intent(getApplicationContext(), Logout.class);				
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

	@Override
	public void onBackPressed() {
		Intent intent_new = new Intent(getApplicationContext(), Normalcatg_selection_page.class);
		startActivity(intent_new);
	}


}
