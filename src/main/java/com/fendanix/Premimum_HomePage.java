package com.fendanix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Routes straight on to the list page that matches the stored "catg_id" category; this page only
 * dispatches.
 */
public class Premimum_HomePage extends Activity
{
	private SharedPreferences prefs;
	private String prefName = "qvdi_sharefpreferences";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premimum__home_page);
		
		// StrictMode exists only on API 9 and above; permitting everything lets later code on this
		// thread do network work without StrictMode stopping it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// To check Based on which value from category - medicine, nutrition,
		// species, systems homepage is opened.
		
		prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
		// "novalue" is the default when no category was stored, so a first run falls through to
		// the medicine list.
		String catg_id_temp = prefs.getString("catg_id", "novalue");
		
		if (catg_id_temp.equals("nutrition"))
		{
			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_nutrition_type.class);
			startActivity(intent_new);
		}
		else if (catg_id_temp.equals("systems"))
		{
			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_system_listview.class);
			startActivity(intent_new);
		}
		else if (catg_id_temp.equals("species"))
		{
			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_species_type.class);
			startActivity(intent_new);
		}
		else
		{
			// Any value not listed above, including "drugs", "biologics" and "diagnostics", opens
			// the medicine list.
			Intent intent_new = new Intent(getApplicationContext(), Premimum_medicine_listview.class);
			startActivity(intent_new);

		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.premimum__home_page, menu);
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
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
