/*
 * Acts as a dispatcher: on creation it reads the saved "catg_id" from the shared preferences file
 * and starts the list screen for that category. "nutrition", "systems" and "species" each open
 * their own screen, and any other value, including a missing key, opens Normal_medicine_listview.
 * The menu's settings item is consumed without any action.
 */
package com.fendanix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;

public class Normal__home_page extends Activity {

	private SharedPreferences prefs;
    /**
     * The same file name as in Member_Registration, so both screens read and write one preferences
     * store.
     */
    private String prefName =  "qvdi_sharefpreferences";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal__home_page);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		prefs = getApplicationContext().getSharedPreferences(prefName, MODE_PRIVATE);
		// A missing key yields "novalue", which falls through to the default list screen.
		String catg_id_temp = prefs.getString("catg_id", "novalue");

		if (catg_id_temp.equals("nutrition")) {
			Intent intent_new = new Intent(getApplicationContext(),		Normal_medicine_nutrition_type.class);
			startActivity(intent_new);

		} else if (catg_id_temp.equals("systems")) {
			Intent intent_new = new Intent(getApplicationContext(),		Normal_medicine_system_listview.class);
			startActivity(intent_new);
						
		} else if (catg_id_temp.equals("species")) {
			Intent intent_new = new Intent(getApplicationContext(),		Normal_medicine_species_type.class);
			startActivity(intent_new);

		} else {

			Intent intent_new = new Intent(getApplicationContext(),		Normal_medicine_listview.class);
			startActivity(intent_new);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.normal__home_page, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			// The settings item is marked handled but does nothing.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
