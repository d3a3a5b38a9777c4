/*
 * Routes the user at startup by checking whether the local SQLite database file exists: if it
 * does, Login_Page opens; if not, Backupdatabase opens. The same check runs again when the button
 * is clicked. Before that check, the button saves the entered text under "ipaddress" in the shared
 * preferences file that Login_Page also uses. The routing activity is not finished, so its layout
 * and button stay reachable through back navigation.
 */
package com.fendanix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends Activity {
	Button btn_click;
	EditText edittext_ipaddress;
	private SharedPreferences prefs;
	private String prefName = "qvdi_sharefpreferences";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// permitAll stops StrictMode from flagging the file access done on the main thread below.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		int SqlExist = 0;
		SQLiteDatabase checkDB = null;

		try {

			String myPath = "/data/data/com.fendanix/databases/qvdi_db.db";
			// openDatabase throws when the file cannot be opened, so the open-and-close acts
			// purely as an existence test.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			checkDB.close();
			SqlExist = 1;
		} catch (Exception e) {

			// database does't exist yet.
			SqlExist = 0;
		}

		if (SqlExist == 1) {
			// database available
			Toast.makeText(getApplicationContext(),
					"Database already available", Toast.LENGTH_LONG).show();

			Intent intent_new = new Intent(getApplicationContext(),
					Login_Page.class);
			// The layout and listener below are still set up after this call, because
			// startActivity does not stop onCreate.
			startActivity(intent_new);
		} else
		{

			// Database not available.

			Toast.makeText(getApplicationContext(), "Database Required",
					Toast.LENGTH_LONG).show();

			Intent intent_new = new Intent(getApplicationContext(),
					Backupdatabase.class);
			startActivity(intent_new);

		}
		
		btn_click = (Button) findViewById(R.id.btn_click);
		edittext_ipaddress = (EditText) findViewById(R.id.edittext_ipaddress);

		btn_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs = getApplicationContext().getSharedPreferences(prefName,
						MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();

				// The address is saved as typed, even when empty, before the probe, so it is
				// stored whichever page opens next.
				editor.putString("ipaddress", edittext_ipaddress.getText()
						.toString());
				editor.commit();

				int SqlExist = 0;
				SQLiteDatabase checkDB = null;

				try {

					String myPath = "/data/data/com.fendanix/databases/qvdi_db.db";
					checkDB = SQLiteDatabase.openDatabase(myPath, null,
							SQLiteDatabase.OPEN_READWRITE);
					checkDB.close();
					SqlExist = 1;

				} catch (Exception e) {

					// database does't exist yet.
					SqlExist = 0;
				}

				// This repeats the onCreate probe, so a database created since startup now leads
				// to Login_Page.
				if (SqlExist == 1) {
					// database available
					Toast.makeText(getApplicationContext(),
							"Database already available", Toast.LENGTH_LONG)
							.show();

					Intent intent_new = new Intent(getApplicationContext(),
							Login_Page.class);
					startActivity(intent_new);
				} else
				{

					// Database not available.

					Toast.makeText(getApplicationContext(),
							"Database Required", Toast.LENGTH_LONG).show();

					// open the database backup activity

					Intent intent_new = new Intent(getApplicationContext(),
							Backupdatabase.class);
					startActivity(intent_new);

				}

			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {

		// The process is killed only when the activity is finishing, so destruction for any other
		// reason keeps the process alive.
		if (isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.onDestroy();

	}

}
