/*
 * Lets the user pick one of four letters and opens the medicine list for it. Each of the four text
 * views is tied to one letter from "a" to "d". A click writes that letter under the "alpha_search"
 * key in the "qvdi_sharefpreferences" preferences file, and only then starts
 * Premimum_medicine_listview. The options menu only consumes the settings item.
 */
package com.fendanix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class Premimum_alpha_sort_page extends Activity implements View.OnClickListener
{

	public SharedPreferences prefs;
	/**
	 * The same preferences file name is used by the other activities in this package, so a value
	 * written here can be read by them.
	 */
	public String prefName = "qvdi_sharefpreferences";

	private TextView txtview_a, txtview_b, txtview_c, txtview_d;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimum_alpha_sort_page);
		// Above Gingerbread, permitAll removes every StrictMode check on this thread, including
		// the checks on disk and network access.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Get the widgets reference from XML layout
		txtview_a = (TextView) findViewById(R.id.txtview_a);
		txtview_b = (TextView) findViewById(R.id.txtview_b);
		txtview_c = (TextView) findViewById(R.id.txtview_c);
		txtview_d = (TextView) findViewById(R.id.txtview_d);

		// All four views share this activity as their one listener, so onClick has to tell them
		// apart by which view it was given.
		txtview_a.setOnClickListener(this);
		txtview_b.setOnClickListener(this);
		txtview_c.setOnClickListener(this);
		txtview_d.setOnClickListener(this);

	}

	@Override
	public void onClick(View view)
	{
		// Views are compared by reference with the fields set in onCreate. A view that is not one
		// of the four matches no branch, so nothing is stored or started.
		if (view == txtview_a)
		{
			// Get the reference of SharedPreferences object
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("alpha_search", "a");
			// commit writes synchronously and returns only after the value is saved, so
			// "alpha_search" already holds the new letter when the next activity is launched.
			editor.commit();

			// Every branch opens the same target; only the stored letter differs, so tapping
			// txtview_c stores "c" and opens the same list screen.
			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_listview.class);
			startActivity(intent_new);

		}
		else if (view == txtview_b)
		{
			// Get the reference of SharedPreferences object
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("alpha_search", "b");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_listview.class);
			startActivity(intent_new);
		}
		else if (view == txtview_c)
		{
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("alpha_search", "c");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_listview.class);
			startActivity(intent_new);
		}
		else if (view == txtview_d)
		{
			prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("alpha_search", "d");
			editor.commit();

			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_listview.class);
			startActivity(intent_new);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.premimum_alpha_sort_page, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			// The settings item is consumed here and has no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
