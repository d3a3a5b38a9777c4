/*
 * Lets the user choose a species medicine type from a radio group, saves the choice in shared
 * preferences and then opens the species list screen. The checked button's position within the
 * group decides the saved string, so the order of the buttons in the layout matters. The action
 * bar menu and the back key lead to other screens, and logout asks for confirmation first.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

public class Premimum_medicine_species_type extends Activity 
{
	/**
	 * pos is the checked button's index within the group, or -1 when no child matches the checked
	 * id.
	 */
	int pos,pos1;
	RadioGroup rg;

	/**
	 * The system list screen uses the same file name, so both screens read and write one
	 * preferences store.
	 */
	private String prefName = "qvdi_sharefpreferences";
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimum_medicine_species_type);
		setTitle(new Actionheadingstyle().actionfontname(Premimum_medicine_species_type.this, "Select Species Type"));
		rg= (RadioGroup)findViewById(R.id.radioGroup1);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				// The child's index is used rather than its id, so case 0 is the first button in
				// layout order and case 1 the second. When the check is cleared the id is -1, no
				// view is found and the index is -1, which falls to the default branch.
				pos = rg.indexOfChild(findViewById(checkedId));


				switch(pos){
				case 0: 
				{
					// commit() writes synchronously and returns only after the value is stored.
					prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
					editor = prefs.edit();
					editor.putString("species_medicine_type", "drugs");
					editor.commit();
					break;

				} 
				case 1: {
					prefs = getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
					editor = prefs.edit();
					editor.putString("species_medicine_type", "biologics");
					editor.commit();
					break;
				}

				default:
					Toast.makeText(getBaseContext(), "Please Select Option.", Toast.LENGTH_SHORT).show();
					break;
				}
				// Runs after the switch whichever branch was taken.
				Intent intent_new = new Intent(getApplicationContext(),Premimum_medicine_species_listview.class);
				startActivity(intent_new);
			}});
	}

	/**
	 * Starts the category selection screen as a new activity without calling super, so the back
	 * key never simply closes this screen.
	 */
	public void onBackPressed() 
	{
		Intent intent_new=new Intent(getApplicationContext(),Catg_selection_page.class);
		startActivity(intent_new);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.premium_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True marks the item as handled; only ids not listed fall through to the superclass, and
		// its result is returned.
		boolean returnval = true;
		switch (item.getItemId()) {
		case R.id.action_home:
			Intent forumIntent_home = new Intent(this,Catg_selection_page.class);
			startActivity(forumIntent_home);
			break;
		case R.id.action_forum_question_post:
			Intent forumIntent = new Intent(this,Premimumforumquestionpost.class);
			startActivity(forumIntent);
			break;

		case R.id.action_forum_solution_post:
			Intent forumsolutionIntent = new Intent(this,Premimumforumquestionsolutionview.class);
			startActivity(forumsolutionIntent);
			break;
		case R.id.action_own_forum:
			Intent ownforumIntent = new Intent(this,Premimumforumquestionsolutionview_own.class);
			startActivity(ownforumIntent);
			break;
		case R.id.action_consulting_view:
			Intent consultingviewIntent = new Intent(this,Premimumconsultingview.class);
			startActivity(consultingviewIntent);
			break;
		case R.id.action_change_pass:
			Intent passwordtIntent = new Intent(this,Changepassword.class);
			startActivity(passwordtIntent);
			break;
		case R.id.action_backup:
			Intent backupIntent = new Intent(this,Backupdatabase.class);
			startActivity(backupIntent);
			break;
		case R.id.action_logout:
			logout_popup();

			break;
		default:
			returnval = super.onOptionsItemSelected(item);
		}
		return returnval;
	}
	public void logout_popup()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Premimum_medicine_species_type.this);
		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to logout?");
		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);
		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int which) 
			{
				// finishAffinity closes this activity and those below it with the same affinity in
				// the task, so they are gone from the back stack when the logout screen opens.
				finishAffinity();
				Intent intent_new = new Intent(getApplicationContext(),Logout.class);
				startActivity(intent_new);
			}
		});
		// Setting Negative "NO" Button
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
}
