/*
 * Asks the user to choose a nutrition type, saves the choice, and opens the medicine list.
 * Checking the first radio button stores "Food" and checking the second stores "Supplement" under
 * "nutrition_type" in the shared preferences file; the list screen is then started after any
 * change. The options menu opens the other premium screens or asks to confirm logout. Back opens
 * the category selection page instead of closing this screen.
 */
package com.fendanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

public class Premimum_medicine_nutrition_type extends Activity
{
	/**
	 * Index of the checked button among the radio group's direct children, recomputed on each
	 * change.
	 */
	int pos;
	RadioGroup rg;
	int pos1;
	private SharedPreferences prefs;
	private String prefName = "qvdi_sharefpreferences";
	/**
	 * Kept as a field and replaced with a fresh editor on each selection.
	 */
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimum_medicine_nutrition_type);
		
		setTitle(new Actionheadingstyle().actionfontname(this, "Select Nutrition Type"));

		rg = (RadioGroup) findViewById(R.id.radioGroup1);

		// If the radio group changes
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The index comes from the order of the children in the layout, not from the ids.
				// When checkedId is -1 (the check was cleared), findViewById returns null,
				// indexOfChild returns -1, and the default case runs.
				pos = rg.indexOfChild(findViewById(checkedId));
				switch (pos)
				{
				case 0:
					prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
					editor = prefs.edit();
					editor.putString("nutrition_type", "Food");
					editor.commit();
					break;
				case 1:
					prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
					editor = prefs.edit();
					editor.putString("nutrition_type", "Supplement");
					editor.commit();
					break;

				// Any index other than 0 or 1 only shows a toast and writes nothing, so an earlier
				// "nutrition_type" value stays in place.
				default:
					Toast.makeText(getBaseContext(), "Pls Select Option.", Toast.LENGTH_SHORT).show();
					break;
				}

				// Reached for every case, including the default one, so the list opens even when
				// nothing new was stored.
				Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_listview.class);
				startActivity(intent_new);

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.premium_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		boolean flag = true;
		// Each menu case starts its screen and leaves flag true to mark the item as handled; only
		// the default case passes the item to the superclass.
		switch (item.getItemId())
		{
		case R.id.action_home:
		{
			Intent intent_home = new Intent(this, Catg_selection_page.class);
			startActivity(intent_home);
			break;
		}
		case R.id.action_forum_question_post:
		{
			Intent intent_question_post = new Intent(this, Premimumforumquestionpost.class);
			startActivity(intent_question_post);
			break;
		}
		case R.id.action_forum_solution_post:
		{
			Intent intent_solution_post = new Intent(this, Premimumforumquestionsolutionview.class);
			startActivity(intent_solution_post);
			break;
		}
		case R.id.action_own_forum:
		{
			Intent intent_own_forum = new Intent(this, Premimumforumquestionsolutionview_own.class);
			startActivity(intent_own_forum);
			break;
		}
		case R.id.action_consulting_view:
		{
			Intent intent_consulting_view = new Intent(this, Premimumconsultingview.class);
			startActivity(intent_consulting_view);
			break;
		}
		case R.id.action_change_pass:
		{
			Intent intent_change_pass = new Intent(this, Changepassword.class);
			startActivity(intent_change_pass);
			break;
		}
		case R.id.action_backup:
		{
			Intent intent_backup = new Intent(this, Backupdatabase.class);
			startActivity(intent_backup);
			break;
		}
		case R.id.action_logout:
			// Logout does not happen here; it waits for the user to confirm in the dialog.
			logout_popup();

			break;

		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}

		return flag;
	}

	public void logout_popup()
	{

		// Showing Alert Message
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setMessage("Are you sure you want to logout?");

		alertDialog.setIcon(R.drawable.abc_ab_share_pack_holo_dark);

		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// finishAffinity closes this activity and the activities below it in the task that
				// share its affinity, and then the Logout screen is started.
				finishAffinity();

				Intent intent_new = new Intent(getApplicationContext(), Logout.class);
				startActivity(intent_new);
			}
		});

		// on pressing cancel button
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Cancelling only closes the dialog and keeps the user on this screen.
				dialog.cancel();
			}
		});

		alertDialog.show();
	}
	
	@Override
    public void onBackPressed() {

		
		// super.onBackPressed is not called, so this activity is not finished and stays below the
		// newly started category page.
		Intent intent_new = new Intent(getApplicationContext(), Catg_selection_page.class);
		startActivity(intent_new);
    }
}
